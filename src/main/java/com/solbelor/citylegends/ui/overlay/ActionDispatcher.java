package com.solbelor.citylegends.ui.overlay;

import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends.camera.CameraController;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.helper.FloatText;
import com.solbelor.citylegends.ui.ViewManager;

public final class ActionDispatcher {

	public static float offsetX = 0;
	public static float offsetY = 0;
	private static CollectorBuilding pendingBuilding = null;

	public static final void reset() {

	}

	/**
	 * Must be called before dispatch, which dereferences pendingBuilding without a null check.
	 */
	public static final void setPending(CollectorBuilding building) {
		ActionDispatcher.pendingBuilding = building;
	}

	public static final void dispatch() {

		// State 91 collects or offers to sell, 92 abandons collection, and any other state opens
		// the upgrade panel.
		if (pendingBuilding.state == 91) {
			if (pendingBuilding.isCollectable()) {
				FloatText.showPair(pendingBuilding.screenX,
						pendingBuilding.screenY,
						pendingBuilding.getCollection().income,
						pendingBuilding.getCollection().xpBonus);
				pendingBuilding.collect();
				if (GameState.guideMode)
					CameraController.enterFreeCamera();
			} else {

				// The runnable reads pendingBuilding when it runs, so a later setPending changes which
				// building the dialog receives.
				ViewManager.addTask(new Runnable() {

					@Override
					public final void run() {
						ViewManager.levelProgressPanel.setBuilding(pendingBuilding);
						ViewManager.levelProgressPanel.show();
					}
				});
			}
		} else if (pendingBuilding.state == 92) {
			pendingBuilding.abandonCollection();
		} else {
			ViewManager.addTask(new Runnable() {

				@Override
				public final void run() {
					ViewManager.upgradePanel.setBuilding(pendingBuilding);
					ViewManager.upgradePanel.show();
				}
			});

		}

	}

	public static final void release() {

	}
}
