package com.solbelor.citylegends.ui.lists;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.dialog.MessageDialog;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.social.news.NewsItem;
import com.solbelor.citylegends3.R;

/**
 * One message row: author, text and date, a visit button for the sender and a delete button
 * that drops the row from the list.
 */
public final class MessageItemView extends RelativeLayout {
	private MessageDialog dialog;
	private int position;
	private TextView authorView;
	private TextView textView;
	private TextView dateView;
	private Button visitButton;
	private ImageView deleteButton;

	public MessageItemView(Context context, MessageDialog dialog, int position) {
		super(context);
		this.dialog = dialog;
		this.position = position;
		LinearLayout row = new LinearLayout(context);
		authorView = new TextView(context);
		textView = new TextView(context);
		dateView = new TextView(context);
		visitButton = new Button(context);
		visitButton.setText(R.string.visit);
		deleteButton = new ImageView(context);
		deleteButton.setImageBitmap(ResourceManager.messageDeleteButtonBitmap);
		row.addView(authorView);
		row.addView(textView);
		row.addView(dateView);
		row.addView(visitButton);
		row.addView(deleteButton);
		addView(row);
	}

	/**
	 * Visiting sends 300 to the handler when the city is loaded; deleting sends 777 with
	 * arg1 = this row's position.
	 */
	public final void bind(final NewsItem item, final Handler handler) {
		authorView.setText(item.author);
		textView.setText(item.title);
		dateView.setText(item.dateText);
		visitButton.setOnClickListener(RankItemView.visit(dialog.loadingDialog, handler, item.sender));
		deleteButton.setOnClickListener(v -> handler.sendMessage(Message.obtain(handler, 777, position, 0)));
	}
}
