/*
 * Retries a gem purchase that preferences record as failed. A stored record of -1 means nothing is
 * pending. On success the record and the transaction id are cleared. A JSON or RPC error keeps
 * both and reports a network error, so a later run of this thread retries the purchase.
 */
package com.solbelor.citylegends.gameplay;

import com.solbelor.citylegends.GameActivity;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.util.prefs.Prefs;

import org.json.JSONException;

final class GemsRetryThread extends Thread {
    final GameScene scene;

    GemsRetryThread(GameScene paramGameScene) {
        super();
        this.scene = paramGameScene;
    }

    @Override
    public final void run() {
        GameActivity localGameActivity = scene.activity;
        int i = Prefs.getInt(localGameActivity,
                "BUY_GEMS_FAILED_RECORD", -1);
        // -1 is both the default when no record exists and the value written after a successful
        // retry.
        if (i == -1) {
            return;
        }
        try {
            NetworkCenter.getInstance().retryBuyGems(i);
            Prefs.putInt(localGameActivity,
                    "BUY_GEMS_FAILED_RECORD", -1);
            Prefs.putString(localGameActivity,
                    "BUY_GEMS_FAILED_TRANSACTIONID", "");
            return;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            GameState.reportNetworkError();
            return;
        } catch (RpcException localRpcException) {
            localRpcException.printStackTrace();
        }

        // Reached only after an RpcException, and the record stays stored.
        GameState.reportNetworkError();
    }
}
