/*
 * Carries out a map expansion accepted in BuildingPage on a background thread. It sends message
 * 555 to GameState.handler, asks NetworkCenter to expand to 2 * halfSize with a flag that is true
 * for coin-paid offers, then applies the same size locally, recollects the road tiles and saves.
 * After success or either caught exception, it sends 556, hides the page and reloads
 * ExpansionTable.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.catalog.ExpansionOffer;
import com.solbelor.citylegends.catalog.ExpansionTable;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.traffic.WalkerSpawner;
import com.solbelor.rpc.exception.RpcException;

import org.json.JSONException;

final class BuildingPurchaseThread extends Thread
{
  private final BuildingPage page;
  private final ExpansionOffer info;

  BuildingPurchaseThread(BuildingPage page, ExpansionOffer info)
  {
    super();
    this.page = page;
    this.info = info;
  }

  @Override
  public final void run()
  {
    GameState.handler.sendEmptyMessage(555);
    try
    {
      // If expandMap throws, the local resize, the road scan and the save are all skipped, and
      // only the error is shown.
      NetworkCenter.getInstance().expandMap(2 * this.info.halfSize, this.info.gemPrice == 0);
      GameHelper.changeMapSize(this.info.halfSize * 2, this.info.gemPrice == 0);
      WalkerSpawner.collectRoadTiles();
      DataSaver.save();
    }
    catch (JSONException jsonException)
    {
      jsonException.printStackTrace();
      GameState.showNetworkError();
    }
    catch (RpcException rpcException)
    {
      rpcException.printStackTrace();
      GameState.showNetworkError();
    }
    GameState.handler.sendEmptyMessage(556);
    this.page.hide();
    ExpansionTable.load();
  }
}
