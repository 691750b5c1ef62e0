/*
 * Runs on a background thread during startup. It fetches the banner list, keeps the first one or
 * two entries and wraps each in a BannerItem. It then downloads each image through
 * GameScene.downloadBitmap and publishes the list as GameState.adViews, which onBack reads to
 * choose between the exit ad dialog and the plain quit prompt.
 */
package com.solbelor.citylegends.gameplay;

import com.solbelor.ads.banner.model.BannerInfo;
import com.solbelor.bannerad.BannerAd;
import com.solbelor.bannerad.BannerItem;
import com.solbelor.citylegends.shared.GameState;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Downloads the images for at most two fetched banners. GameState.adViews is always assigned, and
 * an empty list makes onBack use the plain quit dialog.
 */
final class BannerLoader extends Thread {

    /**
     * The scene argument is not stored, so the thread works only through static calls.
     */
    BannerLoader(GameScene scene) {
        super();
    }

    @Override
    public final void run() {
        List banners = BannerAd.fetchBanners();
        LinkedList items = new LinkedList();
        LinkedList chosen = new LinkedList();
        if ((banners != null) && (banners.size() > 0)) {
            // at most the first two banners are used
            if (banners.size() < 2) {
                chosen.add((BannerInfo) banners
                        .get(0));
            } else {
                chosen.add((BannerInfo) banners
                        .get(0));
                chosen.add((BannerInfo) banners
                        .get(1));
            }

            if (chosen.size() > 0) {
                Iterator infoIterator = chosen.iterator();
                while (infoIterator.hasNext()) {
                    BannerInfo info = (BannerInfo) infoIterator
                            .next();
                    BannerItem item = new BannerItem();
                    item.info = info;
                    items.add(item);
                }
                Iterator itemIterator = items.iterator();
                while (itemIterator.hasNext()) {
                    BannerItem item = (BannerItem) itemIterator
                            .next();
                    // Downloads run one after another on this thread. A failed download leaves a
                    // null bitmap, but the item stays in the list.
                    item.bitmap = GameScene
                            .downloadBitmap(item.info.url);
                }
            }
        }
        // The list is assigned once, after every download has returned. A null or empty fetch
        // publishes an empty list.
        GameState.adViews = items;
    }
}
