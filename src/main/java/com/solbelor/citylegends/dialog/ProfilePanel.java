/*
 * Shows the player's profile in a dialog drawn on a keyed background sprite attached to the root
 * group. The constructor builds only the panel, the close button and three black anti-aliased
 * Paints. createControls then adds the name, avatar, stat labels and the two change buttons, and
 * leaves the dialog hidden. Each show() calls refreshValues, which reads PlayerStats, GameState
 * and GameConfig and redraws text into shared TextCache regions that nameLabel, descriptionLabel
 * and nextLevelLabel display. createControls must run before show, since refreshValues uses the
 * sprites it creates.
 */
package com.solbelor.citylegends.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.TextSprite;
import com.solbelor.glengine.sprite.event.ClickListener;

public final class ProfilePanel extends BaseDialog {

    private FlipSprite changeAvatarButton;
    private FlipSprite changeNameButton;
    private CachedSprite nameLabel;
    private CachedSprite avatarIcon;
    private CachedSprite descriptionLabel;
    private CachedSprite nextLevelLabel;

    private TextSprite consumptionValue;
    private TextSprite capacityValue;
    private TextSprite cityLevelValue;
    private TextSprite xpNeededValue;
    private TextSprite goldValue;
    private TextSprite friendsValue;
    private Paint titlePaint;
    private Paint descriptionPaint;
    private Paint xpPaint;
    private Context context;

    /**
     * Keeps the Context so refreshValues can read string resources. The panel sits at 105,50 with
     * a size of 645 by 380.
     */
    public ProfilePanel(final Group rootGroup, Context context) {
        super(rootGroup);

        this.context = context;

        panel = new KeyedSprite(ResourceManager.profileBg, 105, 50, 645, 380);
        rootGroup.attach(panel);

        // The 41 by 41 close area is placed at 603,1, so its right edge lands at 644, just inside
        // the 645-wide panel.
        closeButton = new CachedSprite(0, 0, 41, 41);
        closeButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                hide();
                // In the tutorial, closing the profile opens the visit tip.
                if (GameState.guideMode) {
                    NetworkSyncHelper.commonDialog.showTutorialVisit();
                }
            }

        });

        panel.addChild(closeButton, 603, 1);

        // titlePaint (25px) draws the player name, and descriptionPaint and xpPaint (both 20px)
        // draw the explanation and the next-level row.
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(25.0f);
        titlePaint.setColor(Color.BLACK);

        descriptionPaint = new Paint();
        descriptionPaint.setAntiAlias(true);
        descriptionPaint.setTextSize(20.0f);
        descriptionPaint.setColor(Color.BLACK);

        xpPaint = new Paint();
        xpPaint.setAntiAlias(true);
        xpPaint.setTextSize(20.0f);
        xpPaint.setColor(Color.BLACK);
    }

    public void createControls() {

        // Displays TextCache row 1, which refreshValues fills with the player name; UpgradePanel
        // also draws its second slot's item name into row 1.
        nameLabel = new CachedSprite(TextCache.rowRegions[1]);
        panel.addChild(nameLabel, 198, 47);

        changeNameButton = new FlipSprite(ResourceManager.helpButton, ResourceManager.helpButton);
        changeNameButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                NetworkSyncHelper.changeNameDialog.show();
            }

        });

        panel.addChild(changeNameButton, 453, 31);

        // This is only the starting texture; refreshValues swaps in the texture chosen by
        // PlayerStats.avatarIndex.
        avatarIcon = new CachedSprite(ResourceManager.asiaWomanTexture);
        panel.addChild(avatarIcon, 44, 116);

        changeAvatarButton = new FlipSprite(ResourceManager.imageChangeButton, ResourceManager.imageChangeButton);
        changeAvatarButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick() {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                NetworkSyncHelper.avatarDialog.show();
            }

        });
        panel.addChild(changeAvatarButton, 32, 288);

        // The value sprites start empty and get their text from refreshValues on every show.
        consumptionValue = new TextSprite("", null, TextCache.digitFont);

        capacityValue = new TextSprite("", null, TextCache.digitFont);

        descriptionLabel = new CachedSprite(TextCache.statusRegion);

        cityLevelValue = new TextSprite("", null, TextCache.digitFont);
        xpNeededValue = new TextSprite("", null, TextCache.digitFont);
        // Shows TextCache row 3, into which refreshValues draws either the next-level text or the
        // full-level message.
        nextLevelLabel = new CachedSprite(TextCache.rowRegions[3]);
        goldValue = new TextSprite("", null, TextCache.digitFont);
        friendsValue = new TextSprite("", null, TextCache.digitFont);

        panel.addChild(consumptionValue, 280, 106);
        panel.addChild(capacityValue, 486, 106);
        panel.addChild(descriptionLabel, 226, 141);

        panel.addChild(cityLevelValue, 280, 190);
        panel.addChild(xpNeededValue, 340, 183);
        panel.addChild(nextLevelLabel, 340, 203);

        panel.addChild(goldValue, 340, 255);
        panel.addChild(friendsValue, 340, 317);

        // Keeps the dialog closed until show() is called.
        hide();
    }

    @Override
    public void show() {
        super.show();

        // Refreshing after super.show() makes every opening reflect the current stats.
        refreshValues();
    }

    public void refreshValues() {
        TextCache.drawRow(PlayerStats.playerName, titlePaint, 1);

        // PlayerStats.avatarIndex must be a valid index into avatarTextures.
        avatarIcon.replaceTexture(ResourceManager.avatarTextures[PlayerStats.avatarIndex]);

        consumptionValue.setText(GameState.numberFormat.format(PlayerStats.consumption));

        capacityValue.setText(GameState.numberFormat.format(PlayerStats.capacity));

        // Draws into the status region that descriptionLabel was built from.
        TextCache.drawStatus(context.getString(R.string.profile_explaination),
                descriptionPaint);

        // cityLevel is 0-based and shown 1-based.
        cityLevelValue.setText((PlayerStats.cityLevel + 1) + "");

        // levelPoints is read at cityLevel + 1, and only when GameHelper.isMaxLevel() is false.
        // For example, threshold 1000 with xp 750 shows "250XP".
        if (!GameHelper.isMaxLevel()) {
            xpNeededValue.setText((GameState.numberFormat.format(GameConfig.levelPoints[PlayerStats.cityLevel + 1] - PlayerStats.xp))
                    + "XP");

            TextCache.drawRow(context.getString(R.string.toNextLevel), xpPaint, 3);

        } else {
            // At max level the XP amount is blanked, while row 3 still gets a message.
            xpNeededValue.setText("");
            TextCache.drawRow("Full Level.", xpPaint, 3);
        }

        goldValue.setText(GameState.numberFormat.format(PlayerStats.coins));

        // Both parts are shown 1-based. friendCount 0 with maxFriends 2 reads "1/3".
        friendsValue.setText((PlayerStats.friendCount + 1) + "/" + (GameState.maxFriends + 1));
    }
}
