/*
 * Runs one building's timed construction as a Task and reports it to the server. On start, the
 * callback passes the model to GameHelper.costOf and sends it as a BuildingPart. On finish, it
 * sets the model's state to 1 and calls finishBuilding or finishBuildingEarly, depending on the
 * inherited finished flag. updateProgress writes the percentage and a label back into the shared
 * BuildingData model.
 */
package com.solbelor.citylegends.task.sync;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.items.BuildingData;
import com.solbelor.citylegends.net.model.BuildingPart;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.task.Task;
import com.solbelor.citylegends.task.callback.TaskCallback;

public final class NetworkSyncTask extends Task
{
    private BuildingData model;

    public NetworkSyncTask(final long now, BuildingData model, boolean notifyStart)
    {
        super(now, model.duration);
        this.model = model;
        // Resets the model to state 0 with this start time; onFinish later sets it to 1.
        this.model.state = 0;
        this.model.startTime = now;
        this.setCallback(new TaskCallback() {
            @Override
            public final void onStart() {
                GameHelper.costOf(NetworkSyncTask.this.model);
                BuildingPart bp = GameHelper.toBuildingPart(NetworkSyncTask.this.model);
                try
                {
                    // Send failures are printed and swallowed, so a failed send does not stop the
                    // task.
                    NetworkCenter.getInstance().sendBuilding(bp);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFinish() {
                NetworkSyncTask.this.model.state = 1;
                try
                {
                    if (NetworkSyncTask.this.finished)
                    {
                        NetworkCenter.getInstance().finishBuilding(NetworkSyncTask.this.model.uuid);
                    }
                    else
                    {
                        NetworkCenter.getInstance().finishBuildingEarly(NetworkSyncTask.this.model.uuid);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, notifyStart);
    }

    @Override
    protected final void updateProgress(final float progress) {
        this.model.progress = progress;
        if (this.finished) {
    		this.model.progressText = "";
    	}
        else {
        	String time = GameHelper.formatRelativeTime(this.startTime + this.duration);
        	
        	// Example: progress 42.7 gives the formatted end time followed by (42%), because the
        	// int cast truncates.
        	this.model.progressText = (new StringBuilder(String.valueOf(time))).append("(").append((int)progress).append("%)").toString();
        }
    	
    }
}
