/*
 * Shows short-lived floating labels above map positions; each label is an icon prefix followed by
 * a number. Labels go into a positive set (plus icons, yellow digits) or a negative set (minus
 * icons, red digits). Each show method turns a map point into screen offsets held in shared static
 * fields, then adds one to three labels stacked downward by spacing. draw first updates both sets,
 * which moves labels and drops expired ones, and then renders them. init must run before any show
 * or draw call, because both sets are null until then.
 */
package com.solbelor.citylegends.helper;

import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class FloatText
{
	private static TextSprites positiveText;
	private static TextSprites negativeText;
	private static int offsetX;
	private static int offsetY;
	/**
	 * The vertical pixel gap between stacked labels; it is 30 until init sets it to 40.
	 */
	private static int spacing = 30;

	public static void init()
	{
		positiveText = new TextSprites(ResourceManager.plusIcons, ResourceManager.yellowDigits);
		negativeText = new TextSprites(ResourceManager.minusIcons, ResourceManager.redDigits);
		spacing = 40;
	}

	private static void setOrigin(float x, float y)
	{
		// Subtracts the visible map origin and applies the zoom. For example, x 500 with visibleX
		// 300 and zoomScale 1.5 gives offsetX 300.
		offsetX = (int) ((x - MapViewport.visibleX) * ScreenCapture.zoomScale);
		offsetY = (int) ((y - MapViewport.visibleY) * ScreenCapture.zoomScale);
	}

	// each prefix is an icon index followed by icon 0
	private static final int[] populationPlus = new int[] { 2, 0 };
	private static final int[] coinPlus = new int[] { 1, 0 };
	private static final int[] xpPlus = new int[] { 3, 0 };
	private static final int[] happinessPlus = new int[] { 4, 0 };
	/**
	 * coinPlus and coinMinus hold the same indices but are looked up in different strips, the plus
	 * icons and the minus icons.
	 */
	private static final int[] coinMinus = new int[] { 1, 0 };
	private static final int[] gemMinus = new int[] { 2, 0 };
	private static final int[] populationMinus = new int[] { 3, 0 };
	private static final int[] happinessMinus = new int[] { 4, 0 };

	/**
	 * When up is true, gold is shown with the populationPlus prefix even when it is zero.
	 * Otherwise gold appears with coinPlus only if it is non-zero. The second row is always added:
	 * exp with gemMinus for type 1, levels with happinessMinus for any other type. The third row
	 * appears only for non-zero points.
	 */
	public static void showCombatText(int type, float x, float y, int gold,
			int exp, int points, int levels, boolean up)
	{
		setOrigin(x, y);

		if (up)
		{
			positiveText.addLabel(offsetX, offsetY, populationPlus, "" + gold);
		}
		else if (gold != 0)
		{
			positiveText.addLabel(offsetX, offsetY, coinPlus, "" + gold);
		}

		if (type == 1)
		{
			negativeText
					.addLabel(offsetX, offsetY + spacing, gemMinus, "" + exp);
		}
		else
		{
			negativeText.addLabel(offsetX, offsetY + spacing, happinessMinus, ""
					+ levels);
		}

		if (points != 0)
		{
			negativeText.addLabel(offsetX, offsetY + spacing * 2, populationMinus, ""
					+ points);
		}
	}

	/**
	 * For type 1, peopleDamage is shown even when it is zero. For other types, energy is shown
	 * only when it is non-zero. buildingDamage goes on the second row only when it is non-zero.
	 */
	public static void showDamage(int type, float x, float y, int peopleDamage,
			int buildingDamage, int energy)
	{
		setOrigin(x, y);

		if (type == 1)
		{
			positiveText.addLabel(offsetX, offsetY, xpPlus, ""
					+ peopleDamage);
		}
		else if (energy != 0)
		{
			positiveText.addLabel(offsetX, offsetY, happinessPlus, "" + energy);
		}

		if (buildingDamage != 0)
		{
			negativeText.addLabel(offsetX, offsetY + spacing, coinMinus, ""
					+ buildingDamage);
		}
	}

	/**
	 * The population icon when up, the coin icon otherwise, shown even for zero.
	 */
	public static void showCounter(float x, float y, int level, boolean up)
	{
		setOrigin(x, y);

		if (up)
		{
			positiveText.addLabel(offsetX, offsetY, populationPlus, "" + level);
		}
		else
		{
			positiveText.addLabel(offsetX, offsetY, coinPlus, "" + level);
		}
	}

	/**
	 * Both values are always shown, zeros included, one row apart.
	 */
	public static void showPair(float x, float y, int value1, int value2)
	{
		setOrigin(x, y);
		negativeText
				.addLabel(offsetX, offsetY, coinMinus, "" + value1);
		negativeText.addLabel(offsetX, offsetY + spacing, populationMinus, ""
				+ value2);
	}

	public static void showValue(float x, float y, int value)
	{
		setOrigin(x, y);
		negativeText.addLabel(offsetX, offsetY, coinMinus,
				String.valueOf(value));
	}

	/**
	 * Updating before drawing drops expired labels before they are rendered. Negative labels are
	 * drawn first, so positive labels cover them where they overlap.
	 */
	public static void draw(GLCanvas c)
	{
		negativeText.update();
		positiveText.update();
		negativeText.draw(c);
		positiveText.draw(c);
	}
}
