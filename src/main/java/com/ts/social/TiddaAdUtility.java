package com.ts.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which is not part of this project and is not rebuilt: plain
 * placeholders show where its banner and full-screen ads would be.
 */
public class TiddaAdUtility
{
	/**
	 * Static, so startStopBannerAds toggles the banner of the last instance built; it is null
	 * until one is built.
	 */
	static View banner;
	Activity act;

	public TiddaAdUtility(Activity act, LinearLayout layout)
	{
		this.act = act;
		banner = placeholder(act);
		layout.addView(banner);
	}

	static TextView placeholder(Context c)
	{
		TextView ad = new TextView(c);
		ad.setText("Ad");
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0, 102, 204));
		ad.setGravity(Gravity.CENTER);
		return ad;
	}

	public static void startStopBannerAds(boolean bStart)
	{
		banner.setVisibility(bStart ? View.VISIBLE : View.GONE);
	}

	public void ShowFSAd2()
	{
		Dialog dialog = new Dialog(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 lets the placeholder fill the space above the Close button.
		layout.addView(placeholder(act), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		TiddaUtility.addButton(layout, "Close", v -> dialog.dismiss());
		dialog.setContentView(layout);
		dialog.show();
	}
}
