/*
 * Full-screen splash screen that shows a word image, or a promotion image when AdPromo supplies
 * one, then fades it out and opens GameActivity. onCreate loads four bitmaps into fields, wraps
 * them as view backgrounds, and posts a delayed fade whose end listener starts the game and
 * finishes this activity. The two social buttons open web pages through ACTION_VIEW. The download
 * button, made visible when a promotion is present, reports the click to several trackers, stores
 * a clicked flag in shared preferences and closes the splash. onDestroy recycles the loaded
 * bitmaps and a bitmap held statically in BitmapCache.
 */
package com.solbelor.citylegends3;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.solbelor.promo.BitmapCache;
import com.solbelor.promo.AdPromo;
import com.solbelor.bannerad.BannerAd;
import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.citylegends.GameActivity;
import com.solbelor.citylegends.helper.BitmapUtil;
import com.flurry.android.FlurryAgent;

public class FirstPage extends Activity {
    ImageView imageView;
    /**
     * Fades the image once from opaque to transparent; its end listener is what moves the app on
     * to GameActivity.
     */
    AlphaAnimation fadeAnimation;

    AdPromo adPromo;

    private View           rootView;
    private Bitmap         wordBitmap;
    private Bitmap         downloadBitmap;
    private Bitmap         twitterBitmap;
    private Bitmap         facebookBitmap;

    private BitmapDrawable wordDrawable;
    private BitmapDrawable downloadDrawable;
    private BitmapDrawable twitterDrawable;
    private BitmapDrawable facebookDrawable;

    /**
     * The no-argument Handler binds to the Looper of the thread running field initialisation, the
     * main thread here, so the delayed fade starts on the UI thread.
     */
    private Handler        handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the framework rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.first_page);

        final Resources res = this.getResources();

        // Each bitmap is kept in a field, not only in its drawable, so onDestroy can recycle it.
        wordBitmap = BitmapUtil.loadBitmap(wordBitmap,
                R.drawable.first_page_word, res, false);

        downloadBitmap = BitmapUtil.loadBitmap(downloadBitmap,
                R.drawable.gamebox_download_btn_normal, res, false);
        twitterBitmap = BitmapUtil.loadBitmap(twitterBitmap, R.drawable.twitter,
                res, false);
        facebookBitmap = BitmapUtil.loadBitmap(facebookBitmap,
                R.drawable.facebook, res, false);

        // These drawables share the bitmaps above, so recycling those bitmaps also empties these
        // backgrounds.
        wordDrawable = new BitmapDrawable(wordBitmap);

        downloadDrawable = new BitmapDrawable(downloadBitmap);
        twitterDrawable = new BitmapDrawable(twitterBitmap);
        facebookDrawable = new BitmapDrawable(facebookBitmap);

        // The application context is passed, so the ad library is not handed a context that ends
        // with this activity.
        BannerAd.init(this.getApplicationContext(), false);

        adPromo = new AdPromo(FirstPage.this);

        // With the 2000 ms delay below and this 4000 ms duration, the switch to the game happens
        // about 6 seconds after onCreate.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);

        fadeAnimation.setRepeatCount(0);
        fadeAnimation.setDuration(4000);

        final Button btnGameDownload = (Button) this
                .findViewById(R.id.game_download);
        btnGameDownload.setBackgroundDrawable(downloadDrawable);

        imageView = (ImageView) this.findViewById(R.id.first_page_image);
        rootView = this.findViewById(R.id.first_page);

        // The word image is the default background and is replaced when a promotion drawable
        // exists.
        imageView.setBackgroundDrawable(wordDrawable);

        if (adPromo.getDrawable() != null) {
            btnGameDownload.setVisibility(View.VISIBLE);
            imageView.setBackgroundDrawable(adPromo.getDrawable());
        }

        // The listener is attached further down, still inside onCreate, so it is in place before
        // this runnable can run on the same thread two seconds later.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                imageView.startAnimation(fadeAnimation);
            }
        }, 2000);

        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation arg0) {
            }

            @Override
            public final void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public final void onAnimationEnd(Animation arg0) {
                // An AlphaAnimation without fill-after snaps back to full opacity when it ends, so
                // hiding the image avoids a flash before the game opens.
                imageView.setVisibility(View.INVISIBLE);
                final Intent intent = new Intent(FirstPage.this,
                        GameActivity.class);
                FirstPage.this.startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the game does not
                // return here.
                FirstPage.this.finish();
            }
        });

        // face book
        final Button btnFacebook = (Button) this.findViewById(R.id.facebook);
        btnFacebook.setBackgroundDrawable(facebookDrawable);

        // The link is handed to whatever app handles the URI; the splash stays open and the fade
        // keeps running.
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final Uri uri = Uri
                        .parse("http://social.example/pages/studio");
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                FirstPage.this.startActivity(intent);
            }
        });

        final Button btnTwitter = (Button) this.findViewById(R.id.twitter);
        btnTwitter.setBackgroundDrawable(twitterDrawable);
        btnTwitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                final Uri uri = Uri.parse("http://microblog.example/studio");
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                FirstPage.this.startActivity(intent);
            }
        });

        btnGameDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // The promotion's id, title and tag identify the clicked ad to each tracker below.
                final String title = adPromo.getTitle();
                final String tag = adPromo.getTag();
                final String id = adPromo.getId();
                AdClickTracker.track(FirstPage.this, id, title, tag);
                // finish only schedules destruction, so the steps after it still run in this click
                // handler.
                FirstPage.this.finish();
                // commit writes the flag synchronously before the handler continues.
                FirstPage.this.getSharedPreferences(
                        "game_ad_version_preference",
                        MODE_PRIVATE).edit()
                        .putBoolean("game_ad_isclicked", true)
                        .commit();
                BannerAd.trackClick(FirstPage.this.getApplicationContext(), id);
                // A session is opened and closed just around this one event.
                FlurryAgent.onStartSession(FirstPage.this, "YOUR_FLURRY_API_KEY");
                FlurryAgent.onEvent("FeatureAdClick");
                FlurryAgent.onEndSession(FirstPage.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared cached bitmap is recycled only when it exists and is not already recycled.
        if (BitmapCache.cachedBitmap != null)
            if (!BitmapCache.cachedBitmap.isRecycled())
                BitmapCache.cachedBitmap.recycle();

        BitmapUtil.recycle(wordBitmap);
        BitmapUtil.recycle(downloadBitmap);
        BitmapUtil.recycle(twitterBitmap);
        BitmapUtil.recycle(facebookBitmap);
        // Nulling the drawables drops this activity's last references to the recycled bitmaps'
        // wrappers.
        wordDrawable = null;
        downloadDrawable = null;
        twitterDrawable = null;
        facebookDrawable = null;
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
    }

}
