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

    BannerLoader(GameScene paramGameScene) {
        super();
    }

    @Override
    public final void run() {
        List localList = BannerAd.fetchBanners();
        LinkedList localLinkedList1 = new LinkedList();
        LinkedList localLinkedList2 = new LinkedList();
        if ((localList != null) && (localList.size() > 0)) {
            // at most the first two banners are used
            if (localList.size() < 2) {
                localLinkedList2.add((BannerInfo) localList
                        .get(0));
            } else {
                localLinkedList2.add((BannerInfo) localList
                        .get(0));
                localLinkedList2.add((BannerInfo) localList
                        .get(1));
            }

            if (localLinkedList2.size() > 0) {
                Iterator localIterator1 = localLinkedList2.iterator();
                while (localIterator1.hasNext()) {
                    BannerInfo localBannerInfo = (BannerInfo) localIterator1
                            .next();
                    BannerItem localBannerItem2 = new BannerItem();
                    localBannerItem2.info = localBannerInfo;
                    localLinkedList1.add(localBannerItem2);
                }
                Iterator localIterator2 = localLinkedList1.iterator();
                while (localIterator2.hasNext()) {
                    BannerItem localBannerItem1 = (BannerItem) localIterator2
                            .next();
                    // A failed download leaves the bitmap null, but the item stays in the list.
                    localBannerItem1.bitmap = GameScene
                            .downloadBitmap(localBannerItem1.info.url);
                }
            }
        }
        GameState.adViews = localLinkedList1;
    }
}
