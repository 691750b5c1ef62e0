/*
 * Lists gem packs and starts a purchase for the tapped row. The rows are shown from GemPackTable,
 * but the amount and price sent to PayUtil come from GameConfig at the tapped position. The row
 * click, the offer wall title and the close button each dismiss the dialog. A purchase starts only
 * when PayUtil.canPay allows it.
 */
package com.solbelor.citylegends.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solbelor.citylegends.analytics.EventLogger;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.pay.GemPackTable;
import com.solbelor.citylegends.pay.GemPrice;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.adapter.PayItemAdapter;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.offerwall.gl2d.OfferWall;
import com.solbelor.pay.PayInfo;
import com.solbelor.pay.PayUtil;
import com.solbelor.util.AppConfig;

import java.text.MessageFormat;
import java.util.List;

public final class PayDialog extends Dialog
{
	/**
	 * The constructor context is kept for the click handlers. getContext() returns the dialog's
	 * themed wrapper, so the Activity cast below needs this one.
	 */
	private Context context;

	private RelativeLayout rootLayout;
	private ListView payList;
	private ImageView titleImage;
	private ImageView closeButton;
	private List<GemPrice> payItems;

	public PayDialog(Context context)
	{
		super(context, R.style.customized_dialog);

		// The v4 layout takes precedence over the Amazon one when both flags are set.
		if (GameState.useV4Layout)
			setContentView(R.layout.v4_pay_dialog);
		else if (GameState.isAmazon)
		{
			setContentView(R.layout.pay_dialog_amazon);
		}
		else
		{
			setContentView(R.layout.pay_dialog);
		}

		this.context = context;

		// Rows come from GemPackTable, while a click reads GameConfig.gemPriceData at the same
		// position. Both tables must be in the same order, and the config table must be at least
		// as long.
		payItems = GemPackTable.gemPrices;

		rootLayout = (RelativeLayout) this.findViewById(R.id.layout_root);
		rootLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);

		payList = (ListView) this.findViewById(R.id.pay_item);

		payList.setOnItemClickListener(new OnItemClickListener()
		{
			public final void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				// Column 0 is the gem amount and column 1 the price. The amount is cut to int for
				// the title, description and PayInfo, e.g. 120.0 becomes 120.
				double amount = GameConfig.gemPriceData[position][0];
				double price = GameConfig.gemPriceData[position][1];

				if (PayUtil.canPay(context))
				{
					PayInfo pay = new PayInfo();
					pay.packageName = context.getPackageName();
					pay.title = MessageFormat.format(context
							.getString(R.string.pay_title), String.valueOf((int) amount));
					pay.description = MessageFormat.format(context
							.getString(R.string.pay_info), String.valueOf(price),
							String.valueOf((int) amount));
					pay.amount = (int) amount;
					pay.price = (float) price;
					pay.itemIndex = position;
					// The product id is the fixed prefix plus the row position, e.g. position 2
					// gives ft_citylegends_2, so ids follow row order.
					pay.productId = "ft_citylegends_" + position;

					PayUtil.pay(context, pay);
					// Logged only after pay is called, which happens only when canPay allowed it.
					EventLogger.logBuyGems(position);
				}
				// Runs whether or not a purchase started.
				dismiss();
			}
		});

		titleImage = (ImageView) this.findViewById(R.id.title);
		// The title keeps its layout image. It still works as the offer wall entry.

		if (AppConfig.isOfferWallDisabled())
		{
			titleImage.setVisibility(View.INVISIBLE);
		}
		else
		{
			titleImage.setOnClickListener(new View.OnClickListener()
			{
				public final void onClick(View view)
				{
					SoundPlayer.playSound(SoundPlayer.clickButtonSound);
					dismiss();
					// The cast requires the constructor context to be an Activity.
					OfferWall.show((Activity) context, "YOUR_OFFERWALL_APP_ID");
				}
			});
		}

		closeButton = (ImageView) this.findViewById(R.id.close_button);

		closeButton.setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				dismiss();
			}
		});

		PayItemAdapter adapter = new PayItemAdapter(getContext(), payItems);
		payList.setAdapter(adapter);
	}

	@Override
	public final void show()
	{
		super.show();
		// On v4 the background is cleared first, so the next call reassigns the shared drawable
		// instead of being skipped.
		if (GameState.useV4Layout)
		{
			rootLayout.setBackgroundDrawable(null);
		}
		rootLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
	}

	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes search key presses; other keys go to Dialog.
		if (GameHelper.isSearchKey(keyCode))
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
