/*
 * Lists the challenge lengths as buttons, each labelled with the best stored score for that
 * length. A tap records the length in gameCount, asks listner to launch the game and closes the
 * screen.
 */
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class ChallengeMainActivity extends Activity
{
	public static IChallengeListner listner;
	public static int gameCount;
	static final int[] challenges = {10, 25, 50};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = TiddaUtility.column(this);
		for(int games : challenges)
			TiddaUtility.addButton(layout, games + " games, best " + challengeMain.best(games), v -> {
				// gameCount is set before LaunchGame, so the listener can read the chosen length.
				gameCount = games;
				listner.LaunchGame();
				finish();
			});
	}
}
