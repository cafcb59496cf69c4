/*
 * Stores challenge scores per game name and challenge length in a SQLite file under DBPath. Only a
 * score above the stored best is kept. A new best is announced by toast and passed to
 * ChallengeMainActivity.listner.
 */
package com.ts.social;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class challengeMain
{
	public static String DBPath, gameName;

	static SQLiteDatabase open()
	{
		return TiddaUtility.openDB(DBPath + "/challenge.db", "challenge(name TEXT, game INTEGER, score INTEGER)");
	}

	static long best(int game)
	{
		SQLiteDatabase db = open();
		// IFNULL turns the empty MAX of a length never played into 0.
		long best = DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(score), 0) FROM challenge WHERE name=? AND game=?", new String[]{gameName, game + ""});
		db.close();
		return best;
	}

	public static void updateChallengeScore(Activity act, int game, int score)
	{
		// Equal scores are rejected too. A 300 followed by a 200 stores one row and shows one
		// toast.
		if(score <= best(game))
			return;
		TiddaUtility.write(open(), "INSERT INTO challenge VALUES(?,?,?)", gameName, game, score);
		String msg = "New best in the " + game + " games challenge: " + score;
		TiddaUtility.toast(act, msg);
		// listner must be set before any score can beat the best, or this call has nothing to
		// report to.
		ChallengeMainActivity.listner.Beated(msg);
	}
}
