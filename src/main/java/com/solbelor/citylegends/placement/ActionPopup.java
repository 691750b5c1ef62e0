/*
 * Shows a three-button popup over the selected map entity and routes taps on it. show anchors the
 * popup over MapManager's selection. draw turns the stored world position into button rectangles
 * each frame by subtracting the camera. handleTouch tests those rectangles, so a tap hits where
 * the buttons were last drawn. All state is static and shared: target holds the entity from show
 * until close clears it, while hide only stops drawing. The primary button posts a sell
 * confirmation and keeps target, so completeBuild can later remove that entity and close the
 * popup.
 */
package com.solbelor.citylegends.placement;

import android.graphics.RectF;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.building.ProductionSite;
import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.data.BuildingDefinitions;
import com.solbelor.citylegends.helper.FloatText;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.engine.map.MapManager;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.display.Screen;

public final class ActionPopup
{
	/**
	 * World-space left edge of the popup, set by show; draw subtracts the camera from it each
	 * frame.
	 */
	public static int posX = 0;

	public static int posY = 0;

	private static boolean visible = false;

	/**
	 * Entity the buttons act on; hide leaves it set, and only close clears it.
	 */
	private static GameEntity target = null;

	private static int iconWidth = 0;

	private static int iconHeight = 0;

	private static int buttonSize = 0;

	/**
	 * Offsets are design pixels scaled by computeLayout; all three buttons share offsetY and
	 * buttonSize, so they sit in one row.
	 */
	private static int primaryOffsetX = 0;

	private static int secondaryOffsetX = 0;

	private static int tertiaryOffsetX = 0;

	private static int offsetY = 0;

	/**
	 * Screen-space hit areas written by draw; a hidden button keeps its old rectangle, which is
	 * why handleTouch also checks showTertiary and showSecondary.
	 */
	private static RectF tertiaryRect = new RectF();

	private static RectF secondaryRect = new RectF();

	private static RectF primaryRect = new RectF();

	private static boolean showSecondary = true;

	private static boolean showTertiary = true;

	/**
	 * Must run after the ResourceManager images are loaded and before show, which centres the
	 * popup with iconWidth and iconHeight; until then both are zero.
	 */
	public static void computeLayout()
	{
		ActionPopup.iconWidth = ResourceManager.editMenuBg.getWidth();
		ActionPopup.iconHeight = ResourceManager.editMenuBg.getHeight();
		ActionPopup.buttonSize = ResourceManager.editMenuDirection.getWidth();
		ActionPopup.primaryOffsetX = (int)(13.0F * Screen.scaleX);
		ActionPopup.secondaryOffsetX = (int)(95.0F * Screen.scaleX);
		ActionPopup.tertiaryOffsetX = (int)(176.0F * Screen.scaleX);
		ActionPopup.offsetY = (int)(11.0F * Screen.scaleY);
	}

	public static final void draw(final GLCanvas canvas, final float cameraX, final float cameraY)
	{
		if (!visible)
		{
			return;
		}
		// primaryRect is refreshed on every visible frame, but no separate image is drawn for it;
		// only the other two buttons get their own icons below.
		ActionPopup.primaryRect.set(ActionPopup.posX + ActionPopup.primaryOffsetX - cameraX, ActionPopup.posY
				+ ActionPopup.offsetY - cameraY, ActionPopup.posX + ActionPopup.primaryOffsetX + ActionPopup.buttonSize
				- cameraX, ActionPopup.posY + ActionPopup.offsetY + ActionPopup.buttonSize - cameraY);
		if (ActionPopup.showSecondary)
		{
			ActionPopup.secondaryRect.set(ActionPopup.posX + ActionPopup.secondaryOffsetX - cameraX, ActionPopup.posY
					+ ActionPopup.offsetY - cameraY, ActionPopup.posX + ActionPopup.secondaryOffsetX
					+ ActionPopup.buttonSize - cameraX, ActionPopup.posY + ActionPopup.offsetY
					+ ActionPopup.buttonSize - cameraY);
		}
		if (ActionPopup.showTertiary)
		{
			ActionPopup.tertiaryRect.set(ActionPopup.posX + ActionPopup.tertiaryOffsetX - cameraX, ActionPopup.posY
					+ ActionPopup.offsetY - cameraY, ActionPopup.posX + ActionPopup.tertiaryOffsetX
					+ ActionPopup.buttonSize - cameraX, ActionPopup.posY + ActionPopup.offsetY
					+ ActionPopup.buttonSize - cameraY);
		}
		canvas.drawImage(ResourceManager.editMenuBg, ActionPopup.posX - cameraX, ActionPopup.posY - cameraY, null);
		if (ActionPopup.showSecondary)
		{
			canvas.drawImage(ResourceManager.editMenuDirection, ActionPopup.secondaryRect.left,
					ActionPopup.secondaryRect.top, null);
		}
		if (ActionPopup.showTertiary)
		{
			canvas.drawImage(ResourceManager.editMenuStorage, ActionPopup.tertiaryRect.left,
					ActionPopup.tertiaryRect.top, null);
		}
	}

	public static boolean isVisible()
	{
		return ActionPopup.visible;
	}

	public static void show(final boolean showSecondary, final boolean onlyPrimary)
	{
		SoundPlayer.playSound(SoundPlayer.clickButtonSound);
		ActionPopup.visible = true;
		ActionPopup.showTertiary = true;
		ActionPopup.showSecondary = true;
		ActionPopup.target = (GameEntity)MapManager.getSelected();
		// Centres the popup over the entity using integer halves. For example, screenX 100, width
		// 64 and iconWidth 200 give 100 + 32 - 100 = 32.
		ActionPopup.posX = (int)(ActionPopup.target.screenX + ActionPopup.target.getWidth() / 2 - ActionPopup.iconWidth / 2);
		// Lifts the popup by its own height so it sits above the entity, then lowers it 20 pixels;
		// screenY 300 and iconHeight 120 give 300 - 120 + 20 = 200.
		ActionPopup.posY = (int)(ActionPopup.target.screenY - ActionPopup.iconHeight + 20.0F);
		// onlyPrimary wins over showSecondary: passing true hides both extra buttons whatever the
		// first argument is.
		if (onlyPrimary)
		{
			ActionPopup.showTertiary = false;
			ActionPopup.showSecondary = false;
		}
		else if (!showSecondary)
		{
			ActionPopup.showSecondary = false;
		}
	}

	/**
	 * Stops drawing and touch handling only; target and the map selection stay as they were.
	 */
	public static void hide()
	{
		if (ActionPopup.visible)
		{
			ActionPopup.visible = false;
		}
	}

	public static boolean handleTouch(final int rawX, final int rawY)
	{
		if (!ActionPopup.visible)
		{
			return false;
		}
		// Map the touch point into the zoomed view's coordinates
		final float scale = ScreenCapture.zoomScale;
		// Undoes a zoom about the screen centre; with scale 2 and width 800, rawX 100 maps to
		// 100/2 + 1*800/4 = 250.
		final int mapX = (int)(rawX / scale + (scale - 1.0F) * Screen.width / (2.0F * scale));
		final int mapY = (int)((scale - 1.0F) * Screen.height / (2.0F * scale) + rawY / scale);
		if (ActionPopup.tertiaryRect == null || ActionPopup.secondaryRect == null)
		{
			return false;
		}
		// Buttons are tested in order tertiary, secondary, primary, and the first hit wins and
		// returns true.
		if (ActionPopup.showTertiary && ActionPopup.tertiaryRect.contains(mapX, mapY))
		{
			SoundPlayer.playSound(SoundPlayer.clickButtonSound);
			// For category 2 this button only closes the popup.
			if (ActionPopup.target.category != 2)
			{
				ConstructionQueue.enqueueAndBuild(ActionPopup.target, "");
				GameHelper.spendResources(ActionPopup.target);
				if (ActionPopup.target instanceof ProductionSite)
				{
					((ProductionSite)ActionPopup.target).stopTimer();
				}
			}
			close();
			MapManager.refresh();
			return true;
		}
		if (ActionPopup.showSecondary && ActionPopup.secondaryRect.contains(mapX, mapY))
		{
			SoundPlayer.playSound(SoundPlayer.clickButtonSound);
			final GameEntity entity = ActionPopup.target;
			if (entity.canFlip)
			{
				// Toggles between the two image indices; any value other than 1 becomes 1.
				if (entity.imageIndex == 1)
				{
					entity.imageIndex = 0;
				}
				else
				{
					entity.imageIndex = 1;
				}
				entity.setImageIndex(entity.imageIndex);
				MapManager.addToEditCache(entity);
			}
			close();
			MapManager.rebuildObjectList(false);
			return true;
		}
		if (ActionPopup.primaryRect.contains(mapX, mapY))
		{
			SoundPlayer.playSound(SoundPlayer.clickButtonSound);
			// The price comes from the entity's definition by category and kind; the queued task
			// later shows the confirm dialog with that value.
			final int kind = BuildingDefinitions.find(ActionPopup.target.category, ActionPopup.target.kind).sellPrice;
			ViewManager.addTask(new Runnable()
			{
				public final void run()
				{
					ViewManager.sellConfirmDialog.showSellConfirm(kind);
					ViewManager.sellConfirmDialog.show();
				}
			});
			// Uses hide rather than close, so target and the selection remain for completeBuild.
			hide();
			return true;
		}
		return false;
	}

	/**
	 * Does nothing when no target is held. Fields of target are still read after remove() to place
	 * the damage text, and only then does close clear it.
	 */
	public static void completeBuild(final int damage)
	{
		if (ActionPopup.target != null)
		{
			ConstructionQueue.cancel(ActionPopup.target);
			ActionPopup.target.remove();
			MapManager.refresh();
			MainMenu.updateToggles();
			FloatText.showDamage(ActionPopup.target.category, ActionPopup.target.screenX, ActionPopup.target.screenY,
					ActionPopup.target.effectSize, damage, ActionPopup.target.effectCount);
			close();
		}
	}

	public static void dismiss()
	{
		close();
	}

	private static void close()
	{
		// Clears the map selection so a later show does not read this entity again.
		if (MapManager.getSelected() != null)
		{
			MapManager.cancelSelected();
		}
		ActionPopup.target = null;
		hide();
	}
}
