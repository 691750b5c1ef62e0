/*
 * Runs a paged store dialog for map expansions, showing ExpansionTable.offers three per page. The
 * constructor builds only the panel and close button, so buildLayout must be called next to create
 * the slot sprites. After that, show resets the pager, refreshes the coin and food totals,
 * recounts pages from the table and fills the cards through refreshSlots. The page buttons queue a
 * pager move plus refreshSlots on ViewManager. A card click checks city level, friends and funds,
 * then hands the offer to BuildingPurchaseThread, which does the expansion and hides this dialog.
 */
package com.solbelor.citylegends.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends3.R;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.SlotRow;
import com.solbelor.citylegends.catalog.ExpansionOffer;
import com.solbelor.citylegends.catalog.ExpansionTable;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.TextSprite;
import com.solbelor.glengine.sprite.event.ClickListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Store dialog that lists ExpansionTable.offers three per page. The same three slot sprite sets
 * are reused on every page and refilled by refreshSlots.
 */
public final class BuildingPage extends BaseDialog {
	private KeyedSprite coinsAddButton;
	private KeyedSprite gemsAddButton;
	private TextSprite coinLabel;
	private TextSprite gemLabel;
	private FlipSprite nextPageButton;
	private FlipSprite prevPageButton;
	/**
	 * The slot lists from here down to slotPositions are parallel: buildLayout adds exactly one
	 * element to each per slot, so index i in every list belongs to slot i (0 to slotsPerPage -
	 * 1).
	 */
	private List<KeyedSprite> slotButtons;
	private List<KeyedSprite> lockedOverlays;
	private List<TextSprite> priceLabels;
	private List<TextSprite> levelLabels;
	private List<TextSprite> countLabels;
	private List<CachedSprite> priceIcons;
	private List<CachedSprite> descriptionLabels;
	private List<CachedSprite> leftBadges;
	private List<CachedSprite> rightBadges;
	/**
	 * Each entry holds the x and y read back from a slot button after it is attached; refreshSlots
	 * uses them as the origin when it repositions the count and level labels.
	 */
	private List<float[]> slotPositions;
	/**
	 * Drives the slot loop in buildLayout, the page arithmetic and the page count; the slot lists
	 * only ever hold this many entries.
	 */
	private int slotsPerPage = 3;
	/**
	 * Empty until updatePageCount replaces it with the ExpansionTable.offers list itself.
	 */
	public ArrayList<ExpansionOffer> buildings;
	private Context context;
	/**
	 * Holds the current page index, which every offset calculation here treats as 1-based, and the
	 * page count set by updatePageCount.
	 */
	private SlotRow pager;
	private Paint textPaint;
	private Paint labelPaint;

	/**
	 * Only the panel, close button, pager and paints are made here; the other sprites stay null
	 * until buildLayout runs.
	 */
	public BuildingPage(Group group, Context ctx) {
		super(group);
		this.buildings = new ArrayList<ExpansionOffer>();
		this.context = ctx;
		// The panel sits at 78,20 and is 700 by 440; every slot and button offset below is
		// relative to it.
		this.panel = new KeyedSprite(ResourceManager.dialogBg, 78.0F, 20.0F, 700,
				440);
		group.attach(this.panel);

		this.closeButton = new CachedSprite(0.0F, 0.0F, 41, 41);
		this.closeButton
				.setClickHandler(new ClickListener() {
					@Override
					public final void onClick() {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						BuildingPage.this.hide();
					}
				});
		this.panel.addChild(this.closeButton, 658.0F, 1.0F);

		this.pager = new SlotRow();

		// textPaint renders the description rows through TextCache.drawRow in refreshSlots.
		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextSize(25.0F);
		this.textPaint.setColor(Color.BLACK);

		this.labelPaint = new Paint();
		this.labelPaint.setAntiAlias(true);
		this.labelPaint.setTextSize(25.0F);
		this.labelPaint.setColor(Color.BLACK);
	}

	/**
	 * Call once after the constructor and before show or refreshSlots, because both index the
	 * lists built here; the method ends by hiding the dialog.
	 */
	public final void buildLayout() {
		this.coinsAddButton = new KeyedSprite(ResourceManager.coinsAdd);
		this.coinsAddButton
				.setClickHandler(new ClickListener() {
					@Override
					public final void onClick() {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						// Opening the purchase dialog is queued on ViewManager while this dialog hides
						// at once, so the two are never shown together.
						ViewManager
								.addTask(new Runnable() {
									@Override
									public final void run() {
										ViewManager.purchaseDialog.show();
									}
								});
						BuildingPage.this.hide();
					}
				});
		this.panel.addChild(this.coinsAddButton, 30.0F, 30.0F);

		this.coinLabel = new TextSprite("", null, TextCache.digitFont);
		// The amount label is a child of the add button, so it stays at a fixed offset from it.
		this.coinsAddButton.addChild(this.coinLabel, 50.0F, 10.0F);

		this.gemsAddButton = new KeyedSprite(ResourceManager.gemsAdd);
		this.gemsAddButton
				.setClickHandler(new ClickListener() {
					@Override
					public final void onClick() {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						// Unlike the coin button, the pay dialog is shown straight away rather
						// than queued.
						NetworkSyncHelper.payDialog.show();
						BuildingPage.this.hide();
					}
				});
		this.panel.addChild(this.gemsAddButton, 270.0F, 30.0F);

		this.gemLabel = new TextSprite("", null, TextCache.digitFont);
		this.gemsAddButton.addChild(this.gemLabel, 57.0F, 10.0F);

		this.nextPageButton = new FlipSprite(ResourceManager.nextButton,
				ResourceManager.nextButton);
		this.nextPageButton
				.setClickHandler(new ClickListener() {
					@Override
					public final void onClick() {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						// The pager moves before refreshSlots inside the same task, so the refresh
						// reads the new page.
						ViewManager.addTask(new Runnable() {
							@Override
							public final void run() {
								BuildingPage.this.pager.next();
								BuildingPage.this.refreshSlots();
							}
						});
					}
				});
		this.panel.addChild(this.nextPageButton, 640.0F, 380.0F);

		this.prevPageButton = new FlipSprite(ResourceManager.prevButton,
				ResourceManager.prevButton);
		this.prevPageButton
				.setClickHandler(new ClickListener() {
					@Override
					public final void onClick() {
						SoundPlayer.playSound(SoundPlayer.clickButtonSound);
						ViewManager.addTask(new Runnable() {
							@Override
							public final void run() {
								BuildingPage.this.pager.previous();
								BuildingPage.this.refreshSlots();
							}
						});
					}
				});
		this.panel.addChild(this.prevPageButton, 20.0F, 380.0F);

		this.pager.init(ResourceManager.pageNormal, ResourceManager.pageCurrent, this.panel,
				200.0F, 400.0F);

		this.slotButtons = new ArrayList<>();
		this.lockedOverlays = new ArrayList<>();
		this.priceLabels = new ArrayList<>();
		this.levelLabels = new ArrayList<>();
		this.descriptionLabels = new ArrayList<>();
		this.priceIcons = new ArrayList<>();
		this.countLabels = new ArrayList<>();
		this.leftBadges = new ArrayList<>();
		this.rightBadges = new ArrayList<>();
		this.slotPositions = new ArrayList<>();

		// Builds one card per slot; the cards sit 220 apart at x 30, 250 and 470, all at y 90.
		for (int i = 0; i < this.slotsPerPage; ++i) {
			this.slotButtons.add(new KeyedSprite(ResourceManager.buildingCardBg));
			// Copied to a final local so each listener keeps its own slot number.
			final int slot = i;
			(this.slotButtons.get(i)).setClickHandler(new ClickListener() {
						@Override
						public final void onClick() {
							SoundPlayer.playSound(SoundPlayer.clickButtonSound);
							// Maps the slot to a list position: on page 2, slot 1 gives 3 * (2 -
							// 1) + 1 = 4.
							int index = BuildingPage.this.slotsPerPage * (BuildingPage.this.pager.getIndex() - 1) + slot;
							final ExpansionOffer info = BuildingPage.this.buildings
									.get(index);
							// A level or friend shortfall returns without any message and leaves
							// the dialog open.
							if (PlayerStats.cityLevel < info.requiredLevel) {
								return;
							}
							if (PlayerStats.friendCount < info.friendsNeeded) {
								return;
							}
							// paid with food when a gem price is set, otherwise with coins
							if (info.gemPrice != 0) {
								if (PlayerStats.food < info.gemPrice) {
									NetworkSyncHelper.commonDialog.showNotEnoughGems();
									BuildingPage.this.hide();
									return;
								}
							} else if (PlayerStats.coins < info.coinPrice) {
								NetworkSyncHelper.commonDialog.showNotEnoughCoins();
								BuildingPage.this.hide();
								return;
							}
							// The purchase runs on its own thread, and that thread, not this
							// handler, hides the dialog.
							new BuildingPurchaseThread(BuildingPage.this, info).start();
						}
					});

			this.panel.addChild(this.slotButtons.get(i), i * 220 + 30, 90.0F);
			this.slotPositions.add(new float[] {
					(this.slotButtons.get(i)).getX(),
					(this.slotButtons.get(i)).getY() });

			// Slot i draws into TextCache row region i, the same index refreshSlots passes to
			// drawRow, so each card shows its own description bitmap.
			this.descriptionLabels.add(new CachedSprite(TextCache.rowRegions[i]));
			this.priceIcons.add(new CachedSprite(ResourceManager.coinTexture));

			this.priceLabels.add(new TextSprite("", null, TextCache.plusFont));
			this.countLabels
					.add(new TextSprite("", null, TextCache.levelFont));
			this.leftBadges
					.add(new CachedSprite(TextCache.headerRegions[0]));
			this.rightBadges
					.add(new CachedSprite(TextCache.headerRegions[1]));

			this.slotButtons.get(i).addChild(this.descriptionLabels.get(i), 10.0F, 8.0F);
			this.slotButtons.get(i).addChild(this.priceIcons.get(i), 10.0F,
					35.0F);
			this.slotButtons.get(i).addChild(this.priceLabels.get(i), 40.0F,
					33.0F);
			this.slotButtons.get(i).addChild(this.countLabels.get(i), 50.0F,
					80.0F);
			this.slotButtons.get(i).addChild(this.leftBadges.get(i), 10.0F,
					200.0F);
			this.slotButtons.get(i).addChild(this.rightBadges.get(i), 10.0F,
					220.0F);

			// The lock overlay is attached to the panel at the card's own position rather than to
			// the card, and it carries the level label.
			this.lockedOverlays.add(new KeyedSprite(ResourceManager.productItemBgLock));
			this.lockedOverlays.get(i).setPosition(0.0F, 0.0F);
			this.panel.addChild(this.lockedOverlays.get(i), i * 220 + 30, 90.0F);
			this.levelLabels
					.add(new TextSprite("", null, TextCache.levelFont));
			this.lockedOverlays.get(i).addChild(this.levelLabels.get(i), 30.0F,
					205.0F);
		}

		// Sets buildings and the page count before the first show.
		updatePageCount();

		this.hide();
	}

	/**
	 * Fills the cards for the pager's current page, with pageEnd clipped to the list size. With 7
	 * offers, page 3 gives start 6 and end 7, so slot 0 is filled and slots 1 and 2 are hidden.
	 * With an empty list nothing is filled and every card is hidden.
	 */
	public final void refreshSlots() {
		// k is reused: first as the digit count of the level text, then as the counter of the hide
		// loop.
		int k;

		int pageNumber = this.pager.getIndex();
		int pageStart = this.slotsPerPage * (pageNumber - 1);
		int pageEnd = pageStart + this.slotsPerPage;

		if (pageEnd > this.buildings.size()) {
			pageEnd = this.buildings.size();
		}
		// subList throws IndexOutOfBoundsException if pageStart is beyond the list size, so the
		// page index must stay within the count set in updatePageCount.
		List<ExpansionOffer> pageItems = this.buildings.subList(pageStart, pageEnd);
		int pageCount = pageItems.size();
		for (int i = 0; i < pageCount; ++i) {
			ExpansionOffer info = pageItems.get(i);
			(this.slotButtons.get(i)).setVisible(true);
			// halfSize fills both placeholders of the description string.
			String desc = MessageFormat.format(
					this.context.getString(R.string.expand_desc), ""
							+ info.halfSize, "" + info.halfSize);
			TextCache.drawRow(desc, this.textPaint, i);

			// A gem price shows the slot as unlocked even below the city level needed. The click
			// handler still rejects that case.
			if (info.gemPrice > 0 || PlayerStats.cityLevel >= info.requiredLevel) {
				this.lockedOverlays.get(i).setVisible(false);
				this.levelLabels.get(i).setVisible(false);

				this.priceIcons.get(i).setVisible(true);
				this.priceLabels.get(i).setVisible(true);

				// Friend-gated offers show the count and both badges; other offers hide them so no
				// values from a previous page stay on the card.
				if (info.friendsNeeded > 0) {
					this.countLabels.get(i).setVisible(true);
					this.leftBadges.get(i).setVisible(true);
					this.rightBadges.get(i).setVisible(true);
					String costText = "" + info.friendsNeeded;
					this.countLabels.get(i).setText(costText);
					TextSprite label = this.countLabels.get(i);
					// Right-aligns the count by 13 px per digit. With 12 friends at slot 0, x = 30
					// + 184 - 2 * 13 = 188 and y = 90 + 210 = 300, and both are then scaled by
					// Screen.scaleX and Screen.scaleY.
					float resX = this.slotPositions.get(i)[0] + 184.0F - costText.length() * 13;
					label.setPosition(Screen.scaleX * resX, Screen.scaleY * (this.slotPositions.get(i)[1] + 210.0F));
				} else {
					this.countLabels.get(i).setVisible(false);
					this.leftBadges.get(i).setVisible(false);
					this.rightBadges.get(i).setVisible(false);
				}
				// The price icon and label must agree with the click rule: gemPrice set means gems
				// checked against food, otherwise coins checked against coinPrice.
				if (info.gemPrice > 0) {
					this.priceIcons.get(i)
							.replaceTexture(ResourceManager.gemTexture);
					this.priceLabels.get(i).setText(GameState.numberFormat.format(info.gemPrice));
				} else {
					this.priceIcons.get(i)
							.replaceTexture(ResourceManager.coinTexture);
					this.priceLabels.get(i).setText(GameState.numberFormat.format(info.coinPrice));
				}
				
			}else{//显示 人口达到多少时，在给钱就开放建筑
				// Locked cards hide the price and friend widgets and show the overlay with its
				// level label.
				this.priceIcons.get(i).setVisible(false);
				this.priceLabels.get(i).setVisible(false);
				this.countLabels.get(i).setVisible(false);
				this.leftBadges.get(i).setVisible(false);
				this.rightBadges.get(i).setVisible(false);
				this.lockedOverlays.get(i).setVisible(true);
				this.levelLabels.get(i).setVisible(true);
				// The text shows requiredLevel + 1, the first city level that passes the city level
				// check.
				this.levelLabels.get(i).setText("Level "+ (info.requiredLevel + 1));
				k = String.valueOf(info.requiredLevel + 1).length();
				TextSprite label = this.levelLabels.get(i);
				// This shifts the label left by 13 px per digit. For requiredLevel 9 the text is "Level
				// 10", so x = 30 + 70 - 2 * 13 = 74 for slot 0.
				float labelX = this.slotPositions.get(i)[0] + 70.0F - k * 13;
				label.setPosition(Screen.scaleX * (labelX),Screen.scaleY * (this.slotPositions.get(i)[1] + 210.0F));
			}
		}
		// Slots past the page's items are hidden together with their lock overlays, which are
		// separate panel children and would otherwise stay visible.
		k = pageCount;
		while (k < this.slotsPerPage) {
			(this.slotButtons.get(k)).setVisible(false);
			(this.lockedOverlays.get(k)).setVisible(false);
			++k;
		}
	}

	/**
	 * Each opening resets the pager and reads fresh totals. The gem label shows PlayerStats.food,
	 * the same value the card click compares against gemPrice.
	 */
	@Override
	public final void show() {
		super.show();
		this.pager.reset();
		this.coinLabel.setText(GameState.numberFormat.format(PlayerStats.coins));
		this.gemLabel.setText(GameState.numberFormat.format(PlayerStats.food));
		// The page count is recomputed before refreshSlots, so the refresh works against the
		// current table size.
		updatePageCount();
		refreshSlots();
	}

	/**
	 * Rounds the page count up: 7 offers give 7 / 3 = 2 plus 1 for the remainder, so 3 pages; 6
	 * offers give 2 pages, and an empty table gives 0.
	 */
	private void updatePageCount() {
		// This keeps a reference to the shared table list, so changes to ExpansionTable show up on
		// the next refresh.
		this.buildings = ExpansionTable.offers;
		int pageCount = this.buildings.size() / this.slotsPerPage;
		if (this.buildings.size() % this.slotsPerPage != 0) {
			++pageCount;
		}
		this.pager.setCount(pageCount);
	}
}
