/*
 * Lists every promoted package as a button. A tap opens its store page with DownloadStore's code
 * and records the click.
 */
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class games extends Activity
{
	public static int DownloadStore;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = TiddaUtility.column(this);
		for(String pack : Crosspromotion.apps)
			TiddaUtility.addButton(layout, pack, v -> {
				TiddaUtility.openStore(this, pack, DownloadStore);
				// Recording the click makes Crosspromotion.getLaunchUrl skip this package from
				// then on.
				Crosspromotion.updateClick(this, pack, DownloadStore);
			});
	}
}
