/*
 * Shows the player's current task from DataSaver, with its title, description, progress and coin
 * and XP rewards, and lets the player collect the reward, share, skip or close. View updates
 * requested from outside go through messageHandler, which showGoalFinished, showNewGoal and
 * refresh post to, so outside code may call them from any thread. OK on a finished task and Skip
 * on an unfinished one show loadingDialog and fetch the next task on a worker thread. The spinner
 * closes only when message 2 arrives. In guide mode, closing the dialog also moves
 * CameraController to its next step.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.citylegends.analytics.EventLogger;
import com.solbelor.citylegends.camera.CameraController;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.util.ToastUtil;

public final class TaskDialog extends Dialog
{
    private Context context;

    private View     commonBg;
    private TextView titleView;
    private TextView goalView;
    private TextView descView;
    private TextView progressText;

    private ImageView closeButton;
    private Button    okButton;
    private Button    skipButton;
    private ImageView elderIcon;

    private RelativeLayout doneLayout;
    private RelativeLayout rewardLayout;

    private ImageView coinIcon;
    private TextView  coinText;
    private ImageView xpIcon;
    private TextView  xpText;

    private ProgressDialog loadingDialog;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the dialog and
     * every view change posted through it runs there. Message 1 switches to the finished-goal
     * state, 2 to the new-goal state and closes loadingDialog, and 3 just redraws the task; other
     * codes are ignored.
     */
    private Handler messageHandler = new Handler()
                                   {
                                       @Override
                                       public final void handleMessage(final Message message)
                                       {
                                           switch (message.what)
                                           {
                                               case 1:
                                               {
                                                   goalView.setText(R.string.finish_goal);
                                                   updateViews();
                                                   ToastUtil.show(context, R.string.task_finish);
                                                   // These must follow updateViews, which sets the skip
                                                   // button to Skip or hides it based on the task's
                                                   // skippable flag; setting Share afterwards makes the
                                                   // button visible as Share even for a task that
                                                   // cannot be skipped.
                                                   skipButton.setVisibility(View.VISIBLE);
                                                   skipButton.setText(R.string.share);
                                                   okButton.setText(R.string.get_rewards);

                                                   // Same clear-then-set as in show, so the buttons
                                                   // carry the current shared drawable when
                                                   // GameState.refreshBackgrounds is set.
                                                   if (GameState.refreshBackgrounds)
                                                   {
                                                       TaskDialog.this.okButton.setBackgroundDrawable(null);
                                                       TaskDialog.this.skipButton.setBackgroundDrawable(null);
                                                   }
                                                   TaskDialog.this.okButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
                                                   TaskDialog.this.skipButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
                                               }
                                                   break;
                                               case 2:
                                               {
                                                   goalView.setText(R.string.new_goal);
                                                   okButton.setText(R.string.ok);
                                                   updateViews();
                                                   // Closes the spinner that the OK and Skip handlers
                                                   // open before fetching; no other code here dismisses
                                                   // it, so it stays up until showNewGoal is called.
                                                   loadingDialog.dismiss();
                                                   if (GameState.refreshBackgrounds)
                                                   {
                                                       TaskDialog.this.okButton.setBackgroundDrawable(null);
                                                       TaskDialog.this.skipButton.setBackgroundDrawable(null);
                                                   }
                                                   TaskDialog.this.okButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
                                                   TaskDialog.this.skipButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
                                               }
                                                   break;
                                               case 3:
                                               {
                                                   updateViews();
                                               }
                                                   break;
                                           }
                                       }
                                   };

    public TaskDialog(final Context context)
    {
        super(context, R.style.customized_dialog);
        setContentView(R.layout.task_dialog);
        this.context = context;
        // Built once and reused for every fetch; its message is a fixed literal rather than a
        // string resource.
        loadingDialog = new ProgressDialog(this.getContext());
        loadingDialog.setMessage("Loading...");
        commonBg = this.findViewById(R.id.common_bg);
        titleView = (TextView) this.findViewById(R.id.task_title);
        goalView = (TextView) this.findViewById(R.id.task_goal);
        descView = (TextView) this.findViewById(R.id.desc);
        closeButton = (ImageView) this.findViewById(R.id.btn_close);
        okButton = (Button) this.findViewById(R.id.btnOk);
        skipButton = (Button) this.findViewById(R.id.btnskip);
        elderIcon = (ImageView) this.findViewById(R.id.elder_icon);
        elderIcon.setImageBitmap(ResourceManager.elderBitmap);

        coinIcon = (ImageView) this.findViewById(R.id.reward_coin_img);
        coinIcon.setImageBitmap(ResourceManager.coinBitmap);
        xpIcon = (ImageView) this.findViewById(R.id.reward_xp_img);
        xpIcon.setImageBitmap(ResourceManager.xpBitmap);

        coinText = (TextView) this.findViewById(R.id.reward_coin_text);
        xpText = (TextView) this.findViewById(R.id.reward_xp_text);
        progressText = (TextView) this.findViewById(R.id.done_progress);

        doneLayout = (RelativeLayout) this.findViewById(R.id.done);
        rewardLayout = (RelativeLayout) this.findViewById(R.id.reward);

        commonBg.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
        okButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
        skipButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                TaskDialog.this.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);

                // For a finished task, OK collects the reward and requests the next task. Outside
                // guide mode the early return keeps the dialog open behind the spinner until
                // showNewGoal updates it; in guide mode, or when the task is not finished, OK
                // falls through and closes the dialog.
                if (DataSaver.isTaskComplete())
                {
                    SoundPlayer.playSound(SoundPlayer.buildEndSound);
                    // Runs before the fetch thread starts, while DataSaver.currentTask is still
                    // the finished task.
                    GameHelper.deltaFromStatus(DataSaver.currentTask);
                    loadingDialog.show();
                    new Thread()
                    {
                        public void run()
                        {
                            // Fetch and store happen off the UI thread; this thread touches no
                            // views, so the dialog changes only once showNewGoal or refresh posts
                            // a message.
                            DataSaver.setTask(DataSaver.fetchTask(true));

                            // currentTask is read again after setTask and null-checked before its
                            // id is logged.
                            if (DataSaver.currentTask != null)
                            {
                                EventLogger.logTask(DataSaver.currentTask.id);
                            }
                        }
                    }.start();
                    if (!GameState.guideMode)
                    {
                        return;
                    }
                }
                TaskDialog.this.dismiss();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                // The same button shares when the task is finished and skips otherwise. The share
                // text is the task_share string, then the task title, a period and space, then the
                // URL from AdClickTracker.buildUrl for this package, as in "<prefix><title>.
                // <url>".
                if (DataSaver.isTaskComplete())
                {
                    String shareText = context.getString(R.string.task_share);
                    shareText = shareText + DataSaver.currentTask.title + ". "
                            + AdClickTracker.buildUrl(context.getPackageName());
                    GameHelper.shareText(context, shareText);
                    TaskDialog.this.dismiss();
                }
                else
                {
                    // Skipping leaves the dialog open behind the spinner; fetchTask gets false
                    // here, while the OK path passes true.
                    loadingDialog.show();
                    new Thread()
                    {
                        public void run()
                        {
                            DataSaver.setTask(DataSaver.fetchTask(false));

                            if (DataSaver.currentTask != null)
                            {
                                EventLogger.logTask(DataSaver.currentTask.id);
                            }
                        }
                    }.start();
                }
            }
        });
        // For a task already finished at construction, message 1 is queued. The handler runs it
        // only after this constructor returns, so it is applied after the updateViews call below
        // and its Share and Get rewards labels win.
        if (DataSaver.currentTask != null)
        {
            if (DataSaver.isTaskComplete())
            {
                showGoalFinished();
            }
        }

        updateViews();
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void show()
    {
        // Clearing first makes the layout and buttons take the shared drawables afresh when
        // GameState.refreshBackgrounds is set; they are set again either way.
        if (GameState.refreshBackgrounds)
        {
            commonBg.setBackgroundDrawable(null);
            okButton.setBackgroundDrawable(null);
            skipButton.setBackgroundDrawable(null);
        }
        commonBg.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
        okButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
        skipButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);

        // Shows the Share label for a finished task each time the dialog opens, overriding the
        // Skip label or hidden state left by updateViews.
        if (DataSaver.currentTask != null)
        {
            if (DataSaver.isTaskComplete())
            {
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setText(R.string.share);
            }
        }
        super.show();
    }

    /**
     * Fills the views from DataSaver.currentTask, or shows the no-task title and hides the
     * description, progress, reward and skip views when it is null. It runs in the constructor and
     * in each handler message, all on the dialog's thread.
     */
    private void updateViews()
    {
        if (DataSaver.currentTask != null)
        {
            titleView.setText(DataSaver.currentTask.title);
            descView.setText(DataSaver.currentTask.description);
            // The no-task branch below hides these.
            descView.setVisibility(View.VISIBLE);
            doneLayout.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.VISIBLE);

            if (coinText == null)
            {
                coinText = (TextView) this.findViewById(R.id.reward_coin_text);
            }
            if (coinText != null)
            {
                coinText.setText(String.valueOf(DataSaver.currentTask.rewardMoney));
            }
            xpText.setText(String.valueOf(DataSaver.currentTask.rewardPoints));

            String progress;
            // Type 3 tasks show progress and target halved with integer division, with the count
            // capped at the target. For example, progress 5 of target 10 shows 2/5, progress 12
            // shows 5/5, and an odd target of 7 shows as 3.
            if (DataSaver.currentTask.type == 3)
            {
                if (DataSaver.progress >= DataSaver.currentTask.target)
                {
                    progress = DataSaver.currentTask.target / 2 + "/"
                            + DataSaver.currentTask.target / 2;
                }
                else
                {
                    progress = DataSaver.progress / 2 + "/"
                            + DataSaver.currentTask.target / 2;
                }
            }
            else
            {
                // Other types show raw counts, capped so overshoot never exceeds the target:
                // progress 12 of target 10 shows 10/10, and progress 4 shows 4/10.
                if (DataSaver.progress >= DataSaver.currentTask.target)
                {
                    progress = DataSaver.currentTask.target + "/"
                            + DataSaver.currentTask.target;
                }
                else
                {
                    progress = DataSaver.progress + "/"
                            + DataSaver.currentTask.target;
                }
            }
            progressText.setText(progress);
            // Resets the label to Skip even if it was Share, which is why message 1 sets Share
            // again after calling this.
            if (DataSaver.currentTask.skippable)
            {
                skipButton.setText(R.string.skip);
                skipButton.setVisibility(View.VISIBLE);
            }
            else
            {
                skipButton.setVisibility(View.GONE);
            }
        }
        else
        {
            titleView.setText(R.string.no_task);
            descView.setVisibility(View.INVISIBLE);

            doneLayout.setVisibility(View.INVISIBLE);
            rewardLayout.setVisibility(View.INVISIBLE);

            skipButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Consumes the search key so it does nothing while the dialog is open; other keys get the
        // default handling.
        if (GameHelper.isSearchKey(keyCode))
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts message 1 rather than touching views, so it can be called from a background thread;
     * the change happens later on the handler's thread.
     */
    public final void showGoalFinished()
    {
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * Posts message 2, which also closes loadingDialog, so this is the call that ends the wait
     * after OK or Skip.
     */
    public final void showNewGoal()
    {
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * Posts message 3, a plain redraw from DataSaver with no label or spinner changes.
     */
    public final void refresh()
    {
        messageHandler.sendEmptyMessage(3);
    }

    /**
     * Every close path runs through this override, including the close button, OK and Share. In
     * guide mode it advances the camera script after closing: subMode 100 becomes 101 and is
     * applied, 102 refocuses the camera on its target, and any other value leaves the camera
     * alone.
     */
    @Override
    public final void dismiss()
    {
        super.dismiss();
        if (GameState.guideMode)
        {
            switch (CameraController.subMode)
            {
                case 100:
                    CameraController.subMode = 101;
                    CameraController.applySubMode();
                    break;
                case 102:
                    CameraController.focusOnTarget();
                    break;
            }
        }
    }
}
