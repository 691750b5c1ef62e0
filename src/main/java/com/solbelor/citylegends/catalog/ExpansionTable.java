package com.solbelor.citylegends.catalog;

import com.solbelor.citylegends.data.GameData;
import com.solbelor.citylegends.shared.PlayerStats;

import java.util.ArrayList;

public final class ExpansionTable
{

    /**
     * Rebuilds the list from scratch. A row is kept only while twice its half size exceeds the
     * map size: halfSize 5 stays at map size 9 but drops at map size 10. Each row needs columns 0 to 5.
     */
    public static final void load()
    {
        offers.clear();
        for (int i = 0; i < GameData.expansionOffers.length; i++)
        {
            final ExpansionOffer offer = new ExpansionOffer();
            offer.halfSize = GameData.expansionOffers[i][0];
            if (offer.halfSize * 2 > PlayerStats.mapSize)
            {
                offer.requiredLevel = GameData.expansionOffers[i][1];
                offer.coinPrice = GameData.expansionOffers[i][2];
                offer.friendsNeeded = GameData.expansionOffers[i][3];
                offer.gemPrice = GameData.expansionOffers[i][4];
                offer.speed = GameData.expansionOffers[i][5];

                offers.add(offer);
            }
        }
    }

    public static ArrayList<ExpansionOffer> offers = new ArrayList<ExpansionOffer>();
}
