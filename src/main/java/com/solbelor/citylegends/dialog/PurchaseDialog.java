/*
 * Paged shop dialog that lists the packs in GemPackTable, three cards per page. The constructor
 * builds the panel, close button, pager and text paint; init must run afterwards, because it uses
 * all of them to build the cards and page buttons and to set the page count. The page buttons and
 * show move the pager and call refreshPage, which fills card i from product
 * itemsPerPage*(page-1)+i and hides cards with no product. Clicking a card compares
 * PlayerStats.food with the pack's gemCount and either starts a PurchaseThread or swaps this
 * dialog for the pay dialog.
 */
package com.solbelor.citylegends.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.analytics.EventLogger;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.helper.SlotRow;
import com.solbelor.citylegends.pay.GemPack;
import com.solbelor.citylegends.pay.GemPackTable;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.TextSprite;
import com.solbelor.glengine.sprite.event.ClickListener;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseDialog extends BaseDialog {
    private SlotRow pager;
    private ArrayList<KeyedSprite> itemPanels;
    private ArrayList<CachedSprite> coinLabels;
    private ArrayList<CachedSprite> gemIcons;
    private ArrayList<TextSprite> priceLabels;
    private FlipSprite nextButton;
    private FlipSprite prevButton;
    private List<GemPack> products;
    /**
     * Sets both the number of cards and the product stride per page; init builds each per-card
     * list with exactly this many entries.
     */
    private int itemsPerPage = 3;
    /**
     * Set in the constructor from the coins string resource, with a leading space, and appended to
     * every price drawn.
     */
    private String coinSuffix = null;
    private CachedSprite titleImage;
    private Paint textPaint;

    /**
     * Precondition: the constructor has run, so panel, pager and textPaint exist; init finishes by
     * hiding the dialog.
     */
    public final void init() {
        this.titleImage = new CachedSprite(ResourceManager.buyCoinTitle);
        this.panel.addChild(this.titleImage, 20.0F, 15.0F);

        this.nextButton = new FlipSprite(ResourceManager.nextButton,
                ResourceManager.nextButton);
        this.nextButton.setClickHandler(new ClickListener() {
            @Override
            public final void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                // The pager move and the redraw run together as one queued task, so the cards are
                // refilled for whichever page the pager lands on.
                ViewManager.addTask(new Runnable() {
                    public void run() {
                        PurchaseDialog.this.pager.next();
                        PurchaseDialog.this.refreshPage();
                    }
                });
            }
        });
        this.panel.addChild(this.nextButton, 640.0F, 380.0F);

        this.prevButton = new FlipSprite(ResourceManager.prevButton,
                ResourceManager.prevButton);
        this.prevButton.setClickHandler(new ClickListener() {
            @Override
            public final void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                ViewManager.addTask(new Runnable() {
                    public void run() {
                        PurchaseDialog.this.pager.previous();
                        PurchaseDialog.this.refreshPage();
                    }
                });
            }
        });
        this.panel.addChild(this.prevButton, 20.0F, 380.0F);

        // The page indicator sits below the cards, drawn with the normal texture and the
        // current-page texture.
        this.pager.init(ResourceManager.pageNormal,
                ResourceManager.pageCurrent, this.panel, 200.0F, 400.0F);

        this.itemPanels = new ArrayList<>();
        this.coinLabels = new ArrayList<>();
        this.gemIcons = new ArrayList<>();
        this.priceLabels = new ArrayList<>();

        // Builds one card per slot; each card holds a coin label, a gem icon and a price text as
        // children.
        for (int i = 0; i < this.itemsPerPage; i++) {
            this.itemPanels.add(new KeyedSprite(ResourceManager.buildingCardBg));

            // Copied to a final local so the click handler knows which slot it belongs to.
            final int fixedIndex = i;
            this.itemPanels.get(i).setClickHandler(new ClickListener() {
                @Override
                public final void onClick() {
                    SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                    // Maps the slot to a product: for example slot 1 on page 2 gives 3 * (2 - 1) +
                    // 1 = 4.
                    int productIndex = PurchaseDialog.this.itemsPerPage
                            * (PurchaseDialog.this.pager.getIndex() - 1)
                            + fixedIndex;
                    GemPack currentPack = PurchaseDialog.this.products
                            .get(productIndex);
                    // The pack costs gemCount from PlayerStats.food and grants price coins; the
                    // same two fields are moved by PurchaseThread.
                    if (PlayerStats.food >= currentPack.gemCount) {
                        // Message 555 goes to the handler before the thread starts; the thread
                        // sends 556 only after a successful purchase.
                        GameState.handler.sendEmptyMessage(555);
                        // The thread receives the pack's index in the table, together with
                        // the pack itself.
                        new PurchaseThread(PurchaseDialog.this, productIndex,
                                currentPack).start();
                        EventLogger.logBuyCoin(productIndex);
                    } else {
                        // Not enough balance: this dialog hides and the pay dialog opens instead
                        // of a purchase.
                        PurchaseDialog.this.hide();
                        NetworkSyncHelper.payDialog.show();
                    }
                }
            });
            // Cards are spaced 220 apart, so x is 30, 250 and 470.
            this.panel.addChild(this.itemPanels.get(i), i * 220 + 30,
                    90.0F);

            // Card i shows TextCache row i, so this dialog uses rows 0 to 2; SellConfirmDialog
            // uses rows 3 and 4.
            this.coinLabels.add(new CachedSprite(TextCache.rowRegions[i]));
            this.gemIcons.add(new CachedSprite(ResourceManager.gemTexture));
            this.priceLabels.add(new TextSprite("", null, TextCache.plusFont));

            this.itemPanels.get(i).addChild(this.coinLabels.get(i), 10.0F, 8.0F);
            this.itemPanels.get(i).addChild(this.gemIcons.get(i), 10.0F, 35.0F);
            this.itemPanels.get(i).addChild(this.priceLabels.get(i), 40.0F,
                    33.0F);
        }

        // The list is taken from the table, not copied.
        this.products = GemPackTable.gemPacks;

        // Ceiling division: 7 packs give 7 / 3 = 2 with remainder 1, so 3 pages.
        int pageCount = this.products.size() / this.itemsPerPage;
        if (this.products.size() % this.itemsPerPage != 0) {
            pageCount++;
        }
        this.pager.setCount(pageCount);

        refreshPage();

        hide();
    }

    private void refreshPage() {
        // The pager index starts at 1.
        int index = this.pager.getIndex();

        // Page 3 with 7 packs: fromIndex 6, toIndex 9, clamped below to 7.
        int fromIndex = this.itemsPerPage * (index - 1);
        int toIndex = fromIndex + this.itemsPerPage;

        if (toIndex >= this.products.size())
            toIndex = this.products.size();
        // Holds 1 pack in that example, so only card 0 is filled.
        List<GemPack> sublist = this.products.subList(fromIndex, toIndex);

        int i = 0;
        for (int j = sublist.size(); i < j; i++) {
            GemPack pack = sublist.get(i);
            this.itemPanels.get(i).setVisible(true);

            // The price plus coinSuffix is drawn into TextCache row i, which coinLabels[i]
            // displays; the redraw is needed on every page change because the rows are shared.
            TextCache.drawRow(GameState.numberFormat.format(pack.price)
                    + this.coinSuffix, this.textPaint, i);

            // The gem count sits beside the gem icon, while the coin amount goes into the cached
            // row.
            this.priceLabels.get(i).setText(
                    GameState.numberFormat.format(pack.gemCount));
        }

        // Continues from where the fill loop stopped, hiding the cards with no product (cards 1
        // and 2 in the 7-pack example).
        for (; i < this.itemsPerPage; i++)
            this.itemPanels.get(i).setVisible(false);
    }

    @Override
    public final void show() {
        super.show();
        // The pager is reset and the cards redrawn on each opening, so they match the pager's
        // reset position, not the page left at the last close.
        this.pager.reset();
        refreshPage();
    }

    public PurchaseDialog(Group root, Context context) {
        super(root);

        // Attach panel
        this.coinSuffix = (" " + context.getString(R.string.coins));
        // Panel at 78, 20, size 700 by 440; it is attached after the mask from the base
        // constructor.
        this.panel = new KeyedSprite(ResourceManager.buyCoinBg, 78, 20, 700, 440);
        root.attach(this.panel);

        // Attach close button
        this.closeButton = new CachedSprite(0, 0, 41, 41);
        this.closeButton.setClickHandler(new ClickListener() {
            @Override
            public final void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                PurchaseDialog.this.hide();
            }
        });
        // At x 658, so the 41-wide button ends at the panel's right edge.
        this.panel.addChild(this.closeButton, 658.0F, 1.0F);

        this.pager = new SlotRow();

        // Used by refreshPage for the coin rows; textPaint is ready before init calls refreshPage.
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(25.0F);
        // Opaque black for the price text.
        this.textPaint.setColor(Color.BLACK);
    }
}
