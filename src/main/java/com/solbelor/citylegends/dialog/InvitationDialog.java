/*
 * Lists pending invitations and lets the player accept or decline them all. Each button shows a
 * progress dialog and starts AcceptInviteThread or DeclineInviteThread. When a worker is done, it
 * sends message 100 to the handler field, which saves data, refreshes the main menu help button
 * and closes both dialogs. Closing through dismiss() clears pending invitations before the dialog
 * goes away.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.social.InvitationManager;
import com.solbelor.citylegends.adapter.InvitationListAdapter;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends3.R;
import com.solbelor.util.ToastUtil;

/**
 * Accepts or declines pending invitations on worker threads. The list is built from
 * GameState.invitations.
 */
public final class InvitationDialog extends Dialog {
	private ProgressDialog loadingDialog;
	private ImageView closeButton;
	private Button acceptButton;
	private Button declineButton;
	private ListView invitationList;
	private View panel;

	/**
	 * Package-private so both worker threads can post to it. It is created on the constructing
	 * thread, so the save and the UI updates run there and not on the worker.
	 */
	Handler handler = new Handler() {
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				DataSaver.save();
				MainMenu.updateHelpButton();
				loadingDialog.dismiss();
                dismiss();
                
				break;
			}
		}
	};

	public InvitationDialog(Context ctx) {
		super(ctx, R.style.customized_dialog);
		// Either layout must hold panel, invitation_item, accept_button, decline_button and
		// close_button, since the views found below are used without null checks.
		if(GameState.useV4Layout){
			setContentView(R.layout.v4_invitation_dialog);
		}else{
			setContentView(R.layout.invitation_dialog);
		}
		
		panel = findViewById(R.id.panel);

		loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setMessage("Loading...");
		invitationList = (ListView) findViewById(R.id.invitation_item);
		acceptButton = (Button) findViewById(R.id.accept_button);
		declineButton = (Button) findViewById(R.id.decline_button);
		panel.setBackgroundDrawable(ResourceManager.dialogBgDrawable);

		acceptButton
				.setOnClickListener(new View.OnClickListener() {
					public final void onClick(View view) {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						if (!InvitationManager.hasNoInvitations()) {
							// Accepting is allowed only while friendCount is below the
							// GameState.maxFriends cap. At or above the cap, an error toast is
							// shown instead.
							if (PlayerStats.friendCount < GameState.maxFriends) {
								loadingDialog.show();

								new AcceptInviteThread(InvitationDialog.this)
										.start();
							} else {
								ToastUtil.show(getContext(),
										R.string.add_friend_max_error);
							}
						} else {
							ToastUtil.show(getContext(), R.string.no_invitation);
						}
					}
				});

		declineButton
				.setOnClickListener(new View.OnClickListener() {
					public final void onClick(View view) {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						// Declining has no friend cap check, unlike accepting.
						if (!InvitationManager.hasNoInvitations()) {
							loadingDialog.show();
							new DeclineInviteThread(InvitationDialog.this)
									.start();
						} else {
							ToastUtil.show(getContext(), R.string.no_invitation);
						}
					}
				});

		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				InvitationDialog.this.dismiss();
			}
		});
		// The list is loaded here and again on every show(), reflecting GameState.invitations at that
		// moment.
		loadInvitations();
	}

	public final void show() {
		super.show();
		// In the V4 layout the background is cleared first and then the same drawable is set
		// again.
		if(GameState.useV4Layout){
			panel.setBackgroundDrawable(null);
		}
		panel.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		loadInvitations();
	}

	/**
	 * Builds a fresh adapter over GameState.invitations each time instead of updating the old one.
	 */
	private void loadInvitations() {
		InvitationListAdapter adapter = new InvitationListAdapter(getContext(),
				GameState.invitations);
		invitationList.setAdapter(adapter);
	}

	/**
	 * Swallows the search key; every other key gets the default dialog handling.
	 */
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (GameHelper.isSearchKey(keyCode)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both the close button and the message 100 handler end here, so pending invitations are
	 * cleared after an accept or decline as well as on a plain close.
	 */
	public final void dismiss() {
		InvitationManager.clearPending();
		super.dismiss();
	}
}
