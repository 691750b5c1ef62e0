/*
 * A single reusable game dialog with a title, message, OK button and close button that many game
 * screens show. Each show* method first calls show(), which reapplies the shared background
 * drawables, then hands texts and a DialogAction to showDialog, which rewires the OK button and
 * the dismiss listener for that showing. When close is set, the action also runs on dismissal
 * unless OK already ran it, with actionDone guarding each showing. Adding and deleting friends run
 * on new threads: the add path reports back through this dialog's handler, which closes the
 * progress and the dialog and may show a toast, while the delete path replies to a handler
 * supplied by the caller. Back and search keys are consumed, so neither closes the dialog.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.camera.CameraController;
import com.solbelor.citylegends.config.Config;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.ui.lists.FriendItemView;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends3.R;
import com.solbelor.util.ToastUtil;
import com.solbelor.util.StringUtil;
import com.solbelor.util.prefs.Prefs;

import java.text.MessageFormat;

public final class CommonDialog extends Dialog {
	/**
	 * Set by the OK click before the action runs and cleared by every showDialog call, so the
	 * dismiss listener of a close-enabled showing skips the action when OK already ran it during
	 * that same showing.
	 */
	private boolean actionDone = false;

	private View background;
	private ImageView closeButton;

	private TextView titleView;
	private TextView messageView;
	private ImageView iconView;
	private Button okButton;

	/**
	 * Kept for resolving strings, building toasts and starting activities from inside listeners
	 * and worker threads.
	 */
	private Context context;

	/**
	 * Built once in the constructor and reused by the add-friend and tutorial-visit paths; the
	 * delete-friend path uses a progress dialog passed in by the caller instead.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * builds the dialog; worker threads send it codes so the dismissals and toasts run on that
	 * thread rather than on the worker. Codes other than 300, 400 and 800 are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			// 300 only closes the progress and this dialog; 400 and 800 do the same and then show
			// the network-error or add-friend toast.
			case 300:
				CommonDialog.this.progressDialog.dismiss();
				CommonDialog.this.dismiss();
				break;
			case 400:
				CommonDialog.this.progressDialog.dismiss();
				CommonDialog.this.dismiss();
				ToastUtil
						.show(CommonDialog.this.context, R.string.network_error);
				break;
			case 800:
				CommonDialog.this.progressDialog.dismiss();
				CommonDialog.this.dismiss();
				ToastUtil
						.show(CommonDialog.this.context, R.string.add_friend);
				break;
			}
		}
	};

	public CommonDialog(Context context) {
		super(context, R.style.customized_dialog);
		this.context = context;
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getText(R.string.loading));
		// The layout must be set before any findViewById call, or every lookup below would return
		// null.
		setContentView(R.layout.common_dialog);
		background = findViewById(R.id.common_bg);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		closeButton = (ImageView) findViewById(R.id.btn_close);
		okButton = (Button) findViewById(R.id.btnOk);
		iconView = (ImageView) findViewById(R.id.icon);

		background.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		okButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);

		// The close button goes through dismiss(), so it fires whatever dismiss listener the
		// latest showDialog installed.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				CommonDialog.this.dismiss();
			}
		});
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void show() {
		super.show();

		// When the flag is set, clearing the background first means the next two calls replace it
		// rather than set the same drawable object again; drawables changed in ResourceManager
		// since construction are picked up either way.
		if (GameState.refreshBackgrounds) {
			background.setBackgroundDrawable(null);
			okButton.setBackgroundDrawable(null);
		}
		background.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		okButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
	}

	/**
	 * Deletes the named friend on a worker thread, then sends what 888 to replyHandler with arg1
	 * set to position when deleteFriend returns 1 and to -1 otherwise, for example position 3 on
	 * success. Dismissing the caller's progress dialog is left to the caller. Because close is
	 * false, closing with the close button deletes nothing.
	 */
	public final void showDeleteFriend(final String name,
			final int position, final ProgressDialog progress,
			final Handler replyHandler) {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.delete_friend_title, R.string.delete_friend_content,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						progress.show();
						new Thread() {
							@Override
							public final void run() {
								int ret = FriendItemView.deleteFriend(name);
								Message msg = new Message();
								msg.what = 888;
								if (ret == 1) {
									msg.arg1 = position;
								} else {
									msg.arg1 = -1;
								}
								replyHandler.sendMessage(msg);
							}
						}.start();
					}
				}, false);
	}

	/**
	 * On OK this shows the shared progress dialog and starts a worker that calls addFriend. On
	 * success friendRequestCount goes up and code 800 is sent. Any exception is printed and sends
	 * 400 instead, so both outcomes close the progress dialog and this dialog.
	 */
	public final void showAddFriend(final String friendId) {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.add_friend_title, R.string.add_friend_content,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						CommonDialog.this.progressDialog.show();
						MainMenu.hideTip();
						// The tracked name is taken from Config.targetUserId and not from the
						// friendId argument.
						GameHelper
								.addTrackedName(Config.targetUserId);
						new Thread() {
							@Override
							public final void run() {
								try {
									NetworkCenter.getInstance().addFriend(friendId);
									GameState.friendRequestCount++;
									CommonDialog.this.handler
											.sendEmptyMessage(800);
								} catch (Exception e) {
									e.printStackTrace();
									CommonDialog.this.handler
											.sendEmptyMessage(400);
								}
							}
						}.start();
					}
				}, false);
	}

	/**
	 * The purchase dialog is queued through ViewManager.addTask rather than shown here. Because
	 * close is false, closing the dialog without tapping Buy opens nothing.
	 */
	public final void showNotEnoughCoins() {
		show();
		okButton.setText(R.string.buy);
		showDialog(R.string.on_darn, R.string.mess_notEnoughCoins,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						ViewManager.addTask(new Runnable() {
							@Override
							public final void run() {
								ViewManager.purchaseDialog.show();
							}
						});
					}
				}, false);
	}

	/**
	 * Here the action only dismisses, so OK and the close button both just close the dialog.
	 */
	public final void showMaxLand() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.title_max_land, R.string.info_max_land,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						CommonDialog.this.dismiss();
					}
				}, true);
	}

	/**
	 * close is true, so the close button quits the process as well as the Quit button does.
	 */
	public final void showFatalError() {
		show();
		okButton.setText(R.string.quit);
		showDialog(R.string.app_name, R.string.system_fatal_error,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						System.exit(0);
					}
				}, true);
	}

	/**
	 * Like the fatal-error dialog, both the Quit button and the close button end the process.
	 */
	public final void showSdcardMissing() {
		show();
		okButton.setText(R.string.quit);
		showDialog(R.string.sdcard_miss_title, R.string.sdcard_miss,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						System.exit(0);
					}
				}, true);
	}

	public final void showHappinessVsPopulation() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.title_happiness_vs_population,
				R.string.happiness_vs_population, new DialogAction() {
					@Override
					public final void onConfirm() {
						CommonDialog.this.dismiss();
					}
				}, true);
	}

	public final void showSayThanks() {
		show();
		okButton.setText(R.string.say_thanks);
		showDialog(R.string.say_thanks, R.string.say_thanks_back,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						CommonDialog.this.dismiss();
						NetworkSyncHelper.inviteDialog
								.showTab(2);
					}
				}, false);
	}

	/**
	 * close is true, so even closing without tapping Buy opens the payment dialog.
	 */
	public final void showNotEnoughGems() {
		show();
		okButton.setText(R.string.buy);
		showDialog(R.string.on_darn, R.string.mess_notEnoughGems,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						NetworkSyncHelper.payDialog.show();
					}
				}, true);
	}

	public final void showDiscount() {
		show();
		okButton.setText(R.string.buy);
		// The multiplication binds before the string concatenation, so the text is the decimal
		// form of the helper's result times 100; a helper result of 0.75 gives "75.0".
		String discountPercent = "" + GameHelper.roundToOneDecimal(1.0 - GameState.discountRatio)
				* 100.0;
		showDialog(context.getString(R.string.good_news),
				MessageFormat.format(context
						.getString(R.string.info_discount), discountPercent),
				new DialogAction() {
					@Override
					public final void onConfirm() {
						NetworkSyncHelper.payDialog.show();
					}
				}, false);
	}

	/**
	 * The caller's action also runs when the close button dismisses the dialog. With a null action
	 * the OK button and the close button do nothing but close it.
	 */
	public final void showNetworkError(DialogAction action) {
		show();
		okButton.setText(R.string.quit);
		showDialog(R.string.title_network_error, R.string.info_network_error,
				action, true);
	}

	/**
	 * The caller's action, which may be null, gets the same wiring as in showNetworkError, and
	 * with close set it also runs on dismissal.
	 */
	public final void showServerMaintenance(DialogAction action) {
		show();
		okButton.setText(R.string.quit);
		showDialog(R.string.title_server_mantain,
				R.string.info_server_mantain, action, true);
	}

	/**
	 * Both OK and the close button open GameState.upgradeUrl in a viewer and then exit the
	 * process, because close is true.
	 */
	public final void showUpgrade() {
		show();
		okButton.setText(R.string.upgrade);
		showDialog(context.getString(R.string.title_upgrade),
				GameState.upgradeMessage, new DialogAction() {
					@Override
					public final void onConfirm() {
						Intent intent = new Intent(
								Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse(GameState.upgradeUrl));
						CommonDialog.this.context
								.startActivity(intent);
						System.exit(0);
					}
				}, true);
	}

	/**
	 * Shows the daily reward for the given day when dayCount is positive,
	 * otherwise a plain coin reward with the given text (or a default text).
	 */
	public final void showDailyRewards(final int amount, int dayCount,
			final String text) {
		show();
		okButton.setText(R.string.ok);

		// Day numbers above 5 switch to the second message: day 3 uses info_daily_rewords_1 and
		// day 6 uses info_daily_rewords_2. Either way the coins are credited on OK or on close,
		// once per showing.
		if (dayCount > 0) {
			showDialog(MessageFormat.format(context
					.getString(R.string.title_daily_rewords), ""+dayCount),
					(dayCount > 5) ? MessageFormat.format(context
							.getString(R.string.info_daily_rewords_2), ""+amount)
							: MessageFormat.format(
									context.getString(R.string.info_daily_rewords_1),
									""+amount), new DialogAction() {
						@Override
						public final void onConfirm() {
							PlayerStats.coins += amount;
							if (GameState.handler != null) {
								GameState.handler.sendEmptyMessage(4);
							}
						}
					}, true);
		} else {
			// A null or empty text, as StringUtil judges it, falls back to the formatted coin
			// message; for an amount of 50 the number placed into the message is "50".
			String shownText = text;
			if (StringUtil.isEmpty(text)) {
				shownText = MessageFormat.format(context
						.getString(R.string.info_rewards_coins), ""+amount);
			}
			showDialog(
					context.getString(R.string.title_rewards),
					shownText, new DialogAction() {

						@Override
						public final void onConfirm() {
							PlayerStats.coins += amount;
							if (GameState.handler != null) {
								GameState.handler.sendEmptyMessage(4);
							}
						}
					}, true);
		}
	}

	/**
	 * The reward goes to PlayerStats.food. As with coins, close is true, so the amount is credited
	 * whether the player taps OK or closes, and handler code 4 is sent when GameState.handler
	 * exists.
	 */
	public final void showGemRewards(final int amount, final String text) {
		show();
		String shownText = text;
		if (StringUtil.isEmpty(text)) {
			shownText = MessageFormat.format(context
					.getString(R.string.info_rewards_gems), ""+amount);
		}
		okButton.setText(R.string.ok);
		showDialog(context.getString(R.string.title_rewards),
				shownText, new DialogAction() {

					@Override
					public final void onConfirm() {
						PlayerStats.food += amount;

						if (GameState.handler != null) {
							GameState.handler.sendEmptyMessage(4);
						}
					}
				}, true);
	}

	/**
	 * close is false, so the link opens only from the Go button.
	 */
	public final void showVisitLink(String text, final String url) {
		show();
		okButton.setText(R.string.go);
		showDialog(context.getString(R.string.please_vist), text,
				new DialogAction() {

					@Override
					public final void onConfirm() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						context.startActivity(intent);
					}
				}, false);
	}

	public final void showVisitLinkWithGems(String text, final int gems,
			final String url) {
		show();
		okButton.setText(R.string.go);
		showDialog(context.getString(R.string.please_vist), text,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						context.startActivity(intent);
						// Only a flag value of 1 is stored under "HTTP_GEMS", not the gem count,
						// and only when gems is positive and the user tapped Go.
						if (gems > 0) {
							Prefs.putInt(
									context, "HTTP_GEMS", 1);
						}
					}
				}, false);
	}

	public final void showTutorialStart() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.tutorial_start_title, R.string.tutorial_start_content,
				new DialogAction() {
					@Override
					public final void onConfirm() {
					}
				}, true);
	}

	public final void showTutorialProduce() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.tutorial_produce_title,
				R.string.tutorial_produce_content, new DialogAction() {
					@Override
					public final void onConfirm() {
					}
				}, true);
	}

	public final void showTutorialProfile() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.tutorial_profile_title,
				R.string.tutorial_profile_content, new DialogAction() {
					@Override
					public final void onConfirm() {
					}
				}, true);
	}

	/**
	 * With close set, closing the dialog also starts the load. The worker passes this dialog's
	 * handler to the loader, and only codes 300, 400 or 800 arriving on it close the progress
	 * dialog shown here. The scroll mode is entered after the load call returns, still on the
	 * worker thread.
	 */
	public final void showTutorialVisit() {
		show();
		okButton.setText(R.string.visit);
		showDialog(R.string.tutorial_visit_title, R.string.tutorial_visit_content,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						progressDialog.show();
						new Thread() {
							@Override
							public final void run() {
								GameHelper.loadGameQuiet(
										CommonDialog.this.handler,
										"352961048443490");
								CameraController.enterScrollMode();
							}
						}.start();
					}
				}, true);
	}

	public final void showTutorialLike() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.tutorial_like_title,
				R.string.tutorial_like_content, new DialogAction() {
					@Override
					public final void onConfirm() {
					}
				}, true);
	}

	public final void showTutorialBackhome() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.tutorial_backhome_title,
				R.string.tutorial_backhome_content, new DialogAction() {
					@Override
					public final void onConfirm() {
					}
				}, true);
	}

	public final void showTutorialTask() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.tutorial_task_title, R.string.tutorial_task_content,
				new DialogAction() {
					@Override
					public final void onConfirm() {

					}
				}, true);
	}

	public final void showTutorialTax() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.tutorial_tax_title, R.string.tutorial_tax_content,
				new DialogAction() {
					@Override
					public final void onConfirm() {

					}
				}, true);
	}

	/**
	 * Because close is true, OK and the close button both leave guide mode and bring back the menu
	 * panel.
	 */
	public final void showTutorialEnd() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.tutorial_end_title, R.string.tutorial_end_content,
				new DialogAction() {
					@Override
					public final void onConfirm() {
						GameState.guideMode = false;
						MainMenu.showMenuPanel();
						CameraController.collectGarbage();
					}
				}, true);
	}

	/**
	 * close is false, so the click is tracked and the game marked as rated only when the user taps
	 * Rate.
	 */
	public final void showRate() {
		show();
		okButton.setText(R.string.rate);
		showDialog(R.string.title_rate, R.string.info_rate, new DialogAction() {
			@Override
			public void onConfirm() {
				AdClickTracker.track(context,
						context.getPackageName());
				GameHelper.markRated(getContext());
			}
		}, false);
	}

	/**
	 * The empty action with close false makes OK simply close the dialog, and closing it runs
	 * nothing.
	 */
	public final void showMessage(String message) {
		show();
		okButton.setText(R.string.ok);
		showDialog(context.getString(R.string.app_name), message, new DialogAction() {
			@Override
			public final void onConfirm() {
			}
		}, false);
	}

	/**
	 * @param close
	 *            whether the action also runs when the dialog is dismissed
	 *            without the OK button being clicked.
	 */
	private void showDialog(int title, int message, DialogAction action,
			boolean close) {
		// Both ids are resolved through the stored context before the string version does the
		// wiring.
		showDialog(context.getString(title), context.getString(message), action,
				close);
	}

	/**
	 * Every showing replaces the OK listener and the dismiss listener, so a reused instance never
	 * runs an earlier showing's action.
	 */
	private void showDialog(String title, String message,
			final DialogAction action, final boolean close) {
		// Resetting the flag here is what lets a close-enabled action run again in a new showing
		// after an earlier OK click.
		actionDone = false;
		iconView.setVisibility(View.GONE);
		titleView.setText(title);
		messageView.setText(message);
		if (action != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					// The flag is set before dismiss() runs, so the close-mode dismiss listener
					// sees it and does not run the action a second time.
					actionDone = true;
					action.onConfirm();
					dismiss();
				}
			});
			if (close) {
				setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public final void onDismiss(DialogInterface dialog) {
						if (!actionDone) {
							action.onConfirm();
						}
					}
				});
			} else {
				// An empty listener is installed rather than keeping the old one, so closing never
				// replays an action from an earlier close-enabled showing.
				setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public final void onDismiss(DialogInterface dialog) {

					}
				});
			}
		} else {
			// Without an action, OK does nothing and the dialog closes only through the close
			// button, which runs no earlier showing's action.
			okButton.setOnClickListener(null);
			setOnDismissListener(null);
		}
	}

	@Override
	public final void dismiss() {
		super.dismiss();

		// Hiding the icon on every dismissal, as showDialog also does, keeps an icon from one
		// showing out of the next.
		iconView.setVisibility(View.GONE);
	}

	/**
	 * Returning true consumes the key, so search and back never reach the default handling that
	 * would cancel the dialog; any other key falls through to Dialog.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (GameHelper.isSearchKey(keyCode)) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * close is true, so OK and the close button both show the exit dialog and clear the related
	 * alert through GameHelper.
	 */
	public final void showTapjoyGems() {
		show();
		okButton.setText(R.string.ok);
		showDialog(R.string.title_tapjoy_gems,
				R.string.info_tapjoy_gems, new DialogAction() {

					@Override
					public final void onConfirm() {
						NetworkSyncHelper.exitDialog.show();
						GameHelper
								.clearTapjoAlert(CommonDialog.this.context);
					}
				}, true);
	}
}
