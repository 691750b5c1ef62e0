/*
 * Asks the player for an email address and passes it to GameHelper.inviteContact together with the
 * owning activity. The invite button checks that the text is non-empty and a valid address.
 * Whatever the check finds, the dialog then closes, so an invalid entry is dropped with no
 * message. The constructor casts its context to GameActivity, so the dialog must be built from
 * one.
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

import com.solbelor.citylegends.GameActivity;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;
import com.solbelor.util.StringUtil;

public final class InviteEmailDialog extends Dialog {
  private Button inviteButton;
  private ImageView closeButton;
  private EditText emailInput;
  private RelativeLayout inputLayout;
  private GameActivity activity;

  public InviteEmailDialog(Context ctx) {
    super(ctx, R.style.customized_dialog);

    setContentView(R.layout.input_email_dialog);
    // Any other kind of context throws ClassCastException here.
    this.activity = ((GameActivity)ctx);
    this.inputLayout = ((RelativeLayout)findViewById(R.id.nameLayout));
    this.emailInput = ((EditText)findViewById(R.id.inputEmail));
    this.inviteButton = ((Button)findViewById(R.id.invite));
    this.closeButton = ((ImageView)findViewById(R.id.btnClose));
    this.inputLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);

    this.inviteButton.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        SoundPlayer.playSound(SoundPlayer.clickButtonSound);
        String email = emailInput.getText().toString();
        // An empty or malformed address skips the invite but still reaches the dismiss below.
        if ((!StringUtil.isEmpty(email)) && (StringUtil.isValidEmail(email)))
        {
          GameHelper.inviteContact(activity, email);
        }
        InviteEmailDialog.this.dismiss();
      }
    });
    this.closeButton.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        SoundPlayer.playSound(SoundPlayer.clickButtonSound);
        InviteEmailDialog.this.dismiss();
      }
    });
  }

  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * The background is set again before super.show(), where the other dialogs here set it after.
   */
  public final void show() {
    this.inputLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);

    super.show();
  }

  /**
   * Consumes the search key; all other keys get the default dialog handling.
   */
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    if (GameHelper.isSearchKey(keyCode)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
