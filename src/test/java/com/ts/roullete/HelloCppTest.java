/*
 * Robolectric tests that check each ScoreWrapper entry point by what the game sees. They record
 * native callbacks in NativeGame.calls, started intents, toasts, dialogs, views and database rows.
 * setUp fixes ANDROID_ID and starts HelloCpp. The helpers drain the main looper, poll for work
 * done off the main thread, read the next started intent and find views by text.
 */
package com.ts.roullete;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.ts.nw.ScoreWrapper;
import com.ts.social.*;
import com.ts.utility.usageDB;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import stubs.GameServer;
import stubs.NativeGame;

/** Drives ScoreWrapper as the native game does, after HelloCpp has started. */
@RunWith(RobolectricTestRunner.class)
public class HelloCppTest
{
	HelloCpp activity;

	@Before
	public void setUp()
	{
		// ANDROID_ID is set before the activity is built, so onCreate stores "dev1" as devKey.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		activity = Robolectric.buildActivity(HelloCpp.class).setup().get();
		// calls is static and outlives each test, so it is cleared after startup.
		NativeGame.calls.clear();
	}

	void idle(long millis)
	{
		// This runs main-looper tasks due within millis and moves the clock on by that much, which
		// the shake and challenge timings rely on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void await(BooleanSupplier done) throws InterruptedException
	{
		// Polling allows up to 100 rounds of 50 ms, about five seconds. Each round drains the main
		// looper so results posted from other threads can run.
		for(int i = 0; i < 100 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(50);
			idle(0);
		}
		assertTrue(done.getAsBoolean());
	}

	String opened()
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// A null result means nothing was started since the last check.
		return intent == null ? null : intent.getDataString();
	}

	<T extends Activity> T started(Class<T> type)
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The component is checked first, then the activity is built from that intent and run
		// through setup so its views exist.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static TextView find(Window window, String text)
	{
		ArrayList<View> found = new ArrayList<>();
		// This matches views whose text contains the given text, ignoring case, and returns the
		// first one found or null.
		window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : (TextView) found.get(0);
	}

	@Test
	public void start()
	{
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, ScoreWrapper.getHeight());
		assertEquals(activity.getFilesDir().getPath(), ScoreWrapper.getFileDir());
		assertEquals(activity, ScoreWrapper.theActivity);
	}

	@Test
	public void screenOrientation()
	{
		// Code 1 gives portrait and code 2 gives landscape.
		ScoreWrapper.setScreenOrientation(1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		ScoreWrapper.setScreenOrientation(2);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void appDownloadAndFacebook()
	{
		// Store codes 3, 2 and 1 give the three link forms of TiddaUtility.storeUrl.
		ScoreWrapper.showAppDownload("a.b", 3);
		assertEquals("http://www.amazon.com/gp/mas/dl/android/a.b", opened());
		ScoreWrapper.showAppDownload("a.b", 2);
		assertEquals("http://slideme.org/app/a.b", opened());
		ScoreWrapper.showAppDownload("a.b", 1);
		assertEquals("market://details?id=a.b", opened());
		ScoreWrapper.showFB();
		assertEquals("https://www.facebook.com/examplestudio", opened());
	}

	@Test
	public void shakeWithinASecondIsIgnored()
	{
		// The first shake goes through. The second comes 0 ms later, under the one-second gap, so
		// it is dropped. After idling 1000 ms, now minus lastShake equals 1000, which is not below
		// 1000, so the third goes through.
		ScoreWrapper.onShake();
		ScoreWrapper.onShake();
		idle(1000);
		ScoreWrapper.onShake();
		idle(0);
		assertEquals(Arrays.asList("ApiOnShake", "ApiOnShake"), NativeGame.calls);
	}

	@Test
	public void topScoreRank()
	{
		for(String score : new String[]{"500", "300", "400", "900"})
			ScoreWrapper.updateTopScore(score, 1);
		ScoreWrapper.updateTopScore("100", 2);
		idle(0);
		// Each entry is the rank, then 1 for a change, 2 for no change or 3 for an improvement.
		// Game 2's first score, 100, gets rank 1 against a previous rank of 0, and game 1's rows
		// do not affect it.
		assertEquals(Arrays.asList("ApiRankUpdate 1 1", "ApiRankUpdate 2 1", "ApiRankUpdate 2 2", "ApiRankUpdate 1 3", "ApiRankUpdate 1 1"), NativeGame.calls);
	}

	@Test
	public void leaderboardBackupAndRestore()
	{
		ScoreWrapper.updateTopScore("300", 2);
		ScoreWrapper.updateTopScore("500", 1);
		ScoreWrapper.showLearboard("700", 1);
		Window board = started(scoreMain.class).getWindow();
		assertNotNull(find(board, "Score: 700"));
		// Both games appear on the board, in descending score order.
		assertEquals("500 (game 1)\n300 (game 2)\n", find(board, "(game 1)").getText().toString());
		find(board, "Restore").performClick();
		// Restore before any backup finds no row.
		assertEquals("Nothing is backed up yet", ShadowToast.getTextOfLatestToast());
		NativeGame.state = "{\"credits\":700}";
		// Backup stores the game's state at that moment, so changing the state afterwards proves
		// Restore brings back the saved {"credits":700}.
		find(board, "Backup").performClick();
		NativeGame.state = "{}";
		find(board, "Restore").performClick();
		idle(0);
		assertTrue(NativeGame.calls.contains("ApiScoreRestore {\"credits\":700}"));
	}

	@Test
	public void coinStore()
	{
		for(String credits : new String[]{"1000", "150"})
		{
			ScoreWrapper.showLearboard(credits, 4);
			find(started(TiddaCoinStore.class).getWindow(), "Convert").performClick();
			idle(100);
		}
		// 1000 credits convert to 9 coins and leave 100. The second run with 150 credits gives 0
		// coins, so it adds no calls and only shows the toast.
		assertEquals(Arrays.asList("ApiScoreUpdate 100", "ApiCoinUpdate 9 1"), NativeGame.calls);
		assertEquals("Not enough credits for a coin", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void challengeStartsAfterItsDelay()
	{
		ScoreWrapper.showLearboard("0", 3);
		ChallengeMainActivity challenges = started(ChallengeMainActivity.class);
		find(challenges.getWindow(), "25 games").performClick();
		// The challenge screen closes as soon as a length is picked.
		assertTrue(challenges.isFinishing());
		// The game is told to start the 25-game challenge once 1.2 seconds have passed.
		idle(1200);
		assertEquals(Arrays.asList("ApiStartChallenge 25"), NativeGame.calls);
	}

	@Test
	public void challengeKeepsBestScore()
	{
		ScoreWrapper.showLearboard("0", 3);
		started(ChallengeMainActivity.class);
		ScoreWrapper.addChallengeScore(300, 25);
		ScoreWrapper.addChallengeScore(200, 25);
		// 200 is below the stored best of 300, so only the first score shows a toast.
		assertEquals(1, ShadowToast.shownToastCount());
		ScoreWrapper.showLearboard("0", 3);
		assertNotNull(find(started(ChallengeMainActivity.class).getWindow(), "25 games, best 300"));
	}

	@Test
	public void messages()
	{
		ScoreWrapper.showLearboard("0", 2);
		Window screen = started(MessageActivity.class).getWindow();
		// The field is the column's second child, after the message list.
		TextView field = (TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		for(String message : new String[]{"hi", "there", " "})
		{
			field.setText(message);
			find(screen, "Send").performClick();
		}
		assertEquals("Write a message first", ShadowToast.getTextOfLatestToast());
		// The blank message was refused, so only the two real messages are listed.
		assertEquals("hi\nthere\n", find(screen, "there").getText().toString());
	}

	@Test
	public void moreGames()
	{
		ScoreWrapper.showGames(3);
		// Opening the games list switches off the ads on the score board.
		assertFalse(scoreMain.bShowAds);
		find(started(games.class).getWindow(), "com.example.poker").performClick();
		assertEquals("http://www.amazon.com/gp/mas/dl/android/com.example.poker", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
		// With poker clicked and no promoted app installed, slot 0 moves on to slots.
		assertEquals("com.example.slots", Crosspromotion.getLaunchUrl(activity, 0));
	}

	@Test
	public void crossAdMovesPastClickedApps()
	{
		// Each shown cross ad opens its link and counts as a click. After poker and slots, slot 1
		// has no unclicked app left, so the result is empty and nothing opens.
		ScoreWrapper.showCrossAd(0, 1);
		assertEquals("market://details?id=com.example.poker", opened());
		ScoreWrapper.showCrossAd(0, 2);
		assertEquals("http://slideme.org/app/com.example.slots", opened());
		ScoreWrapper.showCrossAd(1, 1);
		assertNull(opened());
	}

	@Test
	public void adsShowAndHide()
	{
		// The full-screen ad is a dialog closed by its own button. The banner is the first child
		// of the ad strip, and startStopBannerAds toggles it between gone and visible.
		ScoreWrapper.showAds();
		Dialog ad = ShadowDialog.getLatestDialog();
		find(ad.getWindow(), "Close").performClick();
		assertFalse(ad.isShowing());
		View banner = ScoreWrapper.adLayout.getChildAt(0);
		ScoreWrapper.startStopBannerAds(false);
		assertEquals(View.GONE, banner.getVisibility());
		ScoreWrapper.startStopBannerAds(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void ratingFromTheThirdLaunch()
	{
		// The first two calls count launches 1 and 2 and show nothing. The third shows the dialog.
		// Tapping Rate opens the store link and sets the flag, so a fourth call shows nothing.
		ScoreWrapper.showAppRating("Roulette", "a.b", 1);
		ScoreWrapper.showAppRating("Roulette", "a.b", 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ScoreWrapper.showAppRating("Roulette", "a.b", 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Roulette", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("market://details?id=a.b", opened());
		ShadowAlertDialog.reset();
		ScoreWrapper.showAppRating("Roulette", "a.b", 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void sharing()
	{
		// The chooser carries the send intent in EXTRA_INTENT. For form 2 to appear,
		// games.DownloadStore must be 2 when shareAppWithFriends runs.
		ScoreWrapper.showAppSharing("a.b", "Roulette", 2);
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Roulette http://slideme.org/app/a.b", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void serverRequest() throws Exception
	{
		HttpServer server = GameServer.start();
		// GameServer echoes the path and body, and the reply reaches the game with key k1. The
		// trailing newline is missing from the echoed data, so the body goes out trimmed. After
		// the server stops, the request fails and the game receives an empty reply for k2.
		ScoreWrapper.ExecuteRequest("/scores", "{\"score\":5}\n", "k1");
		await(() -> !NativeGame.calls.isEmpty());
		server.stop(0);
		assertEquals("ApiHTTPResponse k1 {\"uri\":\"\\/scores\",\"data\":\"{\\\"score\\\":5}\"}", NativeGame.calls.get(0));
		ScoreWrapper.ExecuteRequest("/scores", "{}", "k2");
		await(() -> NativeGame.calls.size() == 2);
		assertEquals("ApiHTTPResponse k2 ", NativeGame.calls.get(1));
	}

	@Test
	public void downloadAndRunCounts() throws Exception
	{
		// Operation 1 counts a download and operation 2 counts a run. The counts are written off
		// the main thread, so the test polls until download_7 is 1 and run_7 is 2.
		ScoreWrapper.updateDownloadCount("7", "dev", 1);
		ScoreWrapper.updateDownloadCount("7", "dev", 2);
		ScoreWrapper.updateDownloadCount("7", "dev", 2);
		await(() -> usageDB.getValue("download_7", "0").equals("1") && usageDB.getValue("run_7", "0").equals("2"));
	}

	@Test
	public void stats()
	{
		// With nothing stored, credits read as 1000 and games as 0, and devkey is the ANDROID_ID
		// from setUp.
		assertEquals("{\"credits\":1000,\"games\":0,\"gameswin\":0,\"devkey\":\"dev1\"}", ScoreWrapper.getDBData());
		usageDB.setValue("gamesplayed", "12");
		assertTrue(ScoreWrapper.getDBData().startsWith("{\"credits\":1000,\"games\":12,"));
		// A non-numeric credits value makes the whole result empty.
		usageDB.setValue("credits", "many");
		assertEquals("", ScoreWrapper.getDBData());
	}

	@Test
	public void reminder() throws Exception
	{
		long now = ShadowSystem.currentTimeMillis();
		ScoreWrapper.scheduledNotification(24);
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		await(() -> alarms.getScheduledAlarms().size() == 1);
		// 24 hours is 24 × 3600 × 1000 = 86,400,000 ms after the moment recorded above. Firing the
		// alarm's pending intent runs AlarmReceiver, which posts the single reminder.
		assertEquals(now + 24 * 3600 * 1000L, alarms.peekNextScheduledAlarm().triggerAtTime);
		alarms.peekNextScheduledAlarm().operation.send();
		idle(0);
		assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().size());
	}
}
