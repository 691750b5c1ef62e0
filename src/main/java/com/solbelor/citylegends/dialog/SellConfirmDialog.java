/*
 * Yes/no dialog that confirms selling for a given price. The constructor builds the panel, close
 * button and paints and records the panel origin; init then adds two message rows backed by
 * TextCache rows 3 and 4, the yes and no buttons, and their text labels. showSellConfirm stores
 * the price and redraws all cached text, and show is called separately to reveal it. Yes, on the
 * button or its label, hides the dialog and calls ActionPopup.completeBuild with the stored price;
 * No and the close button call ActionPopup.dismiss and then hide.
 */
package com.solbelor.citylegends.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.placement.ActionPopup;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.event.ClickListener;

import java.text.MessageFormat;

public final class SellConfirmDialog extends BaseDialog {
    private FlipSprite yesButton;
    private FlipSprite noButton;
    private CachedSprite yesLabel;
    private CachedSprite noLabel;
    /**
     * Rows 3 and 4 of TextCache, clear of rows 0 to 2, which PurchaseDialog uses.
     */
    private CachedSprite[] messageRows;
    private float[] panelOrigin;
    private Paint largePaint;
    private Paint smallPaint;
    private Context context;
    /**
     * Stored by showSellConfirm and read later by the yes handlers.
     */
    private int sellPrice;

    /**
     * Precondition: the constructor has set panel; init ends hidden.
     */
    public final void init() {
        this.messageRows = new CachedSprite[] {
                new CachedSprite(TextCache.rowRegions[3]),
                new CachedSprite(TextCache.rowRegions[4]) };
        this.panel.addChild(this.messageRows[0], 170.0F, 90.0F);
        this.panel.addChild(this.messageRows[1], 170.0F, 120.0F);

        // Both buttons use the same background; their text comes from the labels placed on top.
        this.yesButton = new FlipSprite(ResourceManager.buttonBgSmall,
                ResourceManager.buttonBgSmall);
        this.noButton = new FlipSprite(ResourceManager.buttonBgSmall,
                ResourceManager.buttonBgSmall);

        this.yesButton.setClickHandler(new ClickListener() {
            @Override
            public final void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                SellConfirmDialog.this.hide();
                ActionPopup.completeBuild(SellConfirmDialog.this.sellPrice);
            }
        });
        this.noButton.setClickHandler(new ClickListener() {
            @Override
            public final void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                ActionPopup.dismiss();

                SellConfirmDialog.this.hide();
            }
        });
        this.panel.addChild(this.yesButton, 110.0F, 200.0F);
        this.panel.addChild(this.noButton, 230.0F, 200.0F);

        // Show the cached regions that showSellConfirm fills with the yes and no strings.
        this.yesLabel = new CachedSprite(TextCache.secondLineRegion);
        this.noLabel = new CachedSprite(TextCache.thirdLineRegion);
        // The labels repeat the button handlers, so a click on the text acts the same as a click
        // on the button under it.
        this.yesLabel.setClickHandler(new ClickListener() {
            @Override
            public final void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                SellConfirmDialog.this.hide();
                ActionPopup.completeBuild(SellConfirmDialog.this.sellPrice);
            }
        });
        this.noLabel.setClickHandler(new ClickListener() {
            @Override
            public final void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                ActionPopup.dismiss();

                SellConfirmDialog.this.hide();
            }
        });

        // Initial positions inside the panel; showSellConfirm later moves yesLabel.
        this.panel.addChild(this.yesLabel, 140.0F, 203.0F);
        this.panel.addChild(this.noLabel, 260.0F, 203.0F);

        hide();
    }

    /**
     * Only redraws text and stores the price; it does not call show, and it needs init to have run
     * first.
     */
    public final void showSellConfirm(int sellPrice) {
        this.sellPrice = sellPrice;

        String coins = GameState.numberFormat.format(this.sellPrice);
        // MessageFormat fills the resource's {0} placeholder with the formatted price.
        String confirm = MessageFormat.format(
                this.context.getString(R.string.confirm_sell), coins);

        TextCache.drawLine2(this.context.getString(R.string.yes),
                this.largePaint);

        TextCache.drawLine3(this.context.getString(R.string.no),
                this.largePaint);

        // The message is split over two rows; where the split falls depends on the layout.
        if (GameState.compactLayout) {
            // The first 8 characters go to row 3 and the rest to row 4; the wide layout splits at
            // 20 instead.
            TextCache.drawRow(confirm.substring(0, 8),
                    this.smallPaint, 3);

            TextCache.drawRow(confirm.substring(8),
                    this.smallPaint, 4);

            // Unlike addChild, this call gets an absolute position: the panel origin plus the
            // offset, scaled by Screen.scaleX and Screen.scaleY.
            this.yesLabel.setPosition((this.panelOrigin[0] + 140.0F) * Screen.scaleX,
                    (203.0F + this.panelOrigin[1]) * Screen.scaleY);
        } else {
            TextCache.drawRow(confirm.substring(0, 20),
                    this.smallPaint, 3);

            TextCache.drawRow(confirm.substring(20),
                    this.smallPaint, 4);

            this.yesLabel.setPosition((this.panelOrigin[0] + 130.0F) * Screen.scaleX,
                    (203.0F + this.panelOrigin[1]) * Screen.scaleY);
        }
    }

    @Override
    public final void show() {
        // Adds nothing to the base behaviour; the text must already be drawn by showSellConfirm.
        super.show();
    }

    public SellConfirmDialog(Group root, Context context) {
        super(root);

        this.context = context;

        // Add panel
        this.panel = new KeyedSprite(ResourceManager.confirmSellDialogBg, 227, 110, 400, 260);
        root.attach(this.panel);

        // Add close button
        this.closeButton = new CachedSprite(0, 0, 41, 41);
        this.closeButton.setClickHandler(new ClickListener() {
            @Override
            public final void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                ActionPopup.dismiss();
                SellConfirmDialog.this.hide();
            }
        });
        // At x 358, the 41-wide button sits one unit inside the 400-wide panel's right edge.
        this.panel.addChild(this.closeButton, 358.0F, 1.0F);

        // Captured once here; later moves of the panel do not update it, and the yesLabel positions
        // rely on it.
        this.panelOrigin = new float[] { this.panel.getX(), this.panel.getY() };

        // Smaller paint for the two message rows; the larger one below draws the yes and no words.
        this.smallPaint = new Paint();
        this.smallPaint.setAntiAlias(true);
        this.smallPaint.setTextSize(20.0F);
        this.smallPaint.setColor(Color.BLACK);

        this.largePaint = new Paint();
        this.largePaint.setAntiAlias(true);
        this.largePaint.setTextSize(28.0F);
        this.largePaint.setColor(Color.BLACK);
    }
}
