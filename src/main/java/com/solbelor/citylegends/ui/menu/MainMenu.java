/*
 * Builds and runs the in-game HUD as one sprite group: the top status bar, the sliding bottom
 * menu, and the edit, photo and visit controls. Their click handlers open dialogs or pages, call
 * the network layer or change shared GameState fields. init creates the sprites and hands the
 * group to ViewManager, and refresh must then run so currentAvatar is set before onDraw, showInfo
 * or showStart use it. Which controls show follows GameState.viewMode: 1 for the own city HUD, 2
 * for editing, 4 or 5 during photo mode. The avatar, portrait and happiness updates share the
 * toggleStates array chosen by selectTabSet.
 */
package com.solbelor.citylegends.ui.menu;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.solbelor.citylegends.analytics.EventLogger;
import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.camera.CameraController;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.data.GameData;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PaintHolder;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.net.model.MessageBox;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.config.Config;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.settings.GameSettings;
import com.solbelor.citylegends.storage.UserDataStore;
import com.solbelor.citylegends.traffic.WalkerSpawner;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.dialog.ScrollingTextBanner;
import com.solbelor.citylegends.ui.overlay.MapInputController;
import com.solbelor.citylegends.ui.overlay.SelectionCursor;
import com.solbelor.citylegends.placement.ActionPopup;
import com.solbelor.citylegends.placement.TilePreview;
import com.solbelor.citylegends.widget.ProgressCard;
import com.solbelor.citylegends.widget.SnapSlider;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.objects.MapObject;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.SpriteManager;
import com.solbelor.glengine.sprite.TextSprite;
import com.solbelor.glengine.sprite.TextureArraySprite;
import com.solbelor.glengine.sprite.TouchEvent;
import com.solbelor.glengine.sprite.handler.ClickHandler;

import java.util.ArrayList;
import java.util.HashMap;

public final class MainMenu {
   /**
    * The home, wall and gift buttons are hidden by init and showStart and shown by showInfo;
    * setPhotoMode toggles them while viewMode is 3 or 5.
    */
   private static FlipSprite homeButton;
   private static FlipSprite wallButton;
   private static FlipSprite giftButton;
   /**
    * Shown by showEditControls and setMenuMode(true). Its click leaves edit mode 2 or clears the
    * build selection in mode 1, and saves in either case.
    */
   private static FlipSprite okButton;
   /**
    * Stays 0 until the end of init sets it to 130 scaled by Screen.scaleX, for example 195 at a
    * scale of 1.5; showInfo truncates the city name to this width.
    */
   public static int cityNameWidth = 0;
   /**
    * Base slide speed for menuPanel; init multiplies it by Screen.scaleY, so 20 at a scale of 1.5
    * becomes 30.
    */
   private static int sliderSpeed = 20;
   /**
    * Root group that every HUD sprite is attached to; showMenu makes it the SpriteManager scene
    * and ViewManager.init receives it.
    */
   private static Group menuScene;
   private static KeyedSprite statusPanel;
   private static ProgressCard levelCard;
   /**
    * Computed once in init from 398 and 15 times the screen scale, so they keep the scale that was
    * current at init.
    */
   private static int levelLabelX;
   private static int levelLabelY;
   /**
    * Refers to one of avatar1 to avatar6 as chosen by updateAvatar, and is null until updateAvatar
    * first runs.
    */
   private static CachedSprite currentAvatar;
   private static TextSprite coinText;
   private static TextSprite foodText;
   private static TextSprite woodText;
   private static CachedSprite payButton;
   private static CachedSprite sadIcon;
   private static CachedSprite normalIcon;
   private static CachedSprite happyIcon;
   /**
    * The six top-bar avatars all sit at 0,0; updateAvatar shows the one matching
    * PlayerStats.avatarIndex and hides the rest.
    */
   private static CachedSprite avatar1;
   private static CachedSprite avatar2;
   private static CachedSprite avatar3;
   private static CachedSprite avatar4;
   private static CachedSprite avatar5;
   private static CachedSprite avatar6;
   /**
    * Profile card of the visited city, holding the portraits, level bar, visit happiness icons,
    * name, level and coin labels; showInfo fills and shows it.
    */
   private static KeyedSprite infoPanel;
   private static CachedSprite asiaGirlPortrait;
   private static CachedSprite asiaBoyPortrait;
   private static CachedSprite whiteGirlPortrait;
   private static CachedSprite whiteBoyPortrait;
   private static CachedSprite blackGirlPortrait;
   private static CachedSprite blackBoyPortrait;
   private static CachedSprite levelBar;
   private static CachedSprite visitSadIcon;
   private static CachedSprite visitNormalIcon;
   private static CachedSprite visitHappyIcon;
   private static CachedSprite nameLabel;
   private static TextSprite cityLevelLabel;
   private static TextSprite coinLabel;
   private static FlipSprite freeCoinsButton;
   /**
    * 80 and 60 scaled once in init; showInfo uses this spot for two-digit city level labels.
    */
   private static int cityLevelPosX;
   private static int cityLevelPosY;
   /**
    * Anti-aliased black paint at text size 30, passed to TextCache.drawLine1 when showInfo draws
    * the city name.
    */
   private static Paint textPaint;
   static CachedSprite selectBuildingButton;
   static CachedSprite helpButton;
   /**
    * Holds a reference to one of the six preset arrays, not a copy, so writing into it would also
    * change that preset for every later selection.
    */
   public static boolean[] toggleStates;
   // One-hot visibility sets: exactly one of six alternative sprites is shown
   private static boolean[] tabStateFirst = new boolean[]{true, false, false, false, false, false};
   private static boolean[] tabStateSecond = new boolean[]{false, true, false, false, false, false};
   private static boolean[] tabStateThird = new boolean[]{false, false, true, false, false, false};
   private static boolean[] tabStateFourth = new boolean[]{false, false, false, true, false, false};
   private static boolean[] tabStateFifth = new boolean[]{false, false, false, false, true, false};
   private static boolean[] tabStateSixth = new boolean[]{false, false, false, false, false, true};
   private static CachedSprite startButton;
   static SnapSlider menuPanel;
   /**
    * Set by the zoom button and consumed by applyPendingReload, which updates the map offset once
    * and clears it.
    */
   static boolean pendingReload = false;
   /**
    * viewMode saved on entering photo mode and written back on leaving; 1 until the first entry.
    */
   private static int savedMode = 1;
   /**
    * Two-texture sprite: index 0 uses storageBox and the other index storageBoxOpen.
    */
   static TextureArraySprite storageBox;
   /**
    * Set true by the select building button and cleared by the OK button while viewMode is 1.
    */
   public static boolean buildButtonPressed;
   private static FlipSprite addFriendButton;
   private static CachedSprite backButton;
   private static CachedSprite zoomButton;
   private static CachedSprite captureButton;
   static FlipSprite photoButton;
   static CachedSprite rankButton;

   /**
    * Creates every sprite and attaches it to a new menuScene, so it must run before any other
    * method here. Some steps depend on earlier ones: updateFreeCoinsButton needs freeCoinsButton,
    * hideEditControls needs okButton and storageBox, and the closing setPhotoMode call needs the
    * photo buttons. Calling it again replaces all sprites and the group.
    */
   public static final void init() {
      // The scale is set before any sprite is created, and the positions below are given in
      // unscaled coordinates.
      SpriteManager.setScale(Screen.scaleX, Screen.scaleY);
      menuScene = new Group();
      freeCoinsButton = new FlipSprite(767.0F, 77.0F, ResourceManager.getFreeCoins, 
         ResourceManager.getFreeCoins);
      // Opens the exit dialog; no GameState flag is touched here.
      freeCoinsButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.exitDialog.show();
         }
      });
      menuScene.attach(freeCoinsButton);
      // freeCoinsButton must be created just above this call; it stays hidden while hasNotice is set.
      updateFreeCoinsButton();
      storageBox = new TextureArraySprite(new Texture[]{
         ResourceManager.storageBox, ResourceManager.storageBoxOpen
      }, (byte) 0);
      storageBox.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // A getIndex result of 0 only sets the edit mode. Any other result queues the
            // paged item page and starts looping, which updateStorageBox can stop again.
            if(storageBox.getIndex() == 0) {
               GameState.editMode = 1;
            } else {
               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.pagedItemPage.show();
                     storageBox.setLooping(true);
                  }
               });
            }

         }
      });
      menuScene.attach(storageBox);
      // Stays hidden after setup until showInfo shows it.
      homeButton = new FlipSprite(733.0F, 390.0F, ResourceManager.visitHome, 
               ResourceManager.visitHome);
      homeButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            // In guide mode the home button does nothing while the layout is 400. At 401 it first
            // enters build mode and then continues like a normal click. The rank button is what
            // moves the layout from 400 to 401.
            if(GameState.guideMode) {
               if(CameraController.layoutId == 400) {
                  return;
               }

               if(CameraController.layoutId == 401) {
                  CameraController.enterBuildMode();
               }
            }

            // Returns the player to their own city: view mode 1, the tiles from
            // PlayerStats.cityGrid, map settings reloaded, the start layout shown and map input
            // switched off.
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            GameState.viewMode = 1;
            MapManager.setTiles(PlayerStats.cityGrid);
            GameSettings.initMap();
            MainMenu.showStart();
            MapInputController.setActive(false);
            ScrollingTextBanner.showText(ResourceManager.welcomeBackText);
            // Both flags are reset here. The background fetch below may set them again, and its
            // updateFreeCoinsButton call then hides the free coins button if hasNotice is set.
            GameState.hasNotice = false;
            GameState.hasWinner = false;
            if(!GameState.guideMode) {
               (new Thread() {
                  @Override
                  public final void run() {
                     try {
                        MessageBox box = NetworkCenter.getInstance().fetchMessages();
                        if(box != null) {
                           UserDataStore.saveMessages(box.messages, BuildingFactory.context);
                           // hasWinner mirrors the box on each successful fetch, while hasNotice
                           // is only ever set to true here, never cleared.
                           if(box.hasNewWinner) {
                              GameState.hasWinner = true;
                           } else {
                              GameState.hasWinner = false;
                           }

                           if(box.hasNewNotice || box.hasNewWinner) {
                              GameState.hasNotice = true;
                           }

                           MainMenu.updateFreeCoinsButton();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     if(GameState.helpHidden) {
                        MainMenu.helpButton.setVisible(false);
                     } else {
                        MainMenu.helpButton.setVisible(true);
                     }

                     ResourceManager.collectGarbage();
                  }
               }).start();
            }

         }
      });
      homeButton.setVisible(false);
      menuScene.attach(homeButton);
      addFriendButton = new FlipSprite(733.0F, 309.0F, ResourceManager.addFriend, 
               ResourceManager.addFriend);
      addFriendButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // Opens the invite dialog at tab 2 rather than its default tab.
            NetworkSyncHelper.inviteDialog.showTab(2);
         }
      });
      addFriendButton.setVisible(false);
      menuScene.attach(addFriendButton);
      wallButton = new FlipSprite(10.0F, 304.0F, ResourceManager.visitWall, 
              ResourceManager.visitWall);
      wallButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // The board is opened for the visited user id, with the local player's name as the
            // second argument.
            NetworkSyncHelper.wallMessageDialog.showBoard(Config.targetUserId, PlayerStats.playerName);
         }
      });
      wallButton.setVisible(false);
      menuScene.attach(wallButton);
      giftButton = new FlipSprite(10.0F, 392.0F, ResourceManager.visitGift, 
              ResourceManager.visitGift);
      giftButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            ViewManager.addTask(new Runnable() {
               @Override
               public final void run() {
                  // The store page is set to the visited user's id as its category.
                  ViewManager.storePage.setCategory(Config.targetUserId);
               }
            });
         }
      });
      giftButton.setVisible(false);
      menuScene.attach(giftButton);
      // With photoDisabled set, photoButton, backButton, zoomButton and captureButton stay null,
      // which is why the photoButton uses elsewhere check photoDisabled first.
      if(!GameState.photoDisabled) {
         photoButton = new FlipSprite(770.0F, 0.0F, ResourceManager.photoButton, 
               ResourceManager.photoButtonPressed);
         photoButton.setClickHandler(new ClickHandler() {
            @Override
            public final void onClick() {
               SoundPlayer.playSound(SoundPlayer.clickButtonSound);
               // In guide mode the click only plays the sound.
               if(!GameState.guideMode) {
                  MainMenu.setPhotoMode(true);
                  MainMenu.hideFreeCoinsButton();
                  MusicPlayer.pause();
               }

            }
         });
         menuScene.attach(photoButton);
      }

      // Each portrait gets its own sprite at one shared spot in infoPanel, so only visibility
      // decides which one is seen.
      asiaGirlPortrait = new CachedSprite(ResourceManager.portraitAsiaGirl);
      asiaBoyPortrait = new CachedSprite(ResourceManager.portraitAsiaBoy);
      whiteGirlPortrait = new CachedSprite(ResourceManager.portraitWhiteGirl);
      whiteBoyPortrait = new CachedSprite(ResourceManager.portraitWhiteBoy);
      blackGirlPortrait = new CachedSprite(ResourceManager.portraitBlackGirl);
      blackBoyPortrait = new CachedSprite(ResourceManager.portraitBlackBoy);
      levelBar = new CachedSprite(ResourceManager.visitLevel);
      visitSadIcon = new CachedSprite(ResourceManager.happinessBigSad);
      visitNormalIcon = new CachedSprite(ResourceManager.happinessBigNormal);
      visitHappyIcon = new CachedSprite(ResourceManager.happinessBigHappy);
      nameLabel = new CachedSprite(TextCache.firstLineRegion);
      textPaint = new Paint();
      textPaint.setAntiAlias(true);
      textPaint.setTextSize(30.0F);
      textPaint.setColor(Color.BLACK);
      // Both labels start empty; showInfo sets the visited city's level and coin amount.
      cityLevelLabel = new TextSprite("", null, TextCache.digitFont);
      coinLabel = new TextSprite("", null, TextCache.digitFont);
      infoPanel = new KeyedSprite(ResourceManager.visitProfileBg);
      // The six portraits share one spot, as do the three happiness icons below. The one-hot sets
      // keep at most one of each group visible; ratings 3 to 5 show none of the happiness icons, since
      // only entries 0 to 2 are read for them.
      infoPanel.addChild(asiaGirlPortrait, 5.0F, 3.0F);
      infoPanel.addChild(asiaBoyPortrait, 5.0F, 3.0F);
      infoPanel.addChild(whiteGirlPortrait, 5.0F, 3.0F);
      infoPanel.addChild(whiteBoyPortrait, 5.0F, 3.0F);
      infoPanel.addChild(blackGirlPortrait, 5.0F, 3.0F);
      infoPanel.addChild(blackBoyPortrait, 5.0F, 3.0F);
      infoPanel.addChild(levelBar, 72.0F, 48.0F);
      infoPanel.addChild(visitSadIcon, 260.0F, 5.0F);
      infoPanel.addChild(visitNormalIcon, 260.0F, 5.0F);
      infoPanel.addChild(visitHappyIcon, 260.0F, 5.0F);
      // The visit happiness icons start from the saved rating; showInfo reselects them on each
      // visit.
      int savedRating = GameHelper.getSavedRating();
      // toggleStates is null before the first selection, so this rating must be 0 to 5 for the
      // reads below to work.
      selectTabSet(savedRating);
      visitSadIcon.setVisible(toggleStates[0]);
      visitNormalIcon.setVisible(toggleStates[1]);
      visitHappyIcon.setVisible(toggleStates[2]);
      infoPanel.addChild(nameLabel, 100.0F, 10.0F);
      infoPanel.addChild(cityLevelLabel, 91.0F, 58.0F);
      infoPanel.addChild(coinLabel, 160.0F, 48.0F);
      infoPanel.setVisible(false);
      menuScene.attach(infoPanel);
      // Scaled once here, the same as levelLabelX and levelLabelY.
      cityLevelPosX = (int)(80.0F * Screen.scaleX);
      cityLevelPosY = (int)(60.0F * Screen.scaleY);
      okButton = new FlipSprite(730.0F, 380.0F, ResourceManager.okButton, 
               ResourceManager.okButtonSecond);
      okButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // In mode 2 the click restores the normal menu, uploads the edits, clears map caches
            // and the selection, and rebuilds the walkers' road tiles. In mode 1 it only clears
            // the pending build selection. Any other mode skips both branches, but every click
            // still saves and logs.
            if(GameState.viewMode == 2) {
               GameState.viewMode = 1;
               MainMenu.menuPanel.setVisible(true);
               MainMenu.selectBuildingButton.setVisible(true);
               if(!GameState.helpHidden) {
                  MainMenu.helpButton.setVisible(true);
               }

               if(!GameState.photoDisabled) {
                  MainMenu.photoButton.setVisible(true);
               }

               MainMenu.hideEditControls();
               MainMenu.updateFreeCoinsButton();
               // loadCacheMaps reads MapManager's edit and delete lists, so it runs before
               // MapManager.clearCaches.
               MainMenu.loadCacheMaps();
               MainMenu.updateStorageBox();
               MapManager.clearCaches();
               ActionPopup.hide();
               if(MapManager.getSelected() != null) {
                  MapManager.cancelSelected();
               }

               // Road tiles are collected again after the edits are applied, as buildings may have
               // been moved or removed.
               WalkerSpawner.collectRoadTiles();
            } else if(GameState.viewMode == 1) {
               MainMenu.buildButtonPressed = false;
               SelectionCursor.clearTarget();
               MapInputController.setActive(false);
            }

            DataSaver.save();
            EventLogger.logBuilding();
         }
      });
      // okButton and storageBox must both exist before this call.
      hideEditControls();
      menuScene.attach(okButton);
      // The top bar sits at x 58 and every child offset below is relative to it.
      statusPanel = new KeyedSprite(ResourceManager.topBar);
      statusPanel.setPosition(58.0F, 0.0F);
      coinText = new TextSprite("", null, TextCache.digitFont);
      foodText = new TextSprite("", null, TextCache.digitFont);
      woodText = new TextSprite("", null, TextCache.digitFont);
      // The pay button is built from a 140 by 30 size with no texture passed, and sits at 200,12
      // inside the top bar.
      payButton = new CachedSprite(0.0F, 0.0F, 140, 30);
      sadIcon = new CachedSprite(ResourceManager.happinessBigSad);
      normalIcon = new CachedSprite(ResourceManager.happinessBigNormal);
      happyIcon = new CachedSprite(ResourceManager.happinessBigHappy);
      statusPanel.addChild(coinText, 57.0F, 12.0F);
      statusPanel.addChild(foodText, 234.0F, 12.0F);
      statusPanel.addChild(woodText, 515.0F, 12.0F);
      // The three happiness icons share one spot. updateToggles shows at most one of them, and ratings
      // 3 to 5 show none, because only the first three entries are read.
      statusPanel.addChild(sadIcon, 620.0F, 8.0F);
      statusPanel.addChild(normalIcon, 620.0F, 8.0F);
      statusPanel.addChild(happyIcon, 620.0F, 8.0F);
      statusPanel.addChild(payButton, 200.0F, 12.0F);
      menuScene.attach(statusPanel);
      // All six avatars are placed at 0,0; only visibility set by updateAvatar tells them apart.
      avatar1 = new CachedSprite(ResourceManager.avatarTopbarTextures[0], 0.0F, 0.0F);
      avatar2 = new CachedSprite(ResourceManager.avatarTopbarTextures[1], 0.0F, 0.0F);
      avatar3 = new CachedSprite(ResourceManager.avatarTopbarTextures[2], 0.0F, 0.0F);
      avatar4 = new CachedSprite(ResourceManager.avatarTopbarTextures[3], 0.0F, 0.0F);
      avatar5 = new CachedSprite(ResourceManager.avatarTopbarTextures[4], 0.0F, 0.0F);
      avatar6 = new CachedSprite(ResourceManager.avatarTopbarTextures[5], 0.0F, 0.0F);
      payButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.payDialog.show();
         }
      });
      // The three happiness icons share one handler body, so whichever is visible opens the same
      // rate dialog.
      sadIcon.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.commonDialog.showRate();
         }
      });
      normalIcon.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.commonDialog.showRate();
         }
      });
      happyIcon.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.commonDialog.showRate();
         }
      });
      avatar1.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            label0: {
               // In guide mode the avatars only react in camera mode 3
               if(GameState.guideMode) {
                  if(CameraController.mode != 3) {
                     break label0;
                  }
               }

               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.profilePanel.show();
                  }
               });
            }

         }
      });
      avatar2.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            label0: {
               // Same guard as avatar1: in guide mode only camera mode 3 lets the avatar open the profile
               // panel. The other avatars repeat it.
               if(GameState.guideMode) {
                  if(CameraController.mode != 3) {
                     break label0;
                  }
               }

               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.profilePanel.show();
                  }
               });
            }

         }
      });
      avatar3.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            label0: {
               if(GameState.guideMode) {
                  if(CameraController.mode != 3) {
                     break label0;
                  }
               }

               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.profilePanel.show();
                  }
               });
            }

         }
      });
      avatar4.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            label0: {
               if(GameState.guideMode) {
                  if(CameraController.mode != 3) {
                     break label0;
                  }
               }

               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.profilePanel.show();
                  }
               });
            }

         }
      });
      avatar5.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            label0: {
               if(GameState.guideMode) {
                  if(CameraController.mode != 3) {
                     break label0;
                  }
               }

               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.profilePanel.show();
                  }
               });
            }

         }
      });
      avatar6.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            label0: {
               if(GameState.guideMode) {
                  if(CameraController.mode != 3) {
                     break label0;
                  }
               }

               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.profilePanel.show();
                  }
               });
            }

         }
      });
      // Title and value start empty; onDraw sets the level data every frame while viewMode is 1.
      levelCard = new ProgressCard();
      levelCard.initBar(ResourceManager.topBarProgressBg, ResourceManager.topBarProgress);
      levelCard.setIcon(ResourceManager.topBarLevel);
      levelCard.setTitle("", PaintHolder.sharedBatch);
      levelCard.setValueLabel("", PaintHolder.sharedBatch);
      levelLabelX = (int)(398.0F * Screen.scaleX);
      levelLabelY = (int)(15.0F * Screen.scaleY);
      menuScene.attach(avatar1);
      menuScene.attach(avatar2);
      menuScene.attach(avatar3);
      menuScene.attach(avatar4);
      menuScene.attach(avatar5);
      menuScene.attach(avatar6);
      menuScene.attach(levelCard);
      menuPanel = new SnapSlider(ResourceManager.handlerUp, ResourceManager.handlerDown, 
               ResourceManager.bottomSlideBar);
      menuPanel.setSpeed((int)(sliderSpeed * Screen.scaleY));
      // The panel's own click does nothing; each item added below carries its own handler.
      menuPanel.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
         }
      });
      // The items are added to the panel in this order: social, edit, message, leaderboard,
      // setting, notify. Most item handlers call resetTouchState after acting; editItem relies on
      // showEditControls for that.
      FlipSprite socialItem = new FlipSprite(ResourceManager.socialButton, ResourceManager.socialButtonPressed);
      socialItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.inviteDialog.show();
            MainMenu.menuPanel.resetTouchState();
         }
      });
      FlipSprite editItem = new FlipSprite(ResourceManager.editButton, ResourceManager.editButtonPressed);
      editItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // Mode 2 is what the OK button checks to leave editing, and editMode 1 is the same
            // value the storage box sets at index 0.
            GameState.viewMode = 2;
            GameState.editMode = 1;
            // This snapshot is what loadCacheMaps uploads and then clears when edit mode is left
            // through the OK button.
            ConstructionQueue.refreshCounts();
            MainMenu.showEditControls();
            if(!GameState.photoDisabled) {
               MainMenu.photoButton.setVisible(false);
            }

            ScrollingTextBanner.showText(ResourceManager.holdOnBuildingMoveText);
         }
      });
      FlipSprite messageItem = new FlipSprite(ResourceManager.messageButton, ResourceManager.messageButtonPressed);
      messageItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.messageDialog.show();
            MainMenu.menuPanel.resetTouchState();
         }
      });
      // Despite its name, this item opens the building page or the max land notice, never a
      // leaderboard.
      FlipSprite leaderboardItem = new FlipSprite(ResourceManager.enhancementsButton, ResourceManager.enhancementsButtonPressed);
      leaderboardItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // Below the largest map size the building page opens instead of the max land notice.
            if(PlayerStats.mapSize < GameData.maxMapSize) {
               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.buildingPage.show();
                  }
               });
            } else {
               NetworkSyncHelper.commonDialog.showMaxLand();
            }

            MainMenu.menuPanel.resetTouchState();
         }
      });
      FlipSprite settingItem = new FlipSprite(ResourceManager.settingButton, ResourceManager.settingButtonPressed);
      settingItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.retryDialog.show();
            MainMenu.menuPanel.resetTouchState();
         }
      });
      // Sends message code 5 to GameState.handler when one is set; without a handler the click
      // only plays the sound and resets the panel's touch state.
      FlipSprite notifyItem = new FlipSprite(ResourceManager.taskButton, ResourceManager.taskButton);
      notifyItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            if(GameState.handler != null) {
               GameState.handler.sendEmptyMessage(5);
            }

            MainMenu.menuPanel.resetTouchState();
         }
      });
      menuPanel.addItem(socialItem);
      menuPanel.addItem(editItem);
      menuPanel.addItem(messageItem);
      menuPanel.addItem(leaderboardItem);
      menuPanel.addItem(settingItem);
      menuPanel.addItem(notifyItem);
      menuScene.attach(menuPanel);
      // Each click marks buildButtonPressed before queueing the level select screen, and the OK
      // button clears it again in mode 1.
      selectBuildingButton = new CachedSprite(ResourceManager.selectBuilding, 10.0F, 395.0F);
      selectBuildingButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            MainMenu.buildButtonPressed = true;
            ViewManager.addTask(new Runnable() {
               @Override
               public final void run() {
                  ViewManager.levelSelectScreen.show();
               }
            });
         }
      });
      menuScene.attach(selectBuildingButton);
      helpButton = new CachedSprite(ResourceManager.helpButton, 25.0F, 80.0F);
      helpButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.taskDialog.show();
         }
      });
      menuScene.attach(helpButton);
      if(GameState.helpHidden) {
         helpButton.setVisible(false);
      } else {
         helpButton.setVisible(true);
      }

      // Hidden right after being attached; showInfo decides its visibility per visit.
      rankButton = new CachedSprite(ResourceManager.like, 733.0F, 120.0F);
      rankButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            // onRankButtonPressed runs on every click, before the sound and before either branch
            // below.
            GameState.onRankButtonPressed();
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // The first guide press only advances the layout from 400 to 401, so that the home
            // button's guide check passes; no rank is sent.
            if(GameState.guideMode && CameraController.layoutId == 400) {
               CameraController.layoutId = 401;
               CameraController.applyLayout();
               NetworkSyncHelper.commonDialog.showTutorialBackhome();
            } else {
               // rankUser comes first, so if it throws, the button stays visible and the user is
               // not recorded as liked. After a success, showInfo hides the button on later visits
               // to the same user.
               try {
                  NetworkCenter.getInstance().rankUser(Config.targetUserId);
                  MainMenu.rankButton.setVisible(false);
                  GameDatabase.addLikeUser(Config.targetUserId);
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         }
      });
      menuScene.attach(rankButton);
      rankButton.setVisible(false);
      // Hidden after setup; showTip shows it and showStart hides it again.
      startButton = new CachedSprite(ResourceManager.visitFriend, 10.0F, 214.0F);
      startButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // Checks run in this order: the friend limit first, then the tip count. showTip sets
            // startTipCount to 0, so the next start press under the limit shows the tip message
            // instead of starting.
            if(PlayerStats.friendCount >= GameState.maxFriends) {
                GameState.onFriendLimitReached();
            } else if(GameState.startTipCount <= 0) {
                NetworkSyncHelper.commonDialog.showMessage(Config.tipMessage);
            } else {
                GameState.requestAddFriend();
            }

         }
      });
      menuScene.attach(startButton);
      startButton.setVisible(false);
      if(!GameState.photoDisabled) {
         // The back, zoom and capture controls are sized 92 by 78 along the bottom edge, from x 25
         // to x 736, with no texture passed.
         backButton = new CachedSprite(25.0F, 375.0F, 92, 78);
         zoomButton = new CachedSprite(634.0F, 375.0F, 92, 78);
         captureButton = new CachedSprite(736.0F, 375.0F, 92, 78);
         backButton.setClickHandler(new ClickHandler() {
            @Override
            public final void onClick() {
               SoundPlayer.playSound(SoundPlayer.clickButtonSound);
               // Leaving photo mode comes first, because setPhotoMode restores GameState.viewMode and
               // the mode check below reads it.
               MainMenu.setPhotoMode(false);
               if(GameState.viewMode == 1) {
                  MainMenu.updateFreeCoinsButton();
               }

               MainMenu.applyPendingReload();
               MusicPlayer.play();
            }
         });
         zoomButton.setClickHandler(new ClickHandler() {
             @Override
             public final void onClick() {
                 SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                 // Marks the map offset for one update, which the back button applies through
                 // applyPendingReload on leaving photo mode.
                 pendingReload = true;
                 ScreenCapture.stepZoom();
             }
         });
         captureButton.setClickHandler(new ClickHandler() {
            @Override
            public final void onClick() {
               // The capture is requested before the screenshot sound plays.
               ScreenCapture.requestCapture();
               SoundPlayer.playSound(SoundPlayer.screenshotsSound);
            }
         });
         menuScene.attach(backButton);
         menuScene.attach(zoomButton);
         menuScene.attach(captureButton);
         // Besides hiding the three photo controls, this call sets viewMode to savedMode, which is
         // 1 here, enables input and resets the capture zoom.
         setPhotoMode(false);
      }

      // ViewManager gets the group only after every sprite is attached.
      ViewManager.init(menuScene);
      cityNameWidth = (int)(130.0F * Screen.scaleX);
   }

   /**
    * Both calls reselect toggleStates, so afterwards it holds the set for the current rating, not
    * the avatar.
    */
   public static final void refresh() {
      updateAvatar();
      updateToggles();
   }

   public static final void hideGiftButton() {
      giftButton.setVisible(false);
   }

   /**
    * Sprites are drawn before the texts and level data are set, so a new value shows up on the
    * following frame; the previews, cursor and banner are drawn after the sprites.
    */
   public static final void onDraw(GLCanvas canvas) {
      SpriteManager.draw(canvas);
      if(GameState.viewMode == 1) {
         coinText.setText(GameState.numberFormat.format(PlayerStats.coins));
         foodText.setText(GameState.numberFormat.format(PlayerStats.food));
         // woodText shows PlayerStats.consumption, not a wood amount.
         woodText.setText(GameState.numberFormat.format(PlayerStats.consumption));
         // At max level the icon for the current city level is shown, otherwise the next one.
         // Below max level, levelPoints therefore needs at least cityLevel + 2 entries. Example:
         // city level 3 shows levelPoints[4] with the label "4".
         int iconId = GameHelper.isMaxLevel()?GameConfig.levelPoints[PlayerStats.cityLevel]:GameConfig.levelPoints[PlayerStats.cityLevel + 1];
         levelCard.setData(iconId, PlayerStats.xp, String.valueOf(PlayerStats.cityLevel + 1), GameState.numberFormat.format(PlayerStats.xp));
         // From city level 9 on, the title is placed at levelLabelX, levelLabelY, which are 398 and 15
         // scaled.
         if(PlayerStats.cityLevel >= 9) {
            levelCard.setTitlePosition(levelLabelX, levelLabelY);
         }

         statusPanel.setVisible(true);
         currentAvatar.setVisible(true);
         levelCard.setVisible(true);
      } else {
         statusPanel.setVisible(false);
         currentAvatar.setVisible(false);
         levelCard.setVisible(false);
      }

      // These overlays draw in every view mode, not only in mode 1.
      TilePreview.drawBounds(canvas);
      SelectionCursor.drawBounds(canvas);
      ScrollingTextBanner.draw(canvas);
   }

   /**
    * Guide mode hides the menu panel, select building button and help button; otherwise the help
    * button follows helpHidden, and the early return skips the final hide.
    */
   public static void showMenu() {
      SpriteManager.setScene(menuScene);
      if(GameState.guideMode) {
         menuPanel.setVisible(false);
         selectBuildingButton.setVisible(false);
      } else {
         menuPanel.setVisible(true);
         selectBuildingButton.setVisible(true);
         if(!GameState.helpHidden) {
            helpButton.setVisible(true);
            return;
         }
      }

      helpButton.setVisible(false);
   }

   /**
    * Ratings or indexes 0 to 5 select the matching preset; any other value leaves toggleStates as
    * it was, so the previous selection, or null before the first one, stays in place.
    */
   private static void selectTabSet(int rating) {
      switch(rating) {
      case 0:
         toggleStates = tabStateFirst;
         break;
      case 1:
         toggleStates = tabStateSecond;
         break;
      case 2:
         toggleStates = tabStateThird;
         break;
      case 3:
         toggleStates = tabStateFourth;
         break;
      case 4:
         toggleStates = tabStateFifth;
         break;
      case 5:
         toggleStates = tabStateSixth;
      }

   }

   /**
    * Reads the current rating, unlike init and showInfo, which use the saved rating for the visit
    * icons.
    */
   public static void updateToggles() {
      selectTabSet(GameHelper.getCurrentRating());
      sadIcon.setVisible(toggleStates[0]);
      normalIcon.setVisible(toggleStates[1]);
      happyIcon.setVisible(toggleStates[2]);
   }

   /**
    * Example: avatarIndex 2 selects tabStateThird, so only avatar3 is shown and becomes
    * currentAvatar.
    */
   public static void updateAvatar() {
      selectTabSet(PlayerStats.avatarIndex);
      avatar1.setVisible(toggleStates[0]);
      avatar2.setVisible(toggleStates[1]);
      avatar3.setVisible(toggleStates[2]);
      avatar4.setVisible(toggleStates[3]);
      avatar5.setVisible(toggleStates[4]);
      avatar6.setVisible(toggleStates[5]);
      // Falls back to avatar6 when no entry is set. onDraw, showInfo and showStart all call
      // currentAvatar.setVisible, so updateAvatar (through refresh) must run before any of them, or
      // currentAvatar is still null.
      if(toggleStates[0]) {
         currentAvatar = avatar1;
      } else if(toggleStates[1]) {
         currentAvatar = avatar2;
      } else if(toggleStates[2]) {
         currentAvatar = avatar3;
      } else if(toggleStates[3]) {
         currentAvatar = avatar4;
      } else if(toggleStates[4]) {
         currentAvatar = avatar5;
      } else {
         currentAvatar = avatar6;
      }

   }

   /**
    * Only cancels the home button's touch state; visibility is not changed.
    */
   public static void updateHomeButton() {
      homeButton.cancelTouch();
   }

   /**
    * A second call with nothing pending does nothing, so the offset is updated at most once per
    * zoom press.
    */
   public static void applyPendingReload() {
      if(pendingReload) {
         GameHelper.updateMapOffset();
         pendingReload = false;
      }

   }

   /**
    * Only valid when photo mode is enabled, because backButton, zoomButton and captureButton
    * exist only then. Calls must alternate true and false: two true calls in a row would overwrite
    * savedMode with 4 or 5, and the earlier mode could not be restored.
    */
   public static void setPhotoMode(boolean flag) {
      // flag1 becomes true only when leaving photo mode in the menu branch with help not hidden;
      // everywhere else it stays false.
      boolean flag1 = false;
      if(!GameState.photoDisabled) {
         photoButton.setVisible(!flag);
      }

      backButton.setVisible(flag);
      zoomButton.setVisible(flag);
      captureButton.setVisible(flag);
      // Input stays disabled while photo mode is on and is enabled again on leaving.
      GameState.inputEnabled = !flag;
      // Example: entering from viewMode 1 saves 1 and sets 4; leaving sets 1 again. Entering from
      // 3 sets 5 and leaving restores 3.
      if(flag) {
         // Photo mode: mode 3 becomes 5, any other mode becomes 4
         savedMode = GameState.viewMode;
         if(GameState.viewMode == 3) {
            GameState.viewMode = 5;
         } else {
            GameState.viewMode = 4;
         }
      } else {
         GameState.viewMode = savedMode;
      }

      // The capture zoom is reset on both entering and leaving.
      ScreenCapture.resetZoom();
      // Modes 3 and 5 toggle the same buttons that showInfo shows. Every other mode toggles the
      // menu panel, select building button and help button.
      if(GameState.viewMode != 3 && GameState.viewMode != 5) {
         menuPanel.setVisible(!flag);
         selectBuildingButton.setVisible(!flag);
         if(!flag) {
            if(!GameState.helpHidden) {
               if(!flag) {
                  flag1 = true;
               }

               helpButton.setVisible(flag1);
               return;
            }
         }

         helpButton.setVisible(flag1);
      } else {
         homeButton.setVisible(!flag);
         rankButton.setVisible(!flag);
         if(!flag) {
            if(GameDatabase.hasLikeUser(Config.targetUserId)) {
               // flag1 is false in this branch, so on leaving photo mode the rank button is hidden
               // again for a user already liked.
               rankButton.setVisible(flag1);
            }
         }

         addFriendButton.setVisible(!flag);
         wallButton.setVisible(!flag);
         // The gift button is toggled only while the visited player reports a version, and the
         // start button only for a city that is not a friend's.
         if(Config.versionCode != 0) {
            // With versionCode 0 the gift button keeps whatever visibility it had.
            giftButton.setVisible(!flag);
         }

         if(!Config.isFriend) {
            // For a friend's city the start button keeps whatever visibility it had.
            startButton.setVisible(!flag);
         }

         infoPanel.setVisible(!flag);
      }
   }

   /**
    * Driven only by hasNotice: set means hidden, clear means shown.
    */
   public static void updateFreeCoinsButton() {
      if(GameState.hasNotice) {
         freeCoinsButton.setVisible(false);
      } else {
         freeCoinsButton.setVisible(true);
      }

   }

   /**
    * Looping stops only when isLooping reports true.
    */
   public static void updateStorageBox() {
      // onStateReset runs before looping is turned off; a box that is not looping is left as it
      // is.
      if(storageBox.isLooping()) {
         storageBox.onStateReset();
         storageBox.setLooping(false);
      }

   }

   /**
    * With flag true the OK button is shown and the help button hidden. With false the help
    * button follows helpHidden.
    */
   public static void setMenuMode(boolean flag) {
      boolean flag1 = false;
      // OK is set to flag and the photo button, menu panel and select building button to its
      // opposite.
      okButton.setVisible(flag);
      if(!GameState.photoDisabled) {
         photoButton.setVisible(!flag);
      }

      menuPanel.setVisible(!flag);
      selectBuildingButton.setVisible(!flag);
      // With flag true, flag1 stays false and help is hidden. With flag false and help not hidden,
      // flag1 becomes true and help is shown.
      if(flag) {
         if(!flag) {
            flag1 = true;
         }

         helpButton.setVisible(flag1);
      } else if(GameState.helpHidden) {
         helpButton.setVisible(false);
      } else {
         if(flag) {
            flag1 = flag;
         } else {
            flag1 = true;
         }

         helpButton.setVisible(flag1);
      }

   }

   /**
    * Reconciles the edit session with MapManager's lists and uploads it in one call, then clears
    * the construction snapshot. The snapshot is cleared even after a failed upload, so a failed
    * upload is not retried from it.
    */
   public static void loadCacheMaps() {
      ArrayList<String> deleteUUIDs = MapManager.getDeleteList();
      HashMap<String, MapObject> editCacheMap = MapManager.getEditCache();
      Log.e("editCacheMap.size()============>", "" + editCacheMap.size());
      Log.e("deleteUUIDs.size()============>", "" + deleteUUIDs.size());
      // Objects that were deleted are dropped from the edit cache map.
      for(String uuid : deleteUUIDs) {
         if(editCacheMap.get(uuid) != null) {
            editCacheMap.remove(uuid);
         }
      }

      ArrayList<MapObject> editList = MapManager.getEditList();
      // A UUID that still has a pending construction entry is taken off the delete list. Example:
      // delete list [a, b] with b pending uploads only a as deleted. remove by index drops one
      // occurrence per key.
      for(String name : ConstructionQueue.pendingByUuid.keySet()) {
         if(deleteUUIDs.indexOf(name) != -1) {
            deleteUUIDs.remove(deleteUUIDs.indexOf(name));
         }
      }

      try {
         // The upload is skipped when there are no edits, no deletions and an empty snapshot.
         if(editList.size() > 0 || deleteUUIDs.size() > 0 || ConstructionQueue.queueSnapshot.size() > 0) {
            NetworkCenter.getInstance().uploadChanges(GameHelper.toRecordList(ConstructionQueue.queueSnapshot), GameHelper.toCityRecordList(editList), deleteUUIDs);
         }
      } catch (Exception e) {
         // An upload error is reported through GameState.notifyNetworkError and printed; it does
         // not stop the snapshot from being cleared below.
         GameState.notifyNetworkError();
         e.printStackTrace();
      }

      ConstructionQueue.clearSnapshot();
   }

   public static void hideTip() {
      startButton.setVisible(false);
   }

   /**
    * startTipCount is zeroed together with showing the button.
    */
   public static void showTip() {
      startButton.setVisible(true);
      GameState.startTipCount = 0;
   }

   /**
    * Hides the edit-mode controls that showEditControls shows.
    */
   public static void hideEditControls() {
      storageBox.setVisible(false);
      okButton.setVisible(false);
      storageBox.setVisible(false);
   }

   /**
    * Touch state is reset before the menu panel is hidden. The photo button is not changed here;
    * editItem hides it itself.
    */
   public static void showEditControls() {
      storageBox.setVisible(true);
      okButton.setVisible(true);
      menuPanel.resetTouchState();
      menuPanel.setVisible(false);
      selectBuildingButton.setVisible(false);
      helpButton.setVisible(false);
      freeCoinsButton.setVisible(false);
   }

   /**
    * Coordinates are cut to int by the cast, so 10.9 becomes 10. A new TouchEvent is made for each
    * event, and the result says whether the sprite manager handled it.
    */
   public static boolean onTouch(MotionEvent event) {
      int x = (int)event.getX();
      int y = (int)event.getY();
      TouchEvent touch = new TouchEvent();
      touch.set(event.getAction(), x, y);
      return SpriteManager.dispatchTouch(touch);
   }

   /**
    * Swaps the own city HUD for the visit controls and fills infoPanel from the Config fields of
    * the visited city.
    */
   public static void showInfo() {
      boolean visible = true;
      menuPanel.setVisible(false);
      statusPanel.setVisible(false);
      currentAvatar.setVisible(false);
      levelCard.setVisible(false);
      selectBuildingButton.setVisible(false);
      helpButton.setVisible(false);
      homeButton.setVisible(true);
      // In guide mode the rank button is always shown, since its first press advances the guide,
      // and the add friend and free coins buttons are hidden.
      if(GameState.guideMode) {
         addFriendButton.setVisible(false);
         rankButton.setVisible(true);
         freeCoinsButton.setVisible(false);
      } else {
         addFriendButton.setVisible(true);
         // A user already liked keeps the rank button hidden.
         if(GameDatabase.hasLikeUser(Config.targetUserId)) {
            rankButton.setVisible(false);
         } else {
            rankButton.setVisible(true);
         }
      }

      wallButton.setVisible(true);
      giftButton.setVisible(Config.versionCode != 0);
      infoPanel.setVisible(true);
      // Order matters here. toggleStates is overwritten by the second selectTabSet below, so the
      // six portraits must be set from this selection before the rating is selected for the
      // three happiness icons.
      selectTabSet(Config.avatarIndex);
      asiaGirlPortrait.setVisible(toggleStates[0]);
      asiaBoyPortrait.setVisible(toggleStates[1]);
      whiteGirlPortrait.setVisible(toggleStates[2]);
      whiteBoyPortrait.setVisible(toggleStates[3]);
      blackGirlPortrait.setVisible(toggleStates[4]);
      blackBoyPortrait.setVisible(toggleStates[5]);
      int savedRating = GameHelper.getSavedRating();
      selectTabSet(savedRating);
      visitSadIcon.setVisible(toggleStates[0]);
      visitNormalIcon.setVisible(toggleStates[1]);
      visitHappyIcon.setVisible(toggleStates[2]);
      // The city name is cut to cityNameWidth pixels using PaintHolder.sharedPaint before being
      // drawn into TextCache.
      String cityName = GameHelper.truncateToWidth(Config.cityName, PaintHolder.sharedPaint, cityNameWidth);
      TextCache.drawLine1(cityName, textPaint);
      cityLevelLabel.setText(String.valueOf(Config.cityLevelIndex + 1));
      // Two-digit labels start at index 9, which shows "10". They are drawn at x 80 instead of 88
      // so the wider text fits; both positions are scaled.
      if(Config.cityLevelIndex >= 9) {
         cityLevelLabel.setPosition(cityLevelPosX, cityLevelPosY);
      } else {
         cityLevelLabel.setPosition(88.0F * Screen.scaleX, 60.0F * Screen.scaleY);
      }

      coinLabel.setText(String.valueOf(Config.coinAmount));
      if(Config.versionCode == 0) {
         visible = false;
      }

      giftButton.setVisible(visible);
   }

   /**
    * Reverses showInfo. The free coins button is shown here regardless of hasNotice, and only
    * updateFreeCoinsButton applies the flag again.
    */
   public static void showStart() {
      menuPanel.setVisible(true);
      statusPanel.setVisible(true);
      currentAvatar.setVisible(true);
      levelCard.setVisible(true);
      selectBuildingButton.setVisible(true);
      freeCoinsButton.setVisible(true);
      startButton.setVisible(false);
      if(!GameState.helpHidden) {
         helpButton.setVisible(true);
      } else {
         helpButton.setVisible(false);
      }

      homeButton.setVisible(false);
      rankButton.setVisible(false);
      addFriendButton.setVisible(false);
      wallButton.setVisible(false);
      giftButton.setVisible(false);
      infoPanel.setVisible(false);
   }

   public static void showMenuPanel() {
      menuPanel.setVisible(true);
   }

   public static void onEmpty() {
   }

   /**
    * In guide mode the help button keeps its current visibility.
    */
   public static void updateHelpButton() {
      if(!GameState.guideMode) {
         if(GameState.helpHidden) {
            helpButton.setVisible(false);
         } else {
            helpButton.setVisible(true);
         }

      }
   }

   public static void hideFreeCoinsButton() {
      freeCoinsButton.setVisible(false);
   }
}
