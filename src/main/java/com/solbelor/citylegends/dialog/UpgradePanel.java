/*
 * Presents the items of SortedItems.productItems for one CollectorBuilding as pages of three
 * slots, with the player's coins and food shown on two top buttons. createControls builds one set
 * of sprites per slot, held in parallel lists indexed by slot, sets the page count and draws a
 * page. refreshPage maps the pager's 1-based index to a sublist of items and lays out each slot,
 * and show() resets the pager and redraws. A slot click recomputes the item index from the same
 * pager index, checks level and price, and starts a collection on the building given to
 * setBuilding.
 */
package com.solbelor.citylegends.dialog;

import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.helper.FloatText;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.SlotRow;
import com.solbelor.citylegends.items.BuildingData;
import com.solbelor.citylegends.items.ItemFactory;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.analytics.EventLogger;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.sorting.RankItem;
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
 * Dialog listing ranked items in pages of three slots. Clicking an unlocked slot buys the item and
 * starts its collection on the building.
 */
public final class UpgradePanel extends BaseDialog {

    private KeyedSprite coinsAddButton;
    private KeyedSprite gemsAddButton;
    private FlipSprite nextButton;
    private FlipSprite prevButton;
    /**
     * These are parallel per-slot lists: after createControls each holds slotsPerPage entries, and
     * entry i belongs to slot i.
     */
    private List<KeyedSprite> slotButtons;
    private List<KeyedSprite> lockedOverlays;
    private List<CachedSprite> costIcons;
    private List<CachedSprite> xpIcons;
    private List<TextSprite> amountLabels;
    private List<TextSprite> unitLabels;
    private List<TextSprite> levelTextLabels;
    private List<CachedSprite> nameLabels;
    private List<CachedSprite> itemIcons;

    private List<TextSprite> costLabels;
    private List<TextSprite> incomeLabels;
    private List<CachedSprite> incomeIcons;
    private List<TextSprite> xpBonusLabels;

    /**
     * Holds each slot button's x and y as read right after it is added; refreshPage adds pixel
     * offsets to these and scales the result by Screen.scaleX and Screen.scaleY.
     */
    private List<float[]> slotPositions;
    /**
     * The page arithmetic in createControls, refreshPage and the click handler depends on this
     * value, as do the sizes of the per-slot lists.
     */
    private int slotsPerPage = 3;
    private CollectorBuilding building;

    /**
     * createControls replaces this with the list SortedItems.productItems.
     */
    public ArrayList<RankItem> items = new ArrayList<RankItem>();
    /**
     * Its index is treated as 1-based: page 1 maps to items 0 to 2.
     */
    private SlotRow pager;

    private Paint textPaint;

    public UpgradePanel(final Group rootGroup) {
        super(rootGroup);

        // The panel sits at 78,20 with a size of 700 by 440; the close area at 658,1 ends at x
        // 699.
        panel = new KeyedSprite(ResourceManager.dialogBg, 78, 20, 700, 440);
        rootGroup.attach(panel);

        closeButton = new CachedSprite(0, 0, 41, 41);
        closeButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                hide();
            }

        });

        panel.addChild(closeButton, 658, 1);

        // The pager is created here but only initialised with its page textures in createControls.
        pager = new SlotRow();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(25.0f);
        textPaint.setColor(Color.BLACK);

    }

    /**
     * Must be set before any slot is clicked, because the purchase path reads the building.
     */
    public void setBuilding(final CollectorBuilding building) {
        this.building = building;
    }

    private CachedSprite titleIcon;

    /**
     * Must run once before show(); it builds every sprite, draws the pager's current page and then
     * closes the dialog.
     */
    public void createControls() {
        titleIcon = new CachedSprite(ResourceManager.factoryTitle);
        panel.addChild(titleIcon, 20, 15);

        // Opens the coin purchase dialog.
        coinsAddButton = new KeyedSprite(ResourceManager.coinsAdd);
        coinsAddButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                // The purchase dialog is opened through a queued task, while this dialog hides right
                // away.
                ViewManager.addTask(new Runnable() {

                    @Override
                    public void run() {
                        ViewManager.purchaseDialog.show();
                    }

                });

                hide();
            }

        });
        panel.addChild(coinsAddButton, 270, 30);

        // coinLabel and gemLabel are children of the two top buttons. show() fills them with coins
        // and food.
        coinLabel = new TextSprite("", null, TextCache.digitFont);
        coinsAddButton.addChild(coinLabel, 50, 10);

        // Unlike the coin button, this opens payDialog directly, before hiding.
        gemsAddButton = new KeyedSprite(ResourceManager.gemsAdd);
        gemsAddButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                NetworkSyncHelper.payDialog.show();

                hide();
            }

        });
        panel.addChild(gemsAddButton, 470, 30);

        gemLabel = new TextSprite("", null, TextCache.digitFont);
        gemsAddButton.addChild(gemLabel, 57, 10);

        // The page change and redraw run as a ViewManager task rather than inside the click.
        nextButton = new FlipSprite(ResourceManager.nextButton, ResourceManager.nextButton);
        nextButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                ViewManager.addTask(new Runnable() {

                    @Override
                    public void run() {
                        pager.next();
                        refreshPage();
                    }

                });

            }

        });
        panel.addChild(nextButton, 640, 380);

        prevButton = new FlipSprite(ResourceManager.prevButton, ResourceManager.prevButton);
        prevButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                ViewManager.addTask(new Runnable() {

                    @Override
                    public void run() {
                        pager.previous();
                        refreshPage();
                    }

                });
            }

        });
        panel.addChild(prevButton, 20, 380);

        // Places the page markers at 200,400 on the panel, using the normal and current textures.
        pager.init(ResourceManager.pageNormal, ResourceManager.pageCurrent, panel, 200, 400);

        slotButtons = new ArrayList<KeyedSprite>();
        lockedOverlays = new ArrayList<KeyedSprite>();
        costLabels = new ArrayList<TextSprite>();
        incomeLabels = new ArrayList<TextSprite>();
        xpBonusLabels = new ArrayList<TextSprite>();
        levelTextLabels = new ArrayList<TextSprite>();
        amountLabels = new ArrayList<TextSprite>();
        unitLabels = new ArrayList<TextSprite>();
        nameLabels = new ArrayList<CachedSprite>();
        itemIcons = new ArrayList<CachedSprite>();
        costIcons = new ArrayList<CachedSprite>();
        xpIcons = new ArrayList<CachedSprite>();
        incomeIcons = new ArrayList<CachedSprite>();

        slotPositions = new ArrayList<float[]>();
        // Builds slot i: a background button, a lock overlay, and child sprites for the name,
        // duration, icon, cost, income and bonus.
        for (int i = 0; i < slotsPerPage; i++) {
            slotButtons.add(new KeyedSprite(ResourceManager.productItemBg));

            // The listener captures this copy, so each handler knows its own slot.
            final int slot = i;

            slotButtons.get(i).setClickHandler(new ClickListener() {
                @Override
                public void onClick() {
                    SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                    // Maps the slot to an item using the pager's 1-based page; for example, page 2
                    // and slot 1 give 3 * (2 - 1) + 1 = 4.
                    final int slotIndex = slotsPerPage * (pager.getIndex() - 1) + slot;
                    final RankItem item = items.get(slotIndex);
                    // This template item serves the level and price checks; the building later
                    // receives a separate item made by createItemNamed.
                    BuildingData bd = ItemFactory.createItemOfType(item.type, item.index);

                    // Locked items ignore the click entirely
                    if (PlayerStats.cityLevel >= bd.requiredLevel) {
                        boolean canBuy = true;
                        // Only one currency is checked: a nonzero gemCost is compared against
                        // food, otherwise coinCost against coins.
                        if (bd.gemCost != 0) {
                            if (PlayerStats.food < bd.gemCost) {
                                NetworkSyncHelper.commonDialog.showNotEnoughGems();
                                canBuy = false;
                            }
                        } else {

                            if (PlayerStats.coins < bd.coinCost) {
                                NetworkSyncHelper.commonDialog.showNotEnoughCoins();
                                canBuy = false;
                            }
                        }
                        if (canBuy) {
                            EventLogger.logProduct(item.index);
                            // The new item is named after building.name, so setBuilding must have
                            // been called.
                            BuildingData newItem = ItemFactory.createItemNamed(item.type, item.index,
                                    building.name, null, 0);

                            building.startCollection(newItem);

                            // Floats the price at the building: coinCost 0 with gemCost 5 shows 5
                            // with the flag true, while coinCost 200 shows 200 with the flag
                            // false.
                            FloatText.showCounter(building.screenX, building.screenY,
                                    newItem.coinCost == 0 ? newItem.gemCost : newItem.coinCost, newItem.coinCost == 0);

                            // Under instantProducts, the speed-up cost is taken from food and the task just
                            // started is cancelled.
                            if (GameState.instantProducts) {
                                PlayerStats.food -= GameConfig.speedUpCost;
                                building.cancelTask();
                            }
                        }
                        // Hides the dialog after any click on an unlocked slot, including a
                        // purchase refused for lack of funds.
                        hide();
                    }

                }

            });

            // Slots sit 220 apart, at x 30, 250 and 470, all at y 90.
            panel.addChild(slotButtons.get(i), i * 220 + 30, 90);
            slotPositions.add(new float[] {
                    slotButtons.get(i).getX(),
                    slotButtons.get(i).getY()
            });

            amountLabels.add(new TextSprite("", null, TextCache.levelFont));
            unitLabels.add(new TextSprite("", null, TextCache.dayHourMinFont));
            // Slot i shows TextCache row i, which refreshPage fills with the item name.
            nameLabels.add(new CachedSprite(TextCache.rowRegions[i]));
            // The icon and cost textures start as null and are set by refreshPage.
            itemIcons.add(new CachedSprite(null));
            costLabels.add(new TextSprite("", null, TextCache.plusFont));
            costIcons.add(new CachedSprite(null));
            incomeLabels.add(new TextSprite("", null, TextCache.plusFont));
            incomeIcons.add(new CachedSprite(ResourceManager.goodsTexture));
            xpBonusLabels.add(new TextSprite("", null, TextCache.plusFont));
            xpIcons.add(new CachedSprite(ResourceManager.coinTexture));

            slotButtons.get(i).addChild(nameLabels.get(i), 100, 8);
            slotButtons.get(i).addChild(amountLabels.get(i), 10, 8);
            slotButtons.get(i).addChild(unitLabels.get(i), 10, 30);
            slotButtons.get(i).addChild(costIcons.get(i), 160, 174);
            slotButtons.get(i).addChild(costLabels.get(i), 100, 172);
            slotButtons.get(i).addChild(itemIcons.get(i), 30, 50);
            slotButtons.get(i).addChild(incomeLabels.get(i), 100, 195);
            slotButtons.get(i).addChild(incomeIcons.get(i), 160, 202);
            slotButtons.get(i).addChild(xpBonusLabels.get(i), 100, 218);
            slotButtons.get(i).addChild(xpIcons.get(i), 160, 227);

            // The overlay is added after the slot button at the same spot, so it lies over the
            // slot when shown.
            lockedOverlays.add(new KeyedSprite(ResourceManager.lockTexture));
            lockedOverlays.get(i).setPosition(0, 0);
            panel.addChild(lockedOverlays.get(i), i * 220 + 30, 90);
            levelTextLabels.add(new TextSprite("", null, TextCache.levelFont));
            lockedOverlays.get(i).addChild(levelTextLabels.get(i), 30, 205);

        }

        // This assigns the same list object as SortedItems.productItems. The page count below is
        // computed only here.
        items = SortedItems.productItems;
        // Rounds up: 7 items give 2 + 1 = 3 pages, 6 give 2, and none give 0.
        int pages = items.size() / slotsPerPage + ((items.size() % slotsPerPage != 0) ? 1 : 0);
        pager.setCount(pages);

        // Draws the pager's current page, then closes the dialog until show().
        refreshPage();

        hide();
    }

    private TextSprite coinLabel;
    private TextSprite gemLabel;

    /**
     * Redraws every slot for the pager's current page; slots past the end of items are hidden.
     */
    private void refreshPage() {
        int index = pager.getIndex();

        // With 7 items on page 3, offset is 6 and maxItemsInPage is 9, and endIndex clamps to 7,
        // so one item is shown. subList needs offset to be no larger than items.size().
        int offset = slotsPerPage * (index - 1);
        int maxItemsInPage = offset + slotsPerPage;
        int endIndex = (maxItemsInPage >= items.size()) ? items.size() : maxItemsInPage;
        List<RankItem> slotItems = items.subList(offset, endIndex);

        int i = 0;
        for (; i < slotItems.size(); i++) {
            final RankItem item = slotItems.get(i);
            BuildingData bd = ItemFactory.createItemOfType(item.type, item.index);
            slotButtons.get(i).setVisible(true);
            // Redraws row i with textPaint at 25px, replacing whatever another dialog drew there.
            TextCache.drawRow(bd.name, textPaint, i);


            float nameWidth = textPaint.measureText(bd.name);

            // Right-aligns the name so it ends at x 190 inside the slot; a name 120 pixels wide
            // starts at 70.
            nameLabels.get(i).setPosition((190 + slotPositions.get(i)[0] - nameWidth) * Screen.scaleX,
                    (slotPositions.get(i)[1] + 8) * Screen.scaleY);

            itemIcons.get(i).replaceTexture(item.icon);

            // Centres the icon on the point 97,100 inside the slot.
            itemIcons.get(i).setPosition((97 + slotPositions.get(i)[0] - item.icon.getWidth() / 2) * Screen.scaleX,
                    (slotPositions.get(i)[1] + 100 - item.icon.getHeight() / 2) * Screen.scaleY);
            // Uses the same lock test as the click handler: cityLevel below requiredLevel.
            if (PlayerStats.cityLevel < bd.requiredLevel) {
                // For a locked slot this swaps in the locked background, hides every price and
                // duration label, and shows the overlay with the required level.
                slotButtons.get(i).setImage(ResourceManager.productItemBgLock);
                amountLabels.get(i).setVisible(false);
                unitLabels.get(i).setVisible(false);
                costLabels.get(i).setVisible(false);
                costIcons.get(i).setVisible(false);
                incomeIcons.get(i).setVisible(false);
                incomeLabels.get(i).setVisible(false);
                xpIcons.get(i).setVisible(false);
                xpBonusLabels.get(i).setVisible(false);
                lockedOverlays.get(i).setVisible(true);
                levelTextLabels.get(i).setVisible(true);
                levelTextLabels.get(i).setText("Level " + (bd.requiredLevel + 1));

                // The label shifts left 13 pixels per digit of the level number only; level 12
                // gives 70 - 2 * 13 = 44.
                float l = String.valueOf(bd.requiredLevel + 1).length();
                levelTextLabels.get(i).setPosition((70 + slotPositions.get(i)[0] - l * 13) * Screen.scaleX, (slotPositions.get(i)[1] + 210) * Screen.scaleY);

            } else {
                slotButtons.get(i).setImage(ResourceManager.productItemBg);
                float l;
                amountLabels.get(i).setVisible(true);
                unitLabels.get(i).setVisible(true);

                // Entries 0, 1 and 2 are shown as days, hours and minutes. Days are shown if
                // nonzero, then hours, and otherwise minutes, even when they are 0; for example,
                // {0, 3, 20} shows "3" and "hour".
                int timeArray[] = GameHelper.splitDuration(bd.duration);
                if (timeArray[0] != 0) {
                    amountLabels.get(i).setText(timeArray[0] + "");
                    unitLabels.get(i).setText("day");
                    l = String.valueOf(timeArray[0]).length();
                } else {
                    if (timeArray[1] != 0) {
                        amountLabels.get(i).setText(timeArray[1] + "");
                        unitLabels.get(i).setText("hour");
                        l = String.valueOf(timeArray[1]).length();
                    } else {
                        amountLabels.get(i).setText(timeArray[2] + "");
                        unitLabels.get(i).setText("mins");
                        l = String.valueOf(timeArray[2]).length();
                    }
                }
                // Right-aligns the amount at x 36, moving 13 pixels left per digit.
                amountLabels.get(i).setPosition((36 + slotPositions.get(i)[0] - l * 13) * Screen.scaleX, (slotPositions.get(i)[1] + 8) * Screen.scaleY);
                lockedOverlays.get(i).setVisible(false);
                costLabels.get(i).setVisible(true);
                String costText;


                // Makes the same currency choice as the click handler: the gem icon and gemCost
                // when gemCost is nonzero, otherwise the coin icon and coinCost.
                if (bd.gemCost != 0) {
                    costIcons.get(i).setVisible(true);
                    costIcons.get(i).replaceTexture(ResourceManager.gemTexture);

                    costText = GameState.numberFormat.format(bd.gemCost);
                } else {
                    costIcons.get(i).setVisible(true);
                    costIcons.get(i).replaceTexture(ResourceManager.coinTexture);
                    costText = GameState.numberFormat.format(bd.coinCost);
                }

                // The width counts every character of the formatted string, including any grouping
                // separators that numberFormat adds.
                l = costText.length();
                costLabels.get(i).setText(costText);
                costLabels.get(i).setPosition((153 + slotPositions.get(i)[0] - l * 13) * Screen.scaleX, (slotPositions.get(i)[1] + 172) * Screen.scaleY);
                xpIcons.get(i).setVisible(true);
                xpBonusLabels.get(i).setVisible(true);
                xpIcons.get(i).replaceTexture(ResourceManager.coinTexture);
                xpBonusLabels.get(i).setText("+" + GameState.numberFormat.format(bd.xpBonus));
                // Here the width comes from the unformatted xpBonus, so the "+" and any separators
                // are not counted.
                l = String.valueOf(bd.xpBonus).length();
                xpBonusLabels.get(i).setPosition((140 + slotPositions.get(i)[0] - l * 13) * Screen.scaleX, (slotPositions.get(i)[1] + 220) * Screen.scaleY);
                incomeIcons.get(i).setVisible(true);
                incomeLabels.get(i).setVisible(true);
                incomeLabels.get(i).setText("+" + GameState.numberFormat.format(bd.income));
                // Math.abs keeps a minus sign out of the width count.
                l = String.valueOf(Math.abs(bd.income)).length();
                incomeLabels.get(i).setPosition((140 + slotPositions.get(i)[0] - l * 13) * Screen.scaleX,
                        (slotPositions.get(i)[1] + 197) * Screen.scaleY);
            }
        }

        // Hide the slots left empty on the last page
        for (; i < this.slotsPerPage; i++) {
            // Hides the button and overlay of each unused slot; when the last page holds one item,
            // slots 1 and 2 are hidden.
            slotButtons.get(i).setVisible(false);
            lockedOverlays.get(i).setVisible(false);
        }
    }

    @Override
    public void show() {
        super.show();

        // pager.reset() runs before refreshPage, so the page drawn matches the reset index.
        pager.reset();
        refreshPage();

        // The balances are read only when the dialog opens: coins go on the coin button and food
        // on the gem button.
        coinLabel.setText(GameState.numberFormat.format(PlayerStats.coins));
        gemLabel.setText(GameState.numberFormat.format(PlayerStats.food));
    }

}
