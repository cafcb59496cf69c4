package stubs;

import com.ts.nw.ScoreWrapper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game: a Robolectric shadow of ScoreWrapper's natives. Each call is kept
 * and printed as its name and arguments; ApiScoreRestore sets the game's state, ApiOnBackup gives it.
 */
@Implements(ScoreWrapper.class)
public class NativeGame
{
	public static List<String> calls = new ArrayList<>();
	public static String state = "{}";

	static void call(String... parts)
	{
		calls.add(String.join(" ", parts));
		System.out.println("native game: " + String.join(" ", parts));
	}

	@Implementation
	protected static void ApiOnShake()
	{
		call("ApiOnShake");
	}

	@Implementation
	protected static void ApiScoreUpdate(String score)
	{
		call("ApiScoreUpdate", score);
	}

	@Implementation
	protected static void ApiCoinUpdate(String coins, int operation)
	{
		call("ApiCoinUpdate", coins, "" + operation);
	}

	@Implementation
	protected static void ApiScoreRestore(String scoreStr)
	{
		call("ApiScoreRestore", scoreStr);
		state = scoreStr;
	}

	@Implementation
	protected static String ApiOnBackup()
	{
		call("ApiOnBackup");
		return state;
	}

	@Implementation
	protected static void ApiRankUpdate(String type, int notification)
	{
		call("ApiRankUpdate", type, "" + notification);
	}

	@Implementation
	protected static void ApiStartChallenge(String strGame)
	{
		call("ApiStartChallenge", strGame);
	}

	@Implementation
	protected static void ApiHTTPResponse(String key, String out)
	{
		call("ApiHTTPResponse", key, out);
	}
}
