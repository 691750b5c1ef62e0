/*
 * Turns a tap on the map into a selection, an action on the tapped building, or a placement, and
 * draws the matching overlay each frame. onTouch reads the tapped tile from GameState.touchTileX
 * and touchTileY and branches on guide mode, on what the tap hit and on GameState.viewMode, and in
 * guide mode also on CameraController.mode. It stores the result in selectedMode and tileX/tileY
 * and sets SelectionCursor.active, all of which draw reads later: mode 1 draws LabelOverlay and
 * mode 10 draws the tile cursor. Placing a building or confirming a tile takes two taps, one to
 * select and one on the selection to confirm.
 */
package com.solbelor.citylegends.ui.overlay;

import android.app.ProgressDialog;
import android.content.Context;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends.building.ConnectedBuilding;
import com.solbelor.citylegends.building.ProductionSite;
import com.solbelor.citylegends.building.SimpleEntity;
import com.solbelor.citylegends.camera.CameraController;
import com.solbelor.citylegends.dialog.AvatarDialog;
import com.solbelor.citylegends.dialog.BannerDialog;
import com.solbelor.citylegends.dialog.ChangeNameDialog;
import com.solbelor.citylegends.dialog.ContactsImportDialog;
import com.solbelor.citylegends.dialog.ExitDialog;
import com.solbelor.citylegends.dialog.FidRegisterDialog;
import com.solbelor.citylegends.dialog.InvitationDialog;
import com.solbelor.citylegends.dialog.InviteDialog;
import com.solbelor.citylegends.dialog.InviteEmailDialog;
import com.solbelor.citylegends.dialog.MessageDialog;
import com.solbelor.citylegends.dialog.PayDialog;
import com.solbelor.citylegends.dialog.RetryDialog;
import com.solbelor.citylegends.dialog.ScrollingTextBanner;
import com.solbelor.citylegends.dialog.ShopDialog;
import com.solbelor.citylegends.dialog.TaskDialog;
import com.solbelor.citylegends.dialog.WallMessageDialog;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.tile.TilePosition;
import com.solbelor.citylegends.traffic.RoadWalker;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class MapInputController {

	/**
	 * -1: unset, 1: showing timer, 2: collector building selected, 10: selecting
	 */
	public static int selectedMode = -1;
	/**
	 * A value of -1 in tileX and tileY means no tile is selected, so the next tap selects rather
	 * than confirms.
	 */
	public static int tileX = -1;
	public static int tileY = -1;
	/**
	 * While this is false, draw shows nothing. setActive(false) also clears the selection.
	 */
	public static boolean active = true;

	/**
	 * Builds every dialog that NetworkSyncHelper holds, so it must run with a live Context before
	 * any of them is used. It also calls SelectionCursor.rescale, which multiplies in place, so
	 * each call scales again.
	 */
	public static final void init(Context context) {
		ActionDispatcher.reset();
		LabelOverlay.reset();
		SelectionCursor.rescale();
		ScrollingTextBanner.rescale();

		NetworkSyncHelper.inviteDialog = new InviteDialog(context);
		NetworkSyncHelper.messageDialog = new MessageDialog(context);
		NetworkSyncHelper.invitationDialog = new InvitationDialog(context);
		NetworkSyncHelper.changeNameDialog = new ChangeNameDialog(context);
		NetworkSyncHelper.avatarDialog = new AvatarDialog(context);
		NetworkSyncHelper.payDialog = new PayDialog(context);
		NetworkSyncHelper.shopDialog = new ShopDialog(context);
		NetworkSyncHelper.wallMessageDialog = new WallMessageDialog(context);
		NetworkSyncHelper.fidRegisterDialog = new FidRegisterDialog(context);
		NetworkSyncHelper.retryDialog = new RetryDialog(context);
		NetworkSyncHelper.progressDialog = new ProgressDialog(context);
		NetworkSyncHelper.taskDialog = new TaskDialog(context);
		NetworkSyncHelper.bannerDialog = new BannerDialog(context);
		NetworkSyncHelper.contactsImportDialog = new ContactsImportDialog(context);
		NetworkSyncHelper.inviteEmailDialog = new InviteEmailDialog(context);
		NetworkSyncHelper.exitDialog = new ExitDialog(context);
	}

	public static final void setActive(boolean active) {
		MapInputController.active = active;
		if (!active) {
			resetSelection();
		}
	}

	/**
	 * Leaves SelectionCursor.currentTarget untouched, so a building being placed stays chosen.
	 */
	private static final void resetSelection() {
		selectedMode = -1;
		tileX = -1;
		tileY = -1;
		SelectionCursor.active = false;
	}

	public static void onTouch(final int viewX, final int viewY) {

		// A tap off the map drops any selection and does nothing else.
		if (!MapManager.isInBounds(GameState.touchTileX,
				GameState.touchTileY)) {
			resetSelection();
			return;
		}

		// In guide mode a tap acts only when the camera is in the mode the guide branch expects;
		// in any other camera mode the tap is ignored.
		if (GameState.guideMode) {
			SimpleEntity simpleEntity = GameHelper.getSelectedTile();
			if (simpleEntity != null) {
				resetSelection();

				if (simpleEntity instanceof CollectorBuilding) {
					if (GameState.viewMode == 1
							&& CameraController.mode == 2) {

						selectedMode = 2;
						ActionDispatcher
								.setPending((CollectorBuilding) simpleEntity);
						ActionDispatcher.dispatch();

					}
				} else if (simpleEntity instanceof ProductionSite) {
					if (GameState.viewMode == 1) {

						// Production sites react only in camera mode 6. Afterwards enterIdleMode
						// runs whether the site was collected or only labelled.
						if (CameraController.mode == 6) {
							if (((ProductionSite) simpleEntity).ready) {
								((ProductionSite) simpleEntity)
										.collect(simpleEntity);
							} else {
								selectedMode = 1;
								LabelOverlay
										.show(((ProductionSite) simpleEntity));
								LabelOverlay.release();
								SoundPlayer.playForInput(simpleEntity.category,
										simpleEntity.kind);
							}
							CameraController.enterIdleMode();
						}

					} else if (GameState.viewMode == 3) {
						if (CameraController.mode == 4) {
							if (((ProductionSite) simpleEntity).pendingReward) {
								((ProductionSite) simpleEntity)
										.collectSlow(simpleEntity);
							} else {
								selectedMode = 1;
								LabelOverlay
										.show(((ProductionSite) simpleEntity));
								LabelOverlay.release();
								SoundPlayer.playForInput(simpleEntity.category,
										simpleEntity.kind);
							}
						}
					}
				} else {
					resetSelection();
				}
			} else {
				if (GameState.viewMode == 1) {

					if (CameraController.mode == 1) {

						selectedMode = 10;
						selectTappedTile();
						// Guide taps on empty ground confirm only on the tile the camera names:
						// playerTile in camera mode 1, targetTile in mode 5 with subMode 101.
						if (tileX == CameraController.playerTile[0]
								&& tileY == CameraController.playerTile[1]) {
							SelectionCursor.onTouch(tileX, tileY);
						}

					} else if (CameraController.mode == 5
							&& CameraController.subMode == 101) {

						selectedMode = 10;
						selectTappedTile();
						if (tileX == CameraController.targetTile[0]
								&& tileY == CameraController.targetTile[1]) {
							SelectionCursor.onTouch(tileX, tileY);

						}
					}
				}
			}
		} else {

			SimpleEntity e = GameHelper.getSelectedTile();

			// An entity counts as hit only while no building is being placed. During placement,
			// taps fall through to the placement branch below.
			if (e != null && SelectionCursor.currentTarget == null) {

				resetSelection();

				if (e instanceof CollectorBuilding) {

					if (GameState.viewMode == 1) {

						selectedMode = 2;
						CollectorBuilding building = (CollectorBuilding) e;
						ActionDispatcher.setPending(building);
						ActionDispatcher.dispatch();
						SoundPlayer.playForEvent(building);
					}
				} else if (e instanceof ConnectedBuilding && e.kind == 0) {

					ConnectedBuilding building = (ConnectedBuilding) e;

					if (building.walkers.size() == 0) {
						return;
					}

					// Each walker whose bounds contain the tap point plays the car sound, so
					// overlapping walkers can play it more than once.
					for (RoadWalker walker : building.walkers) {
						if (walker.getBounds().contains(viewX, viewY)) {
							SoundPlayer.playCar();
						}
					}
				} else if (GameState.viewMode == 3) {

					// In view mode 3 every other entity, not only production sites, can show a label.
					if (e instanceof ProductionSite
							&& ((ProductionSite) e).pendingReward) {
						((ProductionSite) e).collectSlow(e);
					} else {
						selectedMode = 1;
						LabelOverlay.show(e);
						LabelOverlay.release();
						SoundPlayer.playForInput(e.category, e.kind);
					}

				} else if (GameState.viewMode == 1) {

					if (e instanceof ProductionSite) {

						if (((ProductionSite) e).ready) {
							((ProductionSite) e).collect(e);
						} else {
							selectedMode = 1;
							LabelOverlay.show(((ProductionSite) e));
							LabelOverlay.release();
							SoundPlayer.playForInput(e.category, e.kind);
						}
					} else {
						selectedMode = 1;
						LabelOverlay.show(e);
						LabelOverlay.release();

						SoundPlayer.playForInput(e.category, e.kind);
					}
				}

			} else { // nothing hit, or a building is being placed

				// Placement and plain tile selection happen only in view mode 1.
				if (GameState.viewMode == 1) {
					if (SelectionCursor.currentTarget != null) {

						// With a building chosen, the first tap puts it at the tapped tile and
						// checks whether it fits there.
						if (tileX == -1) {
							selectedMode = 10;
							selectTileAt(GameState.touchTileX,
									GameState.touchTileY);
						} else {
							int tileSize = SelectionCursor.currentTarget.size;

							// The tap confirms if it lands anywhere on the footprint. With tileX
							// 10 and size 3, a touchTileX of 10 to 12 confirms, while 13 moves the
							// building instead.
							boolean withinGrid = GameState.touchTileX >= tileX
									&& GameState.touchTileX <= tileX + tileSize
											- 1
									&& GameState.touchTileY >= tileY
									&& GameState.touchTileY <= tileSize
											+ tileY - 1;

							if (withinGrid) {

								if (!SelectionCursor.active) {
									ScrollingTextBanner
											.scrollText(ResourceManager.canNotPlaceText);
								} else {
									SelectionCursor.onTouch(tileX, tileY);
								}
								// After a confirm or a refusal the selection is cleared, so the
								// next tap starts again as a first selection.
								resetSelection();
							} else {
								selectTileAt(GameState.touchTileX,
										GameState.touchTileY);
							}
						}

					} else {
						if (tileX == -1) {
							selectedMode = 10;
							selectTappedTile();
						} else {

							// Without a building, the tap confirms only on the same resolved tile,
							// not on a whole footprint.
							TilePosition tp = new TilePosition(
									GameState.touchTileX,
									GameState.touchTileY);
							tp.resolve();
							if (tileX == tp.x && tileY == tp.y) {

								if (!SelectionCursor.active) {
									ScrollingTextBanner
											.scrollText(ResourceManager.canNotPlaceText);
								} else {
									SelectionCursor.onTouch(tileX, tileY);
								}
								resetSelection();

							} else {
								selectTappedTile();
							}
						}
					}
				}
			}
		}
	}

	public static final void draw(final GLCanvas canvas) {

		if (!active) {
			return;
		}

		switch (selectedMode) {
		case 1:
			LabelOverlay.draw(canvas);
			break;

		case 2:
			TilePlotter.toScreenX(GameState.touchTileX, GameState.touchTileY);
			TilePlotter.toScreenY(GameState.touchTileX, GameState.touchTileY);
			ActionDispatcher.release();
			break;

		case 10:
			// In guide mode the cursor is not drawn, even when selectedMode is 10.
			if (!GameState.guideMode) {
				float x = TilePlotter.toScreenX(tileX, tileY);
				float y = TilePlotter.toScreenY(tileX, tileY);
				SelectionCursor.drawCursor(canvas, x, y);
			}
			break;

		default:
			break;
		}
	}

	private static final void selectTappedTile() {
		TilePosition tr = new TilePosition(
				GameState.touchTileX, GameState.touchTileY);
		tr.resolve();
		tileX = tr.x;
		tileY = tr.y;

		// A 2-by-2 area is checked, the same size as the default cursor that drawCursor shows when
		// no building is chosen.
		if (MapManager.isAreaFree(tileX, tileY, 2)) {
			SelectionCursor.active = true;
		} else {
			SelectionCursor.active = false;
		}
	}

	private static final void selectTileAt(int tx, int ty) {
		tileX = tx;
		tileY = ty;
		// Requires SelectionCursor.currentTarget to be set. The target is moved to the tile before
		// canPlace tests its full size.
		SelectionCursor.currentTarget.setTile(tileX, tileY);

		if (MapManager.canPlace(tileX, tileY,
				SelectionCursor.currentTarget.size)) {
			SelectionCursor.active = true;
		} else {
			SelectionCursor.active = false;
		}
	}

	/**
	 * Runs the placement check again at the last tapped tile, as a first tap would. It needs
	 * currentTarget set, because it ends in selectTileAt.
	 */
	public static final void refreshSelection() {
		selectedMode = 10;

		TilePosition tr = new TilePosition(
				GameState.touchTileX, GameState.touchTileY);
		tr.resolve();
		tileX = tr.x;
		tileY = tr.y;
		selectTileAt(tileX, tileY);
	}

}
