/*
 * Shows the messages saved for gameName and appends new ones to a SQLite file under dbPath. Both
 * static fields must be set before the screen opens. Each read or write opens the database again
 * and leaves TiddaUtility to close it.
 */
package com.ts.social;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageActivity extends Activity
{
	public static String dbPath, gameName;
	TextView list;

	/**
	 * The table is created on first use, so a fresh directory works.
	 */
	static SQLiteDatabase open()
	{
		return TiddaUtility.openDB(dbPath + "/messages.db", "messages(game TEXT, message TEXT)");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = TiddaUtility.column(this);
		// list is kept as a field, because show() refills its text after each send.
		list = TiddaUtility.addText(layout, "");
		EditText field = new EditText(this);
		layout.addView(field);
		TiddaUtility.addButton(layout, "Send", v -> {
			String message = field.getText().toString().trim();
			// Only whitespace trims to empty, so " " gets the toast and nothing is stored.
			if(message.isEmpty())
			{
				TiddaUtility.toast(this, "Write a message first");
				return;
			}
			TiddaUtility.write(open(), "INSERT INTO messages VALUES(?,?)", gameName, message);
			field.setText("");
			// The list is reloaded from the database, so it shows the stored rows rather than only
			// the typed text.
			show();
		});
		show();
	}

	void show()
	{
		list.setText(TiddaUtility.lines(open(), "SELECT message FROM messages WHERE game=?", gameName));
	}
}
