/*
 * Shows the credit balance and, on Convert, moves whole coins' worth of credits into coins. It
 * then reports the coins and the new balance to listener. All four static fields must be set
 * before the screen opens.
 */
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Turns the credits above defaultCredits into coins, conversionRate credits a coin. */
public class TiddaCoinStore extends Activity
{
	public static long credits, defaultCredits, conversionRate;
	public static ScoreListner listener;
	TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = TiddaUtility.column(this);
		text = TiddaUtility.addText(layout, "Credits: " + credits);
		TiddaUtility.addButton(layout, "Convert", v -> convert());
	}

	void convert()
	{
		// Credits at or below defaultCredits give zero or a negative count. For example, credits
		// 1000, defaultCredits 100 and conversionRate 100 give 9 coins. The same settings with 150
		// credits give 0, which leads to the toast.
		long coins = (credits - defaultCredits) / conversionRate;
		if(coins < 1)
		{
			TiddaUtility.toast(this, "Not enough credits for a coin");
			return;
		}
		// Only the converted part is deducted, so 1000 becomes 100 in the example above.
		credits -= coins * conversionRate;
		text.setText("Credits: " + credits);
		listener.updateCoins(coins + "", (short) 1);
		listener.updateScore(credits + "");
	}
}
