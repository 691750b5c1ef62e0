package com.solbelor.citylegends.ui.lists;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.dialog.InviteDialog;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;

/**
 * One ranking row: the player's name, the ranked value and a visit button. The style picks the
 * value: 1 level, 2 coins, 3 population, 4 happiness, 5 likes.
 */
public final class RankItemView extends RelativeLayout {
	private InviteDialog dialog;
	private TextView nameView;
	private TextView valueView;
	private Button visitButton;
	private int style = 1;

	public RankItemView(Context context, InviteDialog dialog) {
		super(context);
		this.dialog = dialog;
		LinearLayout row = new LinearLayout(context);
		nameView = new TextView(context);
		valueView = new TextView(context);
		visitButton = new Button(context);
		visitButton.setText(R.string.visit);
		row.addView(nameView);
		row.addView(valueView);
		row.addView(visitButton);
		addView(row);
	}

	public final void applyLevelStyle() {
		style = 1;
	}

	public final void applyCoinStyle() {
		style = 2;
	}

	public final void applyPopulationStyle() {
		style = 3;
	}

	public final void applyHappinessStyle() {
		style = 4;
	}

	public final void applyLikeStyle() {
		style = 5;
	}

	/**
	 * Visiting loads the player's city on a thread, which sends 300 to the handler when done.
	 */
	public final void bind(final CardInfo card, final Handler handler) {
		nameView.setText(card.playerName);
		int value = card.level;
		Drawable icon = ResourceManager.xpDrawable;
		if (style == 2) {
			value = card.coins;
			icon = ResourceManager.coinDrawable;
		} else if (style == 3) {
			value = card.population;
			icon = ResourceManager.populationDrawable;
		} else if (style == 4) {
			value = card.happiness;
			icon = ResourceManager.happinessIcons[0];
		} else if (style == 5) {
			value = card.likeCount;
			icon = ResourceManager.likeSmallDrawable;
		}
		valueView.setText(String.valueOf(value));
		valueView.setCompoundDrawables(icon, null, null, null);
		visitButton.setOnClickListener(visit(dialog.loadingDialog, handler, card.userId));
	}

	/**
	 * A row's visit button: shows the loading dialog and loads the player's city on a thread, which
	 * sends 300 to the handler when done.
	 */
	static View.OnClickListener visit(final ProgressDialog loading, final Handler handler, final String userId) {
		return v -> {
			loading.show();
			new Thread(() -> GameHelper.loadGame(handler, userId)).start();
		};
	}
}
