/*
 * Background worker for one pack purchase. It sends the pack's index to NetworkCenter and, only if
 * that call returns, takes gemCount from PlayerStats.food, adds price to PlayerStats.coins, hides
 * the dialog and sends message 556. On a JSON or I/O failure it prints the trace and calls
 * GameState.notifyNetworkError, leaving both balances unchanged and the dialog open.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.pay.GemPack;

import java.io.IOException;

import org.json.JSONException;

final class PurchaseThread extends Thread {
    private final int index;
    private final GemPack pack;
    final PurchaseDialog dialog;

    PurchaseThread(PurchaseDialog dialog, int index, GemPack pack) {
        this.dialog = dialog;

        this.index = index;
        this.pack = pack;
    }

    @Override
    public final void run() {
        try {
            // Report the purchase first; the local balance only changes if that succeeds.
            NetworkCenter.getInstance().buyCoinPack(this.index);

            // Food is not checked again here; the check happened in the card's click handler.
            PlayerStats.food -= this.pack.gemCount;
            PlayerStats.coins += this.pack.price;
            this.dialog.hide();
            GameState.handler.sendEmptyMessage(556);
        } catch (JSONException e) {
            e.printStackTrace();
            GameState.notifyNetworkError();
        } catch (IOException e) {
            e.printStackTrace();
            GameState.notifyNetworkError();
        }
    }
}
