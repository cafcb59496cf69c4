/*
 * Static helpers shared by the screens. They build store links and open them, run SQLite
 * statements that close the database afterwards, and build simple vertical layouts with text,
 * buttons and toasts.
 */
package com.ts.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TiddaUtility
{
	public static String getFilePath(Context c)
	{
		return c.getFilesDir().getPath();
	}

	public static void shareAppWithFriends(Activity act, String pack, String app)
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, app + " " + storeUrl(pack, games.DownloadStore));
		// The link uses games.DownloadStore, so that field decides which store form is shared.
		act.startActivity(Intent.createChooser(send, "Share " + app));
	}

	/**
	 * Code 3 and code 2 each give their own web address. Every other code, including 0 and 1,
	 * gives the market: scheme.
	 */
	static String storeUrl(String pack, int store)
	{
		if(store == 3)
			return "http://www.amazon.com/gp/mas/dl/android/" + pack;
		if(store == 2)
			return "http://slideme.org/app/" + pack;
		return "market://details?id=" + pack;
	}

	static void openStore(Context c, String pack, int store)
	{
		try
		{
			// If no app can open the link, the exception is swallowed and nothing happens.
			c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl(pack, store))));
		}
		catch(ActivityNotFoundException ex){}
	}

	/**
	 * Each tables entry is a name plus column list appended to CREATE TABLE IF NOT EXISTS, so
	 * existing tables and their rows are kept.
	 */
	public static SQLiteDatabase openDB(String path, String... tables)
	{
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		for(String table : tables)
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
		return db;
	}

	/** Runs one statement with its values, then closes db. */
	public static void write(SQLiteDatabase db, String sql, Object... args)
	{
		// The database is closed after the statement, so callers pass a freshly opened one and
		// must not reuse it.
		db.execSQL(sql, args);
		db.close();
	}

	/** The first column of each row, a line each; db is closed after. */
	static String lines(SQLiteDatabase db, String sql, String... args)
	{
		StringBuilder text = new StringBuilder();
		Cursor c = db.rawQuery(sql, args);
		// No rows give an empty string. Each row, including the last, ends with a newline, as in
		// "hi\nthere\n".
		while(c.moveToNext())
			text.append(c.getString(0)).append('\n');
		c.close();
		db.close();
		return text.toString();
	}

	static LinearLayout column(Activity act)
	{
		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The column becomes the activity's whole content view, replacing whatever was set before.
		act.setContentView(layout);
		return layout;
	}

	static TextView addText(ViewGroup parent, String text)
	{
		TextView view = new TextView(parent.getContext());
		view.setText(text);
		parent.addView(view);
		return view;
	}

	static Button addButton(ViewGroup parent, String text, View.OnClickListener click)
	{
		Button button = new Button(parent.getContext());
		button.setText(text);
		button.setOnClickListener(click);
		parent.addView(button);
		return button;
	}

	static void toast(Context c, String text)
	{
		Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
	}
}
