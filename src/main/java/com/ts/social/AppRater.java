/*
 * Counts launches in private preferences and, from the third call on, offers a rating dialog.
 * "Rate" opens the store page for APP_PNAME with store code market and stops further prompts. "No
 * thanks" also stops them, while "Later" leaves the flag unset.
 */
package com.ts.social;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/** Asks for a rating from the third launch on, until the player rates or declines. */
public class AppRater
{
	public static int market;
	public static String APP_TITLE, APP_PNAME;

	public static void app_launched(Context c)
	{
		SharedPreferences prefs = c.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// The counter rises on every call, even after the prompt is turned off.
		int launches = prefs.getInt("launches", 0) + 1;
		prefs.edit().putInt("launches", launches).apply();
		// Calls one and two return here with counts 1 and 2. The third call, with count 3, shows
		// the dialog unless dontshowagain is set.
		if(launches < 3 || prefs.getBoolean("dontshowagain", false))
			return;
		new AlertDialog.Builder(c)
			.setTitle("Rate " + APP_TITLE)
			.setPositiveButton("Rate", (d, w) -> {
				TiddaUtility.openStore(c, APP_PNAME, market);
				prefs.edit().putBoolean("dontshowagain", true).apply();
			})
			.setNeutralButton("Later", null)
			.setNegativeButton("No thanks", (d, w) -> prefs.edit().putBoolean("dontshowagain", true).apply())
			.show();
	}
}
