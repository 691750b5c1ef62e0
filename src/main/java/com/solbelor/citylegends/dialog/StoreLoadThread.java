/*
 * Sends the request for a StorePage entry on a background thread, passing the page's category with
 * the entry's typeId and level, and stores the result in page.loadResult. It then sends 556, which
 * pairs with the 555 sent by the card click, hides the page, and sends 1235 only when the result
 * is 1.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.requests.CachedIcon;
import com.solbelor.citylegends.requests.IconManager;
import com.solbelor.citylegends.shared.GameState;

final class StoreLoadThread extends Thread
{
  private final StorePage page;
  private final CachedIcon entry;

  StoreLoadThread(StorePage page, CachedIcon entry)
  {
    super();
    this.page = page;
    this.entry = entry;
  }

  @Override
  public final void run()
  {
    this.page.loadResult = IconManager.sendRequest(this.page.category, this.entry.typeId, this.entry.level);
    GameState.handler.sendEmptyMessage(556);
    this.page.hide();
    if (this.page.loadResult == 1)
    {
      GameState.handler.sendEmptyMessage(1235);
    }
  }
}
