/*
 * Sizes parts of two screens to fit the display density. Each method reads the density from the
 * stored context's application resources and compares it exactly with five bucket values. On a
 * match it writes fixed pixel sizes into the layout params of static views owned by `MainActivity`
 * or `VediosListActivity`. It may also set text sizes. It relies on those static fields already
 * pointing at inflated views when it is called. A density that matches no bucket, for example
 * 2.625, falls through every branch and changes nothing.
 */
package com.torverio.pakistanistagedrama;

import android.app.Activity;
import android.content.Context;

public class Set_Hieght_Width extends Activity {
	/**
	 * Used only to reach the application resources and their display metrics.
	 */
	private Context appContext;
	/**
	 * Buckets are matched with `==` against `DisplayMetrics.density`. 0.75, 1.0, 1.5, 2.0 and 3.0
	 * are all exact in float, so a device reporting one of them matches exactly.
	 */
	private final float LOW_LEVEL = (float) 0.75;
	private final float MEDIUM_LEVEL = (float) 1.0;
	private final float HIGH_LEVEL = (float) 1.5;
	private final float X_HIGH_LEVEL = (float) 2.0;
	private final float XX_HIGH_LEVEL = (float) 3.0;

	public Set_Hieght_Width(Context context) {
		appContext = context;

	}

	/**
	 * Fills the main screen's search-category area and its two bottom buttons. Each bucket's pixel
	 * values are fixed constants rather than computed from the density.
	 */
	public void main_activity_width_height() {

		// `density` is the scale from dp to px, for example 2.0 on a screen where 1 dp is 2 px.
		float density = appContext.getApplicationContext().getResources()
				.getDisplayMetrics().density;

		// the display density decides which fixed sizes are applied
		if (density == LOW_LEVEL) {
			System.out.println("LEVEL " + density);

			// Layout param height and width are in raw pixels. `setTextSize(float)` takes scaled
			// pixels, so the text sizes below are already scaled by the platform.
			MainActivity.search_category_layout.getLayoutParams().height = 80;

			MainActivity.bottom_layout_categories.getLayoutParams().height = 35;
			MainActivity.bottom_layout_categories.getLayoutParams().width = 140;
			MainActivity.bottom_layout_random.getLayoutParams().height = 35;
			MainActivity.bottom_layout_random.getLayoutParams().width = 140;
			MainActivity.categories.setTextSize(20);
			MainActivity.random.setTextSize(20);
		} else if (density == MEDIUM_LEVEL) {

			System.out.println("LEVEL " + density);
			MainActivity.search_category_layout.getLayoutParams().height = 110;

			MainActivity.bottom_layout_categories.getLayoutParams().height = 50;
			MainActivity.bottom_layout_categories.getLayoutParams().width = 200;
			MainActivity.bottom_layout_random.getLayoutParams().height = 50;
			MainActivity.bottom_layout_random.getLayoutParams().width = 200;
			MainActivity.categories.setTextSize(20);
			MainActivity.random.setTextSize(20);
		} else if (density == HIGH_LEVEL) {

			// The 1.5 bucket sets only the view sizes; the text sizes of `categories` and `random`
			// stay as they were.
			MainActivity.search_category_layout.getLayoutParams().height = 200;

			MainActivity.bottom_layout_categories.getLayoutParams().height = 90;
			MainActivity.bottom_layout_categories.getLayoutParams().width = 340;
			MainActivity.bottom_layout_random.getLayoutParams().height = 90;
			MainActivity.bottom_layout_random.getLayoutParams().width = 340;
			System.out.println("LEVEL " + density);
		}

		else if (density == X_HIGH_LEVEL) {

			MainActivity.search_category_layout.getLayoutParams().height = 250;
			MainActivity.bottom_layout_categories.getLayoutParams().height = 110;
			MainActivity.bottom_layout_categories.getLayoutParams().width = 430;
			MainActivity.bottom_layout_random.getLayoutParams().height = 110;
			MainActivity.bottom_layout_random.getLayoutParams().width = 430;
			MainActivity.categories.setTextSize(20);
			MainActivity.random.setTextSize(20);

			System.out.println("LEVEL " + density);
		}

		else if (density == XX_HIGH_LEVEL) {

			// The largest bucket is the only one that raises the text size, to 21.
			MainActivity.search_category_layout.getLayoutParams().height = 370;
			MainActivity.bottom_layout_categories.getLayoutParams().height = 170;
			MainActivity.bottom_layout_categories.getLayoutParams().width = 700;
			MainActivity.bottom_layout_random.getLayoutParams().height = 170;
			MainActivity.bottom_layout_random.getLayoutParams().width = 700;
			MainActivity.categories.setTextSize(21);
			MainActivity.random.setTextSize(21);

			System.out.println("LEVEL " + density);
		}

	}

	/**
	 * Sets only the width of the video list; its height is left as laid out.
	 */
	public void vediolistactivity_width_height() {

		float density = appContext.getApplicationContext().getResources()
				.getDisplayMetrics().density;

		if (density == LOW_LEVEL) {
			System.out.println("LEVEL " + density);
			// At 0.75 the list is 200 px wide. Widths grow per bucket up to 950 px at 3.0.
			VediosListActivity.list.getLayoutParams().width = 200;
		} else if (density == MEDIUM_LEVEL) {
			System.out.println("LEVEL " + density);
			VediosListActivity.list.getLayoutParams().width = 270;

		} else if (density == HIGH_LEVEL) {

			VediosListActivity.list.getLayoutParams().width = 440;
			System.out.println("LEVEL " + density);

		}

		else if (density == X_HIGH_LEVEL) {
			VediosListActivity.list.getLayoutParams().width = 640;
			System.out.println("LEVEL " + density);

		}

		else if (density == XX_HIGH_LEVEL) {

			VediosListActivity.list.getLayoutParams().width = 950;
			System.out.println("LEVEL " + density);
		}

	}

}
