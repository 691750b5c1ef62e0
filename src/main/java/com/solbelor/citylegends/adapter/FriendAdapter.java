/*
 * Feeds a list of friend cards to a list view, building either a dialog row view or a card view
 * for each entry, and reacts through one handler to messages that those views post back. A removal
 * reply edits the shared list, resets the friend-list state and asks the dialog to refresh. Every
 * reply closes the loading dialog.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.network.friend.FriendNetworkState;
import com.solbelor.citylegends.dialog.InviteDialog;
import com.solbelor.citylegends.ui.lists.FriendCardView;
import com.solbelor.citylegends.ui.lists.FriendItemView;
import com.solbelor.citylegends3.R;
import com.solbelor.util.ToastUtil;

import java.util.List;

public final class FriendAdapter extends BaseAdapter
{
	private boolean mIsUseForDialog = false;
	private InviteDialog mCallback;
	/**
	 * This field is static, so every adapter reads the list last passed to any constructor, and
	 * the handler edits that same list.
	 */
	public static List<CardInfo> items;

	private Context mContext;

	public FriendAdapter(Context context, List<CardInfo> data, InviteDialog dlg,
			Boolean useForDialog)
	{
		items = data;
		mCallback = dlg;
		mContext = context;
		// useForDialog is unboxed here, so it must not be null; the mode it picks is fixed for the
		// adapter's life.
		mIsUseForDialog = useForDialog;
	}

	@Override
	public final int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (items == null)
		{
			return null;
		}

		final CardInfo item = items.get(position);
		if (null == convertView)
		{
			// Recycled views below are cast back to the type built here, which holds only while
			// one adapter mode feeds the list.
			if (mIsUseForDialog)
			{
				convertView = new FriendItemView(mContext, mCallback);
				((FriendItemView) convertView).bind(item, messageHandler, position);
			}
			else
			{
				convertView = new FriendCardView(mContext, mCallback);
				((FriendCardView) convertView).bind(item, messageHandler);
			}
		}
		else
		{
			if (mIsUseForDialog)
			{
				((FriendItemView) convertView).bind(item, messageHandler, position);
			}
			else
			{
				((FriendCardView) convertView).bind(item, messageHandler);
			}
		}
		return convertView;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so that
	 * thread must have one.
	 */
	private Handler messageHandler = new Handler()
	{
		@Override
		public final void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 888:
				{
					// arg1 is the position of the removed friend, negative on failure
					int position = msg.arg1;
					// For example, arg1 = 2 drops the third entry and the refresh shows one fewer
					// card, while arg1 = -1 only shows the failure toast.
					if (position >= 0)
					{
						FriendAdapter.items.remove(position);
						FriendNetworkState.friendListState = 0;
						mCallback.spendAndRefresh();
					}
					else
					{
						ToastUtil.show(mContext, R.string.delete_friend_failure);
					}

					// This runs on success and on failure alike, so a 888 reply always closes the
					// loading dialog.
					mCallback.loadingDialog.dismiss();
					break;
				}

				case 300:
				{
					mCallback.loadingDialog.dismiss();
					mCallback.dismiss();
					break;
				}

				default:
					break;
			}
		}
	};
}
