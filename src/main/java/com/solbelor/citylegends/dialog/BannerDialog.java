/*
 * Shows a quit-confirmation dialog that also lists the banner ads in GameState.adViews and reports
 * a tapped ad to a remote service. The constructor binds the views, applies the shared
 * ResourceManager backgrounds and wires the No and close buttons to dismiss. showBanner reapplies
 * the backgrounds and builds the list adapter if ads have appeared since construction. It then
 * shows the dialog and, after that, attaches the Yes and item handlers it was given. Tapping an ad
 * dismisses the dialog and opens the ad, then posts the click report on a new thread before
 * running the item action.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.adapter.BannerListAdapter;
import com.solbelor.citylegends3.R;
import com.solbelor.service.client.ServiceClient;
import com.solbelor.service.error.ServiceException;
import com.solbelor.util.DeviceInfo;

import java.util.Locale;

public final class BannerDialog extends Dialog
{
    /**
     * Captured once from the default locale when the dialog is built and sent with every ad-click
     * report; a locale change after construction is not picked up.
     */
    String            languageName;
    String            country;
    private Context   context;
    private TextView  titleView;
    private TextView  messageView;
    private Button    yesButton;
    private Button    noButton;
    private ListView  bannerList;
    private ImageView closeButton;
    private BannerListAdapter adapter;
    private RelativeLayout    rootLayout;

    public BannerDialog(final Context context)
    {
        super(context, R.style.customized_dialog);
        this.setContentView(R.layout.city_banner);
        this.context = context;

        languageName = Locale.getDefault().getDisplayLanguage();
        country = Locale.getDefault().getCountry();
        rootLayout = (RelativeLayout) findViewById(R.id.banner_layout_root);
        rootLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);

        titleView = (TextView) this.findViewById(R.id.banner_title);
        titleView.setText(R.string.banner_title);

        messageView = (TextView) this.findViewById(R.id.exit_message);
        messageView.setText(R.string.ask_quit);

        yesButton = (Button) this.findViewById(R.id.btnYes);
        noButton = (Button) this.findViewById(R.id.btnNo);
        yesButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
        noButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
        closeButton = (ImageView) findViewById(R.id.close_button);
        bannerList = (ListView) findViewById(R.id.banner_list);

        // The adapter is built only when ads are already loaded; otherwise it stays null and
        // showBanner tries again each time it is called.
        if (GameState.adViews != null && GameState.adViews.size() > 0)
        {
            adapter = new BannerListAdapter(this.context, GameState.adViews);
        }

        noButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dismiss();
            }
        });

    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public final void showBanner(final DialogAction yesAction, final DialogAction itemAction)
    {
        // Clearing each background first means the shared drawable is attached afresh below;
        // setting the same drawable object again without it can be treated by the view as no
        // change.
        if (GameState.refreshBackgrounds)
        {
            rootLayout.setBackgroundDrawable(null);
            yesButton.setBackgroundDrawable(null);
            noButton.setBackgroundDrawable(null);
        }
        rootLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
        yesButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
        noButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);

        // Once created the adapter is kept, so it wraps whatever list GameState.adViews referred
        // to at that moment.
        if ((adapter == null) && (GameState.adViews != null && GameState.adViews.size() > 0))
        {
            adapter = new BannerListAdapter(this.context, GameState.adViews);
        }
        if (adapter != null)
        {
            bannerList.setAdapter(adapter);
        }
        super.show();
        // Handlers are attached after show and only for non-null actions; a null action leaves
        // whatever handler an earlier showBanner call set, or none.
        if (yesAction != null)
        {
            yesButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    dismiss();
                    yesAction.onConfirm();
                }
            });
        }
        if (itemAction != null)
        {
            bannerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
                {
                    dismiss();
                    // Guards against the ad list having shrunk or been cleared between display and
                    // tap; an out-of-range position just dismisses.
                    if (null != GameState.adViews && GameState.adViews.size() > position)
                    {
                        AdClickTracker.openAd(context, GameState.adViews.get(position).info.appPackage,
                                GameState.adViews.get(position).info.marketLink, GameState.adViews.get(position).info.webLink);
                        // Read now: the list may change before the worker runs.
                        final String appPackage = GameState.adViews.get(position).info.appPackage;
                        // The report runs on a new thread, and itemAction runs on that same thread
                        // after it, whether the report succeeded or threw ServiceException.
                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    ServiceClient.api.reportAdClick(context.getPackageName(), DeviceInfo.getDeviceId(context),
                                            appPackage, 1, languageName, country);
                                }
                                catch (ServiceException ex)
                                {
                                    // A failed report is only logged; it does not stop itemAction.
                                    ex.printStackTrace();
                                }

                                itemAction.onConfirm();
                            }
                        }.start();
                    }
                }
            });
        }
    }

}
