/*
 * Builds the splash activity FirstPage twice under Robolectric: first with no promo, then after
 * filling the static AdPromo fields. Without a promo the download button stays invisible, and each
 * of the two social buttons starts a view intent for a web address. With a promo the button shows,
 * and a click finishes the activity and stores a clicked flag in shared preferences. The static
 * fields are cleared in a finally block, so the promo state ends with the test even when an
 * assertion fails.
 */
package com.solbelor.citylegends.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.solbelor.citylegends3.FirstPage;
import com.solbelor.citylegends3.R;
import com.solbelor.promo.AdPromo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** The splash's buttons: the social pages, and the promo's download button when there is a promo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SplashTest {

    @Test
    public void socialButtonsOpenTheirPagesAndAPromoShowsTheDownloadButtonThatRecordsTheClick() {
        // The application's shadow records every activity start, and getNextStartedActivity hands
        // them back one at a time in order.
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        FirstPage plain = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.game_download).getVisibility());
        for (int button : new int[] { R.id.facebook, R.id.twitter }) {
            plain.findViewById(button).performClick();
            Intent page = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The prefix "http" also matches "https" addresses.
            assertTrue(page.getData().toString().startsWith("http"));
        }

        // These are set before the second build, because the first build, made without them,
        // already showed the button as invisible after setup.
        AdPromo.image = new ColorDrawable(0xff00ff00);
        AdPromo.id = "promo1";
        try {
            FirstPage promo = Robolectric.buildActivity(FirstPage.class).setup().get();
            View download = promo.findViewById(R.id.game_download);
            assertEquals(View.VISIBLE, download.getVisibility());
            download.performClick();
            assertTrue(promo.isFinishing());
            assertTrue(promo.getSharedPreferences("game_ad_version_preference", Context.MODE_PRIVATE)
                    .getBoolean("game_ad_isclicked", false));
        } finally {
            AdPromo.image = null;
            AdPromo.id = null;
        }
    }
}
