/*
 * Lets the player edit their display name. show fills the field from PlayerStats.playerName and
 * reapplies the shared background. The OK button stores a non-empty entry locally, refreshes the
 * profile panel, sends it through NetworkCenter and then dismisses. The close button only
 * dismisses, and both buttons play the click sound first.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends3.R;

import java.io.IOException;

import org.json.JSONException;

public final class ChangeNameDialog extends Dialog
{
    private EditText nameEdit;
    private Button   okButton;
    private ImageView closeButton;
    private RelativeLayout nameLayout;

    public ChangeNameDialog(final Context context)
    {
        super(context, R.style.customized_dialog);
        setContentView(R.layout.change_name_dialog);

        nameLayout = (RelativeLayout) this.findViewById(R.id.nameLayout);
        nameEdit = (EditText) this.findViewById(R.id.changeName);
        okButton = (Button) this.findViewById(R.id.btnOk);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        nameLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                String name = nameEdit.getText().toString();
                // Only the exact empty string is rejected: the text is not trimmed, so a name made
                // of spaces is accepted. An empty entry skips the update but still closes the
                // dialog.
                if (!"".equals(name))
                {
                    // The local name and the profile panel are updated before the network call. If
                    // changeName then throws, the error is only logged and the local change stays.
                    PlayerStats.playerName = name;
                    ViewManager.profilePanel.refreshValues();

                    try
                    {
                        NetworkCenter.getInstance().changeName(PlayerStats.playerName);
                    }
                    catch (final JSONException e)
                    {
                        e.printStackTrace();
                    }
                    catch (final IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                // Runs for every OK press, including an empty entry, so OK never leaves the dialog
                // open.
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                SoundPlayer.playSound(SoundPlayer.clickButtonSound);
                dismiss();
            }
        });
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void show()
    {
        // Reloaded on every show, so text typed before an earlier close without saving is
        // discarded.
        nameEdit.setText(PlayerStats.playerName);
        // Clearing first makes the layout take the shared drawable afresh when
        // GameState.refreshBackgrounds is set.
        if (GameState.refreshBackgrounds)
        {
            nameLayout.setBackgroundDrawable(null);
        }

        // Set again even when no refresh is flagged, so the layout always shows the current
        // ResourceManager.dialogBgDrawable.
        nameLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
        super.show();
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Returning true consumes the search key so it has no effect while the dialog is open;
        // every other key gets the default handling.
        if (GameHelper.isSearchKey(keyCode))
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }
}
