/*
 * Keeps game scores and JSON backups in a SQLite file named by setParams, and shows a top-ten
 * board with Backup and Restore buttons. updateTopScore2 ranks each new score within its game and
 * tells listener whether the rank improved. setParams must run before either the screen or the
 * ranking is used.
 */
package com.ts.social;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class scoreMain extends Activity
{
	public static boolean bShowAds = true;
	public static String gameScore = "";
	public static String devKey;
	static String dbPath, dbName, gameName;
	static ScoreListner listener;

	public static void setParams(String path, String name, String game, Activity act, String key, ScoreListner l)
	{
		dbPath = path;
		dbName = name;
		gameName = game;
		listener = l;
		// A null key leaves devKey as it was, such as the ANDROID_ID value set at startup.
		if(key != null)
			devKey = key;
	}

	static SQLiteDatabase open()
	{
		return TiddaUtility.openDB(dbPath + "/" + dbName, "scores(game INTEGER, score INTEGER, rank INTEGER)", "backup(json TEXT)");
	}

	/** Keeps the score; its rank is 1 + the game's scores above it, told against the rank of the game's previous score. */
	public static void updateTopScore2(long score, int game)
	{
		SQLiteDatabase db = open();
		// The strict > gives tied scores the same rank. With 500, 300 and 400 stored, a new 400
		// gets rank 2.
		long rank = 1 + DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM scores WHERE game=? AND score>?", new String[]{game + "", score + ""});
		// The most recent row for the game gives the previous rank, and 0 means there is no
		// earlier score.
		long last = DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT rank FROM scores WHERE game=? ORDER BY rowid DESC LIMIT 1), 0)", new String[]{game + ""});
		TiddaUtility.write(db, "INSERT INTO scores VALUES(?,?,?)", game, score, rank);
		// The test's game-1 sequence shows this. 500 gives rank 1 against 0, reported as changed.
		// 300 gives rank 2 against 1, also changed. 400 gives 2 against 2, unchanged. 900 gives 1
		// against 2, so rankImproved runs.
		if(rank < last)
			listener.rankImproved(rank + "");
		else
			listener.rankUpdate(rank != last, rank + "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(gameName);
		LinearLayout layout = TiddaUtility.column(this);
		if(bShowAds)
			layout.addView(TiddaAdUtility.placeholder(this));
		TiddaUtility.addText(layout, "Score: " + gameScore);
		// The board takes the ten highest scores across all games, each labelled with its game
		// number.
		TiddaUtility.addText(layout, TiddaUtility.lines(open(), "SELECT score || ' (game ' || game || ')' FROM scores ORDER BY score DESC LIMIT 10"));
		TiddaUtility.addButton(layout, "Backup", v -> {
			// Each backup adds a row, and restore reads only the newest one.
			TiddaUtility.write(open(), "INSERT INTO backup VALUES(?)", listener.getBackupJson().toString());
			TiddaUtility.toast(this, "Backed up");
		});
		TiddaUtility.addButton(layout, "Restore", v -> restore());
	}

	void restore()
	{
		SQLiteDatabase db = open();
		// IFNULL gives '' when there are no backups, which leads to the "Nothing is backed up yet"
		// toast.
		String json = DatabaseUtils.stringForQuery(db, "SELECT IFNULL((SELECT json FROM backup ORDER BY rowid DESC LIMIT 1), '')", null);
		db.close();
		if(json.isEmpty())
			TiddaUtility.toast(this, "Nothing is backed up yet");
		else if(listener.dataReceived())
		{
			try
			{
				listener.restoreJson(new JSONObject(json));
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
