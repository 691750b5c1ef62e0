/*
 * Builds and runs a paged building-shop dialog: one of four category lists of sort items is shown
 * three cards per page, each card holding the building's name, thumbnail, price, bonus and score,
 * or a lock with the level it needs. buildUi must run once before any other call, because it
 * creates every sprite and list that selectFilter, refreshPage and show read. Tab clicks call
 * selectFilter, which swaps the entry list, recounts pages and redraws. Card clicks either hand
 * the building to the map cursor or, in guide mode, place it at the coordinates given to
 * setLastTouch. Most click work is queued through ViewManager.addTask.
 */
package com.solbelor.citylegends.dialog;

import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.camera.CameraController;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.data.BuildingDefinitions;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.SlotRow;
import com.solbelor.citylegends.analytics.EventLogger;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.ui.overlay.MapInputController;
import com.solbelor.citylegends.ui.overlay.SelectionCursor;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends.sorting.SortItem;
import com.solbelor.citylegends.sorting.SortedItems;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.TextSprite;
import com.solbelor.glengine.sprite.event.ClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog whose sprite tree hangs off the 844 by 450 panel made in the constructor; its state is
 * the current entry list plus the pager's page index.
 */
public final class LevelSelectScreen extends BaseDialog {
	private KeyedSprite				gemsAddButton;
	private KeyedSprite				coinsAddButton;
	private KeyedSprite				contentPanel;
	private TextSprite				gemLabel;
	private TextSprite				coinLabel;
	private FlipSprite				nextPageButton;
	private FlipSprite				prevPageButton;
	private CachedSprite			titleSprite;
	/**
	 * These per-slot lists are parallel, with index k meaning card k on the current page. Each
	 * holds slotsPerPage items once buildUi has run.
	 */
	private List<KeyedSprite>		slotButtons;
	private List<KeyedSprite>		lockSprites;
	private List<TextSprite>		priceLabels;
	private List<TextSprite>		scoreLabels;
	private List<TextSprite>		bonusLabels;
	private List<TextSprite>		levelLabels;
	private List<CachedSprite>		thumbnails;
	private List<CachedSprite>		priceIcons;
	private List<CachedSprite>		goldIcons;
	private List<CachedSprite>		bonusIcons;
	private List<CachedSprite>		filterButtons;
	private List<CachedSprite>		tabButtons;
	private List<CachedSprite>		nameLabels;
	/**
	 * Holds each card's x and y as read right after the card is added to contentPanel. refreshPage
	 * offsets labels and thumbnails from these values.
	 */
	private List<float[]>			slotPositions;
	/**
	 * Sets the cards built per page, each card's x of 30 + k * 220, the page count and the entry
	 * index math in both refreshPage and the card click handler.
	 */
	private int						slotsPerPage	= 3;
	/**
	 * Set by selectFilter to one of the SortedItems lists, so it refers to that same list object
	 * rather than a copy.
	 */
	public ArrayList<SortItem>		entries	= new ArrayList<SortItem>();
	/**
	 * The value -1 stays until setLastTouch is called. These coordinates are read only by the
	 * guide-mode placement in the card click handler.
	 */
	private int						lastTouchX		= -1;
	private int						lastTouchY		= -1;
	/**
	 * Holds the page index, which is 1-based: both refreshPage and the card handler subtract 1
	 * before multiplying by slotsPerPage.
	 */
	private SlotRow					pager;
	/**
	 * The paint used to draw building names into TextCache rows: anti-aliased, black, size 25.
	 */
	private Paint					textPaint;

	/**
	 * Only the outer panel, pager and paint are made here. Every other sprite field stays null
	 * until buildUi runs.
	 */
	public LevelSelectScreen(Group group) {
		super(group);
		this.panel = new KeyedSprite(null, 5.0F, 15.0F, 844, 450);
		group.attach(this.panel);
		this.pager = new SlotRow();
		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextSize(25.0F);
		this.textPaint.setColor(Color.BLACK);
	}

	/**
	 * Nested endless loops drive the build: each loop's exit branch builds the next stage, and the
	 * only way out is the return after the close button. The order is tabs, then contentPanel and
	 * filter buttons, then title, currency buttons, pager arrows, cards, and finally the close
	 * button.
	 */
	public final void buildUi() {
		this.tabButtons = new ArrayList<CachedSprite>();
		this.tabButtons.add(new CachedSprite(ResourceManager.tabHome));
		this.tabButtons.add(new CachedSprite(ResourceManager.tabPublic));
		this.tabButtons.add(new CachedSprite(ResourceManager.tabMarket));
		this.tabButtons.add(new CachedSprite(ResourceManager.tabDecorations));
		// The four tabs do not map to filters in list order: tab 0 picks filter 1 (houses), tab 1
		// picks 3 (public), tab 2 picks 2 (factories), and tab 3 picks 4 (decorations).
		this.tabButtons.get(0).setClickHandler(
				new ClickListener() {
					public final void onClick() {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						ViewManager.addTask(new Runnable() {
							public final void run() {
								LevelSelectScreen.this.selectFilter(1);
							}
						});
					}
				});
		this.tabButtons.get(1).setClickHandler(
				new ClickListener() {
					public final void onClick() {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						ViewManager.addTask(new Runnable() {
							public final void run() {
								LevelSelectScreen.this.selectFilter(3);
							}
						});
					}
				});
		this.tabButtons.get(2).setClickHandler(
				new ClickListener() {
					public final void onClick() {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						ViewManager.addTask(new Runnable() {
							public final void run() {
								LevelSelectScreen.this.selectFilter(2);
							}
						});
					}
				});
		this.tabButtons.get(3).setClickHandler(
				new ClickListener() {
					public final void onClick() {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						ViewManager.addTask(new Runnable() {
							public final void run() {
								LevelSelectScreen.this.selectFilter(4);
							}
						});
					}
				});
		// For i from 0 to 3 only the tab attach at the bottom runs, one tab every 86 units from y
		// 10. At i = 4 the rest of the dialog is built inside this branch.
		for (int i = 0;; i++) {
			if (i >= 4) {
				this.contentPanel = new KeyedSprite(ResourceManager.dialogBg, 0.0F,
						0.0F, 700, 450);
				// contentPanel is offset 143 units to leave the left column of the 844-wide panel for
				// the tab and filter buttons.
				this.panel.addChild(this.contentPanel, 143.0F, 0.0F);
				// These are the focused variants of the four tabs. selectFilter shows just the one
				// matching the chosen filter.
				this.filterButtons = new ArrayList<CachedSprite>();
				this.filterButtons.add(new CachedSprite(
						ResourceManager.tabHomeFocus));
				this.filterButtons.add(new CachedSprite(
						ResourceManager.tabPublicFocus));
				this.filterButtons.add(new CachedSprite(
						ResourceManager.tabMarketFocus));
				this.filterButtons.add(new CachedSprite(
						ResourceManager.tabDecorationsFocus));
				// Same pattern as the outer loop: j from 0 to 3 wires and places the filter
				// buttons, and j = 4 builds the remaining widgets.
				for (int j = 0;; j++) {
					if (j >= 4) {
						this.titleSprite = new CachedSprite(null);
						this.contentPanel.addChild(this.titleSprite, 20.0F, 15.0F);
						// The coin count label is a child of this button, so it moves with it.
						// show refreshes the label text.
						this.coinsAddButton = new KeyedSprite(
								ResourceManager.coinsAdd);
						this.coinsAddButton
								.setClickHandler(new ClickListener() {
									@Override
									public final void onClick() {
										SoundPlayer
												.playSound(SoundPlayer.clickButtonSound);
										ViewManager.addTask(new Runnable() {
											public final void run() {
												ViewManager.purchaseDialog.show();
											}
										});
										// The dialog hides at once, while the purchase dialog is shown
										// later by the queued task.
										LevelSelectScreen.this.hide();
									}
								});
						this.panel.addChild(this.coinsAddButton, 400.0F, 30.0F);
						this.coinLabel = new TextSprite("", null,
								TextCache.digitFont);
						this.coinsAddButton.addChild(this.coinLabel, 50.0F, 10.0F);
						// Unlike the coin button, this shows NetworkSyncHelper.payDialog at once
						// instead of through a queued task, then hides the dialog.
						this.gemsAddButton = new KeyedSprite(
								ResourceManager.gemsAdd);
						this.gemsAddButton
								.setClickHandler(new ClickListener() {
									@Override
									public final void onClick() {
										SoundPlayer
												.playSound(SoundPlayer.clickButtonSound);
										NetworkSyncHelper.payDialog.show();
										LevelSelectScreen.this.hide();
									}
								});
						this.panel.addChild(this.gemsAddButton, 600.0F, 30.0F);
						this.gemLabel = new TextSprite("", null,
								TextCache.digitFont);
						this.gemsAddButton.addChild(this.gemLabel, 57.0F, 10.0F);
						// Both arrows move the pager and redraw inside a queued task. Any limit on
						// the page index is left to SlotRow.
						this.nextPageButton = new FlipSprite(
								ResourceManager.nextButton,
								ResourceManager.nextButton);
						this.nextPageButton
								.setClickHandler(new ClickListener() {
									@Override
									public final void onClick() {
										SoundPlayer
												.playSound(SoundPlayer.clickButtonSound);
										ViewManager.addTask(new Runnable() {
											@Override
											public final void run() {
												LevelSelectScreen.this.pager
														.next();
												LevelSelectScreen.this
														.refreshPage();
											}
										});
									}
								});
						this.contentPanel.addChild(this.nextPageButton, 640.0F,
								380.0F);
						this.prevPageButton = new FlipSprite(
								ResourceManager.prevButton,
								ResourceManager.prevButton);
						this.prevPageButton
								.setClickHandler(new ClickListener() {
									@Override
									public final void onClick() {
										SoundPlayer
												.playSound(SoundPlayer.clickButtonSound);
										ViewManager.addTask(new Runnable() {
											@Override
											public final void run() {
												LevelSelectScreen.this.pager
														.previous();
												LevelSelectScreen.this
														.refreshPage();
											}
										});
									}
								});
						this.contentPanel.addChild(this.prevPageButton, 20.0F, 380.0F);
						// The pager draws its page markers on contentPanel at (160, 400), between
						// the previous arrow at x 20 and the next arrow at x 640.
						this.pager.init(ResourceManager.pageNormal,
								ResourceManager.pageCurrent, this.contentPanel, 160.0F,
								400.0F);
						this.slotButtons = new ArrayList<KeyedSprite>();
						this.lockSprites = new ArrayList<KeyedSprite>();
						this.priceLabels = new ArrayList<TextSprite>();
						this.scoreLabels = new ArrayList<TextSprite>();
						this.bonusLabels = new ArrayList<TextSprite>();
						this.levelLabels = new ArrayList<TextSprite>();
						this.nameLabels = new ArrayList<CachedSprite>();
						this.thumbnails = new ArrayList<CachedSprite>();
						this.priceIcons = new ArrayList<CachedSprite>();
						this.bonusIcons = new ArrayList<CachedSprite>();
						this.goldIcons = new ArrayList<CachedSprite>();
						this.slotPositions = new ArrayList<float[]>();
						// One pass builds card k and everything on it. k runs from 0 to
						// slotsPerPage - 1, and the exit branch then finishes the build.
						for (int k = 0;; k++) {
							if (k >= this.slotsPerPage) {
								// A 41 by 41 hit area with no texture at x 802, so it ends at 843,
								// just inside the 844-wide panel.
								this.closeButton = new CachedSprite(0.0F, 0.0F,
										41, 41);
								this.closeButton
										.setClickHandler(new ClickListener() {
											@Override
											public final void onClick() {
												SoundPlayer
														.playSound(SoundPlayer.clickButtonSound);
												LevelSelectScreen.this.hide();
											}
										});
								this.panel.addChild(this.closeButton, 802.0F,
										1.0F);
								// This fills entries, the title and the page count before the
								// first show. The dialog then starts hidden.
								selectFilter(1);
								hide();
								return;
							}
							// slot is copied into a final local so each card's handler keeps its
							// own slot number.
							this.slotButtons
									.add(new KeyedSprite(
											ResourceManager.buildingCardBg));
							final int slot = k;
							this.slotButtons
									.get(k)
									.setClickHandler(
											new ClickListener() {
												@Override
												public final void onClick() {
													SoundPlayer
															.playSound(SoundPlayer.clickButtonSound);
													// This maps the card back to its entry. On page 2,
													// slot 1 gives 3 * (2 - 1) + 1 = 4.
													int entryIndex = LevelSelectScreen.this.slotsPerPage
															* (LevelSelectScreen.this.pager
																	.getIndex() - 1)
															+ slot;
													SortItem item = LevelSelectScreen.this.entries
															.get(entryIndex);
													// A new building object is made on each click, from
													// the entry's type and index. The map cursor or
													// placeBuilding receives that new object.
													GameEntity building = BuildingFactory
															.createBuildingOfKind(
																	item.type,
																	item.index);
													// If the building cannot be afforded, the dialog
													// just closes and nothing is selected or placed.
													if (!GameHelper
															.canAffordBuilding(building))
														LevelSelectScreen.this
																.hide();
													else {
														// In the tutorial the building goes at the last
														// touch passed to setLastTouch. Otherwise it becomes
														// the cursor target for the player to place on the
														// map.
														if (!GameState.guideMode) {
															SelectionCursor
																	.setTarget(building);
															// This encodes category and kind as category*100+kind,
															// so category 3, kind 2 logs 302. It only stays
															// unambiguous while kind is below 100.
															EventLogger.buildingLevel = building.category * 100
																	+ building.kind;
															if (!MainMenu.buildButtonPressed)
																MapInputController
																		.refreshSelection();
														} else {
															// Here only the category and kind are passed on, not
															// the building object, with the stored touch point.
															// If setLastTouch was never called, that point is
															// (-1, -1).
															BuildingFactory
																	.placeBuilding(
																			building.category,
																			building.kind,
																			LevelSelectScreen.this.lastTouchX,
																			LevelSelectScreen.this.lastTouchY);
															MainMenu.updateToggles();
														}
														LevelSelectScreen.this
																.hide();
														// The game is saved after a tutorial placement only
														// when the camera is in mode 1 or 5. Other modes
														// place the building without saving here.
														if (GameState.guideMode)
															if (CameraController.mode == 1) {
																CameraController
																		.focusOnInitial();
																DataSaver
																		.save();
															} else if (CameraController.mode == 5) {
																CameraController.subMode = 102;
																CameraController
																		.applySubMode();
																DataSaver
																		.save();
															}
													}
												}
											});
							// The position is cleared before addChild so the card sits exactly at
							// 30 + k * 220, 90. This gives x of 30, 250 and 470 for three slots.
							this.slotButtons.get(k).setPosition(0.0F, 0.0F);
							this.contentPanel.addChild(this.slotButtons.get(k),
									30 + k * 220, 90.0F);
							// The recorded position is read back from the sprite after it has been
							// attached, not computed again.
							this.slotPositions.add(new float[] {
									this.slotButtons.get(k).getX(),
									this.slotButtons.get(k).getY() });
							// Name label k shows TextCache.rowRegions[k], which refreshPage fills
							// by drawing into row k.
							this.nameLabels.add(new CachedSprite(
									TextCache.rowRegions[k]));
							this.priceIcons.add(new CachedSprite(
									ResourceManager.coinTexture));
							this.priceLabels.add(new TextSprite("",
									ResourceManager.redBar, TextCache.plusFont));
							this.thumbnails.add(new CachedSprite(null));
							this.bonusLabels.add(new TextSprite("",
									ResourceManager.redBar, TextCache.plusFont));
							this.bonusIcons.add(new CachedSprite(
									ResourceManager.plusTexture));
							this.scoreLabels.add(new TextSprite("",
									ResourceManager.redBar, TextCache.plusFont));
							this.goldIcons.add(new CachedSprite(
									ResourceManager.coinTexture));
							this.slotButtons.get(k).addChild(
									this.nameLabels.get(k), 10.0F, 8.0F);
							this.slotButtons.get(k).addChild(
									this.priceIcons.get(k), 10.0F, 35.0F);
							this.slotButtons.get(k).addChild(
									this.priceLabels.get(k), 40.0F, 33.0F);
							this.slotButtons.get(k).addChild(
									this.thumbnails.get(k), 30.0F, 50.0F);
							this.slotButtons.get(k).addChild(
									this.bonusLabels.get(k), 100.0F, 195.0F);
							this.slotButtons.get(k).addChild(
									this.bonusIcons.get(k), 160.0F, 197.0F);
							this.slotButtons.get(k).addChild(
									this.scoreLabels.get(k), 100.0F, 218.0F);
							this.slotButtons.get(k).addChild(
									this.goldIcons.get(k), 160.0F, 223.0F);
							// The lock is placed at the same point as card k, covering it. The
							// level label is its child, so hiding the lock hides the label too.
							this.lockSprites.add(new KeyedSprite(
									ResourceManager.lockTexture));
							this.lockSprites.get(k).setPosition(0.0F, 0.0F);
							this.contentPanel.addChild(this.lockSprites.get(k),
									30 + k * 220, 90.0F);
							this.levelLabels.add(new TextSprite("", null,
									TextCache.levelFont));
							this.lockSprites.get(k).addChild(
									this.levelLabels.get(k), 30.0F, 205.0F);
						}
					}
					// Filter buttons do not change the filter. A click only sends the pager back
					// to its first page and redraws the current list.
					this.filterButtons.get(j).setClickHandler(
							new ClickListener() {
								@Override
								public final void onClick() {
									SoundPlayer
											.playSound(SoundPlayer.clickButtonSound);
									ViewManager.addTask(new Runnable() {
										public final void run() {
											LevelSelectScreen.this.pager
													.reset();
											LevelSelectScreen.this
													.refreshPage();
										}
									});
								}
							});
					// Each focused button sits at the same spot as its tab, 86 units apart.
					this.panel.addChild(this.filterButtons.get(j), 0.0F,
							10 + j * 86);
				}
			}
			// Runs only for i from 0 to 3. Tabs are attached to the panel before their focused
			// variants.
			this.panel.addChild(this.tabButtons.get(i), 0.0F, 10 + i * 86);
		}
	}

	/**
	 * Fills the visible cards from entries for the pager's current page and hides the slots that
	 * page leaves unused. Each card then shows either the lock view or the price view.
	 */
	private void refreshPage() {
		int index = this.pager.getIndex();
		// i is the first entry index and j the end index, clamped to the list size. With 7 entries
		// on page 3, i = 6, and 6 + 3 >= 7 gives j = 7, so one card is shown and slots 1 and 2 are
		// hidden.
		int i = this.slotsPerPage * (index - 1);
		int j;
		if (i + this.slotsPerPage >= this.entries.size())
			j = this.entries.size();
		else
			j = i + this.slotsPerPage;
		// When the page's entries run out, the inner loop hides both the card and the lock of each
		// remaining slot.
		for (int k = 0;; k++) {
			if (k >= j - i) {
				for (int emptySlot = j - i; emptySlot < this.slotsPerPage; emptySlot++) {
					this.slotButtons.get(emptySlot).setVisible(false);
					this.lockSprites.get(emptySlot).setVisible(false);
				}
				break;
			}
			// Indexing the sublist at k reads the same element as entries.get(i + k).
			SortItem item = this.entries.subList(i, j).get(k);
			GameEntity building = BuildingFactory.createBuildingOfKind(item.type,
					item.index);
			this.slotButtons.get(k).setVisible(true);
			// A name longer than 15 characters is cut to its first 13 plus "...", so it becomes 16
			// characters long.
			if (building.name.length() <= 15) {
				// drawRow uses the same row index k as the TextCache.rowRegions entry given to
				// that slot's name label.
				TextCache.drawRow(building.name, this.textPaint, k);
			} else {
				TextCache.drawRow(building.name.substring(0, 13) + "...",
						this.textPaint, k);
			}
			this.thumbnails.get(k).replaceTexture(item.icon);
			// The thumbnail is centred on the point (97, 125) inside the card. It is positioned
			// after the branch below, using the raw coordinates multiplied by the screen scale.
			float x = (this.slotPositions.get(k)[0] + 97.0F)
					- (item.icon.getWidth() / 2);
			float y = (this.slotPositions.get(k)[1] + 125.0F)
					- (item.icon.getHeight() / 2);
			// A card is locked if the city level is below the building's required level, or if it
			// is a collector still gated by collector thresholds. Locked cards hide all price,
			// bonus and score widgets.
			if ((PlayerStats.cityLevel < building.requiredLevel) || (isGatedByLevel(building))) {
				this.priceLabels.get(k).setVisible(false);
				this.priceIcons.get(k).setVisible(false);
				this.goldIcons.get(k).setVisible(false);
				this.scoreLabels.get(k).setVisible(false);
				this.bonusIcons.get(k).setVisible(false);
				this.bonusLabels.get(k).setVisible(false);
				this.lockSprites.get(k).setVisible(true);
				this.levelLabels.get(k).setVisible(true);
				int digits;
				// The displayed level is one more than the stored value. A requiredLevel of 4
				// shows "Level 5", and a collector threshold of 10 shows "Level 11".
				if (isGatedByLevel(building)) {
					if (PlayerStats.collectorCount < GameConfig.collectorLevels.length - 1) {
						this.levelLabels.get(k).setText(
								"Level "
										+ (1 + GameConfig.collectorLevels[(1 + PlayerStats.collectorCount)]));
						digits = String
								.valueOf(1 + GameConfig.collectorLevels[(1 + PlayerStats.collectorCount)])
								.length();
					} else {
						// At the last collector count there is no next threshold to show, so a fixed 999 is
						// displayed.
						this.levelLabels.get(k).setText("Level 999");
						digits = String.valueOf(999).length();
					}
				} else {
					this.levelLabels.get(k).setText(
							"Level " + (1 + building.requiredLevel));
					digits = String.valueOf(1 + building.requiredLevel).length();
				}
				TextSprite levelLabel = this.levelLabels.get(k);
				// The label shifts left 13 units per digit. "Level 12" has 2 digits and lands at
				// slot x + 44, at slot y + 210.
				float levelX = (this.slotPositions.get(k)[0] + 70.0F) - digits
						* 13;
				float levelY = this.slotPositions.get(k)[1] + 210.0F;
				levelLabel.setPosition(
						levelX * Screen.scaleX, levelY * Screen.scaleY);
			} else {
				// In the unlocked view, the price widgets, bonus widgets and score are all made
				// visible again.
				this.lockSprites.get(k).setVisible(false);
				this.priceLabels.get(k).setVisible(true);
				// A nonzero stonePrice shows the gem badge and gem price;
				// otherwise the coin badge and coin price are shown.
				if (building.stonePrice != 0) {
					this.priceIcons.get(k).setVisible(true);
					this.priceIcons.get(k)
							.replaceTexture(ResourceManager.gemTexture);
					this.priceLabels.get(k).setText(
							GameState.numberFormat.format(building.stonePrice));
				} else {
					this.priceIcons.get(k).setVisible(true);
					this.priceIcons.get(k).replaceTexture(
							ResourceManager.coinTexture);
					this.priceLabels.get(k).setText(
							GameState.numberFormat.format(building.coinPrice));
				}
				this.bonusIcons.get(k).setVisible(true);
				this.bonusLabels.get(k).setVisible(true);
				int digits;
				// A positive effectCount shows the plus badge and "+count", shifted 15 units per
				// digit at y + 195.
				if (building.effectCount > 0) {
					this.bonusIcons.get(k).replaceTexture(
							ResourceManager.plusTexture);
					this.bonusLabels.get(k).setText(
							"+"
									+ GameState.numberFormat
											.format(building.effectCount));
					digits = String.valueOf(building.effectCount).length();
					TextSprite bonusLabel = this.bonusLabels.get(k);
					float bonusX = (this.slotPositions.get(k)[0] + 140.0F)
							- digits * 15;
					float bonusY = 195.0F + this.slotPositions.get(k)[1];
					bonusLabel.setPosition(
							bonusX * Screen.scaleX, bonusY
									* Screen.scaleY);
				} else {
					// Otherwise the minus badge is used. The sign comes from effectSize and its
					// absolute value is formatted, shifted 13 units per digit at y + 193.
					this.bonusIcons.get(k).replaceTexture(
							ResourceManager.minusTexture);
					this.bonusLabels.get(k).setText(
							(building.effectSize < 0 ? "-" : "+")
									+ GameState.numberFormat
											.format(Math.abs(building.effectSize)));
					digits = String.valueOf(Math.abs(building.effectSize)).length();
					TextSprite bonusLabel = this.bonusLabels.get(k);
					float bonusX = (this.slotPositions.get(k)[0] + 140.0F)
							- digits * 13;
					float bonusY = this.slotPositions.get(k)[1] + 193.0F;
					bonusLabel.setPosition(bonusX
							* Screen.scaleX, bonusY * Screen.scaleY);
				}
				this.goldIcons.get(k).setVisible(true);
				this.scoreLabels.get(k).setVisible(true);
				// The score is the points value of the placement delta for this building's
				// category and kind. It always gets a "+" prefix, even if the value is negative.
				int xp = BuildingDefinitions.getPlacementDelta(
						building.category, building.kind).points;
				this.scoreLabels.get(k).setText(
						"+" + GameState.numberFormat.format(xp));
				// The digit count uses the absolute value, so a minus sign does not widen the
				// shift of 15 units per digit.
				int scoreDigits = String.valueOf(Math.abs(xp)).length();
				TextSprite scoreLabel = this.scoreLabels.get(k);
				float scoreX = (this.slotPositions.get(k)[0] + 140.0F)
						- scoreDigits
						* 15;
				float scoreY = 218.0F + this.slotPositions.get(k)[1];
				scoreLabel.setPosition(
						scoreX * Screen.scaleX, scoreY * Screen.scaleY);
			}
			// Runs for both locked and unlocked cards, so the thumbnail is always recentred for
			// its new icon.
			this.thumbnails.get(k).setPosition(
					x * Screen.scaleX, y * Screen.scaleY);
		}

	}

	/**
	 * Returns false for null and for anything that is not a CollectorBuilding. For a collector, it
	 * is gated while the city level is below collectorLevels[collectorCount + 1].
	 */
	private static boolean isGatedByLevel(GameEntity entity) {
		boolean gated = false;
		if (entity != null) {
			if (!(entity instanceof CollectorBuilding))
				gated = false;
			else
				gated = true;
		} else {

			gated = false;
		}
		if (!gated) {
			return false;
		} else {
			// A collector unlocks only once the city level reaches the threshold for the next one. At
			// the last collector count there is no next threshold, so it stays gated.
			if (PlayerStats.collectorCount < GameConfig.collectorLevels.length - 1) {
				// For example, with collectorLevels {0, 5, 10} and a collectorCount of 0, the
				// threshold is 5: a city level of 4 stays gated and 5 unlocks.
				if (PlayerStats.cityLevel >= GameConfig.collectorLevels[(1 + PlayerStats.collectorCount)])
					gated = false;
				else
					gated = true;
			} else {
				gated = true;
			}
		}
		return gated;

	}

	/**
	 * Any value other than 1 to 4 leaves entries, the title and the focused buttons unchanged, but
	 * the page count is still recomputed and the page redrawn.
	 */
	public final void selectFilter(int selected) {
		switch (selected) {
		case 2:
			this.entries = SortedItems.factoryItems;
			this.filterButtons.get(0).setVisible(false);
			this.filterButtons.get(1).setVisible(false);
			this.filterButtons.get(2).setVisible(true);
			this.filterButtons.get(3).setVisible(false);
			this.titleSprite.replaceTexture(ResourceManager.factoryTitle);
			break;
		case 3:
			this.entries = SortedItems.publicItems;
			this.filterButtons.get(0).setVisible(false);
			this.filterButtons.get(1).setVisible(true);
			this.filterButtons.get(2).setVisible(false);
			this.filterButtons.get(3).setVisible(false);
			this.titleSprite.replaceTexture(ResourceManager.publicTitle);
			break;
		case 1:
			this.entries = SortedItems.houseItems;
			this.filterButtons.get(0).setVisible(true);
			this.filterButtons.get(1).setVisible(false);
			this.filterButtons.get(2).setVisible(false);
			this.filterButtons.get(3).setVisible(false);
			this.titleSprite.replaceTexture(ResourceManager.houseTitle);
			break;
		case 4:
			this.entries = SortedItems.decorationItems;
			this.filterButtons.get(0).setVisible(false);
			this.filterButtons.get(1).setVisible(false);
			this.filterButtons.get(2).setVisible(false);
			this.filterButtons.get(3).setVisible(true);
			this.titleSprite.replaceTexture(ResourceManager.decorationTitle);
		}
		// The page count is the ceiling of entries over slotsPerPage: 7 entries give 7 / 3 = 2,
		// and the remainder of 1 makes it 3.
		int i = this.entries.size() / this.slotsPerPage;
		if (this.entries.size() % this.slotsPerPage != 0)
			i++;
		this.pager.setCount(i);
		refreshPage();

	}

	/**
	 * Each show goes back to the pager's first page and redraws, keeping the filter last chosen.
	 * Both currency labels are reread from PlayerStats.
	 */
	@Override
	public final void show() {
		super.show();
		this.pager.reset();
		refreshPage();
		this.coinLabel.setText(GameState.numberFormat.format(PlayerStats.coins));
		// The gem label shows PlayerStats.food.
		this.gemLabel.setText(GameState.numberFormat.format(PlayerStats.food));

	}

	/**
	 * Only stores the coordinates. They are used later, when a card is clicked in guide mode.
	 */
	public final void setLastTouch(int touchX, int touchY) {
		this.lastTouchX = touchX;
		this.lastTouchY = touchY;

	}
}
