/*
 * Builds a progress card sprite from a progress bar, an optional icon and two optional text
 * labels, each placed at a fixed offset inside the card. The setup calls create each part and
 * attach it as a child; setData then updates the bar's progress and the label text, and drawSelf
 * paints the parts in turn. initBar must run before setData or drawSelf, since progressBar is used
 * without a null check.
 */
package com.solbelor.citylegends.widget;

import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.glengine.graphics.canvas.DrawOptions;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.ProgressSprite;
import com.solbelor.glengine.sprite.TextSprite;

public final class ProgressCard extends KeyedSprite
{
	private ProgressSprite progressBar;
	private CachedSprite icon;
	private TextSprite titleLabel;
	private TextSprite valueLabel;

	public ProgressCard()
	{
		super(null, 380.0F, 0.0F, 0, 0);
	}

	public final void setData(int current, int total, String titleStr,
			String valueStr)
	{
		progressBar.setProgress(current, total);
		// The labels are optional; text set for a label that was never created is dropped.
		if (null != titleLabel)
		{
			titleLabel.setText(titleStr);
		}
		if (null != valueLabel)
		{
			valueLabel.setText(valueStr);
		}
	}

	@Override
	public final void onLayout()
	{

	}

	/**
	 * The parts are drawn bar first, then icon, then title and value, so later parts land on top
	 * of the bar where they overlap.
	 */
	@Override
	public final void drawSelf(GLCanvas canvas)
	{
		progressBar.drawSelf(canvas);

		if (null != icon)
		{
			icon.drawSelf(canvas);
		}

		if (null != titleLabel)
		{
			titleLabel.drawSelf(canvas);
		}
		if (null != valueLabel)
		{
			valueLabel.drawSelf(canvas);
		}
	}

	public final void initBar(Texture progressTex, Texture maskTex)
	{
		progressBar = new ProgressSprite(progressTex, maskTex);
		addChild(progressBar, 30, 10);
	}

	public final void setIcon(Texture texture)
	{
		icon = new CachedSprite(texture);
		addChild(icon, 3, 3);
	}

	public final void setTitle(String title, DrawOptions options)
	{
		titleLabel = new TextSprite(title, options, TextCache.digitFont);
		addChild(titleLabel, 21, 13);
	}

	public final void setValueLabel(String value, DrawOptions options)
	{
		valueLabel = new TextSprite(value, options, TextCache.digitFont);
		addChild(valueLabel, 55, 12);
	}

	/**
	 * Requires setTitle to have run first, and moves the title only when the position differs,
	 * skipping a needless setPositionScaled call.
	 */
	public final void setTitlePosition(int posX, int posY)
	{
		if (titleLabel.getX() != posX || titleLabel.getY() != posY)
		{
			titleLabel.setPositionScaled(posX, posY, false);
		}
	}
}
