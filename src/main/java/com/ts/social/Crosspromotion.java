/*
 * Picks promoted packages to advertise and remembers which ones the player has clicked, in private
 * preferences.
 */
package com.ts.social;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Crosspromotion
{
	static final String[] apps = {"com.example.poker", "com.example.slots", "com.example.bingo"};

	static SharedPreferences clicks(Context c)
	{
		return c.getSharedPreferences("crosspromotion", Context.MODE_PRIVATE);
	}

	/** The slot-th (from 0) promoted app that is neither installed nor clicked, "" when there is none. */
	public static String getLaunchUrl(Activity act, int slot)
	{
		// slot only counts down for apps that are neither clicked nor installed. The && stops at
		// the first failed test, so other apps leave slot unchanged. For example, with poker
		// clicked and slot 0, poker is skipped and slots is returned; with slot 1, bingo would be
		// next.
		for(String pack : apps)
			if(!clicks(act).contains(pack) && act.getPackageManager().getLaunchIntentForPackage(pack) == null && slot-- == 0)
				return pack;
		return "";
	}

	public static void updateClick(Activity act, String pack, int store)
	{
		// The stored value is the store code, but getLaunchUrl only checks that the key exists.
		clicks(act).edit().putInt(pack, store).apply();
	}
}
