/*
 * Binds a list of BannerItem entries to city_banner_list_item rows, each showing the banner's
 * icon, name and description over the shared share-item background. A null list yields zero rows,
 * and getView reuses convertView when it is given one.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.bannerad.BannerItem;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;

import java.util.List;

public final class BannerListAdapter extends BaseAdapter {

	private List<BannerItem> banners;

	private LayoutInflater inflater;

	public BannerListAdapter(Context context, List<BannerItem> banners) {
		this.banners = banners;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		// A null list counts as empty rather than failing.
		return banners == null ? 0 : banners.size();
	}

	public final Object getItem(int position) {
		return banners.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (banners == null) {
			return null;
		} else {
			// Any exception while binding, such as a BannerItem whose info is null, is printed and
			// the row is returned as far as it got, or as null if the failure came before
			// inflation and no convertView was supplied.
			try {
				BannerItem banner = banners.get(position);
				// A recycled row is bound again to this position's banner.
				if (convertView == null)
					convertView = inflater.inflate(R.layout.city_banner_list_item, parent, false);

				RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.layout);
				// The background is set on each bind, so every row shows the one ResourceManager
				// drawable.
				layout.setBackgroundDrawable(ResourceManager.shareItemBgDrawable);

				ImageView gameIcon = (ImageView) convertView.findViewById(R.id.game_icon);
				// Without an icon, the image is cleared to its layout default.
				if (banner.bitmap != null) {
					gameIcon.setImageBitmap(banner.bitmap);
				} else {
					gameIcon.setImageDrawable(null);
				}
				TextView gameDesc = (TextView) convertView.findViewById(R.id.game_desc);
				gameDesc.setText(banner.info.description);

				TextView gameName = (TextView) convertView.findViewById(R.id.game_name);
				gameName.setText(banner.info.name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

}
