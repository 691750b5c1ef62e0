package com.solbelor.citylegends.ui.menu;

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
import com.solbelor.glengine.graphics.canvas.DrawOptions;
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

/**
 * Every sprite here is a static field built by init. init must run once before any other method in
 * this class, since they all use those fields.
 */
public final class MainMenu {
   private static FlipSprite playButton;
   private static FlipSprite upgradeButton;
   private static FlipSprite continueButton;
   private static FlipSprite settingsButton;
   public static int infoOffset = 0;
   private static int maxLevelCount = 20;
   private static Group menuScene;
   private static KeyedSprite statusPanel;
   private static ProgressCard messageBox;
   private static int messageX;
   private static int messageY;
   private static CachedSprite selectedTab;
   private static TextSprite levelText;
   private static TextSprite scoreText;
   private static TextSprite rankText;
   private static CachedSprite progressText;
   private static CachedSprite starsIcon1;
   private static CachedSprite starsIcon2;
   private static CachedSprite starsIcon3;
   private static CachedSprite tab1;
   private static CachedSprite tab2;
   private static CachedSprite tab3;
   private static CachedSprite tab4;
   private static CachedSprite tab5;
   private static CachedSprite tab6;
   private static KeyedSprite infoPanel;
   private static CachedSprite goldIcon;
   private static CachedSprite silverIcon;
   private static CachedSprite bronzeIcon;
   private static CachedSprite copperIcon;
   private static CachedSprite ironIcon;
   private static CachedSprite stoneIcon;
   private static CachedSprite levelBar;
   private static CachedSprite musicToggle;
   private static CachedSprite soundToggle;
   private static CachedSprite vibrateToggle;
   private static CachedSprite nameLabel;
   private static TextSprite scoreLabel;
   private static TextSprite coinLabel;
   private static FlipSprite musicButton;
   private static int scorePosX;
   private static int scorePosY;
   private static Paint textPaint;
   static CachedSprite battleButton;
   static CachedSprite helpButton;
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
   static boolean pendingReload = false;
   private static int savedMode = 1;
   static TextureArraySprite progressBar;
   public static boolean loadingFlag;
   private static FlipSprite shopButton;
   private static CachedSprite backButton;
   private static CachedSprite screenshotButton;
   private static CachedSprite captureButton;
   static FlipSprite exitButton;
   static CachedSprite rankButton;

   public static final void init() {
      SpriteManager.setScale(Screen.scaleX, Screen.scaleY);
      menuScene = new Group();
      musicButton = new FlipSprite(767.0F, 77.0F, ResourceManager.getFreeCoins, 
         ResourceManager.getFreeCoins);
      musicButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.exitDialog.show();
         }
      });
      menuScene.attach(musicButton);
      // musicButton must be created just above this call; it stays hidden while hasNotice is set.
      updateMusicButton();
      progressBar = new TextureArraySprite(new Texture[]{
         ResourceManager.storageBox, ResourceManager.storageBoxOpen
      }, (byte) 0);
      progressBar.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // A getIndex result of 0 only sets the edit mode. Any other result queues the
            // city dialog and starts looping, which updateProgress can stop again.
            if(progressBar.getIndex() == 0) {
               GameState.editMode = 1;
            } else {
               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.cityDialog.show();
                     progressBar.setLooping(true);
                  }
               });
            }

         }
      });
      menuScene.attach(progressBar);
      playButton = new FlipSprite(733.0F, 390.0F, ResourceManager.visitHome, 
               ResourceManager.visitHome);
      playButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            // In guide mode the play button does nothing while the layout is 400. At 401 it first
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

            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            GameState.viewMode = 1;
            MapManager.setTiles(PlayerStats.cityGrid);
            GameSettings.initMap();
            MainMenu.showStart();
            MapInputController.setActive(false);
            ScrollingTextBanner.showText(ResourceManager.welcomeBackText);
            GameState.hasNotice = false;
            GameState.hasWinner = false;
            // The message fetch runs on its own thread so the click returns at once. Both flags
            // were cleared just above, so hasNotice ends true only if a new notice or winner
            // arrives.
            if(!GameState.guideMode) {
               (new Thread() {
                  @Override
                  public final void run() {
                     try {
                        MessageBox box = NetworkCenter.getInstance().fetchMessages();
                        if(box != null) {
                           UserDataStore.saveMessages(box.messages, BuildingFactory.context);
                           if(box.hasNewWinner) {
                              GameState.hasWinner = true;
                           } else {
                              GameState.hasWinner = false;
                           }

                           if(box.hasNewNotice || box.hasNewWinner) {
                              GameState.hasNotice = true;
                           }

                           MainMenu.updateMusicButton();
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
      playButton.setVisible(false);
      menuScene.attach(playButton);
      shopButton = new FlipSprite(733.0F, 309.0F, ResourceManager.addFriend, 
               ResourceManager.addFriend);
      shopButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.syncDialog.showTab(2);
         }
      });
      shopButton.setVisible(false);
      menuScene.attach(shopButton);
      upgradeButton = new FlipSprite(10.0F, 304.0F, ResourceManager.visitWall, 
              ResourceManager.visitWall);
      upgradeButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.errorDialog.showBoard(Config.targetUserId, PlayerStats.playerName);
         }
      });
      upgradeButton.setVisible(false);
      menuScene.attach(upgradeButton);
      continueButton = new FlipSprite(10.0F, 392.0F, ResourceManager.visitGift, 
              ResourceManager.visitGift);
      continueButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            ViewManager.addTask(new Runnable() {
               @Override
               public final void run() {
                  ViewManager.rankDialog.setCategory(Config.targetUserId);
               }
            });
         }
      });
      continueButton.setVisible(false);
      menuScene.attach(continueButton);
      if(!GameState.photoDisabled) {
         exitButton = new FlipSprite(770.0F, 0.0F, ResourceManager.photoButton, 
               ResourceManager.photoButtonPressed);
         exitButton.setClickHandler(new ClickHandler() {
            @Override
            public final void onClick() {
               SoundPlayer.playSound(SoundPlayer.clickButtonSound);
               // In guide mode the photo button only plays the click sound.
               if(!GameState.guideMode) {
                  MainMenu.setPlayMode(true);
                  MainMenu.hideMusic();
                  MusicPlayer.pause();
               }

            }
         });
         menuScene.attach(exitButton);
      }

      goldIcon = new CachedSprite(ResourceManager.portraitAsiaGirl);
      silverIcon = new CachedSprite(ResourceManager.portraitAsiaBoy);
      bronzeIcon = new CachedSprite(ResourceManager.portraitWhiteGirl);
      copperIcon = new CachedSprite(ResourceManager.portraitWhiteBoy);
      ironIcon = new CachedSprite(ResourceManager.portraitBlackGirl);
      stoneIcon = new CachedSprite(ResourceManager.portraitBlackBoy);
      levelBar = new CachedSprite(ResourceManager.visitLevel);
      musicToggle = new CachedSprite(ResourceManager.happinessBigSad);
      soundToggle = new CachedSprite(ResourceManager.happinessBigNormal);
      vibrateToggle = new CachedSprite(ResourceManager.happinessBigHappy);
      nameLabel = new CachedSprite(TextCache.firstLineRegion);
      textPaint = new Paint();
      textPaint.setAntiAlias(true);
      textPaint.setTextSize(30.0F);
      // -16777216 is 0xFF000000 in ARGB, which is opaque black.
      textPaint.setColor(-16777216);
      scoreLabel = new TextSprite("", (DrawOptions)null, TextCache.digitFont);
      coinLabel = new TextSprite("", (DrawOptions)null, TextCache.digitFont);
      infoPanel = new KeyedSprite(ResourceManager.visitProfileBg);
      // The six resource icons share one spot, as do the three toggles below. The one-hot sets
      // keep at most one of each group visible; ratings 3 to 5 show none of the toggles, since
      // only entries 0 to 2 are read for them.
      infoPanel.addChild(goldIcon, 5.0F, 3.0F);
      infoPanel.addChild(silverIcon, 5.0F, 3.0F);
      infoPanel.addChild(bronzeIcon, 5.0F, 3.0F);
      infoPanel.addChild(copperIcon, 5.0F, 3.0F);
      infoPanel.addChild(ironIcon, 5.0F, 3.0F);
      infoPanel.addChild(stoneIcon, 5.0F, 3.0F);
      infoPanel.addChild(levelBar, 72.0F, 48.0F);
      infoPanel.addChild(musicToggle, 260.0F, 5.0F);
      infoPanel.addChild(soundToggle, 260.0F, 5.0F);
      infoPanel.addChild(vibrateToggle, 260.0F, 5.0F);
      int savedRating = GameHelper.getSavedRating();
      // The saved rating must be 0 to 5 here. This is the first selectTabSet call, and
      // toggleStates stays null until a case matches, so the next three lines would fail.
      selectTabSet(savedRating);
      musicToggle.setVisible(toggleStates[0]);
      soundToggle.setVisible(toggleStates[1]);
      vibrateToggle.setVisible(toggleStates[2]);
      infoPanel.addChild(nameLabel, 100.0F, 10.0F);
      infoPanel.addChild(scoreLabel, 91.0F, 58.0F);
      infoPanel.addChild(coinLabel, 160.0F, 48.0F);
      infoPanel.setVisible(false);
      menuScene.attach(infoPanel);
      scorePosX = (int)(80.0F * Screen.scaleX);
      scorePosY = (int)(60.0F * Screen.scaleY);
      settingsButton = new FlipSprite(730.0F, 380.0F, ResourceManager.okButton, 
               ResourceManager.okButtonSecond);
      settingsButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // Mode 2 is set by editItem. Leaving it restores the menu buttons and uploads the
            // edits. loadCacheMaps reads the edit cache and delete list, so it must run before
            // MapManager.clearCaches.
            if(GameState.viewMode == 2) {
               GameState.viewMode = 1;
               MainMenu.menuPanel.setVisible(true);
               MainMenu.battleButton.setVisible(true);
               if(!GameState.helpHidden) {
                  MainMenu.helpButton.setVisible(true);
               }

               if(!GameState.photoDisabled) {
                  MainMenu.exitButton.setVisible(true);
               }

               MainMenu.resetProgress();
               MainMenu.updateMusicButton();
               MainMenu.loadCacheMaps();
               MainMenu.updateProgress();
               MapManager.clearCaches();
               ActionPopup.hide();
               if(MapManager.getSelected() != null) {
                  MapManager.cancelSelected();
               }

               WalkerSpawner.collectRoadTiles();
            } else if(GameState.viewMode == 1) {
               MainMenu.loadingFlag = false;
               SelectionCursor.clearTarget();
               MapInputController.setActive(false);
            }

            // Saving and logging run after every press, in any mode.
            DataSaver.save();
            EventLogger.logBuilding();
         }
      });
      // settingsButton and progressBar must both exist before this call.
      resetProgress();
      menuScene.attach(settingsButton);
      statusPanel = new KeyedSprite(ResourceManager.topBar);
      statusPanel.setPosition(58.0F, 0.0F);
      levelText = new TextSprite("", (DrawOptions)null, TextCache.digitFont);
      scoreText = new TextSprite("", (DrawOptions)null, TextCache.digitFont);
      rankText = new TextSprite("", (DrawOptions)null, TextCache.digitFont);
      progressText = new CachedSprite(0.0F, 0.0F, 140, 30);
      starsIcon1 = new CachedSprite(ResourceManager.happinessBigSad);
      starsIcon2 = new CachedSprite(ResourceManager.happinessBigNormal);
      starsIcon3 = new CachedSprite(ResourceManager.happinessBigHappy);
      statusPanel.addChild(levelText, 57.0F, 12.0F);
      statusPanel.addChild(scoreText, 234.0F, 12.0F);
      statusPanel.addChild(rankText, 515.0F, 12.0F);
      // The three star icons share one spot. updateToggles shows at most one of them, and ratings
      // 3 to 5 show none, because only the first three entries are read.
      statusPanel.addChild(starsIcon1, 620.0F, 8.0F);
      statusPanel.addChild(starsIcon2, 620.0F, 8.0F);
      statusPanel.addChild(starsIcon3, 620.0F, 8.0F);
      statusPanel.addChild(progressText, 200.0F, 12.0F);
      menuScene.attach(statusPanel);
      tab1 = new CachedSprite(ResourceManager.avatarTopbarTextures[0], 0.0F, 0.0F);
      tab2 = new CachedSprite(ResourceManager.avatarTopbarTextures[1], 0.0F, 0.0F);
      tab3 = new CachedSprite(ResourceManager.avatarTopbarTextures[2], 0.0F, 0.0F);
      tab4 = new CachedSprite(ResourceManager.avatarTopbarTextures[3], 0.0F, 0.0F);
      tab5 = new CachedSprite(ResourceManager.avatarTopbarTextures[4], 0.0F, 0.0F);
      tab6 = new CachedSprite(ResourceManager.avatarTopbarTextures[5], 0.0F, 0.0F);
      progressText.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.infoDialog.show();
         }
      });
      starsIcon1.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.tipDialog.showRate();
         }
      });
      starsIcon2.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.tipDialog.showRate();
         }
      });
      starsIcon3.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.tipDialog.showRate();
         }
      });
      tab1.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            label0: {
               // In guide mode the tabs only react in camera mode 3
               if(GameState.guideMode) {
                  if(CameraController.mode != 3) {
                     break label0;
                  }
               }

               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.payDialog.show();
                  }
               });
            }

         }
      });
      tab2.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            label0: {
               // Same guard as tab1: in guide mode only camera mode 3 lets the tab open the pay
               // dialog. The other tabs repeat it.
               if(GameState.guideMode) {
                  if(CameraController.mode != 3) {
                     break label0;
                  }
               }

               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.payDialog.show();
                  }
               });
            }

         }
      });
      tab3.setClickHandler(new ClickHandler() {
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
                     ViewManager.payDialog.show();
                  }
               });
            }

         }
      });
      tab4.setClickHandler(new ClickHandler() {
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
                     ViewManager.payDialog.show();
                  }
               });
            }

         }
      });
      tab5.setClickHandler(new ClickHandler() {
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
                     ViewManager.payDialog.show();
                  }
               });
            }

         }
      });
      tab6.setClickHandler(new ClickHandler() {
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
                     ViewManager.payDialog.show();
                  }
               });
            }

         }
      });
      messageBox = new ProgressCard();
      messageBox.initBar(ResourceManager.topBarProgressBg, ResourceManager.topBarProgress);
      messageBox.setIcon(ResourceManager.topBarLevel);
      messageBox.setTitle("", PaintHolder.sharedBatch);
      messageBox.setValueLabel("", PaintHolder.sharedBatch);
      // Position in screen pixels; for example, scaleX 1.5 gives x 597.
      messageX = (int)(398.0F * Screen.scaleX);
      messageY = (int)(15.0F * Screen.scaleY);
      menuScene.attach(tab1);
      menuScene.attach(tab2);
      menuScene.attach(tab3);
      menuScene.attach(tab4);
      menuScene.attach(tab5);
      menuScene.attach(tab6);
      menuScene.attach(messageBox);
      menuPanel = new SnapSlider(ResourceManager.handlerUp, ResourceManager.handlerDown, 
               ResourceManager.bottomSlideBar);
      // The speed is 20 scaled by scaleY; for example, scaleY 1.5 gives 30.
      menuPanel.setSpeed((int)(maxLevelCount * Screen.scaleY));
      menuPanel.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
         }
      });
      FlipSprite socialItem = new FlipSprite(ResourceManager.socialButton, ResourceManager.socialButtonPressed);
      socialItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.syncDialog.show();
            MainMenu.menuPanel.resetTouchState();
         }
      });
      FlipSprite editItem = new FlipSprite(ResourceManager.editButton, ResourceManager.editButtonPressed);
      editItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            GameState.viewMode = 2;
            GameState.editMode = 1;
            // This snapshot is what loadCacheMaps uploads and then clears when edit mode is left
            // through the settings button.
            ConstructionQueue.refreshCounts();
            MainMenu.showLoading();
            if(!GameState.photoDisabled) {
               MainMenu.exitButton.setVisible(false);
            }

            ScrollingTextBanner.showText(ResourceManager.holdOnBuildingMoveText);
         }
      });
      FlipSprite messageItem = new FlipSprite(ResourceManager.messageButton, ResourceManager.messageButtonPressed);
      messageItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.loadingDialog.show();
            MainMenu.menuPanel.resetTouchState();
         }
      });
      FlipSprite leaderboardItem = new FlipSprite(ResourceManager.enhancementsButton, ResourceManager.enhancementsButtonPressed);
      leaderboardItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // Below the largest map size the skill dialog opens instead of the leaderboard.
            if(PlayerStats.mapSize < GameData.maxMapSize) {
               ViewManager.addTask(new Runnable() {
                  @Override
                  public final void run() {
                     ViewManager.skillDialog.show();
                  }
               });
            } else {
               NetworkSyncHelper.tipDialog.showMaxLand();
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
      FlipSprite notifyItem = new FlipSprite(ResourceManager.taskButton, ResourceManager.taskButton);
      notifyItem.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // Message 5 is sent only when a handler has been set.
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
      battleButton = new CachedSprite(ResourceManager.selectBuilding, 10.0F, 395.0F);
      battleButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            MainMenu.loadingFlag = true;
            ViewManager.addTask(new Runnable() {
               @Override
               public final void run() {
                  ViewManager.buyDialog.show();
               }
            });
         }
      });
      menuScene.attach(battleButton);
      helpButton = new CachedSprite(ResourceManager.helpButton, 25.0F, 80.0F);
      helpButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            NetworkSyncHelper.messageDialog.show();
         }
      });
      menuScene.attach(helpButton);
      if(GameState.helpHidden) {
         helpButton.setVisible(false);
      } else {
         helpButton.setVisible(true);
      }

      rankButton = new CachedSprite(ResourceManager.like, 733.0F, 120.0F);
      rankButton.setClickHandler(new ClickHandler() {
         @Override
         public final void onClick() {
            GameState.onRankButtonPressed();
            SoundPlayer.playSound(SoundPlayer.clickButtonSound);
            // The first guide press only advances the layout from 400 to 401, so that the play
            // button's guide check passes; no rank is sent.
            if(GameState.guideMode && CameraController.layoutId == 400) {
               CameraController.layoutId = 401;
               CameraController.applyLayout();
               NetworkSyncHelper.tipDialog.showTutorialBackhome();
            } else {
               try {
                  // Runs on the clicking thread. The button is hidden and the user marked as
                  // ranked only if rankUser returns without throwing; on failure the button stays
                  // for another press.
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
                NetworkSyncHelper.tipDialog.showMessage(Config.tipMessage);
            } else {
                GameState.requestAddFriend();
            }

         }
      });
      menuScene.attach(startButton);
      startButton.setVisible(false);
      if(!GameState.photoDisabled) {
         backButton = new CachedSprite(25.0F, 375.0F, 92, 78);
         screenshotButton = new CachedSprite(634.0F, 375.0F, 92, 78);
         captureButton = new CachedSprite(736.0F, 375.0F, 92, 78);
         backButton.setClickHandler(new ClickHandler() {
            @Override
            public final void onClick() {
               SoundPlayer.playSound(SoundPlayer.clickButtonSound);
               // Leaving photo mode comes first, because setPlayMode restores GameState.viewMode and
               // the mode check below reads it.
               MainMenu.setPlayMode(false);
               if(GameState.viewMode == 1) {
                  MainMenu.updateMusicButton();
               }

               MainMenu.applyPendingReload();
               MusicPlayer.play();
            }
         });
         screenshotButton.setClickHandler(new ClickHandler() {
             @Override
             public final void onClick() {
                 SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                 // Marks the map offset for recomputation. applyPendingReload does this once, when
                 // photo mode is left through the back button.
                 pendingReload = true;
                 ScreenCapture.stepZoom();
             }
         });
         captureButton.setClickHandler(new ClickHandler() {
            @Override
            public final void onClick() {
               ScreenCapture.requestCapture();
               SoundPlayer.playSound(SoundPlayer.screenshotsSound);
            }
         });
         menuScene.attach(backButton);
         menuScene.attach(screenshotButton);
         menuScene.attach(captureButton);
         setPlayMode(false);
      }

      ViewManager.init(menuScene);
      // Width limit for the city name in showInfo. It is computed last in init, so showInfo must
      // not run before init; for example, scaleX 1.5 gives 195.
      infoOffset = (int)(130.0F * Screen.scaleX);
   }

   public static final void refresh() {
      updateTabs();
      updateToggles();
   }

   public static final void hideContinue() {
      continueButton.setVisible(false);
   }

   public static final void onDraw(GLCanvas canvas) {
      SpriteManager.draw(canvas);
      if(GameState.viewMode == 1) {
         levelText.setText(GameState.numberFormat.format(PlayerStats.coins));
         scoreText.setText(GameState.numberFormat.format(PlayerStats.food));
         rankText.setText(GameState.numberFormat.format(PlayerStats.consumption));
         // At max level the icon for the current city level is shown, otherwise the next one.
         // Below max level, levelPoints therefore needs at least cityLevel + 2 entries. Example:
         // city level 3 shows levelPoints[4] with the label "4".
         int iconId = GameHelper.isMaxLevel()?GameConfig.levelPoints[PlayerStats.cityLevel]:GameConfig.levelPoints[PlayerStats.cityLevel + 1];
         messageBox.setData(iconId, PlayerStats.xp, String.valueOf(PlayerStats.cityLevel + 1), GameState.numberFormat.format(PlayerStats.xp));
         // From city level 9 on, the value is placed at messageX, messageY, which are 398 and 15
         // scaled.
         if(PlayerStats.cityLevel >= 9) {
            messageBox.setValue(messageX, messageY);
         }

         statusPanel.setVisible(true);
         selectedTab.setVisible(true);
         messageBox.setVisible(true);
      } else {
         statusPanel.setVisible(false);
         selectedTab.setVisible(false);
         messageBox.setVisible(false);
      }

      TilePreview.drawBounds(canvas);
      SelectionCursor.drawBounds(canvas);
      ScrollingTextBanner.draw(canvas);
   }

   /**
    * The early return keeps the help button visible. Guide mode and hidden help both fall through
    * and hide it.
    */
   public static void showMenu() {
      SpriteManager.setScene(menuScene);
      if(GameState.guideMode) {
         menuPanel.setVisible(false);
         battleButton.setVisible(false);
      } else {
         menuPanel.setVisible(true);
         battleButton.setVisible(true);
         if(!GameState.helpHidden) {
            helpButton.setVisible(true);
            return;
         }
      }

      helpButton.setVisible(false);
   }

   /**
    * Assigns one of the shared one-hot arrays by reference, so toggleStates aliases it, and
    * writing into toggleStates would change that set for every later caller. A value outside 0 to
    * 5 matches no case and leaves the previous selection in place.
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

   public static void updateToggles() {
      selectTabSet(GameHelper.getCurrentRating());
      starsIcon1.setVisible(toggleStates[0]);
      starsIcon2.setVisible(toggleStates[1]);
      starsIcon3.setVisible(toggleStates[2]);
   }

   public static void updateTabs() {
      selectTabSet(PlayerStats.avatarIndex);
      tab1.setVisible(toggleStates[0]);
      tab2.setVisible(toggleStates[1]);
      tab3.setVisible(toggleStates[2]);
      tab4.setVisible(toggleStates[3]);
      tab5.setVisible(toggleStates[4]);
      tab6.setVisible(toggleStates[5]);
      // Falls back to tab6 when no entry is set. onDraw, showInfo and showStart all call
      // selectedTab.setVisible, so updateTabs (through refresh) must run before any of them, or
      // selectedTab is still null.
      if(toggleStates[0]) {
         selectedTab = tab1;
      } else if(toggleStates[1]) {
         selectedTab = tab2;
      } else if(toggleStates[2]) {
         selectedTab = tab3;
      } else if(toggleStates[3]) {
         selectedTab = tab4;
      } else if(toggleStates[4]) {
         selectedTab = tab5;
      } else {
         selectedTab = tab6;
      }

   }

   public static void updatePlayButton() {
      playButton.cancelTouch();
   }

   /**
    * Clears the flag after recomputing, so later exits from photo mode do not repeat it.
    */
   public static void applyPendingReload() {
      if(pendingReload) {
         GameHelper.updateMapOffset();
         pendingReload = false;
      }

   }

   /**
    * Only valid when photo mode is enabled, because backButton, screenshotButton and captureButton
    * exist only then. Calls must alternate true and false: two true calls in a row would overwrite
    * savedMode with 4 or 5, and the earlier mode could not be restored.
    */
   public static void setPlayMode(boolean flag) {
      boolean flag1 = false;
      if(!GameState.photoDisabled) {
         exitButton.setVisible(!flag);
      }

      backButton.setVisible(flag);
      screenshotButton.setVisible(flag);
      captureButton.setVisible(flag);
      GameState.inputEnabled = !flag;
      if(flag) {
         // Photo mode: mode 3 becomes 5, any other mode becomes 4
         savedMode = GameState.viewMode;
         if(GameState.viewMode == 3) {
            GameState.viewMode = 5;
         } else {
            GameState.viewMode = 4;
         }
      } else {
         // Restores the mode saved on entry. In init, where savedMode is still 1, this sets the
         // mode to 1.
         GameState.viewMode = savedMode;
      }

      ScreenCapture.resetZoom();
      // Modes 3 and 5 toggle the same buttons that showInfo shows. Every other mode toggles the
      // menu panel, battle button and help button.
      if(GameState.viewMode != 3 && GameState.viewMode != 5) {
         menuPanel.setVisible(!flag);
         battleButton.setVisible(!flag);
         // In this branch the help button ends visible only when leaving photo mode with help not
         // hidden. In every other case flag1 is still false, so it is hidden.
         if(!flag) {
            if(!GameState.helpHidden) {
               CachedSprite rankSprite = helpButton;
               if(!flag) {
                  flag1 = true;
               }

               rankSprite.setVisible(flag1);
               return;
            }
         }

         helpButton.setVisible(flag1);
      } else {
         playButton.setVisible(!flag);
         rankButton.setVisible(!flag);
         // When leaving photo mode, the rank button is hidden again if this user is already
         // ranked, matching showInfo.
         if(!flag) {
            if(GameDatabase.hasLikeUser(Config.targetUserId)) {
               rankButton.setVisible(flag1);
            }
         }

         shopButton.setVisible(!flag);
         upgradeButton.setVisible(!flag);
         // The continue button is toggled only while the visited player reports a version, and the
         // start button only for a city that is not a friend's.
         if(Config.versionCode != 0) {
            continueButton.setVisible(!flag);
         }

         if(!Config.isFriend) {
            startButton.setVisible(!flag);
         }

         infoPanel.setVisible(!flag);
      }
   }

   public static void updateMusicButton() {
      if(GameState.hasNotice) {
         musicButton.setVisible(false);
      } else {
         musicButton.setVisible(true);
      }

   }

   /**
    * Looping stops only when isLooping reports true.
    */
   public static void updateProgress() {
      if(progressBar.isLooping()) {
         progressBar.onStateReset();
         progressBar.setLooping(false);
      }

   }

   /**
    * With flag true the settings button is shown and the help button hidden. With false the help
    * button follows helpHidden.
    */
   public static void setMenuMode(boolean flag) {
      boolean flag1 = false;
      settingsButton.setVisible(flag);
      if(!GameState.photoDisabled) {
         exitButton.setVisible(!flag);
      }

      menuPanel.setVisible(!flag);
      battleButton.setVisible(!flag);
      if(flag) {
         CachedSprite rankSprite = helpButton;
         if(!flag) {
            flag1 = true;
         }

         rankSprite.setVisible(flag1);
      } else if(GameState.helpHidden) {
         helpButton.setVisible(false);
      } else {
         CachedSprite rankSprite = helpButton;
         if(flag) {
            flag1 = flag;
         } else {
            flag1 = true;
         }

         rankSprite.setVisible(flag1);
      }

   }

   /**
    * Uploads changes made in edit mode. A uuid that is both edited and deleted is dropped from the
    * edit cache, so only the delete is sent.
    */
   public static void loadCacheMaps() {
      ArrayList<String> deleteUUIDs = MapManager.getDeleteList();
      HashMap<String, MapObject> editCacheMap = MapManager.getEditCache();
      Log.e("editCacheMap.size()============>", "" + editCacheMap.size());
      Log.e("deleteUUIDs.size()============>", "" + deleteUUIDs.size());
      for(String uuid : deleteUUIDs) {
         if(editCacheMap.get(uuid) != null) {
            editCacheMap.remove(uuid);
         }
      }

      ArrayList<MapObject> editList = MapManager.getEditList();
      // Names still pending in the construction queue are taken out of the delete list. indexOf
      // and remove take out only the first occurrence, so a duplicate entry would still be sent.
      for(String name : ConstructionQueue.pendingByName.keySet()) {
         if(deleteUUIDs.indexOf(name) != -1) {
            deleteUUIDs.remove(deleteUUIDs.indexOf(name));
         }
      }

      try {
         // Nothing is uploaded when the edit list, the delete list and the snapshot are all empty.
         if(editList.size() > 0 || deleteUUIDs.size() > 0 || ConstructionQueue.queueSnapshot.size() > 0) {
            NetworkCenter.getInstance().uploadChanges(GameHelper.toRecordList(ConstructionQueue.queueSnapshot), GameHelper.toCityRecordList(editList), deleteUUIDs);
         }
      } catch (Exception e) {
         GameState.notifyNetworkError();
         e.printStackTrace();
      }

      ConstructionQueue.clearSnapshot();
   }

   public static void hideTip() {
      startButton.setVisible(false);
   }

   /**
    * Resetting the count makes the next start press show the tip message.
    */
   public static void showTip() {
      startButton.setVisible(true);
      GameState.startTipCount = 0;
   }

   /**
    * Hides the edit-mode controls that showLoading shows.
    */
   public static void resetProgress() {
      progressBar.setVisible(false);
      settingsButton.setVisible(false);
      progressBar.setVisible(false);
   }

   public static void showLoading() {
      progressBar.setVisible(true);
      settingsButton.setVisible(true);
      menuPanel.resetTouchState();
      menuPanel.setVisible(false);
      battleButton.setVisible(false);
      helpButton.setVisible(false);
      musicButton.setVisible(false);
   }

   /**
    * Coordinates are truncated to whole pixels, and a new TouchEvent is built for each motion
    * event.
    */
   public static boolean onTouch(MotionEvent event) {
      int x = (int)event.getX();
      int y = (int)event.getY();
      TouchEvent touch = new TouchEvent();
      touch.set(event.getAction(), x, y);
      return SpriteManager.dispatchTouch(touch);
   }

   public static void showInfo() {
      boolean visible = true;
      menuPanel.setVisible(false);
      statusPanel.setVisible(false);
      selectedTab.setVisible(false);
      messageBox.setVisible(false);
      battleButton.setVisible(false);
      helpButton.setVisible(false);
      playButton.setVisible(true);
      if(GameState.guideMode) {
         shopButton.setVisible(false);
         rankButton.setVisible(true);
         musicButton.setVisible(false);
      } else {
         shopButton.setVisible(true);
         if(GameDatabase.hasLikeUser(Config.targetUserId)) {
            rankButton.setVisible(false);
         } else {
            rankButton.setVisible(true);
         }
      }

      upgradeButton.setVisible(true);
      continueButton.setVisible(Config.versionCode != 0);
      infoPanel.setVisible(true);
      // Order matters here. toggleStates is overwritten by the second selectTabSet below, so the
      // six resource icons must be set from this selection before the rating is selected for the
      // three toggles.
      selectTabSet(Config.avatarIndex);
      goldIcon.setVisible(toggleStates[0]);
      silverIcon.setVisible(toggleStates[1]);
      bronzeIcon.setVisible(toggleStates[2]);
      copperIcon.setVisible(toggleStates[3]);
      ironIcon.setVisible(toggleStates[4]);
      stoneIcon.setVisible(toggleStates[5]);
      int savedRating = GameHelper.getSavedRating();
      selectTabSet(savedRating);
      musicToggle.setVisible(toggleStates[0]);
      soundToggle.setVisible(toggleStates[1]);
      vibrateToggle.setVisible(toggleStates[2]);
      String cityName = GameHelper.truncateToWidth(Config.cityName, PaintHolder.sharedPaint, infoOffset);
      TextCache.drawLine1(cityName, textPaint);
      scoreLabel.setText(String.valueOf(Config.cityLevelIndex + 1));
      // Two-digit labels start at index 9, which shows "10". They are drawn at x 80 instead of 88
      // so the wider text fits; both positions are scaled.
      if(Config.cityLevelIndex >= 9) {
         scoreLabel.setPosition(scorePosX, scorePosY);
      } else {
         scoreLabel.setPosition(88.0F * Screen.scaleX, 60.0F * Screen.scaleY);
      }

      coinLabel.setText(String.valueOf(Config.coinAmount));
      if(Config.versionCode == 0) {
         visible = false;
      }

      continueButton.setVisible(visible);
   }

   public static void showStart() {
      menuPanel.setVisible(true);
      statusPanel.setVisible(true);
      selectedTab.setVisible(true);
      messageBox.setVisible(true);
      battleButton.setVisible(true);
      musicButton.setVisible(true);
      startButton.setVisible(false);
      if(!GameState.helpHidden) {
         helpButton.setVisible(true);
      } else {
         helpButton.setVisible(false);
      }

      playButton.setVisible(false);
      rankButton.setVisible(false);
      shopButton.setVisible(false);
      upgradeButton.setVisible(false);
      continueButton.setVisible(false);
      infoPanel.setVisible(false);
   }

   public static void showHelp() {
      menuPanel.setVisible(true);
   }

   public static void onEmpty() {
   }

   public static void updateHelpButton() {
      if(!GameState.guideMode) {
         if(GameState.helpHidden) {
            helpButton.setVisible(false);
         } else {
            helpButton.setVisible(true);
         }

      }
   }

   public static void hideMusic() {
      musicButton.setVisible(false);
   }
}
