package com.solbelor.citylegends.gameplay;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.net.model.MessageBox;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.ui.menu.MainMenu;

/**
 * Fetches the message box once. Both flags are cleared first, so a failed fetch leaves them false.
 */
final class StatusChecker extends Thread {
    StatusChecker(GameScene scene) {
        super();
    }

    @Override
    public final void run() {
        GameState.hasNewMessage = false;
        GameState.hasNewWinner = false;
        try {
            MessageBox msgInfo = NetworkCenter.getInstance()
                    .fetchMessageBox();
            if (msgInfo.hasNewWinner) {
                GameState.hasNewWinner = true;
            } else {
                GameState.hasNewWinner = false;
            }
            // A new notice or a new winner each raise the new-message flag.
            if (msgInfo.hasNewNotice || msgInfo.hasNewWinner) {
                GameState.hasNewMessage = true;
            }
            MainMenu.updateMusicButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
