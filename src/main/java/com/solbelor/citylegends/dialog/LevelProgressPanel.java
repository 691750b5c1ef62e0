package com.solbelor.citylegends.dialog;

import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.analytics.EventLogger;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.items.BuildingData;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.ProgressSprite;
import com.solbelor.glengine.sprite.event.ClickListener;

/**
 * Dialog showing the collection progress of one CollectorBuilding. Call initView before setScene,
 * and setScene before show or refreshProgress, because those read progressBar and levelInfo.
 */
public final class LevelProgressPanel extends BaseDialog
{
    private FlipSprite              upgradeButton;
    private FlipSprite              shopButton;
    private CachedSprite            portraitIcon;
    private CachedSprite            titleIcon;
    private CachedSprite            hintIcon;
    private CachedSprite            shareIcon;
    private ProgressSprite          progressBar;
    private float[]                 origin;
    private CollectorBuilding       levelScene;
    private BuildingData            levelInfo;
    private String                  levelName;
    private Paint                   titlePaint;
    private Paint                   textPaint;

    public LevelProgressPanel(Group group, String levelName)
    {

        super(group);

        panel = new KeyedSprite(ResourceManager.factoryDialogBgNo, 178, 20, 500, 440);

        group.attach(panel);

        closeButton = new CachedSprite(0f, 0f, 41, 41);
        closeButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                hide();
            }
        });
        panel.addChild(closeButton, 458, 1);

        // The panel position is captured unscaled. show adds offsets to it and then multiplies by
        // Screen.scaleX and scaleY.
        origin = new float[] { panel.getX(), panel.getY() };

        this.levelName = levelName;

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(25);
        titlePaint.setColor(Color.BLACK);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(20);
        textPaint.setColor(Color.BLACK);

    }

    public void initView()
    {
        portraitIcon = new CachedSprite(null);
        titleIcon = new CachedSprite(TextCache.rowRegions[3]);
        progressBar = new ProgressSprite(ResourceManager.goodsBarBg, ResourceManager.goodsBar);

        hintIcon = new CachedSprite(TextCache.rowRegions[5]);
        shareIcon = new CachedSprite(TextCache.rowRegions[4]);

        panel.addChild(portraitIcon, 30, 50);
        panel.addChild(titleIcon, 220, 90);
        panel.addChild(progressBar, 220, 130);
        panel.addChild(hintIcon, 220, 170);
        panel.addChild(shareIcon, 40, 320);

        upgradeButton = new FlipSprite(ResourceManager.sellItNow, ResourceManager.sellItNow);
        upgradeButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                // Without enough food nothing is deducted, cancelled or saved; only the tip dialog
                // opens.
                if (PlayerStats.food >= GameConfig.upgradeFoodCost)
                {
                    PlayerStats.food -= GameConfig.upgradeFoodCost;

                    // The cost is taken before the task is cancelled and both saves follow, so the
                    // saved stats already hold the reduced food.
                    levelScene.cancelTask();

                    DataSaver.saveStats();
                    DataSaver.saveGame();

                    EventLogger.logSellItNow();
                }
                else
                {
                    NetworkSyncHelper.commonDialog.showNotEnoughGems();
                }
            }
        });

        panel.addChild(upgradeButton, 121, 250);

        shopButton = new FlipSprite(ResourceManager.getMore, ResourceManager.getMore);
        shopButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                NetworkSyncHelper.payDialog.show();
                hide();
            }
        });
        panel.addChild(shopButton, 121, 360);

        hide();
    }

    @Override
    public void show()
    {
        super.show();

        // Centres the icon on point (100, 140) of the panel. At origin x 178, a 64-wide icon gets
        // x 178 + 100 - 32 = 246 before scaling.
        portraitIcon.replaceTexture(levelInfo.texture);
        portraitIcon.setPosition((origin[0] + 100 - levelInfo.texture.getWidth() / 2) * Screen.scaleX, (origin[1] + 140 - levelInfo.texture.getHeight() / 2) * Screen.scaleY);
    }

    public void refreshProgress()
    {
        refreshBar();

        // Reaching 100 hides the panel and posts nothing. Below 100, message 1234 is posted again
        // after 50 ms only while the panel is shown, so a hidden panel posts no further message.
        if (levelInfo.progress >= 100)
        {
            this.hide();
        }
        else
        {
            if (shown)
            {
                GameState.handler.sendEmptyMessageDelayed(1234, 50);
            }
        }
    }

    public void setScene(CollectorBuilding scene)
    {
        this.levelScene = scene;
        levelInfo = levelScene.getCollection();

        // Row slots 3, 4 and 5 are the rowRegions that initView gave titleIcon, shareIcon and
        // hintIcon; keep these indices matched.
        TextCache.drawRow(levelInfo.name, titlePaint, 3);
        TextCache.drawRow(levelName, textPaint, 4);
        refreshBar();

        // schedule the periodic progress refresh
        GameState.handler.sendEmptyMessageDelayed(1234, 1000);
    }

    /**
     * The bar's maximum is 100, so progress is read as a percentage. Row 5 is rewritten on every
     * call, so hintIcon always shows the current description.
     */
    private void refreshBar()
    {
        // refresh progress bar
        progressBar.setProgress(100, (int) levelInfo.progress);
        TextCache.drawRow(levelInfo.progressText, titlePaint, 5);
    }

}
