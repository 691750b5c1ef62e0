/*
 * Reads the message box on a background thread after startup and sets GameState.hasWinner and
 * hasNotice from it, then refreshes the free-coins button. Both flags are cleared first, so a
 * failed fetch leaves them false. hasNotice becomes true when either a notice or a winner is new.
 */
package com.solbelor.citylegends.gameplay;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.net.model.MessageBox;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.ui.menu.MainMenu;

final class StatusChecker extends Thread {
    StatusChecker(GameScene scene) {
        super();
    }

    @Override
    public final void run() {
        GameState.hasNotice = false;
        GameState.hasWinner = false;
        try {
            MessageBox msgInfo = NetworkCenter.getInstance()
                    .fetchMessages();
            if (msgInfo.hasNewWinner) {
                GameState.hasWinner = true;
            } else {
                GameState.hasWinner = false;
            }
            if (msgInfo.hasNewNotice || msgInfo.hasNewWinner) {
                GameState.hasNotice = true;
            }
            MainMenu.updateFreeCoinsButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
