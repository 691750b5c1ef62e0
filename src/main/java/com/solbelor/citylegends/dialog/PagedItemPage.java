/*
 * Draws a paged panel over ConstructionQueue.queue, six slots per page in three columns and two
 * rows. buildLayout() must run after the constructor and before show(). It creates the page
 * buttons, the page indicator and the six slot sprites, then hides the panel. Paging clicks queue
 * a ViewManager task that moves the paginator and redraws the slots through refreshItems().
 * Clicking a slot selects the matching queue entry, sets edit mode 3, sizes the tile preview to
 * that entry and hides the panel.
 */
package com.solbelor.citylegends.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.build.BuildInfo;
import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.SlotRow;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.placement.TilePreview;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.TextSprite;
import com.solbelor.glengine.sprite.handler.ClickHandler;

import java.util.ArrayList;
import java.util.List;

public final class PagedItemPage extends BaseDialog {
	/**
	 * The six per-slot lists are indexed by slot 0 to 5 and stay in step. Slot i's frame, name,
	 * count and icon are children of itemButtons.get(i).
	 */
	private List<CachedSprite> itemIcons;
	private SlotRow paginator;
	private List<CachedSprite> itemNames;
	private List<TextSprite> itemCountLabels;
	private Context context;
	private Paint textPaint;
	private FlipSprite nextButton;
	private FlipSprite prevButton;
	private List<KeyedSprite> itemButtons;
	private List<CachedSprite> itemFrames;
	/**
	 * Each entry holds a slot's x and y, read after addChild, and is used to center the icon in
	 * refreshItems.
	 */
	private List<float[]> itemPositions;

	public PagedItemPage(Group parentGroup, Context ctx) {
		super(parentGroup);

		this.panel = new KeyedSprite(ResourceManager.dialogBg, 107.0F, 30.0F,
				640, 420);
		parentGroup.attach(panel);

		this.closeButton = new CachedSprite(0.0F, 0.0F, 41, 41);
		this.closeButton.setClickHandler(new ClickHandler() {
			@Override
			public final void onClick() {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				PagedItemPage.this.hide();
			}
		});

		this.panel.addChild(this.closeButton, 598.0F, 1.0F);

		// Holds the current page, counted from 1 as the index arithmetic below assumes, and draws
		// the page dots.
		this.paginator = new SlotRow();
		this.context = ctx;
		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextSize(25.0F);
		this.textPaint.setColor(Color.BLACK);
	}

	public final void buildLayout() {
		nextButton = new FlipSprite(ResourceManager.nextButton,
				ResourceManager.nextButton);
		nextButton.setClickHandler(new ClickHandler() {
			@Override
			public final void onClick() {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				ViewManager.addTask(new Runnable() {
					public final void run() {
						paginator.next();
						refreshItems();
					}
				});
			}
		});
		panel.addChild(nextButton, 590.0F, 360.0F);

		prevButton = new FlipSprite(ResourceManager.prevButton,
				ResourceManager.prevButton);
		prevButton.setClickHandler(new ClickHandler() {
			@Override
			public final void onClick() {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				ViewManager.addTask(new Runnable() {
					public final void run() {
						paginator.previous();
						refreshItems();
					}
				});
			}
		});
		panel.addChild(prevButton, 10.0F, 360.0F);

		paginator.init(ResourceManager.pageNormal,
				ResourceManager.pageCurrent, panel, 200.0F,
				380.0F);

		itemButtons = new ArrayList<>();
		itemFrames = new ArrayList<>();
		itemCountLabels = new ArrayList<>();
		itemNames = new ArrayList<>();
		itemIcons = new ArrayList<>();
		itemPositions = new ArrayList<>();
		for (int i = 0; i < 6; ++i) {
			itemButtons.add(new KeyedSprite(ResourceManager.storageItemBg));
			// Final copy of i, so each click handler keeps its own slot number.
			final int index = i;
			itemButtons.get(i).setClickHandler(new ClickHandler() {
				@Override
				public final void onClick() {
					SoundPlayer.playSound(SoundPlayer.clickButtonSound);
					GameState.editMode = 3;
					ConstructionQueue
							.select((paginator.getIndex() - 1) * 6 + index);
					TilePreview.updateBounds(
							ConstructionQueue.current.getWidth(),
							ConstructionQueue.current.getHeight());
					// This skips this class's hide(), so updateStorageBox is called on the next line
					// instead.
					PagedItemPage.super.hide();
					MainMenu.updateStorageBox();
				}
			});
			// Columns are 206 apart and rows 164 apart, so slot 4 sits at x 20 + 1 * 206 = 226 and
			// y 50 + 1 * 164 = 214.
			panel.addChild(itemButtons.get(i), 20 + i % 3 * 206, 50 + i / 3
					* 164);
			itemPositions.add(new float[] { itemButtons.get(i).getX(),
					itemButtons.get(i).getY() });
			itemFrames.add(new CachedSprite(ResourceManager.storageTag));
			itemNames.add(new CachedSprite(TextCache.rowRegions[i]));
			itemCountLabels.add(new TextSprite("", null,
					TextCache.multiplierFont));
			itemIcons.add(new CachedSprite(null));
			itemButtons.get(i).addChild(itemFrames.get(i), 2.0F, 5.0F);
			itemButtons.get(i).addChild(itemNames.get(i), 8.0F, 5.0F);
			itemButtons.get(i).addChild(itemCountLabels.get(i), 8.0F, 100.0F);
			itemButtons.get(i).addChild(itemIcons.get(i), 10.0F, 10.0F);
		}

		updatePageCount();
		// The panel starts hidden, and the storage box is refreshed just as this class's hide()
		// would do.
		super.hide();
		MainMenu.updateStorageBox();
	}

	private void updatePageCount() {
		// Rounds size / 6 up: 13 entries give 2 full pages plus one, so 3, while 12 give 2.
		int numPages = ConstructionQueue.queue.size() / 6;
		if (ConstructionQueue.queue.size() % 6 != 0) {
			++numPages;
		}
		paginator.setCount(numPages);
		refreshItems();
	}

	private void refreshItems() {
		int startIndex = (paginator.getIndex() - 1) * 6;
		int endIndex = startIndex + 6;
		// The last page may hold fewer than six entries: 13 entries on page 3 give start 12 and
		// end 13.
		if (endIndex >= ConstructionQueue.queue.size()) {
			endIndex = ConstructionQueue.queue.size();
		}

		List<BuildInfo> pageEntries = ConstructionQueue.queue
				.subList(startIndex, endIndex);
		int visibleCount = pageEntries.size();

		int slot = 0;
		while (slot < visibleCount) {
			BuildInfo info = pageEntries.get(slot);
			itemButtons.get(slot).setVisible(true);

			String itemLabel;
			// An empty contractor falls back to the GameHelper label with the frame hidden. A
			// custom name shows the frame.
			if (info.contractor.equals("")) {
				itemFrames.get(slot).setVisible(false);
				itemLabel = GameHelper.getLabel(info.typeId, info.subTypeId, context);
			} else {
				itemFrames.get(slot).setVisible(true);
				itemLabel = info.contractor;
			}

			// Labels longer than 15 characters are cut to 13 and an ellipsis is added, giving 16.
			if (itemLabel.length() <= 15) {
				TextCache.drawRow(itemLabel, textPaint, slot);
			} else {
				TextCache.drawRow(itemLabel.substring(0, 13) + "...",
						textPaint, slot);
			}

			itemCountLabels.get(slot).setText("x" + info.count);

			// The icon is centered on a point 93 right and 72 below the slot's origin, then scaled
			// to screen pixels. A 60-wide icon in slot 0 at x 20 gives 20 + 93 - 30 = 83.
			Texture icon = GameHelper.getSprite(info.typeId, info.subTypeId);
			itemIcons.get(slot).setTexture(icon);
			CachedSprite iconSprite = itemIcons.get(slot);

			float iconX = itemPositions.get(slot)[0] + 93.0F - icon.getWidth() / 2;

			iconSprite
					.setPosition(
							iconX * Screen.scaleX,
							(itemPositions.get(slot)[1] + 72.0F - icon.getHeight() / 2)
									* Screen.scaleY);

			slot++;
		}

		// Slots past the last entry on the page are hidden.
		while (slot < 6) {
			itemButtons.get(slot).setVisible(false);
			slot++;
		}

	}

	@Override
	public final void show() {
		super.show();
		// Each show goes back to page one and recounts pages from the queue as it is at that
		// moment.
		paginator.reset();
		updatePageCount();
	}

	@Override
	public final void hide() {
		// A normal close also refreshes the main menu storage box.
		super.hide();
		MainMenu.updateStorageBox();
	}
}
