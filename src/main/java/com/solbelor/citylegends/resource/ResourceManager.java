/*
 * Loads the game's shared textures, bitmaps, drawables, strings and draw settings into public
 * static fields that other code reads directly. initAssets prepares TextureCache, hands two asset
 * streams to ImageUtil and builds the error callback. loadTextures then fills GL textures through
 * loadAllTextures, loadTextureSet builds the world tables through loadModules, and loadBitmaps
 * fills the Android bitmaps and drawables. Both texture loaders catch an OutOfMemoryError once and
 * send a report that carries the running loadStep counter. They then switch GameState into
 * low-memory mode with smaller counts and retry once. A second failure calls
 * GameState.onOutOfMemory and makes the loader return false.
 */
package com.solbelor.citylegends.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building2.BuildingData;
import com.solbelor.citylegends.building2.BuildingData2;
import com.solbelor.citylegends.building2.FactoryTable;
import com.solbelor.citylegends.building2.HouseTable;
import com.solbelor.citylegends.building2.PathTable;
import com.solbelor.citylegends.building2.TileTable;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.helper.BitmapUtil;
import com.solbelor.citylegends.helper.ErrorCallback;
import com.solbelor.citylegends.helper.FloatText;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.helper.TextureCache;
import com.solbelor.citylegends.requests.IconManager;
import com.solbelor.citylegends.requests.images.TileImageCache;
import com.solbelor.citylegends.items.catalog.ItemCatalog;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.settings.GameSettings;
import com.solbelor.citylegends.traffic.WalkerSpawner;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends.placement.ActionPopup;
import com.solbelor.citylegends.sorting.SortedItems;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.animation.Frame;
import com.solbelor.glengine.animation.FrameFactory;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.DrawOptions;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureManager;
import com.solbelor.glengine.graphics.texture.TextureUtil;
import com.solbelor.imageConvert.ImageUtil;
import com.solbelor.rpc.exception.RpcException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Every member is static, so the state is shared across the whole process. Each load call
 * overwrites only the fields it assigns, and anything it skips keeps its earlier value.
 */
public final class ResourceManager
{
    /**
     * Filled near the end of loadAllTextures from five files numbered 1 to 5. Nothing in this
     * class reads them after that.
     */
    public static Texture   defaultUnknown1               = null;
    public static Texture   defaultUnknown2               = null;
    public static Texture   defaultUnknown3               = null;
    public static Texture   defaultUnknown4               = null;
    public static Texture   defaultUnknown5               = null;

    /**
     * The textures are assigned in loadAllTextures and the bitmaps in loadBitmaps.
     * loadCounterIcons scales the four textures, so they must already hold values when it runs.
     */
    public static Texture   coinTexture                         = null;
    public static Bitmap    coinBitmap                          = null;
    public static Texture   gemTexture                          = null;
    public static Bitmap    gemBitmap                           = null;
    public static Texture   populationTexture                   = null;
    public static Bitmap    populationBitmap                    = null;
    public static Texture   xpTexture                          = null;
    public static Bitmap    xpBitmap                            = null;

    public static Texture   happinessSmallHappy                 = null;

    public static Bitmap    likeSmallBitmap                     = null;

    /**
     * Each drawable wraps the bitmap of the same name and gets its bounds set to its own minimum
     * size in loadBitmaps. releaseBitmaps sets all five back to null.
     */
    public static BitmapDrawable populationDrawable                   = null;
    public static BitmapDrawable xpDrawable                           = null;
    public static BitmapDrawable coinDrawable                         = null;
    public static BitmapDrawable gemDrawable                          = null;
    public static BitmapDrawable likeSmallDrawable                    = null;
    public static Texture happinessBigSad            = null;
    public static Texture happinessBigNormal         = null;
    public static Texture happinessBigHappy          = null;

    public static Texture   statusComplete              = null;
    public static Texture   statusIdle                  = null;
    public static Texture   statusExceed                = null;

    /**
     * Assigned only when GameState.noMemory is false. In low-memory mode these keep whatever they
     * held before, which is null if no earlier pass loaded them.
     */
    public static Texture   photoModeBg1                = null;
    public static Texture   photoModeBg2                = null;
    public static Texture   photoModeBg3                = null;
    public static Texture   photoModeBg4                = null;
    public static Texture   photoModeBg5                = null;

    public static Texture   tabHome                     = null;
    public static Texture   tabPublic                   = null;
    public static Texture   tabMarket                   = null;
    public static Texture   tabDecorations              = null;
    public static Texture   tabHomeFocus                = null;
    public static Texture   tabPublicFocus              = null;
    public static Texture   tabMarketFocus              = null;
    public static Texture   tabDecorationsFocus         = null;

    public static Texture   coinsAdd                    = null;
    public static Texture   gemsAdd                     = null;

    public static Texture   houseTitle                  = null;
    public static Texture   publicTitle                 = null;
    public static Texture   factoryTitle                = null;
    public static Texture   decorationTitle             = null;

    public static Texture   nextButton                  = null;
    public static Texture   prevButton                  = null;

    public static Texture   pageNormal                  = null;
    public static Texture   pageCurrent                 = null;

    public static Texture   buildingCardBg              = null;
    public static Texture   newBuildingItemBg           = null;
    public static Texture   buttonBgSmall               = null;

    /**
     * Nothing in this class assigns spareBitmap or spareDrawable. releaseBitmaps still clears
     * spareDrawable.
     */
    public static Bitmap    spareBitmap                          = null;
    public static BitmapDrawable spareDrawable                         = null;
    public static Texture   progressBar                = null;
    public static Texture   progressBarBg              = null;
    public static Bitmap    elderBitmap                 = null;

    public static Texture   storageItemBg               = null;

    public static Texture   goodsTexture               = null;
    public static Texture   productItemBg          = null;
    public static Texture   productItemBgLock  = null;

    public static Texture   lockTexture           = null;

    public static Texture   factoryDialogBgNo      = null;
    public static Texture   sellItNow              = null;
    public static Texture   getMore                = null;
    public static Texture   goodsBar               = null;
    public static Texture   goodsBarBg              = null;

    public static Texture   itemTShirt                  = null;
    public static Texture   itemSunglasses              = null;
    public static Texture   itemWatch                   = null;
    public static Texture   itemPiano                   = null;
    public static Texture   itemWine                    = null;
    public static Texture   itemCamera                  = null;
    public static Texture   itemPhone                   = null;
    public static Texture   itemCar                     = null;
    public static Texture   itemBag                     = null;
    public static Texture   itemMotorcycle              = null;
    public static Texture   itemComputer                = null;
    public static Texture   itemNecklace                = null;
    public static Texture   itemStockings               = null;
    public static Texture   itemBall                    = null;
    public static Texture   itemBell                    = null;

    public static Bitmap    yellowHouse3Bitmap                  = null;
    public static Bitmap    simpleHouse2Bitmap                  = null;
    public static Bitmap    supermarket16Bitmap                 = null;
    public static Bitmap    billboardBitmap                     = null;

    /**
     * Filled from string resources near the middle of loadAllTextures. The two toast texts are
     * read through BuildingFactory.context rather than the context argument.
     */
    public static String    holdOnBuildingMoveText      = null;
    public static String    tapOnBuildingPraiseText     = null;
    public static String    meText                      = null;
    public static String    welcomeBackText             = null;
    public static String    canNotPlaceText             = null;
    public static String    marketLevelLimitText        = null;
    public static String    tapjoyToastBeforeText       = null;
    public static String    tapjoyToastAfterText        = null;
    public static String    unknownBuildingText         = null;

    /**
     * The dialog background exists in two forms: the GL texture is loaded in loadAllTextures, and
     * the bitmap and its drawable are loaded in loadBitmaps.
     */
    public static Texture   dialogBg                            = null;
    public static Bitmap    dialogBgBitmap                      = null;
    public static BitmapDrawable dialogBgDrawable                     = null;

    public static Bitmap    buttonBgBitmap                      = null;
    public static BitmapDrawable buttonBgDrawable                     = null;

    public static Bitmap    getFreeCoinsBitmap                  = null;
    public static Bitmap    facebookBitmap                      = null;
    public static Bitmap    shareRateBitmap                     = null;
    public static Bitmap    shareOtherBitmap                    = null;
    public static Bitmap    feedbackBitmap                      = null;
    public static Bitmap    shareItemBgBitmap                   = null;
    public static BitmapDrawable shareItemBgDrawable                  = null;
    public static Bitmap    creditsBitmap                       = null;
    public static Bitmap    payItemBgBitmap              = null;
    public static BitmapDrawable payItemBgDrawable             = null;

    public static Bitmap    saveBitmap                          = null;
    public static Bitmap    shareBitmap                         = null;
    public static Bitmap    shareFacebookBitmap                 = null;
    public static BitmapDrawable saveDrawable                 = null;
    public static BitmapDrawable shareDrawable                = null;
    public static BitmapDrawable shareFacebookDrawable        = null;
    public static Texture   loadingScreen                       = null;

    public static Texture   profileBg                   = null;
    public static Texture   asiaWomanTexture            = null;
    public static Bitmap    asiaWomanBitmap                     = null;
    public static Texture   asiaManTexture              = null;
    public static Bitmap    asiaManBitmap                       = null;
    public static Texture   whiteWomanTexture           = null;
    public static Bitmap    whiteWomanBitmap                    = null;
    public static Texture   whiteManTexture             = null;
    public static Bitmap    whiteManBitmap                      = null;
    public static Texture   blackWomanTexture           = null;
    public static Bitmap    blackWomanBitmap                    = null;
    public static Texture   blackManTexture             = null;
    public static Bitmap    blackManBitmap                      = null;
    /**
     * Slot order is asia woman, asia man, white woman, white man, black woman, black man. The
     * slots alias the six separate avatar texture fields.
     */
    public static Texture[] avatarTextures              = new Texture[6];
    /**
     * Same slot order as avatarTextures, filled in loadBitmaps. releaseBitmaps replaces the whole
     * array with null.
     */
    public static BitmapDrawable[] avatarDrawables             = new BitmapDrawable[6];
    public static Texture   imageChangeButton           = null;
    public static Texture   imageChangeTexture          = null;
    public static Texture   plusTexture                 = null;
    public static Texture   minusTexture                = null;
    /**
     * plusIcons holds plus, coin, population, xp and happiness. minusIcons holds minus, coin, gem,
     * population and happiness. Several entries are shared objects between the two arrays.
     */
    public static Texture[] plusIcons                   = new Texture[5];
    public static Texture[] minusIcons                  = new Texture[5];
    /**
     * The index is the digit itself: slot 7 holds the texture loaded from the file numbered 7.
     */
    public static Texture[]  yellowDigits               = new Texture[10];
    public static Texture[]  redDigits                  = new Texture[10];
    /**
     * Same six-slot order as avatarTextures, loaded from the matching topbar files.
     */
    public static Texture[] avatarTopbarTextures        = new Texture[6];

    public static Bitmap    tabCommunityBitmap                  = null;
    public static Bitmap    tabFriendsBitmap                    = null;
    public static Bitmap    tabInviteBitmap                     = null;
    public static Bitmap    tabRankBitmap                       = null;
    public static Bitmap    tabCommunityFocusBitmap             = null;
    public static Bitmap    tabFriendsFocusBitmap               = null;
    public static Bitmap    tabInviteFocusBitmap                = null;
    public static Bitmap    tabRankFocusBitmap                  = null;
    public static Bitmap    communityTitleBitmap                = null;
    public static Bitmap    friendsTitleBitmap                  = null;
    public static Bitmap    inviteTitleBitmap                   = null;
    public static Bitmap    rankTitleBitmap                     = null;
    public static BitmapDrawable communityTitleDrawable               = null;
    public static BitmapDrawable friendsTitleDrawable                 = null;
    public static BitmapDrawable inviteTitleDrawable                  = null;
    public static BitmapDrawable rankTitleDrawable                    = null;
    /**
     * Slot 0 is happy, 1 normal and 2 sad. loadHappinessIcons writes into this existing array, so
     * it needs at least three slots.
     */
    public static BitmapDrawable[] happinessIcons                     = new BitmapDrawable[3];
    public static Bitmap    importContactsBitmap                = null;
    public static Bitmap    signupBitmap                        = null;
    public static String    inviteContact2Text                  = null;
    public static String    inviteText                          = null;

    public static Texture   portraitAsiaBoy             = null;
    public static Texture   portraitAsiaGirl            = null;
    public static Texture   portraitWhiteBoy           = null;
    public static Texture   portraitWhiteGirl           = null;
    public static Texture   portraitBlackBoy            = null;
    public static Texture   portraitBlackGirl           = null;
    /**
     * Assigned in loadBitmaps to the same objects as the matching avatar bitmaps, not to
     * separately loaded images.
     */
    public static Bitmap    asiaManPortrait                     = null;
    public static Bitmap    asiaWomanPortrait                   = null;
    public static Bitmap    whiteManPortrait                    = null;
    public static Bitmap    whiteWomanPortrait                  = null;
    public static Bitmap    blackManPortrait                    = null;
    public static Bitmap    blackWomanPortrait                  = null;
    public static Bitmap    giftVisitButtonBitmap               = null;
    public static Bitmap    messageDeleteButtonBitmap           = null;
    public static Bitmap    deleteFriendButtonBitmap            = null;
    public static BitmapDrawable deleteFriendButtonDrawable           = null;
    public static Bitmap    rankLevelBitmap                     = null;
    public static Bitmap    rankLevelFocusBitmap                = null;
    public static Bitmap    rankCoinsBitmap                     = null;
    public static Bitmap    rankCoinsFocusBitmap                = null;
    public static Bitmap    rankPopulationBitmap                = null;
    public static Bitmap    rankPopulationFocusBitmap           = null;
    public static Bitmap    rankHappinessBitmap                 = null;
    public static Bitmap    rankHappinessFocusBitmap            = null;
    public static Bitmap    rankLikeBitmap                      = null;
    public static Bitmap    rankLikeFocusBitmap                 = null;
    public static Bitmap    giftBgBitmap                        = null;
    public static BitmapDrawable giftBgDrawable                       = null;
    public static Bitmap    tabGiftBitmap                       = null;
    public static Bitmap    tabMessageBitmap                    = null;
    public static Bitmap    tabNewsBitmap                       = null;
    public static Bitmap    tabGiftFocusBitmap                  = null;
    public static Bitmap    tabMessageFocusBitmap               = null;
    public static Bitmap    tabNewsFocusBitmap                  = null;
    public static Bitmap    giftTitleBitmap                     = null;
    public static Bitmap    messageTitleBitmap                  = null;
    public static Bitmap    newsTitleBitmap                     = null;
    public static BitmapDrawable tabGiftDrawable                      = null;
    public static BitmapDrawable tabMessageDrawable                   = null;
    public static BitmapDrawable tabNewsDrawable                      = null;
    public static BitmapDrawable tabGiftFocusDrawable                 = null;
    public static BitmapDrawable tabMessageFocusDrawable              = null;
    public static BitmapDrawable tabNewsFocusDrawable                 = null;
    public static BitmapDrawable giftTitleDrawable                    = null;
    public static BitmapDrawable messageTitleDrawable                 = null;
    public static BitmapDrawable newsTitleDrawable                    = null;
    public static Bitmap    giftSelectButtonBitmap              = null;
    public static Bitmap    giftSelectButtonPressedBitmap       = null;
    public static Texture   giftDialogTitle                     = null;
    public static Texture   giftTag                             = null;

    public static Texture   taxIconTexture             = null;
    /**
     * Null until loadTaxIcons runs. It then holds taxCount entries in normal mode and a single
     * entry in low-memory mode.
     */
    public static Texture[] taxIconTextures            = null;

    public static Texture   fixTexture                   = null;
    /**
     * Built by FrameFactory from taxIconTextures at the end of loadTaxIcons, so it follows
     * whichever array that method produced.
     */
    public static Frame[]   taxTextures               = null;
    /**
     * Each array is re-created on every loadAllTextures pass with the length given by inviteCount,
     * giftCount or messageCount at that moment.
     */
    public static Texture[] giftTextures                 = null;
    public static Texture[] inviteTextures               = null;
    public static Texture[] messageTextures              = null;

    public static Texture   visitHome                   = null;
    public static Texture   visitFriend                 = null;
    public static Texture   visitWall                   = null;
    public static Texture   visitGift                   = null;
    public static Texture   visitProfileBg              = null;
    public static Texture   visitLevel                  = null;

    public static Texture   getFreeCoins                = null;
    public static Texture   okButton                    = null;
    public static Texture   okButtonSecond              = null;
    public static Texture   bottomSlideBar              = null;
    public static Texture   handlerDown                 = null;
    public static Texture   handlerUp                   = null;
    public static Texture   socialButton                = null;
    public static Texture   socialButtonPressed         = null;
    public static Texture   editButton                  = null;
    public static Texture   editButtonPressed           = null;
    public static Texture   messageButton               = null;
    public static Texture   messageButtonPressed        = null;
    public static Texture   settingButton               = null;
    public static Texture   settingButtonPressed        = null;
    public static Texture   enhancementsButton          = null;
    public static Texture   enhancementsButtonPressed   = null;
    public static Texture   helpButton                  = null;
    public static Texture   helpButtonPressed           = null;
    public static Texture   topBar                      = null;
    public static Texture   photoButton                 = null;
    public static Texture   photoButtonPressed          = null;
    public static Texture   topBarProgressBg            = null;
    public static Texture   topBarProgress              = null;
    public static Texture   topBarLevel                 = null;
    public static Texture   selectBuilding              = null;
    public static Texture   taskButton                  = null;
    public static Texture   like                        = null;
    public static Texture   addFriend                   = null;

    public static Texture   floorSmall                  = null;
    public static Texture   tutorial1                   = null;
    public static Texture   tutorial2                   = null;
    public static Texture   tutorial3                   = null;
    public static Texture   tapToBuild                  = null;
    public static Texture   houseNameBg                 = null;
    public static Texture   floorChoose1x1              = null;
    public static Texture   floorChoose2x2              = null;
    public static Texture   floorChoose3x3              = null;
    public static Texture   floorChoose4x4              = null;
    public static Texture   floorNoChoose1x1            = null;
    public static Texture   floorNoChoose2x2            = null;
    public static Texture   floorNoChoose3x3            = null;
    public static Texture   floorNoChoose4x4            = null;

    public static Texture   storageBox                  = null;
    public static Texture   storageBoxOpen              = null;
    public static Texture   confirmSellDialogBg         = null;
    public static Texture   expandButton                = null;
    public static Texture   storageTag                  = null;
    public static Texture   buyCoinBg                   = null;
    public static Texture   buyCoinTitle                = null;
    public static Texture   editMenuBg                  = null;
    public static Texture   editMenuDirection           = null;
    public static Texture   editMenuStorage             = null;
    public static Texture   hintTexture                 = null;

    /**
     * Each array holds one frame. They are filled only when WalkerSpawner.enabled is set during
     * loadAllTextures and stay null otherwise.
     */
    public static Texture[] car1Front           = new Texture[1];
    public static Texture[] car1Left            = new Texture[1];
    public static Texture[] car1Back            = new Texture[1];
    public static Texture[] car1Right           = new Texture[1];
    public static Texture[] car2Front           = new Texture[1];
    public static Texture[] car2Left            = new Texture[1];
    public static Texture[] car2Back            = new Texture[1];
    public static Texture[] car2Right           = new Texture[1];
    public static Texture[] car3Front           = new Texture[1];
    public static Texture[] car3Left            = new Texture[1];
    public static Texture[] car3Back            = new Texture[1];
    public static Texture[] car3Right           = new Texture[1];

    // paints
    public static Paint     textPaint                   = null;

    // draw options
    public static DrawOptions greenBar;
    /**
     * The four draw options are created in loadAllTextures. Green, red and gray get alpha 200 and
     * an explicit colour; white gets alpha 150 and no setColor call.
     */
    public static DrawOptions redBar;
    public static DrawOptions grayBar;
    public static DrawOptions whiteBar;

    // if not enough memory
    public static int      taxCount                    = 5;
    /**
     * These are the defaults for the first load. After a first OutOfMemoryError, loadTextures and
     * loadTextureSet set taxCount, happinessCount, avatarCount, inviteCount and giftCount to 1
     * before retrying. messageCount is not lowered, so messageTextures keeps six entries in
     * low-memory mode.
     */
    public static int      happinessCount              = 3;
    public static int      avatarCount                 = 6;
    public static int      dialogIconCount             = 3;
    public static int      inviteCount                 = 4;
    public static int      giftCount                   = 6;
    public static int      messageCount                = 6;
    public static int      windmillCount               = 2;
    public static int      fountainCount               = 2;
    public static int      christmasTreeCount          = 2;

    // report resource error
    public static int      loadStep                    = 0;

    /**
     * Assigned only in initAssets, after every asset stream has opened without an IOException. It
     * stays null if initAssets has not run or has failed.
     */
    private static ErrorCallback textCallback                   = null;

    /**
     * load shared textures
     */
    public static final boolean loadTextures(Context context)
    {
        // The method returns true when either the first pass or the single low-memory retry
        // finishes. It returns false only when the retry also runs out of memory. Any other
        // exception or error is not caught here and reaches the caller.
        boolean success = true;
        try
        {
            loadAllTextures(context);
        }
        catch (OutOfMemoryError oom)
        {
            oom.printStackTrace();
            /* report */
            sendErrorReport(context, 1);
            try
            {
                /* discard the textures */
                /* and try again in NOMEM state */
                GameState.noMemory = true;
                // loadAllTextures sizes its arrays from these counts, so they must drop before the
                // retry. For example, inviteCount 4 loads invite_0 to invite_3 on the first pass,
                // while 1 loads only invite_0 and leaves an array of length one.
                taxCount = 1;
                happinessCount = 1;
                avatarCount = 1;
                inviteCount = 1;
                giftCount = 1;
                BitmapUtil.recycleAll();
                collectGarbage();
                // This is the second and last attempt. loadStep is not reset, so a report sent
                // from this pass carries a value that continues the first pass's count.
                loadAllTextures(context);
            }
            catch (OutOfMemoryError oomAgain)
            {
                oomAgain.printStackTrace();
                sendErrorReport(context, 2);
                /* sorry, we give up */
                GameState.onOutOfMemory();
                success = false;
            }
        }

        return success;
    }

    /**
     * load shared objects
     */
    public static final boolean initAssets(Context context)
    {
        // initAssets must finish before loadBitmaps, because loadHappinessIcons passes
        // textCallback on. It must also precede the loaders that read through TextureCache, which
        // is initialised only here.
        boolean success = true;

        try
        {
            /* init assets */
            TextureCache.init();

            // The two asset files are opened and handed to ImageUtil as streams. If either open
            // throws an IOException, control jumps to the catch block, and neither the later sets
            // nor the callback are set up.
            ImageUtil.initTagMap(context.getAssets().open("o.dat"));

            ImageUtil.setImageStream(context.getAssets().open("o.ogg"));

            // The image set and atlas names are passed to TextureCache as they stand, in this
            // order.
            String[] imgSets = {"o1", "o2", "o3", "o4", "o5", "o6"};
            TextureCache.loadImageSets(context, imgSets);

            String[] atlases = {"a1", "a2", "a3"};
            TextureCache.loadAtlases(context, atlases);

            // Appends the device id when known, then sends the text as an error report. Send
            // failures are only printed.
            textCallback = new ErrorCallback() {
                // The device id is appended only to the local msg parameter. The caller's string
                // is not changed.
                @Override
                public final void onError(String msg)
                {
                    try
                    {
                        if (GameState.deviceId != null)
                        {
                            msg += "|" + GameState.deviceId;
                        }

                        NetworkCenter.getInstance().reportError(msg);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    catch (RpcException e)
                    {
                        e.printStackTrace();
                    }
                }
            };
        }
        catch (IOException e)
        {
            // An IOException ends the process with exit status 0.
            e.printStackTrace();
            /* it's a bad day */
            System.exit(0);

            success = false;
        }

        return success;
    }

    /**
     * load textures for modules
     */
    public static final boolean loadTextureSet(Context context)
    {
        // Unlike loadTextures, this method also turns a NullPointerException into a false result.
        // It does so both on the first pass and on the retry, and no error report is sent for it.
        boolean success = true;

        try
        {
            loadModules(context);
        }
        catch (OutOfMemoryError oom)
        {
            oom.printStackTrace();
            /* report */
            sendErrorReport(context, 3);
            try
            {
                /* discard the textures */
                /* and try again in NOMEM state */
                GameState.noMemory = true;
                // The retry reloads every texture at the reduced counts before rebuilding the
                // modules. The same state switch as in loadTextures is used, but the report codes
                // are 3 and 4.
                taxCount = 1;
                happinessCount = 1;
                avatarCount = 1;
                inviteCount = 1;
                giftCount = 1;
                BitmapUtil.recycleAll();
                collectGarbage();
                loadAllTextures(context);
                loadModules(context);
            }
            catch (OutOfMemoryError oomAgain)
            {
                oomAgain.printStackTrace();
                sendErrorReport(context, 4);
                /* sorry, we give up */
                GameState.onOutOfMemory();
                success = false;
            }
            catch (NullPointerException e)
            {
                success = false;
            }
        }
        catch (NullPointerException e)
        {
            success = false;
        }

        return success;
    }

    private final static void sendErrorReport(Context context, int extra)
    {
        // For example, a second memory failure in loadTextureSet reached with loadStep 30 and no
        // device id yields the app name, version, release and model followed by "|30|4".
        try
        {
            // The report is pipe-separated. After the device fields come loadStep and the extra
            // code: 1 and 2 are the first and second OOM in loadTextures, 3 and 4 the same in
            // loadTextureSet. A known device id follows as the last field.
            String message = context.getString(R.string.app_name) + "|" +
                             context.getString(R.string.version)  + "|" +
                             Build.VERSION.RELEASE + "|" +
                             Build.MODEL + "|" +
                             loadStep + "|" +
                             extra;

            if (GameState.deviceId != null)
            {
                message += "|" + GameState.deviceId;
            }

            // A JSONException or RpcException from the send is only printed, so reporting never
            // stops the loader. Other exceptions are not caught here.
            NetworkCenter.getInstance().reportError(message);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (RpcException e)
        {
            e.printStackTrace();
        }
    }

    private final static void loadAllTextures(Context context)
    {
        // loadStep is never reset, so each pass adds to the current value. A full pass here adds
        // 23 in normal mode. In low-memory mode it adds 22, because the increment before
        // ScreenCapture is skipped. On a fresh start, an OutOfMemoryError while loading gift
        // textures reports 1.
        loadStep++;

        // The arrays are rebuilt on every pass, so a retry replaces full-size arrays with arrays
        // sized by the lowered counts.
        inviteTextures = new Texture[inviteCount];
        for (int i = 0; i < inviteCount; i++)
        {
            // Only a few groups are scaled by Screen.scaleX and Screen.scaleY: these three, the
            // photo backgrounds, the product item backgrounds, the edit menu parts and the hint.
            // The rest are used at cache size.
            inviteTextures[i] = TextureCache.getTexture("invite_" + i + ".png").scale(Screen.scaleX, Screen.scaleY);
        }

        giftTextures = new Texture[giftCount];
        for (int i = 0; i < giftCount; i++)
        {
            giftTextures[i] = TextureCache.getTexture("gift_" + i + ".png").scale(Screen.scaleX, Screen.scaleY);
        }

        /* messages view */
        messageTextures = new Texture[messageCount];
        for (int i = 0; i < messageCount; i++)
        {
            messageTextures[i] = TextureCache.getTexture("message_" + i + ".png").scale(Screen.scaleX, Screen.scaleY);
        }
        loadStep++;

        getFreeCoins = TextureCache.getTexture("get_free_coins.png");

        okButton = TextureCache.getTexture("ok.png");
        okButtonSecond = TextureCache.getTexture("ok.png");

        bottomSlideBar = TextureCache.getTexture("bottom_slide_bar.png");
        handlerDown = TextureCache.getTexture("handler_down.png");
        handlerUp = TextureCache.getTexture("handler_up.png");
        socialButton = TextureCache.getTexture("social_button.png");
        socialButtonPressed = TextureCache.getTexture("social_button_pressed.png");
        editButton = TextureCache.getTexture("edit_button.png");
        editButtonPressed = TextureCache.getTexture("edit_button_pressed.png");
        messageButton = TextureCache.getTexture("message_button.png");
        messageButtonPressed = TextureCache.getTexture("message_button_pressed.png");
        settingButton = TextureCache.getTexture("setting_button.png");
        settingButtonPressed = TextureCache.getTexture("setting_button_pressed.png");
        enhancementsButton = TextureCache.getTexture("enhancements_button.png");
        enhancementsButtonPressed = TextureCache.getTexture("enhancements_button_pressed.png");
        helpButton = TextureCache.getTexture("help_button.png");
        helpButtonPressed = TextureCache.getTexture("help_button_pressed.png");
        topBar = TextureCache.getTexture("top_bar.png");
        photoButton = TextureCache.getTexture("photo.png");
        photoButtonPressed = TextureCache.getTexture("photo_pressed.png");
        topBarProgressBg = TextureCache.getTexture("progress_bar_bg.png");
        topBarProgress = TextureCache.getTexture("top_bar_progress.png");
        topBarLevel = TextureCache.getTexture("top_bar_level.png");

        visitHome = TextureCache.getTexture("visit_home.png");
        visitFriend = TextureCache.getTexture("visit_friend.png");
        visitWall = TextureCache.getTexture("visit_wall.png");
        visitGift = TextureCache.getTexture("visit_gift.png");
        visitProfileBg = TextureCache.getTexture("visit_profile_bg.png");
        visitLevel = TextureCache.getTexture("visit_level.png");

        portraitAsiaBoy = TextureCache.getTexture("portrait_asia_boy.png");
        portraitAsiaGirl = TextureCache.getTexture("portrait_asia_girl.png");
        portraitWhiteBoy = TextureCache.getTexture("portrait_white_boy.png");
        portraitWhiteGirl = TextureCache.getTexture("portrait_white_girl.png");
        portraitBlackBoy = TextureCache.getTexture("portrait_black_boy.png");
        portraitBlackGirl = TextureCache.getTexture("portrait_black_girl.png");

        happinessBigSad = TextureCache.getTexture("happiness_big_sad.png");
        happinessBigNormal = TextureCache.getTexture("happiness_big_normal.png");
        happinessBigHappy = TextureCache.getTexture("happiness_big_happy.png");
        selectBuilding = TextureCache.getTexture("select_building.png");

        taskButton = TextureCache.getTexture("task_button.png");
        like = TextureCache.getTexture("like.png");
        addFriend = TextureCache.getTexture("add_friend.png");

        /* photo mode background */
        if (!GameState.noMemory)
        {
            // Skipping these five in low-memory mode is one of the ways a retry saves memory
            // alongside the lowered counts.
            photoModeBg1 = TextureCache.getTexture("photo_mode_bg_01.png").scale(Screen.scaleX, Screen.scaleY);
            photoModeBg2 = TextureCache.getTexture("photo_mode_bg_02.png").scale(Screen.scaleX, Screen.scaleY);
            photoModeBg3 = TextureCache.getTexture("photo_mode_bg_03.png").scale(Screen.scaleX, Screen.scaleY);
            photoModeBg4 = TextureCache.getTexture("photo_mode_bg_04.png").scale(Screen.scaleX, Screen.scaleY);
            photoModeBg5 = TextureCache.getTexture("photo_mode_bg_05.png").scale(Screen.scaleX, Screen.scaleY);
        }

        dialogBg = TextureCache.getTexture("dialog_bg.png");

        coinsAdd = TextureCache.getTexture("coins_add.png");
        gemsAdd = TextureCache.getTexture("gems_add.png");
        nextButton = TextureCache.getTexture("next.png");
        prevButton = TextureCache.getTexture("prev.png");

        pageNormal = TextureCache.getTexture("page_normal.png");
        pageCurrent = TextureCache.getTexture("page_current.png");

        lockTexture       = TextureCache.getTexture("lock.png");

        tabHome   = TextureCache.getTexture("tab_home.png");
        tabPublic  = TextureCache.getTexture("tab_public.png");
        tabMarket       = TextureCache.getTexture("tab_market.png");
        tabDecorations  = TextureCache.getTexture("tab_decorations.png");
        tabHomeFocus   = TextureCache.getTexture("tab_home_focus.png");
        tabPublicFocus  = TextureCache.getTexture("tab_public_focus.png");
        tabMarketFocus       = TextureCache.getTexture("tab_market_focus.png");
        tabDecorationsFocus  = TextureCache.getTexture("tab_decorations_focus.png");

        houseTitle = TextureCache.getTexture("house_title.png");
        publicTitle  = TextureCache.getTexture("public_title.png");
        factoryTitle   = TextureCache.getTexture("factory_title.png.png");
        decorationTitle   = TextureCache.getTexture("decoration_title.png");

        buildingCardBg = TextureCache.getTexture("building_card_bg.png");
        buttonBgSmall = TextureCache.getTexture("button_bg_small.png");
        newBuildingItemBg = TextureCache.getTexture("new_building_item_bg.png");
        giftDialogTitle = TextureCache.getTexture("gift_dialog_title.png");
        giftTag = TextureCache.getTexture("gift_tag.png");
        loadStep++;

        // loadTaxIcons reads taxCount and GameState.noMemory, so the values set before a retry
        // decide which tax files load.
        loadTaxIcons();
        loadStep++;

        floorSmall = TextureCache.getTexture("floor_small.png");

        // The tutorial textures load only in guide mode. Otherwise they keep their previous value.
        if (GameState.guideMode)
        {
            tutorial1 = TextureCache.getTexture("tutorial_1.png");
            tutorial2 = TextureCache.getTexture("tutorial_2.png");
            tutorial3 = TextureCache.getTexture("tutorial_3.png");
        }

        loadStep++;

        tapToBuild = TextureCache.getTexture("tap_to_build.png");
        houseNameBg = TextureCache.getTexture("house_name_bg.png");
        loadStep++;

        statusComplete       = TextureCache.getTexture("complete.png");
        statusIdle           = TextureCache.getTexture("idle.png");
        statusExceed         = TextureCache.getTexture("exceed.png");
        loadStep++;

        storageItemBg = TextureCache.getTexture("storage_item_bg.png");
        loadStep++;

        floorChoose1x1 = TextureCache.getTexture("floor_choose1x1.png");
        floorChoose2x2 = TextureCache.getTexture("floor_choose2x2.png");
        floorChoose3x3 = TextureCache.getTexture("floor_choose3x3.png");
        floorChoose4x4 = TextureCache.getTexture("floor_choose4x4.png");
        floorNoChoose1x1 = TextureCache.getTexture("floor_no_choose1x1.png");
        floorNoChoose2x2 = TextureCache.getTexture("floor_no_choose2x2.png");
        floorNoChoose3x3 = TextureCache.getTexture("floor_no_choose3x3.png");
        floorNoChoose4x4 = TextureCache.getTexture("floor_no_choose4x4.png");
        progressBar = TextureCache.getTexture("progress_bar.png");
        progressBarBg = TextureCache.getTexture("progress_bar_bg.png");
        loadStep++;

        // Twelve car textures, one per car and facing, are loaded only when WalkerSpawner.enabled
        // is set.
        if (WalkerSpawner.enabled)
        {
            car1Front[0] = TextureCache.getTexture("car1_front.png");
            car1Back[0] = TextureCache.getTexture("car1_back.png");
            car1Right[0] = TextureCache.getTexture("car1_right.png");
            car1Left[0] = TextureCache.getTexture("car1_left.png");

            car2Front[0] = TextureCache.getTexture("car2_front.png");
            car2Back[0] = TextureCache.getTexture("car2_back.png");
            car2Right[0] = TextureCache.getTexture("car2_right.png");
            car2Left[0] = TextureCache.getTexture("car2_left.png");

            car3Front[0] = TextureCache.getTexture("car3_front.png");
            car3Back[0] = TextureCache.getTexture("car3_back.png");
            car3Right[0] = TextureCache.getTexture("car3_right.png");
            car3Left[0] = TextureCache.getTexture("car3_left.png");

            // Garbage collection is requested before WalkerSpawner.loadFrames, so it runs after
            // all twelve car textures are assigned.
            collectGarbageTwice();
            WalkerSpawner.loadFrames();
        }

        loadStep++;

        // A single shared Paint with anti-aliasing, text size 18 and a fixed hex colour. Every
        // pass creates a new one.
        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(18);
        textPaint.setColor(Color.parseColor("#873820"));

        greenBar = new DrawOptions();
        greenBar.setAlpha(200);
        greenBar.setColor(0, 255, 0);
        redBar = new DrawOptions();
        redBar.setAlpha(200);
        redBar.setColor(255, 0, 0);
        grayBar = new DrawOptions();
        grayBar.setAlpha(200);
        grayBar.setColor(138, 138, 138);
        whiteBar = new DrawOptions();
        whiteBar.setAlpha(150);

        storageBox = TextureCache.getTexture("storagebox.png");
        storageBoxOpen = TextureCache.getTexture("storagebox_open.png");
        loadStep++;

        marketLevelLimitText = context.getString(R.string.marketLevelLimit);

        meText = context.getString(R.string.me);
        welcomeBackText = context.getString(R.string.welcome_back);

        canNotPlaceText = context.getString(R.string.can_not_place);
        holdOnBuildingMoveText = context.getString(R.string.hold_on_building_move);
        tapOnBuildingPraiseText = context.getString(R.string.tap_on_building_praise);

        // The invite text is the first invite string, a space, and the URL that AdClickTracker
        // builds from this app's package name.
        inviteText = context.getString(R.string.invite_contact_1) + " " +
                     AdClickTracker.buildUrl(context.getPackageName());
        inviteContact2Text = context.getString(R.string.invite_contact_2);
        // These two are read through BuildingFactory.context, so that field must hold a context
        // before this line runs, whatever context was passed in.
        tapjoyToastBeforeText = BuildingFactory.context.getString(R.string.tapjoy_toast_before);
        tapjoyToastAfterText  = BuildingFactory.context.getString(R.string.tapjoy_toast_after);

        unknownBuildingText = context.getString(R.string.unknown_building);

        profileBg                   = TextureCache.getTexture("profile_bg.png");

        asiaWomanTexture            = TextureCache.getTexture("asia_woman.png");
        asiaManTexture              = TextureCache.getTexture("asia_man.png");
        whiteWomanTexture           = TextureCache.getTexture("white_woman.png");
        whiteManTexture             = TextureCache.getTexture("white_man.png");
        blackWomanTexture           = TextureCache.getTexture("black_woman.png");
        blackManTexture             = TextureCache.getTexture("black_man.png");

        // The array slots alias the six fields above, so the order here fixes the avatar index
        // meaning used elsewhere in this class.
        avatarTextures[0] = asiaWomanTexture;
        avatarTextures[1] = asiaManTexture;
        avatarTextures[2] = whiteWomanTexture;
        avatarTextures[3] = whiteManTexture;
        avatarTextures[4] = blackWomanTexture;
        avatarTextures[5] = blackManTexture;

        imageChangeTexture      = TextureCache.getTexture("image_change.png");
        // Built from imageChangeTexture with separate fixed x and y factors, so imageChangeTexture
        // must be loaded on the line before.
        imageChangeButton = TextureUtil.copy(imageChangeTexture).scale(0.83707863f, 0.85915494f);

        avatarTopbarTextures[0] = TextureCache.getTexture("asia_woman_topbar.png");
        avatarTopbarTextures[1] = TextureCache.getTexture("asia_man_topbar.png");
        avatarTopbarTextures[2] = TextureCache.getTexture("white_woman_topbar.png");
        avatarTopbarTextures[3] = TextureCache.getTexture("white_man_topbar.png");
        avatarTopbarTextures[4] = TextureCache.getTexture("black_woman_topbar.png");
        avatarTopbarTextures[5] = TextureCache.getTexture("black_man_topbar.png");

        loadStep++;

        ViewManager.setContext(context);
        loadStep++;

        confirmSellDialogBg = TextureCache.getTexture("confirm_sell_dialog_bg.png");

        expandButton = TextureCache.getTexture("expand.png");
        storageTag = TextureCache.getTexture("storage_tag.png");
        loadStep++;

        buyCoinBg = TextureCache.getTexture("buy_coin_bg.png");
        buyCoinTitle = TextureCache.getTexture("buy_coin_title.png");
        loadStep++;

        goodsTexture              = TextureCache.getTexture("goods.png");
        productItemBg             = TextureCache.getTexture("product_item_bg.png").scale(Screen.scaleX, Screen.scaleY);
        productItemBgLock         = TextureCache.getTexture("product_item_bg_lock.png").scale(Screen.scaleX, Screen.scaleY);
        factoryDialogBgNo          = TextureCache.getTexture("factory_dialog_bg_no.png");
        sellItNow                 = TextureCache.getTexture("sell_it_now.png");
        getMore                   = TextureCache.getTexture("get_more.png");
        goodsBar                  = TextureCache.getTexture("goods_bar.png");
        goodsBarBg                = TextureCache.getTexture("goods_bar_bg.png");

        MainMenu.init();

        loadStep++;

        editMenuBg = TextureCache.getTexture("editmenu_bg.png").scale(Screen.scaleX, Screen.scaleY);
        editMenuDirection = TextureCache.getTexture("editmenu_direction.png").scale(Screen.scaleX, Screen.scaleY);
        editMenuStorage = TextureCache.getTexture("editmenu_storage.png").scale(Screen.scaleX, Screen.scaleY);

        loadStep++;

        defaultUnknown1  = TextureCache.getTexture("default_unknown1.png");
        defaultUnknown2  = TextureCache.getTexture("default_unknown2.png");
        defaultUnknown3  = TextureCache.getTexture("default_unknown3.png");
        defaultUnknown4  = TextureCache.getTexture("default_unknown4.png");
        defaultUnknown5  = TextureCache.getTexture("default_unknown5.png");


        // These four are assigned before loadCounterIcons at the end of the method, which scales
        // them. Calling that method earlier would hand it unset fields.
        coinTexture      = TextureCache.getTexture("coin.png");
        gemTexture = TextureCache.getTexture("gem.png");
        populationTexture = TextureCache.getTexture("population.png");
        xpTexture    = TextureCache.getTexture("xp.png");

        hintTexture = TextureCache.getTexture("hint.png").scale(Screen.scaleX, Screen.scaleY);

        loadStep++;

        // The residential building sprites are loaded after the item backgrounds and shared icons,
        // between loadStep increments, so a failure inside shows up as its own step value.
        BuildingSprites.loadResidential();

        loadStep++;

        itemTShirt      = TextureCache.getTexture("t_shirt.png");
        itemSunglasses  = TextureCache.getTexture("sunglasses.png");
        itemWatch       = TextureCache.getTexture("watch.png");
        itemPiano       = TextureCache.getTexture("piano.png");
        itemWine        = TextureCache.getTexture("wine.png");
        itemCamera      = TextureCache.getTexture("camera.png");
        itemPhone       = TextureCache.getTexture("phone.png");
        itemCar         = TextureCache.getTexture("car.png");
        itemBag         = TextureCache.getTexture("bag.png");
        itemMotorcycle = TextureCache.getTexture("motorcycle.png");
        itemComputer = TextureCache.getTexture("computer.png");
        itemNecklace = TextureCache.getTexture("necklace.png");
        itemStockings     = TextureCache.getTexture("christmas_stockings.png");
        itemBall          = TextureCache.getTexture("christmas_ball.png");
        itemBell        = TextureCache.getTexture("christmas_bell.png");

        loadStep++;

        // Sixteen road textures and sixteen river textures go into SharedResources slots 0 to 15,
        // one file per slot.
        SharedResources.roadTile0 = TextureCache.getTexture("road_0.png");
        SharedResources.roadTile1 = TextureCache.getTexture("road_1_n.png");
        SharedResources.roadTile2 = TextureCache.getTexture("road_1.png");
        SharedResources.roadTile3 = TextureCache.getTexture("road_1_s.png");
        SharedResources.roadTile4 = TextureCache.getTexture("road_1_w.png");
        SharedResources.roadTile5 = TextureCache.getTexture("road_2_ns.png");
        SharedResources.roadTile6 = TextureCache.getTexture("road_2_ew.png");
        SharedResources.roadTile7 = TextureCache.getTexture("road_2_ne.png");
        SharedResources.roadTile8 = TextureCache.getTexture("road_2_es.png");
        SharedResources.roadTile9 = TextureCache.getTexture("road_2_sw.png");
        SharedResources.roadTile10 = TextureCache.getTexture("road_2_nw.png");
        SharedResources.roadTile11 = TextureCache.getTexture("road_3_new.png");
        SharedResources.roadTile12 = TextureCache.getTexture("road_3_nes.png");
        SharedResources.roadTile13 = TextureCache.getTexture("road_3_esw.png");
        SharedResources.roadTile14 = TextureCache.getTexture("road_3_nsw.png");
        SharedResources.roadTile15 = TextureCache.getTexture("road_4.png");
        SharedResources.riverTile0 = TextureCache.getTexture("river_road_0.png");
        SharedResources.riverTile1 = TextureCache.getTexture("river_road_1_n.png");
        SharedResources.riverTile2 = TextureCache.getTexture("river_road_1_e.png");
        SharedResources.riverTile3 = TextureCache.getTexture("river_road_1_s.png");
        SharedResources.riverTile4 = TextureCache.getTexture("river_road_1_w.png");
        SharedResources.riverTile5 = TextureCache.getTexture("river_road_2_ns.png");
        SharedResources.riverTile6 = TextureCache.getTexture("river_road_2_ew.png");
        SharedResources.riverTile7 = TextureCache.getTexture("river_road_2_ne.png");
        SharedResources.riverTile8 = TextureCache.getTexture("river_road_2_es.png");
        SharedResources.riverTile9 = TextureCache.getTexture("river_road_2_sw.png");
        SharedResources.riverTile10  = TextureCache.getTexture("river_road_2_nw.png");
        SharedResources.riverTile11  = TextureCache.getTexture("river_road_3_new.png");
        SharedResources.riverTile12  = TextureCache.getTexture("river_road_3_nes.png");
        SharedResources.riverTile13  = TextureCache.getTexture("river_road_3_esw.png");
        SharedResources.riverTile14  = TextureCache.getTexture("river_road_3_nsw.png");
        SharedResources.riverTile15  = TextureCache.getTexture("river_road_4.png");
        loadStep++;

        // loadCounterIcons needs the coin, population, xp and gem textures assigned above, and the
        // happiness texture it loads itself.
        loadCounterIcons();

        // The capture buffers are allocated only outside low-memory mode, and so is the step
        // increment before them.
        if (!GameState.noMemory)
        {
            loadStep++;
            ScreenCapture.allocateBuffers();
        }

        loadStep++;
    }

    private final static void loadModules(Context context)
    {
        // The module setup runs in this fixed sequence and adds 7 to loadStep per full pass.
        // FloatText.init comes after the last increment, so a failure there reports the same step
        // as ActionPopup.computeLayout.
        PathTable.loadPaths();

        loadStep++;

        // world setup
        ItemCatalog.loadCatalog();
        loadStep++;

        // The five table builders run in this order inside a single step, so a report cannot tell
        // which of them failed.
        TileTable.init();
        HouseTable.populate();
        FactoryTable.populate();
        BuildingData2.initTables();
        BuildingData.setupBuildings();
        loadStep++;

        IconManager.initIcons(context);
        loadStep++;

        SortedItems.buildLists();
        loadStep++;

        GameSettings.reset();
        loadStep++;

        ActionPopup.computeLayout();
        loadStep++;

        FloatText.init();
    }

    /**
     * call GC twice
     */
    private final static void collectGarbageTwice()
    {
        // System.gc only asks the runtime to collect, so repeated calls raise the chance of
        // freeing memory but guarantee nothing.
        for (int i = 0; i < 2; i++)
        {
            System.gc();
        }
    }

    /**
     * call GC three times
     */
    public final static void collectGarbage()
    {
        for (int i = 0; i < 3; i++)
        {
            System.gc();
        }
    }

    public static void loadLoadingScreen(GLCanvas canvas, Context context)
    {
        // The loading image comes through TextureManager rather than TextureCache, so this method
        // does not depend on initAssets. The full texture is then cropped with fixed offsets and a
        // fixed size.
        Texture full = TextureManager.getInstance().loadTexture(
                       canvas.getResources(), context, "loading.jpg");
        loadingScreen = TextureUtil.crop(full,
                                         2.0f,
                                         2.0f,
                                         854f,
                                         480f);
    }

    public static void loadBitmaps(Resources res)
    {
        // Each call passes the field's current value along with the resource id and stores the
        // result back in the same field, so repeated calls reuse that field.
        elderBitmap = BitmapUtil.loadBitmap(elderBitmap, R.drawable.elder, res, false);

        asiaWomanBitmap = BitmapUtil.loadBitmap(asiaWomanBitmap, R.drawable.asia_woman, res);
        // The drawable slots follow the same six-slot avatar order as avatarTextures. They need
        // avatarDrawables to hold an array of at least six slots.
        avatarDrawables[0] = new BitmapDrawable(asiaWomanBitmap);
        asiaManBitmap = BitmapUtil.loadBitmap(asiaManBitmap, R.drawable.asia_man, res);
        avatarDrawables[1] = new BitmapDrawable(asiaManBitmap);

        whiteWomanBitmap = BitmapUtil.loadBitmap(whiteWomanBitmap, R.drawable.white_woman, res);
        avatarDrawables[2] = new BitmapDrawable(whiteWomanBitmap);

        whiteManBitmap = BitmapUtil.loadBitmap(whiteManBitmap, R.drawable.white_man, res);
        avatarDrawables[3] = new BitmapDrawable(whiteManBitmap);

        blackWomanBitmap = BitmapUtil.loadBitmap(blackWomanBitmap, R.drawable.black_woman, res);
        avatarDrawables[4] = new BitmapDrawable(blackWomanBitmap);

        blackManBitmap = BitmapUtil.loadBitmap(blackManBitmap, R.drawable.black_man, res);
        avatarDrawables[5] = new BitmapDrawable(blackManBitmap);

        buttonBgBitmap = BitmapUtil.loadBitmap(buttonBgBitmap, R.drawable.button_bg, res);
        buttonBgDrawable = new BitmapDrawable(buttonBgBitmap);

        // Collection is requested between groups to free memory before the larger building images
        // load.
        collectGarbageTwice();


        // These try blocks catch Exception, not OutOfMemoryError, which is an Error. A failed
        // bitmap here leaves its field unchanged, and the method goes on to the next group.
        try
        {
            yellowHouse3Bitmap = BitmapUtil.loadBitmap(yellowHouse3Bitmap, R.drawable.e_yellow_house_3, res);
            simpleHouse2Bitmap = BitmapUtil.loadBitmap(simpleHouse2Bitmap, R.drawable.e_simple_house_2, res);
            supermarket16Bitmap = BitmapUtil.loadBitmap(supermarket16Bitmap, R.drawable.e_supermarket_16, res);
            billboardBitmap = BitmapUtil.loadBitmap(billboardBitmap, R.drawable.billboard, res);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // TileImageCache.loadImages runs outside any try block, so an exception from it ends
        // loadBitmaps before bitmapsReady is set.
        TileImageCache.loadImages();

        try
        {
            creditsBitmap = BitmapUtil.loadBitmap(creditsBitmap, R.drawable.credits, res);

            payItemBgBitmap = BitmapUtil.loadBitmap(payItemBgBitmap, R.drawable.pay_item_bg, res);
            payItemBgDrawable = new BitmapDrawable(payItemBgBitmap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            getFreeCoinsBitmap = BitmapUtil.loadBitmap(getFreeCoinsBitmap, R.drawable.get_free_coins, res);
            shareRateBitmap = BitmapUtil.loadBitmap(shareRateBitmap, R.drawable.share_rate, res);
            facebookBitmap = BitmapUtil.loadBitmap(facebookBitmap, R.drawable.facebook, res);
            shareOtherBitmap = BitmapUtil.loadBitmap(shareOtherBitmap, R.drawable.share_other, res);
            feedbackBitmap = BitmapUtil.loadBitmap(feedbackBitmap, R.drawable.feedback, res);

            shareItemBgBitmap = BitmapUtil.loadBitmap(shareItemBgBitmap, R.drawable.share_item_bg, res);
            shareItemBgDrawable = new BitmapDrawable(shareItemBgBitmap);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        loadStep++;

        dialogBgBitmap = BitmapUtil.loadBitmap(dialogBgBitmap, R.drawable.dialog_bg, res);
        dialogBgDrawable = new BitmapDrawable(dialogBgBitmap);

        coinBitmap = BitmapUtil.loadBitmap(coinBitmap, R.drawable.coin, res);
        coinDrawable = new BitmapDrawable(coinBitmap);
        // Each bounds call sets the drawable to its own minimum size at the origin, so it can be
        // drawn without further layout.
        coinDrawable.setBounds(0, 0, coinDrawable.getMinimumWidth(), coinDrawable.getMinimumHeight());
        gemBitmap = BitmapUtil.loadBitmap(gemBitmap, R.drawable.gem, res);
        gemDrawable = new BitmapDrawable(gemBitmap);
        gemDrawable.setBounds(0, 0, gemDrawable.getMinimumWidth(), gemDrawable.getMinimumHeight());
        populationBitmap = BitmapUtil.loadBitmap(populationBitmap, R.drawable.population, res);
        populationDrawable = new BitmapDrawable(populationBitmap);
        populationDrawable.setBounds(0, 0, populationDrawable.getMinimumWidth(), populationDrawable.getMinimumHeight());
        xpBitmap = BitmapUtil.loadBitmap(xpBitmap, R.drawable.xp, res);
        xpDrawable = new BitmapDrawable(xpBitmap);
        xpDrawable.setBounds(0, 0, xpDrawable.getMinimumWidth(), xpDrawable.getMinimumHeight());

        likeSmallBitmap = BitmapUtil.loadBitmap(likeSmallBitmap, R.drawable.like_small, res);
        likeSmallDrawable = new BitmapDrawable(likeSmallBitmap);
        likeSmallDrawable.setBounds(0, 0, likeSmallDrawable.getMinimumWidth(), likeSmallDrawable.getMinimumHeight());

        collectGarbageTwice();

        tabCommunityBitmap = BitmapUtil.loadBitmap(tabCommunityBitmap, R.drawable.tab_community, res);
        tabFriendsBitmap = BitmapUtil.loadBitmap(tabFriendsBitmap, R.drawable.tab_friends, res);
        tabInviteBitmap = BitmapUtil.loadBitmap(tabInviteBitmap, R.drawable.tab_invite, res);
        tabRankBitmap = BitmapUtil.loadBitmap(tabRankBitmap, R.drawable.tab_rank, res);
        tabCommunityFocusBitmap = BitmapUtil.loadBitmap(tabCommunityFocusBitmap, R.drawable.tab_community_focus, res);
        tabFriendsFocusBitmap = BitmapUtil.loadBitmap(tabFriendsFocusBitmap, R.drawable.tab_friends_focus, res);
        tabInviteFocusBitmap = BitmapUtil.loadBitmap(tabInviteFocusBitmap, R.drawable.tab_invite_focus, res);
        tabRankFocusBitmap = BitmapUtil.loadBitmap(tabRankFocusBitmap, R.drawable.tab_rank_focus, res);
        communityTitleBitmap = BitmapUtil.loadBitmap(communityTitleBitmap, R.drawable.community_title, res);
        communityTitleDrawable = new BitmapDrawable(communityTitleBitmap);
        friendsTitleBitmap = BitmapUtil.loadBitmap(friendsTitleBitmap, R.drawable.friends_title, res);
        friendsTitleDrawable = new BitmapDrawable(friendsTitleBitmap);
        inviteTitleBitmap = BitmapUtil.loadBitmap(inviteTitleBitmap, R.drawable.invite_title, res);
        inviteTitleDrawable = new BitmapDrawable(inviteTitleBitmap);
        rankTitleBitmap = BitmapUtil.loadBitmap(rankTitleBitmap, R.drawable.rank_title, res);
        rankTitleDrawable = new BitmapDrawable(rankTitleBitmap);

        rankLevelBitmap = BitmapUtil.loadBitmap(rankLevelBitmap, R.drawable.rank_level, res);
        rankLevelFocusBitmap = BitmapUtil.loadBitmap(rankLevelFocusBitmap, R.drawable.rank_level_focus, res);
        rankLikeBitmap = BitmapUtil.loadBitmap(rankLikeBitmap, R.drawable.rank_like, res);
        rankLikeFocusBitmap = BitmapUtil.loadBitmap(rankLikeFocusBitmap, R.drawable.rank_like_focus, res);
        rankPopulationBitmap = BitmapUtil.loadBitmap(rankPopulationBitmap, R.drawable.rank_population, res);
        rankPopulationFocusBitmap = BitmapUtil.loadBitmap(rankPopulationFocusBitmap, R.drawable.rank_population_focus, res);
        rankCoinsBitmap = BitmapUtil.loadBitmap(rankCoinsBitmap, R.drawable.rank_coins, res);
        rankCoinsFocusBitmap = BitmapUtil.loadBitmap(rankCoinsFocusBitmap, R.drawable.rank_coins_focus, res);
        rankHappinessBitmap = BitmapUtil.loadBitmap(rankHappinessBitmap, R.drawable.rank_happiness, res);
        rankHappinessFocusBitmap = BitmapUtil.loadBitmap(rankHappinessFocusBitmap, R.drawable.rank_happiness_focus, res);

        importContactsBitmap = BitmapUtil.loadBitmap(importContactsBitmap, R.drawable.import_contacts, res);

        // The portrait fields are set to the same bitmap objects as the avatar fields, so no extra
        // images are loaded for them.
        asiaManPortrait = asiaManBitmap;
        asiaWomanPortrait = asiaWomanBitmap;
        whiteManPortrait = whiteManBitmap;
        whiteWomanPortrait = whiteWomanBitmap;
        blackManPortrait = blackManBitmap;
        blackWomanPortrait = blackWomanBitmap;

        signupBitmap = BitmapUtil.loadBitmap(signupBitmap, R.drawable.signup, res);

        // loadHappinessIcons runs its bitmaps through textCallback, which is why initAssets has to
        // run first.
        loadHappinessIcons(res);

        giftVisitButtonBitmap = BitmapUtil.loadBitmap(giftVisitButtonBitmap, R.drawable.gift_visit_button, res);
        messageDeleteButtonBitmap = BitmapUtil.loadBitmap(messageDeleteButtonBitmap, R.drawable.message_delete_button, res);
        deleteFriendButtonBitmap = BitmapUtil.loadBitmap(deleteFriendButtonBitmap, R.drawable.delete_friend_button, res);
        deleteFriendButtonDrawable = new BitmapDrawable(deleteFriendButtonBitmap);
        deleteFriendButtonDrawable.setBounds(0, 0, deleteFriendButtonDrawable.getMinimumWidth(), deleteFriendButtonDrawable.getMinimumHeight());

        loadStep++;

        giftBgBitmap = BitmapUtil.loadBitmap(giftBgBitmap, R.drawable.gift_bg, res);
        giftBgDrawable = new BitmapDrawable(giftBgBitmap);

        tabGiftBitmap = BitmapUtil.loadBitmap(tabGiftBitmap, R.drawable.tab_gift, res);
        tabGiftDrawable = new BitmapDrawable(tabGiftBitmap);
        tabMessageBitmap = BitmapUtil.loadBitmap(tabMessageBitmap, R.drawable.tab_message, res);
        tabMessageDrawable = new BitmapDrawable(tabMessageBitmap);
        tabNewsBitmap = BitmapUtil.loadBitmap(tabNewsBitmap, R.drawable.tab_news, res);
        tabNewsDrawable = new BitmapDrawable(tabNewsBitmap);
        tabGiftFocusBitmap = BitmapUtil.loadBitmap(tabGiftFocusBitmap, R.drawable.tab_gift_focus, res);
        tabGiftFocusDrawable = new BitmapDrawable(tabGiftFocusBitmap);
        tabMessageFocusBitmap = BitmapUtil.loadBitmap(tabMessageFocusBitmap, R.drawable.tab_message_focus, res);
        tabMessageFocusDrawable = new BitmapDrawable(tabMessageFocusBitmap);
        tabNewsFocusBitmap = BitmapUtil.loadBitmap(tabNewsFocusBitmap, R.drawable.tab_news_focus, res);
        tabNewsFocusDrawable = new BitmapDrawable(tabNewsFocusBitmap);

        giftTitleBitmap = BitmapUtil.loadBitmap(giftTitleBitmap, R.drawable.gift_title, res);
        giftTitleDrawable = new BitmapDrawable(giftTitleBitmap);
        messageTitleBitmap = BitmapUtil.loadBitmap(messageTitleBitmap, R.drawable.message_title, res);
        messageTitleDrawable = new BitmapDrawable(messageTitleBitmap);
        newsTitleBitmap = BitmapUtil.loadBitmap(newsTitleBitmap, R.drawable.news_title, res);
        newsTitleDrawable = new BitmapDrawable(newsTitleBitmap);

        giftSelectButtonBitmap = BitmapUtil.loadBitmap(giftSelectButtonBitmap, R.drawable.gift_select_button, res);
        giftSelectButtonPressedBitmap = BitmapUtil.loadBitmap(giftSelectButtonPressedBitmap, R.drawable.gift_select_button_pressed, res);

        loadStep++;

        saveBitmap = BitmapUtil.loadBitmap(saveBitmap, R.drawable.save, res);
        shareBitmap = BitmapUtil.loadBitmap(shareBitmap, R.drawable.share, res);
        shareFacebookBitmap = BitmapUtil.loadBitmap(shareFacebookBitmap, R.drawable.share_facebook, res);
        saveDrawable = new BitmapDrawable(saveBitmap);
        shareDrawable = new BitmapDrawable(shareBitmap);
        shareFacebookDrawable = new BitmapDrawable(shareFacebookBitmap);

        loadStep++;

        collectGarbageTwice();

        // The flag is set only after every step above has finished. Any exception that escapes
        // earlier leaves it at its previous value.
        GameState.bitmapsReady = true;
    }

    public final static void releaseBitmaps()
    {
        // Only drawables and two drawable arrays are cleared here. The Bitmap fields keep their
        // references.
        payItemBgDrawable = null;
        populationDrawable = null;
        xpDrawable = null;
        coinDrawable = null;
        likeSmallDrawable = null;
        gemDrawable = null;
        dialogBgDrawable = null;
        saveDrawable = null;
        shareDrawable = null;
        shareFacebookDrawable = null;
        spareDrawable = null;

        giftBgDrawable = null;

        // loadBitmaps and loadHappinessIcons write into avatarDrawables and happinessIcons, so
        // those arrays must be re-created before either runs after this call.
        happinessIcons = null;
        avatarDrawables = null;
        buttonBgDrawable = null;
        communityTitleDrawable = null;
        friendsTitleDrawable = null;
        inviteTitleDrawable = null;
        rankTitleDrawable = null;
    }

    private static void loadHappinessIcons(Resources r)
    {
        // textCallback is only assigned in initAssets, so initAssets has to run before loadBitmaps
        // or scaleBitmapWithCallback receives null.
        Bitmap b1 = BitmapUtil.scaleBitmapWithCallback(BitmapUtil.loadBitmap(null, R.drawable.happiness_small_happy, r), textCallback);
        Bitmap b2 = BitmapUtil.scaleBitmapWithCallback(BitmapUtil.loadBitmap(null, R.drawable.happiness_small_normal, r), textCallback);
        Bitmap b3 = BitmapUtil.scaleBitmapWithCallback(BitmapUtil.loadBitmap(null, R.drawable.happiness_small_sad, r), textCallback);

        BitmapDrawable h1 = new BitmapDrawable(b1);
        BitmapDrawable h2 = new BitmapDrawable(b2);
        BitmapDrawable h3 = new BitmapDrawable(b3);

        // The order here fixes the slot meaning: 0 happy, 1 normal, 2 sad, matching the three
        // resources loaded above.
        happinessIcons[0] = h1;
        happinessIcons[1] = h2;
        happinessIcons[2] = h3;

        // Bounds are set after the slots are filled, so each icon uses the size of its own scaled
        // bitmap.
        for (BitmapDrawable icon : happinessIcons)
        {
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        }
    }

    private final static void loadCounterIcons()
    {
        // The plus, minus and small happiness textures are fetched here rather than in the main
        // list, so they are ready before the icon arrays below use them.
        plusTexture = TextureCache.getTexture("plus.png").duplicate();
        minusTexture = TextureCache.getTexture("minus.png").duplicate();
        happinessSmallHappy = TextureCache.getTexture("happiness_small_happy.png");

        // Each currency icon is scaled by 1.5 once and the same object is placed in both arrays,
        // so coin and population appear in plusIcons and minusIcons without a second scale.
        Texture coinIcon = TextureUtil.scale(coinTexture, 1.5f);
        Texture populationIcon = TextureUtil.scale(populationTexture, 1.5f);
        Texture xpIcon = TextureUtil.scale(xpTexture, 1.5f);
        Texture gemIcon = TextureUtil.scale(gemTexture, 1.5f);

        // Slots 1 to 3 differ between the arrays: plus holds coin, population and xp, while minus
        // holds coin, gem and population.
        plusIcons[0] = plusTexture;
        plusIcons[1] = coinIcon;
        plusIcons[2] = populationIcon;
        plusIcons[3] = xpIcon;
        plusIcons[4] = TextureUtil.scale(happinessSmallHappy, 1.5f);

        minusIcons[0] = minusTexture;
        minusIcons[1] = coinIcon;
        minusIcons[2] = gemIcon;
        minusIcons[3] = populationIcon;
        // Slot 4 of minusIcons is the same scaled happiness object as slot 4 of plusIcons.
        minusIcons[4] = plusIcons[4];

        // Files numbered 0 to 9 fill both digit arrays in one loop, so each index matches its
        // digit.
        for (int i = 0; i < 10; i++)
        {
            yellowDigits[i] = TextureCache.getTexture("y_d_" + i + ".png").duplicate();
            redDigits[i] = TextureCache.getTexture("r_d_" + i + ".png").duplicate();
        }
    }

    private static final void loadTaxIcons()
    {
        // The normal branch loads tax_0 up to tax_(taxCount-1) and then reads index 4, so it needs
        // taxCount of at least 5. With the default 5, index 4 is the last file loaded.
        if (!GameState.noMemory)
        {
            taxIconTextures = new Texture[taxCount];
            for (int i = 0; i < taxCount; i++)
            {
                taxIconTextures[i] = TextureCache.getTexture("tax_" + i + ".png");
            }

            taxIconTexture = taxIconTextures[4];
        }
        else
        {
            // In low-memory mode only the file numbered 4 loads, and the array is rebuilt with
            // that one texture. The single icon is therefore the same image in both modes.
            taxIconTexture = TextureCache.getTexture("tax_" + 4 + ".png");
            taxIconTextures = new Texture[]{taxIconTexture};
        }

        fixTexture = TextureCache.getTexture("fix.png");

        // FrameFactory receives whichever array the branch produced, so taxTextures has one source
        // texture in low-memory mode and taxCount in normal mode.
        taxTextures = FrameFactory.create(taxIconTextures, 2);
    }
}
