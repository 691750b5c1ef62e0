package com.solbelor.citylegends.ui.overlay;

import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends.camera.CameraController;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.helper.FloatText;
import com.solbelor.citylegends.ui.ViewManager;

public final class ActionDispatcher {

	public static float offsetX = 0;
	public static float offsetY = 0;
	private static CollectorBuilding pendingTask = null;

	public static final void reset() {

	}

	/**
	 * Must be called before dispatch, which dereferences pendingTask without a null check.
	 */
	public static final void setPending(CollectorBuilding activeTask) {
		ActionDispatcher.pendingTask = activeTask;
	}

	public static final void dispatch() {

		// State 91 collects or offers to sell, 92 abandons collection, and any other state opens
		// the item dialog.
		if (pendingTask.state == 91) {
			if (pendingTask.isCollectable()) {
				FloatText.showPair(pendingTask.screenX,
						pendingTask.screenY,
						pendingTask.getCollection().income,
						pendingTask.getCollection().xpBonus);
				pendingTask.collect();
				if (GameState.guideMode)
					CameraController.enterFreeCamera();
			} else {

				// The runnable reads pendingTask when it runs, so a later setPending changes which
				// building the dialog receives.
				ViewManager.addTask(new Runnable() {

					@Override
					public final void run() {
						ViewManager.sellingDialog.setBuilding(pendingTask);
						ViewManager.sellingDialog.show();
					}
				});
			}
		} else if (pendingTask.state == 92) {
			pendingTask.abandonCollection();
		} else {
			ViewManager.addTask(new Runnable() {

				@Override
				public final void run() {
					ViewManager.itemDialog.setBuilding(pendingTask);
					ViewManager.itemDialog.show();
				}
			});

		}

	}

	public static final void release() {

	}
}
