/*
 * Holds one map expansion offer, filled by ExpansionTable.load from a GameData.expansionOffers
 * row.
 */
package com.solbelor.citylegends.catalog;

public final class ExpansionOffer
{
    public float speed;

    public int friendsNeeded;
    /**
     * Half the new map size, from column 0.
     */
    public int halfSize;
    public int coinPrice;
    public int gemPrice;
    public int requiredLevel;
}
