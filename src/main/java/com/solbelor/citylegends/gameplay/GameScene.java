/*
 * Drives the city-map screen. onStartUp starts a login thread (ServerConnector) and a
 * resource-loading thread, loads textures and polls their flags before it applies the player
 * profile, builds the UI panels and sets GameState.loaded. onTick advances the timers and runs
 * queued UI tasks, and onUpdate draws the map, selection hints, camera overlays and menus each
 * frame. onTouch feeds pinch events to the ScreenCapture zoom, offers each event to the menu and
 * touch hub, and otherwise turns down, move and up into tile selection, drags with edge scrolling,
 * and a long press. Most shared state lives in static GameState fields, such as viewMode and the
 * touch coordinates written by selectTile.
 */
package com.solbelor.citylegends.gameplay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.solbelor.citylegends.GameActivity;
import com.solbelor.citylegends.GameSyncListener;
import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.building.SimpleEntity;
import com.solbelor.citylegends.camera.CameraController;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PaintHolder;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.helper.FloatText;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.items.ItemFactory;
import com.solbelor.citylegends.net.model.PlayerData;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.session.SessionStarter;
import com.solbelor.citylegends.settings.GameSettings;
import com.solbelor.citylegends.task.TaskClock;
import com.solbelor.citylegends.task.TaskManager;
import com.solbelor.citylegends.traffic.WalkerSpawner;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.dialog.ScrollingTextBanner;
import com.solbelor.citylegends.ui.overlay.MapInputController;
import com.solbelor.citylegends.ui.overlay.SelectionCursor;
import com.solbelor.citylegends.placement.ActionPopup;
import com.solbelor.citylegends.placement.PlacementController;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends.x.touch.TouchHub;
import com.solbelor.citylegends3.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.glengine.framework.screen.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.util.ConfirmListener;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.DialogUtil;
import com.solbelor.util.StringUtil;
import com.solbelor.util.prefs.Prefs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

/**
 * Screen for the city map. It draws each frame, turns touches into taps, drags, pinch zoom and
 * long presses, and runs the startup sequence in onStartUp.
 */
public final class GameScene extends Screen
{
    /**
     * Used for resources, the context, dialogs and quitting. GemsRetryThread also reads it to
     * reach preferences.
     */
    GameActivity activity;

    /**
     * The screen starts with no touch, drag or pinch in progress. longPressPending and pressTimer
     * keep the Java defaults of false and 0.
     */
    public GameScene(GameActivity activity)
    {
        super(activity);
        touchStartX = 0.0F;
        touchStartY = 0.0F;
        dragging = false;
        touchConsumed = false;
        multiTouch = false;
        pinchActive = false;
        pinchInProgress = false;
        this.activity = activity;
    }

    /**
     * While true, the next onUpdate sets the GL clear colour from GameState.colorRgb and resets
     * the flag, so each request applies the colour once.
     */
    public static boolean clearScreen = true;

    /**
     * The finger spacing when the second pointer went down. The zoom is the current spacing
     * divided by this value.
     */
    private float pinchStartDistance;
    private float pinchDistance;

    /**
     * Copied from pinchInProgress after each event while pinch zoom is enabled. While it is true,
     * menu and map handling are skipped.
     */
    private boolean multiTouch;
    /**
     * Set by a second pointer going down and cleared only on the next full release. This keeps the
     * release that ends a pinch from being handled as a tap, and stops move events from scrolling
     * in the meantime.
     */
    private boolean pinchActive;
    /**
     * True from a second pointer down until a pointer goes up. Move events change the zoom only
     * during that time.
     */
    private boolean pinchInProgress;

    /**
     * The point where the current press, or the last drag step, began. A move's scroll delta is
     * this point minus the new point.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Becomes true once a move strays far enough from the start point. While it is set, the menu
     * and touch hub no longer see events.
     */
    private boolean dragging;
    /**
     * Holds the menu or touch-hub result for the current event. During a drag or pinch it keeps
     * its previous value.
     */
    private boolean touchConsumed;
    /**
     * Armed by a press in view mode 2 and counted down in onUpdate through pressTimer.
     */
    private boolean longPressPending;
    private long pressTimer;

    @Override
    public final void onTick()
    {
        TaskManager.update(System.currentTimeMillis());
        TaskClock.update(System.currentTimeMillis());
        ScrollingTextBanner.update();
        if (GameState.cameraControllerEnabled)
        {
            CameraController.update();
        }
        // Queued tasks run in list order on this tick, and the list is then emptied so each task
        // runs once.
        int taskCount = ViewManager.pendingTasks.size();
        if (taskCount > 0)
        {
            for (int j = 0; j < taskCount; j++)
            {
                Runnable runnable = ViewManager.pendingTasks.get(j);
                runnable.run();
            }

            ViewManager.pendingTasks.clear();
        }
    }

    @Override
    public final void onStartUp()
    {
        boolean ok;
        boolean started = false;
        Context context = activity.getApplicationContext();
        Resources resources = activity.getResources();
        // The login thread starts first, so it works while assets and textures load on this
        // thread.
        ServerConnector connector = new ServerConnector(context);
        connector.start();
        (new Thread(new ResourceLoader(this, resources, context))).start();
        // If initAssets or loadTextures fails, startup ends without reporting anything and loaded
        // stays false.
        ok = ResourceManager.initAssets(context);
        if (ok)
        {
            GameState.init();
            TaskClock.reset();
            MapManager.initTileSize();
            BuildingFactory.setContext(context);
            ItemFactory.setContext(context);
            TaskManager.init(context);
            PaintHolder.initPaint();
            ok = ResourceManager.loadTextures(activity);
            if (ok)
            {
                // busy-wait until the server thread has finished the login attempt
                while (!connector.isInitDone());
                // A null userId means login failed: startup stops with the network error and loaded stays false.
                if (PlayerStats.userId != null)
                {
                    (new BannerLoader(this)).start();
                    // The user id is appended to the invite text only when it is non-empty. An
                    // empty id still lets startup continue.
                    if (!StringUtil.isEmpty(PlayerStats.userId))
                    {
                        ResourceManager.inviteContact2Text = (new StringBuilder(String.valueOf(ResourceManager.inviteContact2Text))).append(" FID:").append(PlayerStats.userId).toString();
                    }
                    while (!connector.isConnected());
                    while (!GameState.bitmapsReady);
                    // Reached only after the connector reports connected and
                    // GameState.bitmapsReady is true.
                    ok = ResourceManager.loadTextureSet(context);
                    // A texture-set failure reports a network error and stops startup.
                    if (!ok)
                    {
                        GameState.reportNetworkError();
                    } else
                    {
                        while (!connector.isDataReady());
                        // userData is null if the profile fetch threw. Startup then stops here
                        // without a second report, because the connector has already reported the
                        // error.
                        PlayerData playerData = connector.getUserData();
                        if (playerData != null)
                        {
                            ConstructionQueue.clearSnapshot();
                            // The panels, menu and walker setup below, along with GemsRetryThread
                            // and StatusChecker, run only when applying the profile returns true.
                            ok = GameHelper.applyProfile(context, playerData);
                            if (ok)
                            {
                                (new GemsRetryThread(this)).start();
                                // This flag is set on the connector thread from the profile's
                                // hasNewUpdate value.
                                if (GameState.cameraControllerEnabled)
                                {
                                    CameraController.focusOnPlayer();
                                }
                                SessionStarter.start(context);
                                // Each panel is built here once, after the profile has been
                                // applied.
                                ViewManager.levelSelectScreen.buildUi();
                                ViewManager.pagedItemPage.buildLayout();
                                ViewManager.levelUpDialog.initView();
                                ViewManager.upgradePanel.createControls();
                                ViewManager.levelProgressPanel.initView();
                                ViewManager.sellConfirmDialog.init();
                                ViewManager.buildingPage.buildLayout();
                                ViewManager.storePage.buildLayout();
                                ViewManager.purchaseDialog.init();
                                ViewManager.profilePanel.createControls();
                                MainMenu.showMenu();
                                MainMenu.refresh();
                                WalkerSpawner.collectRoadTiles();
                                MainMenu.updateHelpButton();
                                (new StatusChecker(this)).start();
                                // started becomes true only on this path, so every failure branch
                                // leaves loaded false and touches keep being ignored.
                                started = ok;
                            }
                        }
                    }
                } else
                {
                    GameState.reportNetworkError();
                }
            }
        }
        if (started)
        {
            // Message 1 is sent to the activity's handler, and then loaded is set, which lets
            // onTouch start handling input.
            activity.messageHandler.sendEmptyMessage(1);
            GameState.loaded = true;
        }
    }

    /**
     * Behavior depends on GameState.viewMode: 3 refreshes the home button, 5 leaves photo mode and
     * applies a pending reload, any other value syncs and offers to quit. A sync failure is only
     * printed, and the quit prompt still appears.
     */
    @Override
    public final void onBack()
    {
        if (GameState.viewMode == 3)
        {
            MainMenu.updateHomeButton();
        } else
        if (GameState.viewMode == 5)
        {
            MainMenu.setPhotoMode(false);
            MainMenu.applyPendingReload();
        } else
        {
            try
            {
                NetworkCenter.getInstance().syncOnExit();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // The exit ad dialog is used only when at least one banner view exists and
            // bannerDialog is set. Otherwise a plain quit confirmation is shown.
            if (GameState.adViews == null || GameState.adViews.size() <= 0 || NetworkSyncHelper.bannerDialog == null)
            {
                DialogUtil.showConfirmDialog(activity, R.string.ask_quit, R.string.app_name, R.string.yes, R.string.no, new ConfirmListener() {
                    @Override
                    public final void onConfirm()
                    {
                        // Confirming clears the IS_ON_FRONT preference and saves tasks before the
                        // activity quits.
                        Prefs.putBoolean(activity, "IS_ON_FRONT", false);
                        TaskManager.save();
                        activity.quit();
                    }
                }, null);
            } else
            {
                GameState.showExitAdDialog();
            }
        }
    }

    @Override
    public final void onDraw(GLCanvas canvas)
    {
        // Draws only the loading-screen image at the top-left corner.
        canvas.drawImage(ResourceManager.loadingScreen, 0.0F, 0.0F);
    }

    @Override
    public final void onUpdate(GLCanvas canvas)
    {
        if (clearScreen)
        {
            canvas.getGL().glClearColor(GameState.colorRgb[0], GameState.colorRgb[1], GameState.colorRgb[2], 1.0F);
            clearScreen = false;
        }
        TextCache.render(canvas);
        ScreenCapture.onFrame(canvas);
        float cameraX = MapViewport.cameraX;
        float cameraY = MapViewport.cameraY;
        // The map, popup, hints and first camera pass are drawn between save and restore, so the
        // canvas state saved here is back in place for the menus and overlays drawn afterwards.
        canvas.save();
        ScreenCapture.drawZoomed(canvas);
        // View modes 4 and 5 call GameSettings.update before drawing the map, and every other mode
        // calls release. The map is drawn the same way in both cases.
        if (GameState.viewMode == 4 || GameState.viewMode == 5)
        {
            GameSettings.update();
            MapManager.draw(canvas, cameraX, cameraY);
        } else
        {
            GameSettings.release();
            MapManager.draw(canvas, cameraX, cameraY);
        }
        if (GameState.viewMode == 2)
        {
            ActionPopup.draw(canvas, cameraX, cameraY);
            PlacementController.draw(canvas);
            if (longPressPending)
            {
                // At 19 per frame the timer reads 95 after five frames and reaches 100 on the
                // sixth. The selection then gets status 3, which cancelLongPress or a release
                // turns back to 1.
                pressTimer = pressTimer + 19L;
                if (pressTimer >= 100L)
                {
                    centerMap();
                    GameEntity entity = (GameEntity)MapManager.getSelected();
                    if (entity != null)
                    {
                        entity.status = 3;
                    }
                    longPressPending = false;
                }
            }
        } else
        {
            MapInputController.draw(canvas);
            if (GameState.cameraControllerEnabled)
            {
                // Mode 1 marks the player's tile, and mode 5 with subMode 101 marks the target
                // tile. Other modes draw no hint.
                if (CameraController.mode == 1)
                {
                    int hintX = TilePlotter.plotX(CameraController.playerTile[0], CameraController.playerTile[1]);
                    int hintY = TilePlotter.plotY(CameraController.playerTile[0], CameraController.playerTile[1]);
                    SelectionCursor.drawHint(canvas, hintX, hintY, cameraX, cameraY);
                } else
                if (CameraController.mode == 5 && CameraController.subMode == 101)
                {
                    int hintX = TilePlotter.plotX(CameraController.targetTile[0], CameraController.targetTile[1]);
                    int hintY = TilePlotter.plotY(CameraController.targetTile[0], CameraController.targetTile[1]);
                    SelectionCursor.drawHint(canvas, hintX, hintY, cameraX, cameraY);
                }
            }
        }
        // The camera controller draws twice: once inside the saved canvas state with true, and
        // once after restore with false.
        if (GameState.cameraControllerEnabled)
        {
            CameraController.draw(canvas, cameraX, cameraY, true);
        }
        canvas.restore();
        ScreenCapture.captureIfPending();
        WalkerSpawner.spawnWalker();
        if (GameState.cameraControllerEnabled)
        {
            CameraController.draw(canvas, cameraX, cameraY, false);
        }
        TouchHub.draw(canvas);
        MainMenu.onDraw(canvas);
        FloatText.draw(canvas);
        ScreenCapture.drawOverlays(canvas);
        GameHelper.runAllSpriteUpdates();
    }

    @Override
    public final void onLoad(Context context, GLCanvas canvas)
    {
        TextCache.init(canvas);
        ResourceManager.loadLoadingScreen(canvas, context);
    }

    @Override
    public final void onTouch(MotionEvent event)
    {
        // Every touch is dropped until startup has set loaded.
        if (!GameState.loaded)
        {
            return;
        }
        if (GameState.pinchZoomEnabled)
        {
            // The masked action codes used here are 2 for a move, 5 for a second pointer down and
            // 6 for a pointer up.
            switch (0xff & event.getAction())
            {
                case 2:
                    if (pinchInProgress)
                    {
                        pinchDistance = measurePinchDistance(event);
                        // The zoom changes only when the spacing differs from the start by more
                        // than 10 px, so small finger jitter leaves it alone. For example, a start
                        // of 200 and a current spacing of 260 gives a zoom of 1.3.
                        if (-10F + pinchDistance > pinchStartDistance)
                        {
                            float zoom = pinchDistance / pinchStartDistance;
                            ScreenCapture.setZoom(zoom);
                        }
                        if (10F + pinchDistance < pinchStartDistance)
                        {
                            float zoom = pinchDistance / pinchStartDistance;
                            ScreenCapture.setZoom(zoom);
                        }
                    }
                    break;
                case 5:
                    pinchInProgress = true;
                    pinchActive = true;
                    // The start spacing and the saved zoom are the reference for the ratio in
                    // later moves.
                    pinchStartDistance = measurePinchDistance(event);
                    ScreenCapture.saveZoom();
                    break;
                case 6:
                    pinchInProgress = false;
                    pinchStartDistance = 0.0F;
                    pinchDistance = 0.0F;
                    // Lifting a finger ends the pinch, rounds the zoom and drops any pending long
                    // press.
                    ScreenCapture.roundZoom();
                    cancelLongPress();
                    break;
                default:
                    break;
            }
            multiTouch = pinchInProgress;
        }
        // The menu gets the event first, and the touch hub gets it only if the menu does not
        // consume it. Neither sees events during a drag or a pinch.
        if (!dragging && !multiTouch)
        {
            touchConsumed = MainMenu.onTouch(event);
            if (!touchConsumed)
            {
                touchConsumed = TouchHub.handleTouch((int)event.getX(), (int)event.getY());
            }
        }
        // A consumed touch, a pinch or an open dialog stops map handling for this event.
        if (touchConsumed || multiTouch || GameState.dialogShown)
        {
            return;
        }
        float x = event.getX();
        int touchX = (int)x;
        float y = event.getY();
        int touchY = (int)y;
        // The action is not masked here, so 0 is down, 1 is up and 2 is a move. Pointer events for
        // a second finger carry an index and match none of these cases.
        switch (event.getAction())
        {
        case 0:
            touchStartX = x;
            touchStartY = y;
            // In view mode 2 a press selects the tile and arms the long press, unless the action
            // popup is open. The pressed-entity handling below is skipped in this mode.
            if (GameState.viewMode == 2)
            {
                if (!ActionPopup.isVisible())
                {
                    selectTile(x, y);
                    pressTimer = 0L;
                    longPressPending = true;
                }
                break;
            }
            selectTile(x, y);
            if (MapManager.isInBounds(GameState.touchTileX, GameState.touchTileY))
            {
                // The tile under the finger becomes the pressed entity. Its status is saved and replaced by
                // 4 until release restores it.
                SimpleEntity tile = GameHelper.getSelectedTile();
                // With no tile, or with a selection-cursor target, pressedEntity is cleared
                // instead. A press outside the map leaves it unchanged.
                if (tile != null && !SelectionCursor.hasTarget())
                {
                    GameState.pressedEntityStatus = tile.status;
                    GameState.pressedEntity = tile;
                    tile.status = 4;
                    break;
                }
                GameState.pressedEntity = null;
            }
            break;

        case 1:
            // Release restores the saved status of the pressed entity.
            if (GameState.pressedEntity != null)
            {
                GameState.pressedEntity.status = GameState.pressedEntityStatus;
            }
            // A dragged selection is dropped at its current tile, unless the popup is open.
            if (MapManager.getSelected() != null && dragging)
            {
                if (!ActionPopup.isVisible())
                {
                    MapManager.dropSelected();
                }
            }
            // Tap handling runs only for a release that was neither a drag nor the end of a pinch.
            if (!dragging && !pinchActive)
            {
                if (GameState.viewMode == 2)
                {
                    // A release before the long press fires cancels it and re-enables placement.
                    cancelLongPress();
                    PlacementController.setEnabled(true);
                    boolean popupHandled = false;
                    if (ActionPopup.isVisible())
                    {
                        // The popup gets the tap and is then hidden whether or not it handled it.
                        // An unhandled tap cancels the current selection.
                        popupHandled = ActionPopup.handleTouch(touchX, touchY);
                        ActionPopup.hide();
                        if (!popupHandled && MapManager.getSelected() != null)
                        {
                            MapManager.cancelSelected();
                        }
                    }
                    // a tap consumed by the popup ends the release handling here
                    if (!popupHandled)
                    {
                        selectTile(touchX, touchY);
                        centerMap();
                        // A selected building opens the popup, with flipping allowed per entity
                        // and a flag set for CollectorBuilding. With no selection, the placement
                        // controller updates instead.
                        if (GameHelper.hasMapSelection())
                        {
                            GameEntity entity = (GameEntity)MapManager.getSelected();
                            boolean isCollector;
                            if (entity instanceof CollectorBuilding)
                            {
                                isCollector = true;
                            } else
                            {
                                isCollector = false;
                            }
                            ActionPopup.show(entity.canFlip, isCollector);
                        } else
                        {
                            PlacementController.update();
                        }
                        if (MapManager.isInBounds(GameState.touchTileX, GameState.touchTileY))
                        {
                            SimpleEntity tile = GameHelper.getSelectedTile();
                            // A tile left in long-press status 3 goes back to 1.
                            if (tile != null && tile.status == 3)
                            {
                                tile.status = 1;
                            }
                        }
                    }
                } else
                if (GameState.viewMode != 4 && GameState.viewMode != 5)
                {
                    MapInputController.setActive(true);
                    MapInputController.onTouch(touchX, touchY);
                    if (MapManager.isInBounds(GameState.touchTileX, GameState.touchTileY))
                    {
                        SimpleEntity tile = GameHelper.getSelectedTile();
                        if (tile != null && tile.status == 4)
                        {
                            tile.status = 1;
                        }
                    }
                }
            }
            // Every release ends any drag and clears the pinch flag.
            dragging = false;
            if (pinchActive)
            {
                pinchActive = false;
            }
            break;

        case 2:
            // Moves are ignored from the second pointer down until the next full release.
            if (!pinchActive)
            {
                // The delta is start minus current, so moving the finger right gives a negative dx
                // for the scroll.
                float dx = touchStartX - x;
                float dy = touchStartY - y;
                if (dragging)
                {
                    // While dragging, the start point moves to each new point, so each scroll uses
                    // only the step since the last event.
                    touchStartX = x;
                    touchStartY = y;
                    if (GameState.viewMode == 2)
                    {
                        cancelLongPress();
                        selectTile(x, y);
                        PlacementController.setEnabled(false);
                        // With nothing selected, the drag scrolls the map.
                        if (MapManager.getSelected() == null)
                        {
                            MapViewport.scroll(dx, dy);
                        } else
                        {
                            if (!ActionPopup.isVisible())
                            {
                                selectTile(x, y);
                                MapManager.moveSelected(GameState.touchTileX, GameState.touchTileY);
                                // scroll the map while a dragged building is near a screen edge
                                float rightGap = com.solbelor.glengine.display.Screen.width - x;
                                float bottomGap = com.solbelor.glengine.display.Screen.height - y;
                                float scrollX;
                                float scrollY;
                                // Within 80 px of an edge the map scrolls 5 toward that edge, and
                                // the right and bottom checks win over the left and top ones. For
                                // example, on a 480 px wide screen x = 420 leaves a rightGap of
                                // 60, so scrollX is 5.
                                if (x <= 80F)
                                {
                                    scrollX = -5F;
                                } else
                                {
                                    scrollX = 0.0F;
                                }
                                if (rightGap <= 80F)
                                {
                                    scrollX = 5F;
                                }
                                if (y <= 80F)
                                {
                                    scrollY = -5F;
                                } else
                                {
                                    scrollY = 0.0F;
                                }
                                if (bottomGap <= 80F)
                                {
                                    scrollY = 5F;
                                }
                                // An axis that is not near an edge keeps the finger delta. With no
                                // edge near, the map does not scroll while the building moves.
                                if (scrollX == 0.0F && scrollY != 0.0F)
                                {
                                    MapViewport.scroll(dx, scrollY);
                                }
                                if (scrollX != 0.0F && scrollY == 0.0F)
                                {
                                    MapViewport.scroll(scrollX, dy);
                                }
                                if (scrollX != 0.0F && scrollY != 0.0F)
                                {
                                    MapViewport.scroll(scrollX, scrollY);
                                }
                            } else
                            {
                                MapViewport.scroll(dx, dy);
                            }
                        }
                    } else
                    {
                        // Outside view mode 2, a drag turns off map input and placement and
                        // scrolls by the step.
                        MapInputController.setActive(false);
                        PlacementController.setEnabled(false);
                        MapViewport.scroll(dx, dy);
                    }
                }
                // A drag starts once the squared distance from the press point reaches 625 (25 px)
                // with largeDragThreshold, or 400 (20 px) otherwise. For example, a move of 15 px
                // on each axis gives 450, which counts as a drag only under the smaller threshold.
                if (GameState.largeDragThreshold)
                {
                    float distanceSq = dx * dx + dy * dy;
                    if (distanceSq >= 625F && !dragging)
                    {
                        dragging = true;
                    }
                    break;
                }
                float distanceSq = dx * dx + dy * dy;
                if (distanceSq >= 400F && !dragging)
                {
                    dragging = true;
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Returns the straight-line distance between pointer 0 and pointer 1.
     */
    private static float measurePinchDistance(MotionEvent event)
    {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    /**
     * Selects the map object at the touch point that selectTile last stored. A touch outside the
     * map changes nothing.
     */
    private static void centerMap()
    {
        if (MapManager.isInBounds(GameState.touchTileX, GameState.touchTileY))
        {
            MapManager.selectAt(GameState.touchMapX, GameState.touchMapY, GameState.touchTileX, GameState.touchTileY);
        }
    }

    /**
     * Turns a screen point into map coordinates by dividing by the zoom and adding the visible
     * origin. For example, x = 300 at zoom 2 with visibleX = 100 gives 250. The tile indices go
     * into touchTileX/touchTileY and the map point into touchMapX/touchMapY.
     */
    private static void selectTile(float x, float y)
    {
        float mapX = x / ScreenCapture.zoomScale + MapViewport.visibleX;
        float mapY = y / ScreenCapture.zoomScale + MapViewport.visibleY;
        int tileX = TilePlotter.plotX(mapX, mapY);
        int tileY = TilePlotter.plotY(mapX, mapY);
        GameState.touchTileX = tileX;
        GameState.touchTileY = tileY;
        GameState.touchMapX = mapX;
        GameState.touchMapY = mapY;
    }

    /**
     * Turns a long-pressed selection (status 3) back to 1 and disarms the timer. Any other status
     * is left alone.
     */
    private void cancelLongPress()
    {
        GameEntity entity = (GameEntity)MapManager.getSelected();
        if (entity != null && entity.status == 3)
        {
            entity.status = 1;
        }
        longPressPending = false;
    }

    /**
     * Downloads and decodes an image over HTTP. Any failure, including out of memory or a
     * malformed address that reaches the general catch, is printed and null is returned.
     */
    static Bitmap downloadBitmap(String address)
    {
        URL url;
        try
        {
            url = new URL(address);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            url = null;
        }
        Bitmap bitmap = null;
        try
        {
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, so a bad image also yields
            // null.
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Runs login and the profile fetch on a background thread. onStartUp polls the flags: initDone
     * after userId is set, connected only if login returned an id, and dataReady after userData is
     * assigned.
     */
    public final class ServerConnector extends Thread
    {

        public final boolean isInitDone()
        {
            return initDone;
        }

        public final boolean isConnected()
        {
            return connected;
        }

        public final boolean isDataReady()
        {
            return dataReady;
        }

        public final PlayerData getUserData()
        {
            return userData;
        }

        @Override
        public final void run()
        {
            GameState.deviceId = DeviceInfo.getDeviceId(context);
            String deviceId = DeviceInfo.getDeviceId(context);
            int versionCode = GameHelper.getVersionCode(activity);
            // Login finishes, whether or not it succeeds, before initDone is set, so onStartUp
            // sees the final userId once it stops waiting.
            PlayerStats.userId = NetworkCenter.login(deviceId, versionCode, new GameSyncListener());
            initDone = true;
            if (PlayerStats.userId != null)
            {
                connected = true;
                try
                {
                    userData = NetworkCenter.getInstance().fetchPlayerData();
                    // A null profile or a failed fetch both land in the catch, which reports an
                    // error and leaves cameraControllerEnabled unchanged.
                    GameState.cameraControllerEnabled = userData.hasNewUpdate;
                }
                catch (Exception e)
                {
                    GameState.reportNetworkError();
                    e.printStackTrace();
                    userData = null;
                }
                // Set even when the fetch fails, with userData null, so a waiting onStartUp can
                // move on.
                dataReady = true;
            }
        }

        protected Context context;
        /**
         * The flags are volatile so the polling loops in onStartUp see writes from this thread.
         * userData is written before dataReady, so a reader that has seen dataReady also sees it.
         */
        protected volatile boolean initDone;
        protected volatile boolean connected;
        protected volatile boolean dataReady;
        protected PlayerData userData;

        public ServerConnector(Context context)
        {
            super();
            initDone = false;
            connected = false;
            dataReady = false;
            this.context = context;
        }
    }

}
