/*
 * Shows the collection progress of one CollectorBuilding in a panel with its portrait, its name, a
 * progress bar with text, a description, a sell-now button and a shop button. The constructor
 * builds the panel and the close button, initView adds the remaining sprites, setBuilding draws
 * the text rows and posts message 1234 after 1000 ms, and show places the building's portrait.
 * refreshProgress redraws the bar and either hides the panel or posts message 1234 again. The
 * label text lives in the shared TextCache rows 3, 4 and 5, which this class redraws.
 */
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
 * Dialog showing the collection progress of one CollectorBuilding. Call initView before setBuilding,
 * and setBuilding before show or refreshProgress, because those read progressBar and collection.
 */
public final class LevelProgressPanel extends BaseDialog
{
    private FlipSprite              sellNowButton;
    private FlipSprite              shopButton;
    private CachedSprite            portraitIcon;
    private CachedSprite            titleLabel;
    private CachedSprite            progressLabel;
    private CachedSprite            descriptionLabel;
    private ProgressSprite          progressBar;
    /**
     * The panel's top-left corner, read once in the constructor. show centres the portrait from
     * this point, so moving the panel later would not move the portrait.
     */
    private float[]                 origin;
    private CollectorBuilding       building;
    private BuildingData            collection;
    private String                  description;
    private Paint                   titlePaint;
    private Paint                   textPaint;

    public LevelProgressPanel(Group group, String description)
    {

        super(group);

        panel = new KeyedSprite(ResourceManager.factoryDialogBgNo, 178, 20, 500, 440);

        group.attach(panel);

        // A 41 by 41 close area placed at x 458 ends at x 499, so it fits inside the 500-wide
        // panel.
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

        // Taken after the panel is attached, so this is the panel's placed position.
        origin = new float[] { panel.getX(), panel.getY() };

        this.description = description;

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
        // Starts with no texture; show supplies the building's texture each time the panel opens.
        portraitIcon = new CachedSprite(null);
        titleLabel = new CachedSprite(TextCache.rowRegions[3]);
        progressBar = new ProgressSprite(ResourceManager.goodsBarBg, ResourceManager.goodsBar);

        progressLabel = new CachedSprite(TextCache.rowRegions[5]);
        descriptionLabel = new CachedSprite(TextCache.rowRegions[4]);

        panel.addChild(portraitIcon, 30, 50);
        panel.addChild(titleLabel, 220, 90);
        panel.addChild(progressBar, 220, 130);
        panel.addChild(progressLabel, 220, 170);
        panel.addChild(descriptionLabel, 40, 320);

        sellNowButton = new FlipSprite(ResourceManager.sellItNow, ResourceManager.sellItNow);
        sellNowButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                // Runs only when food covers the cost. For example, food 30 and cost 10 leave 20.
                // The building's task is then cancelled. Stats and game are saved only after both
                // changes, so the saved state holds the deduction and the cancelled task together.
                if (PlayerStats.food >= GameConfig.upgradeFoodCost)
                {
                    PlayerStats.food -= GameConfig.upgradeFoodCost;

                    building.cancelTask();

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

        panel.addChild(sellNowButton, 121, 250);

        shopButton = new FlipSprite(ResourceManager.getMore, ResourceManager.getMore);
        shopButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                // Opens the pay dialog and then hides this panel, so the two are not shown at
                // once.
                NetworkSyncHelper.payDialog.show();
                hide();
            }
        });
        panel.addChild(shopButton, 121, 360);

        // initView leaves the panel hidden; it appears only when show is called.
        hide();
    }

    @Override
    public void show()
    {
        super.show();

        // Reads collection, so setBuilding must run first, or this line fails on null.
        portraitIcon.replaceTexture(collection.texture);
        // Centres the portrait on panel point (100, 140). With origin (178, 20) and an 80 by 60
        // texture, x is 178 + 100 - 40 = 238 and y is 20 + 140 - 30 = 130, both before scaling.
        portraitIcon.setPosition((origin[0] + 100 - collection.texture.getWidth() / 2) * Screen.scaleX, (origin[1] + 140 - collection.texture.getHeight() / 2) * Screen.scaleY);
    }

    public void refreshProgress()
    {
        // The bar and its text are redrawn before the completion check, so the final value is
        // drawn even when the panel then hides.
        refreshBar();

        // At 100 or more the panel hides and posts nothing, which ends the repeats. Below 100,
        // message 1234 is posted again after 50 ms, but only while the panel is shown, so closing
        // the panel also stops the repeats.
        if (collection.progress >= 100)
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

    public void setBuilding(CollectorBuilding building)
    {
        this.building = building;
        // collection must be set before the rows are drawn below, because the name and progress
        // come from it.
        collection = building.getCollection();

        // Row slots 3, 4 and 5 are the rowRegions that initView gave titleLabel, descriptionLabel and
        // progressLabel; keep these indices matched.
        TextCache.drawRow(collection.name, titlePaint, 3);
        TextCache.drawRow(description, textPaint, 4);
        // Draws the bar and row 5 now, so they hold this building's values before the first
        // delayed refresh.
        refreshBar();

        // schedule the periodic progress refresh
        GameState.handler.sendEmptyMessageDelayed(1234, 1000);
    }

    /**
     * The bar's maximum is 100, so progress is read as a percentage. Row 5 is rewritten on every
     * call, so progressLabel always shows the current progress text.
     */
    private void refreshBar()
    {
        // refresh progress bar
        progressBar.setProgress(100, (int) collection.progress);
        // The progress text is drawn with the 25-size title paint, not the 20-size text paint.
        TextCache.drawRow(collection.progressText, titlePaint, 5);
    }

}
