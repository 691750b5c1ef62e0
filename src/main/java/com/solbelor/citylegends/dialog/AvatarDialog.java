/*
 * Presents a grid of avatars from AvatarAdapter inside a themed dialog. Picking one writes the
 * grid position to the shared PlayerStats, asks the profile panel and main menu to redraw, and
 * reports the position to NetworkCenter on a background thread. The close icon only plays a click
 * and dismisses. The background comes from the static ResourceManager.dialogBgDrawable and is set
 * both at construction and on every show.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.adapter.AvatarAdapter;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends3.R;

import java.io.IOException;

import org.json.JSONException;

/**
 * Avatar picker. Tapping a cell applies the choice locally, sends it to the server from a worker
 * thread and closes the dialog.
 */
public final class AvatarDialog extends Dialog {
	/**
	 * Supplies the grid cells; the position the item listener receives is an index into this
	 * adapter, and that same index becomes the avatar number.
	 */
	private AvatarAdapter adapter;

	private GridView avatarGrid;
	private ImageView closeButton;
	private RelativeLayout avatarLayout;

	public AvatarDialog(Context context) {
		super(context, R.style.customized_dialog);
		this.setContentView(R.layout.change_avatar_dialog);

		adapter = new AvatarAdapter(getContext());
		avatarGrid = (GridView) findViewById(R.id.cards);
		avatarGrid.setAdapter(adapter);
		this.avatarLayout = (RelativeLayout) findViewById(R.id.avatarLayout);

		this.closeButton = (ImageView) findViewById(R.id.close);
		avatarLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				AvatarDialog.this.dismiss();
			}
		});
		avatarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				// The tapped grid position is stored as-is in PlayerStats.avatarIndex. The same value is
				// sent in the change request below.
				PlayerStats.avatarIndex = position;
				// These refreshes run after the assignment above, so any of them that read
				// PlayerStats.avatarIndex see the new value.
				ViewManager.profilePanel.refreshValues();
				MainMenu.updateAvatar();
				// The request runs off the UI thread, so the dialog closes without waiting for it.
				new Thread() {
					public final void run() {
						try {
							// Failures are only printed, so the local avatar stays changed even
							// when this call throws JSONException or IOException.
							NetworkCenter.getInstance().changeAvatar(position);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}.start();
				AvatarDialog.this.dismiss();
			}
		});
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void show() {
		super.show();
		// The static drawable is read again on each show, so a drawable replaced in
		// ResourceManager after construction is picked up.
		avatarLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Keys matched by GameHelper.isSearchKey are consumed by returning true; every other key
		// goes to Dialog's default handling.
		if (GameHelper.isSearchKey(keyCode)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
