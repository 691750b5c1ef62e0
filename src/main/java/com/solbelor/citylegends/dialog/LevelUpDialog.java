/*
 * Builds and fills the level-up dialog. The constructor creates the panel and the paints, initView
 * lays out the title, the header rows, the share and OK controls and three item cards, and refresh
 * shows the dialog and redraws everything in it. refresh collects up to three items whose sort key
 * equals PlayerStats.cityLevel and passes them to fillItems, which fills or hides the cards. All
 * visible text is drawn into shared TextCache regions: rows 0 to 2, two banner rows, the
 * description region and the second and third line regions. The constructor must run first, then
 * initView, then refresh.
 */
package com.solbelor.citylegends.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.share.ShareItem;
import com.solbelor.citylegends.sorting.SortItem;
import com.solbelor.citylegends.sorting.SortedItems;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.event.ClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Dialog shown on level-up. It lists up to three houses, public buildings or decorations whose sort
 * key equals the current city level, and offers share and OK actions.
 */
public final class LevelUpDialog extends BaseDialog
{
    private CachedSprite                 titleLabel;
    private CachedSprite                 shareLabel;
    private CachedSprite                 okLabel;
    private Paint                        titlePaint;
    private Paint                        rowPaint;
    private Paint                        messagePaint;
    private CachedSprite                 header1;
    private CachedSprite                 header2;
    /**
     * itemCards, itemIcons, itemNames and itemPositions are parallel lists indexed by card slot 0
     * to 2, and initView fills all four together.
     */
    private List<KeyedSprite>            itemCards;
    private List<CachedSprite>           itemIcons;
    private List<CachedSprite>           itemNames;
    /**
     * Each card's position as recorded when it was attached, used to centre that card's icon.
     */
    private List<float[]>                itemPositions;
    private float[]                      origin;
    private FlipSprite                   shareButton;
    private FlipSprite                   okButton;
    /**
     * Used for string resources, item labels, the package name in the share link and the share
     * call.
     */
    private Context                      context;

    public LevelUpDialog(Group group, Context context)
    {
        super(group);

        panel = new KeyedSprite(ResourceManager.dialogBg, 127, 60, 600, 360);
        group.attach(panel);

        origin = new float[] { panel.getX(), panel.getY() };

        this.context = context;

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(40);
        titlePaint.setColor(Color.BLACK);

        rowPaint = new Paint();
        rowPaint.setAntiAlias(true);
        rowPaint.setTextSize(25);
        rowPaint.setColor(Color.BLACK);

        messagePaint = new Paint();
        messagePaint.setAntiAlias(true);
        messagePaint.setTextSize(28);
        messagePaint.setColor(Color.BLACK);
    }

    public void initView()
    {
        // Shows the description region; refresh draws the title into that region and positions
        // this sprite.
        titleLabel = new CachedSprite(TextCache.descriptionRegion);

        header1 = new CachedSprite(TextCache.bannerRegions[0]);
        header2 = new CachedSprite(TextCache.bannerRegions[1]);

        shareLabel = new CachedSprite(TextCache.secondLineRegion);
        // The share label runs the same action as the share button, so a tap on the text or on the
        // button shares the same text.
        shareLabel.setClickHandler(new ClickListener() {
            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                String prefix = context.getString(R.string.level_up_share);
                // The share text is the localised prefix, then city level plus one, ". " and the
                // tracking link; for city level 4 the number written is 5. The share button builds
                // the same text, so change both together.
                String shareText = prefix + (PlayerStats.cityLevel + 1) + ". " + AdClickTracker.buildUrl(context.getPackageName());
                GameHelper.shareText(context, shareText);

                hide();
            }
        });

        okLabel = new CachedSprite(TextCache.thirdLineRegion);
        // Hides the dialog, the same as okButton and the close button.
        okLabel.setClickHandler(new ClickListener() {

            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                hide();
            }
        });

        // Both buttons use one texture for both of their states.
        shareButton = new FlipSprite(ResourceManager.buttonBgSmall, ResourceManager.buttonBgSmall);
        okButton = new FlipSprite(ResourceManager.buttonBgSmall, ResourceManager.buttonBgSmall);

        shareButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                String prefix = context.getString(R.string.level_up_share);
                String shareText = prefix + (PlayerStats.cityLevel + 1) + ". " + AdClickTracker.buildUrl(context.getPackageName());
                GameHelper.shareText(context, shareText);

                hide();
            }
        });
        okButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                hide();
            }
        });

        panel.addChild(titleLabel, 300, 10);
        panel.addChild(header1, 20, 50);
        panel.addChild(header2, 20, 85);
        panel.addChild(shareButton, 200, 290);
        panel.addChild(okButton, 300, 290);
        // The labels first sit 10 right and 5 below their buttons; refresh moves them again
        // according to the layout mode.
        panel.addChild(shareLabel, 210, 295);
        panel.addChild(okLabel, 310, 295);

        itemCards = new ArrayList<KeyedSprite>();
        itemIcons = new ArrayList<CachedSprite>();
        itemNames = new ArrayList<CachedSprite>();
        itemPositions = new ArrayList<float[]>();

        // Three fixed slots sit at x offsets 10, 206 and 402 in the panel. Each row's position is
        // recorded after attaching so fillItems can centre its icon. Slot i draws its name into
        // TextCache row i, which is the region its itemNames sprite shows.
        for (int i = 0; i < 3; i++)
        {
            itemCards.add(new KeyedSprite(ResourceManager.newBuildingItemBg));
            panel.addChild(itemCards.get(i), i * 196 + 10, 130);
            itemPositions.add(new float[] { itemCards.get(i).getX(), itemCards.get(i).getY() });

            itemIcons.add(new CachedSprite(null));
            itemNames.add(new CachedSprite(TextCache.rowRegions[i]));
            itemCards.get(i).addChild(itemNames.get(i), 5, 115);
            itemCards.get(i).addChild(itemIcons.get(i), 10, 10);
        }
        // At x 558 this 41-wide close area ends at 599, inside the 600-wide panel.
        closeButton = new CachedSprite(0f, 0f, 41, 41);
        panel.addChild(closeButton, 558, 1);

        closeButton.setClickHandler(new ClickListener() {

            @Override
            public void onClick()
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                hide();
            }
        });

        hide();
    }

    private void fillItems(List<ShareItem> shareItems)
    {
        // Requires at most three items, since itemCards has only three entries. refresh stops
        // collecting at three.
        int length = shareItems.size();
        int i = 0;
        for (i = 0; i < length; i++)
        {
            ShareItem item = shareItems.get(i);
            // A card hidden by an earlier call is made visible again here when it has an item.
            itemCards.get(i).setVisible(true);
            itemIcons.get(i).replaceTexture(item.icon);
            // Centres the icon on point (93, 72) of its card. A card at x 300 with a 60-wide icon
            // gives 300 + 93 - 30 = 363 before scaling.
            itemIcons.get(i).setPosition((itemPositions.get(i)[0] + 93 - item.icon.getWidth() / 2) * Screen.scaleX, (itemPositions.get(i)[1] + 72 - item.icon.getHeight() / 2) * Screen.scaleY);

            // Names of 15 characters or fewer are drawn whole. Longer names keep their first 13
            // characters plus "...", so a 20-character name is drawn as 16 characters.
            if (item.text.length() <= 15)
            {
                TextCache.drawRow(item.text, rowPaint, i);
            }
            else
            {
                TextCache.drawRow(item.text.substring(0, 13) + "...", rowPaint, i);
            }
        }

        // Continues from the first empty slot. With two items, slot 2 is hidden; with none, all
        // three cards are hidden.
        for (; i < 3; i++)
        {
            itemCards.get(i).setVisible(false);
        }
    }

    public void refresh()
    {
        // The dialog is shown before its content is redrawn below.
        show();

        // Items match when their sortKey equals the city level exactly.
        int population = PlayerStats.cityLevel;
        int count = 0;

        List<SortItem> curItems;

        // Holds the collected items in order of discovery; fillItems assigns them to slots 0, 1
        // and 2 in that order.
        List<ShareItem> shareItems = new LinkedList<ShareItem>();

        curItems = SortedItems.houseItems;

        for (int i = 0; i < curItems.size(); i++)
        {
            SortItem item = curItems.get(i);

            // Once three items are collected, every later match breaks out. Houses fill first, then
            // public buildings, then decorations, so the order of these loops sets priority.
            if (item.sortKey == population)
            {
                if (count > 2)
                {
                    break;
                }

                ShareItem shareItem = new ShareItem();

                // The label is looked up from the item's type and index, and fillItems later
                // shortens it if needed.
                shareItem.text = GameHelper.getLabel(item.type, item.index, context);
                shareItem.icon = item.icon;
                shareItems.add(shareItem);

                count++;
            }
        }

        curItems = SortedItems.publicItems;
        for (int i = 0; i < curItems.size(); i++)
        {
            SortItem item = curItems.get(i);

            if (item.sortKey == population)
            {
                if (count > 2)
                {
                    break;
                }
                ShareItem shareItem = new ShareItem();
                shareItem.text = GameHelper.getLabel(item.type, item.index, context);
                shareItem.icon = item.icon;

                shareItems.add(shareItem);

                count++;

            }
        }

        curItems = SortedItems.decorationItems;

        for (int i = 0; i < curItems.size(); i++)
        {
            SortItem item = curItems.get(i);

            if (item.sortKey == population)
            {
                if (count > 2)
                {
                    break;
                }
                ShareItem shareItem = new ShareItem();
                shareItem.text = GameHelper.getLabel(item.type, item.index, context);
                shareItem.icon = item.icon;

                shareItems.add(shareItem);

                count++;

            }
        }

        fillItems(shareItems);

        // Share and OK are drawn on each refresh, so the labels follow the current string
        // resources.
        TextCache.drawLine2(context.getString(R.string.share), messagePaint);
        TextCache.drawLine3(context.getString(R.string.ok), messagePaint);

        // In the alternate layout, OK moves from x 320 to 318 and Share from x 210 to 218, both
        // relative to the panel origin and then scaled.
        if (GameState.altLayout)
        {
            okLabel.setPosition((origin[0] + 318) * Screen.scaleX, (origin[1] + 295) * Screen.scaleY);
            shareLabel.setPosition((origin[0] + 218) * Screen.scaleX, (origin[1] + 295) * Screen.scaleY);
        }
        else
        {
            okLabel.setPosition((origin[0] + 320) * Screen.scaleX, (origin[1] + 295) * Screen.scaleY);
            shareLabel.setPosition((origin[0] + 210) * Screen.scaleX, (origin[1] + 295) * Screen.scaleY);
        }

        String title = context.getString(R.string.title_level_up);
        String message = context.getString(R.string.mess_level_up);

        TextCache.drawDescription(title, titlePaint);
        // Centres the title near x 300, assuming about 10 pixels per character. A 12-character
        // title starts at 300 - 120 = 180 before scaling.
        titleLabel.setPosition((origin[0] + 300 - title.length() * 10) * Screen.scaleX, origin[1] * Screen.scaleY);

        // Only in the alternate layout is a message longer than 20 characters split at character
        // 20 across the two headers, so a 35-character message becomes 20 and 15. Otherwise the
        // whole message goes to header 0, and header 1 is redrawn empty so it does not keep a
        // second line from an earlier call.
        if (GameState.altLayout && (message.length() > 20))
        {
            TextCache.drawHeader(message.substring(0, 20), messagePaint, 0);
            TextCache.drawHeader(message.substring(20), messagePaint, 1);
        }
        else
        {
            TextCache.drawHeader(message, messagePaint, 0);
            TextCache.drawHeader("", messagePaint, 1);
        }

        // The level-up sound plays after all content is drawn.
        SoundPlayer.playSound(SoundPlayer.levelUpSound);
    }
}
