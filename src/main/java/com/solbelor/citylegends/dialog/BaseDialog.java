/*
 * Shared base for modal dialogs: a mask sprite sized 854 by 480 takes clicks, and show and hide
 * toggle that mask and a panel that each subclass supplies, while updating the GameState flags for
 * input and dialog visibility. The subclass constructor must assign panel before show or hide is
 * called.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.Group;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.event.ClickListener;

public class BaseDialog {
    protected KeyedSprite mask;
    /**
     * Null until the subclass constructor assigns it; show and hide dereference it without a
     * check.
     */
    protected KeyedSprite panel;
    protected CachedSprite closeButton;
    protected boolean shown = false;

    public BaseDialog(Group root) {
        this.mask = new KeyedSprite();
        this.mask.setHeight(480);
        this.mask.setWidth(854);
        // An empty click handler still marks the mask as clickable.
        this.mask.setClickHandler(new ClickListener() {
            @Override
            public final void onClick() {
                // Swallows touches so nothing behind the dialog reacts.
            }
        });
        root.attach(this.mask);
        // Attached before any panel, then hidden until show.
        this.mask.setVisible(false);
    }

    public void show() {
        this.shown = true;
        // Input is turned off globally while open; hide decides whether to restore it.
        GameState.inputEnabled = false;
        GameState.dialogShown = true;

        this.mask.setVisible(true);
        this.panel.setVisible(true);
    }

    public void hide() {
        this.shown = false;

        // Input stays disabled after hiding when viewMode is 4 or 5.
        if ((GameState.viewMode == 4) || (GameState.viewMode == 5)) {
            GameState.inputEnabled = false;
        } else {
            GameState.inputEnabled = true;
        }

        GameState.dialogShown = false;

        this.mask.setVisible(false);
        this.panel.setVisible(false);
    }
}
