/*
 * Starts the game activity and wires the shared helpers before play begins. It stores the files
 * path and the device's ANDROID_ID for the score code, then initialises ScoreWrapper. It lays a
 * full-width ad strip over the game view and hands that strip to TiddaAdUtility, kept in
 * adUtility.
 */
package com.ts.roullete;

import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.ts.nw.ScoreWrapper;
import com.ts.social.TiddaAdUtility;
import com.ts.social.TiddaUtility;
import com.ts.social.scoreMain;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HelloCpp extends Cocos2dxActivity
{
	public static TiddaAdUtility adUtility;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Utility.dbPath = TiddaUtility.getFilePath(this);
		scoreMain.devKey = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		ScoreWrapper.init(this);
		// The layout has to exist before TiddaAdUtility is built, because that constructor adds
		// its banner into it.
		ScoreWrapper.adLayout = new LinearLayout(this);
		addContentView(ScoreWrapper.adLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		adUtility = new TiddaAdUtility(this, ScoreWrapper.adLayout);
	}
}
