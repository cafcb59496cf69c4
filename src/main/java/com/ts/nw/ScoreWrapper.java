/*
 * Connects a Cocos2d-x native game to Android features through static methods the native side
 * calls. Each method posts its work to the UI thread to start activities, show ads, rating and
 * sharing screens, or change orientation. Results go back to the game through native Api* methods
 * posted to the GL thread. The inner scoreListner is the callback handed to the score and
 * coin-store screens, and it forwards score, coin, rank and restore events into native code. HTTP
 * posts, usage-counter updates and alarm scheduling run on new background threads, and init must
 * supply the activity before anything else is called.
 */
package com.ts.nw;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ts.roullete.AlarmReceiver;
import com.ts.roullete.HelloCpp;
import com.ts.roullete.Utility;
import com.ts.social.AppRater;
import com.ts.social.ChallengeMainActivity;
import com.ts.social.Crosspromotion;
import com.ts.social.IChallengeListner;
import com.ts.social.MessageActivity;
import com.ts.social.ScoreListner;
import com.ts.social.TiddaAdUtility;
import com.ts.social.TiddaCoinStore;
import com.ts.social.TiddaRestService;
import com.ts.social.TiddaScore2;
import com.ts.social.TiddaUtility;
import com.ts.social.challengeMain;
import com.ts.social.games;
import com.ts.social.scoreMain;
import com.ts.utility.TiddaASUP;
import com.ts.utility.usageDB;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances inherit isShaking from TiddaScore2, which onShake relies on, and each one can create
 * the scoreListner callbacks.
 */
public class ScoreWrapper extends TiddaScore2
{
	   
	  
	  public ScoreWrapper()
	  {
		 
	  }

	
	public static FrameLayout layout;
	public static LinearLayout adLayout;
	/**
	 * Set by init. Only startStopBannerAds checks it for null, so every other static method needs
	 * init to have run first.
	 */
	public static Activity theActivity = null;
	/**
	 * Written by the challenge listener's LaunchGame and read later inside the delayed GL event
	 * that passes it to ApiStartChallenge.
	 */
	static String strGame="50";
	public static int market = 1;
	String googleSKU = "bingo.gems20";
	int googleNumber = 20;
	AlertDialog waitDlg = null;
	
	/**
	 * Native entry points into the game code. Every one called in this class, except ApiOnBackup,
	 * runs inside a Runnable on the GL thread.
	 */
	public native static void ApiOnShake();
	private native static void ApiScoreUpdate(String score);
	private native static void ApiCoinUpdate(String coins, int operation);
	private native static void ApiScoreRestore(String scoreStr);
	private native static String ApiOnBackup();
	private native static void ApiRankUpdate(String type, int notification);
	private native static void ApiResponse(String json);
	private native static void ApiMiniGameDisabled(boolean dis);
	static native void ApiStartChallenge(String strGame);	
	/**
	 * Reads the default display's metrics through theActivity, so it needs init to have been
	 * called.
	 */
	public static int getHeight()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		theActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}
	/**
	 * Kept so the static onShake can call the inherited instance method isShaking.
	 */
	static ScoreWrapper selfObj = new ScoreWrapper();
	public static void onShake()
	{		
		 // isShaking is checked, and ApiOnShake called, on the GL thread.
		 ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
		  @Override
		    public void run() {
			  if(!selfObj.isShaking())
			  {
				  ApiOnShake();
			  }
		  }
		 });
	}	
	
	/**
	 * Callback given to scoreMain.setParams and TiddaCoinStore.listener. As an inner class it
	 * needs an enclosing ScoreWrapper, which is why callers write obj.new scoreListner().
	 */
	public class scoreListner implements ScoreListner
	{
		 public void updateScore(String scr)
		    {
		        ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
		          @Override
		            public void run() {
		              ApiScoreUpdate(scr);
		            }
		         });
		    }
		    
		    /**
		     * Waits 100 ms on the GL view, then queues the native call as a GL event. The short op
		     * is widened to the native int argument.
		     */
		    public void updateCoins(final String coins,final short op)
		    {
		        Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
		          @Override
		            public void run() {
		                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		                    {
		                        public void run()
		                        {
		                            ApiCoinUpdate(coins,op);
		                        }
		                    });

		            }
		        }, 100);
		    }
		    
	        public boolean dataReceived()
	        {
	          return true;
	        }
		    
		    /**
		     * The native side takes text, so the restored object is serialized with toString
		     * before the call.
		     */
		    public void restoreJson(final JSONObject json)
		    {
		        ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
		          @Override
		            public void run() {
		              ApiScoreRestore(json.toString());
		            }
		         });
		    }
		    
		    /**
		     * Calls ApiOnBackup synchronously on the caller's thread, unlike the other bridges. If
		     * the returned text does not parse as JSON, an empty object is returned instead.
		     */
		    public JSONObject getBackupJson()
		    {
                JSONObject obj;
				try {
					obj = new JSONObject(ApiOnBackup());
				} catch (JSONException e) {
					obj = new JSONObject();
					e.printStackTrace();
				}
		    	return obj;
		    }
		    @Override
		    public void rankUpdate(boolean bNotification, String strRank)
		    {
		    	   ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
			          @Override
			            public void run() {
			        	  // Sends notification code 1 when bNotification is true and 2 otherwise.
			        	  // rankImproved sends 3, so native code can tell the three kinds of rank
			        	  // event apart.
			        	  ApiRankUpdate(strRank,bNotification?1:2);
			            }
			         });
		    }
		    
		    @Override
		    public void rankImproved(String strRank)
		    {
		    	   ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
			          @Override
			            public void run() {
			        	  ApiRankUpdate(strRank,3);
			            }
			         });
		    }

	}
	private static final String TAG = "videopoker";
	static final int RC_REQUEST = 10001;
	/**
	 * Without an activity the call is ignored. The catch covers only posting the Runnable, not
	 * exceptions thrown later inside it on the UI thread.
	 */
	public static void startStopBannerAds(final boolean bStart)
	{
		if(theActivity!=null)
		{
		try
		{
			theActivity.runOnUiThread(new Runnable() {
			  public void run() {
			   
			    if(bStart)
			    {
			    	Log.d("banner started","banner started");
			    }
			    else
			    	Log.d("banner started","banner stoped");
				TiddaAdUtility.startStopBannerAds(bStart);
			  } 
			});
		}
		catch(Exception ex)
		{
			
		}
		}
	}
	
	/**
	 * The activity must be a Cocos2dxActivity, because several methods cast theActivity to that
	 * type to reach runOnGLThread.
	 */
	public static void init(Activity act)
	{
		theActivity = act;
	}
	
	public static void addChallengeScore(int scr,int game)
	{
		theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	challengeMain.updateChallengeScore(theActivity,game,scr);
            }
        });					
	}
	/**
	 * The type is stored in games.DownloadStore before the screen starts, and type 3 also turns
	 * off scoreMain ads. Request code 1 is used here as for the other screens in this class.
	 */
	public static void showGames(int type)
	{
		games.DownloadStore =type;
		if(type == 3)
		{
			scoreMain.bShowAds = false;
		}
		theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {            	
        			
				Intent intent = new Intent(theActivity, games.class);
    		    theActivity.startActivityForResult(intent,1);
            }
        });				

	}
	
	/**
	 * The type argument is not used, so this behaves the same as the overload with no arguments.
	 */
	public static void showAds(int type)
	{
		theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	HelloCpp.adUtility.ShowFSAd2();
            }
        });					
	}
	public static void showAds()
	{
		theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	HelloCpp.adUtility.ShowFSAd2();
            }
        });					
	}
	
	public static void showAppDownload(String pack,int store)
	{
		 theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   try
				   {
					 Intent i = new Intent(Intent.ACTION_VIEW);
					 if(store==3)
					   i.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android/"+pack));
					 else if(store == 2)
						 i.setData(Uri.parse("http://slideme.org/app/"+pack));
					 else
					 i.setData(Uri.parse("market://details?id=" + pack));
					    theActivity.startActivity(i);
					}catch(Exception ex){}
			   }
			  });	
	}
	/**
	 * A fresh listener is registered with scoreMain before posting. The score text is parsed as a
	 * long inside the UI-thread Runnable.
	 */
	public static void updateTopScore(String score, int game)
	{
		
		final ScoreWrapper obj = new ScoreWrapper();
		scoreMain.setParams(Utility.dbPath, Utility.dbName, Utility.gameName,theActivity,null, obj.new scoreListner());
		theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	scoreMain.updateTopScore2(Long.parseLong(score), game);
            }
        });					
	}
	
	public  String getRank(String devId,String strGame)
	{
		 return "";
	}
	
	public static void showBonusGames(String credits,boolean bShow)
	{
		long nCredits = Long.parseLong(credits);
		ScoreWrapper obj = new ScoreWrapper();
	}
	
	/**
	 * The market type is set on the calling thread. Title and package are set on the UI thread
	 * just before app_launched runs.
	 */
	public static void showAppRating(final String title,final String pack,int type)
	{
		AppRater.market = type;
		 theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   AppRater.APP_TITLE = title;
				   AppRater.APP_PNAME = pack;
				   AppRater.app_launched(theActivity);					
			   }
			  });	
	}


	
	/**
	 * Type 1 sets portrait, and any other value sets landscape.
	 */
	public static void setScreenOrientation(int type)
	{
		 theActivity.runOnUiThread(new Runnable() {
			   public void run() {
					if(type==1)
					 theActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					else
						theActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			   }
			  });
	}
	
	
	/**
	 * The market parameter shadows the static field of the same name and is written only to
	 * games.DownloadStore.
	 */
	public static void showAppSharing(final String pack,final String app,int market)
	{
		games.DownloadStore=market;
		 theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   TiddaUtility.shareAppWithFriends(theActivity,pack,app);
			   }
			  });	
	}
	
    

	
	/**
	 * Opens a fixed web page in a browser, and any failure to start it is swallowed.
	 */
	public static void showFB()
	{
            theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   try
				   {
				   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
				   theActivity.startActivity(browserIntent);
				   }catch(Exception ex){} 
			   }
			  });

	}
	
	/**
	 * Option 1 opens the leaderboard, 2 messages, 3 challenges and 4 the coin store. Any other
	 * option posts a Runnable that does nothing. The score is always stored in
	 * scoreMain.gameScore, and option 4 also parses it as the starting credits.
	 */
	public static void showLearboard(final String score,final int option)
	{
	
		scoreMain.gameScore = score;
		final ScoreWrapper obj = new ScoreWrapper();
		
		scoreMain.setParams(Utility.dbPath, Utility.dbName, Utility.gameName,theActivity,null, obj.new scoreListner());
		theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	
        		if(option == 1)
        		{
        			Intent intent=new Intent(theActivity,scoreMain.class);
        			theActivity.startActivityForResult(intent,1);
               
        		}
        		else if(option == 2)
        		{
        			Intent intent2=new Intent(theActivity,MessageActivity.class);
        			// Configuration reaches these screens through static fields rather than intent
        			// extras, so the fields are set before the activity starts.
        			MessageActivity.dbPath =Utility.dbPath;
        			MessageActivity.gameName=Utility.supportID;
        			
        			theActivity.startActivityForResult(intent2,1);	
        		}
        		else if(option == 3)
        		{
        				challengeMain.DBPath=Utility.dbPath;
        				challengeMain.gameName=Utility.gameName;
        				ChallengeMainActivity.listner = new IChallengeListner() {
      					  
      					  public void Beated(String msg)
      					  {
      						  
      					  }
      					  
      					  // Copies the chosen game count into strGame, then after 1200 ms queues
      					  // ApiStartChallenge on the GL thread. It returns true at once, before
      					  // the native call has run.
      					  public boolean LaunchGame()
      					  {
      			            strGame = ChallengeMainActivity.gameCount+"";
      			            Log.d("chgame:","chgame:"+strGame); 
      			            	  Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
      			                      @Override
      			                      public void run() {
      			                              Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
      			                              {
      			                                  public void run()
      			                                  {
      			                                      
      			                                      ApiStartChallenge(strGame);
      			                                  }
      			                              });

      			                      }
      			                  }, 1200);
      			            	  
      			            return true;
      					  }
        				};
        				Intent intent2=new Intent(theActivity,ChallengeMainActivity.class);
        				theActivity.startActivityForResult(intent2,1);					
        		}
        		else if(option ==4)
        		{
    			    // The store gets the parsed credit balance, fixed defaults of 100 and a
    			    // scoreListner whose updateCoins forwards coin changes to native code.
    			    TiddaCoinStore.credits = Long.parseLong(score);
    			    TiddaCoinStore.defaultCredits=100;
    			    TiddaCoinStore.conversionRate=100;
    			    TiddaCoinStore.listener = obj.new scoreListner();
    				Intent intent2=new Intent(theActivity,TiddaCoinStore.class);
    				theActivity.startActivity(intent2);

        		}
            }
          }
        );
	
	}
	

	     
	   /**
	    * On a new thread, posts data with its newline characters removed to uri on a fixed host at
	    * port 80. outJson is then delivered to ApiHTTPResponse together with the caller's Key, so
	    * native code can match the response to its request. Any exception delivers an empty string
	    * for the same key.
	    */
	   public static void ExecuteRequest(final String uri,final String data,final String Key)
	   {
		    
		        Thread th = new Thread(){	  	          
		          @Override
		          public void run()
		          {
		            try
		            {
		            	Log.d("rest", uri);
						Log.d("rest", data);
		                TiddaRestService score = new TiddaRestService("api.studio.example");
		                score.port = 80;
		                score.jsonData = data.replace("\n", "");
		                score.executePostRequest(uri);
						Log.d("Out", score.outJson);
		                ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
		                  @Override
		                    public void run() {
		                    	ApiHTTPResponse(Key, score.outJson);
		                    }
		                 });		            	
		            }
		            catch(Exception ex)
		            {
		            	((Cocos2dxActivity)theActivity).runOnGLThread(() -> ApiHTTPResponse(Key, ""));
		            }
		          }
		        
		        };
		        th.start();
	   }
	   static native void ApiHTTPResponse(String key,String out);
	   
	   public static native void ApiInAppResponse(String strJson);
	
	   /**
	    * nType 1 records a download, and any other value records a run. usageDB.dbPath is set
	    * first on the worker thread.
	    */
	   public static void updateDownloadCount(final String gameid,String devKey,final int nType)
		{

			Thread t = new Thread()
			{
				public void run()
				{
					usageDB.dbPath = Utility.dbPath;
					if(nType==1)
					TiddaASUP.updateDownload(gameid);
					else
						TiddaASUP.updateRunCount(gameid);
					
				}
			};
			t.start();
		}
	   
	   /**
	    * Uses theActivity as the context, so init must have been called.
	    */
	   public static void scheduledNotification(int nHours)
	   {
		   scheduledNotification(nHours,theActivity);
	   }

	   /**
	    * Every call uses request code 0 and an equal Intent, so getBroadcast returns a matching
	    * PendingIntent and AlarmManager.set replaces any earlier alarm instead of adding another.
	    * RTC_WAKEUP wakes the device when the alarm fires.
	    */
	   public static void scheduledNotification(final int nHours,final Context context)
	   {
		   Thread t = new Thread()
			{
				public void run()
				{
					 Calendar cal = Calendar.getInstance();
					 cal.setTimeInMillis(System.currentTimeMillis());
			         // The time is computed as now plus nHours hours, for example nHours = 24
			         // gives this time tomorrow.
			         cal.add(Calendar.HOUR, nHours);
					
					AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE));
					
				}
			};
			t.start();
	   }
	   
	   /**
	    * Reads the counters as strings from usageDB with defaults, then returns them with
	    * scoreMain.devKey as JSON text. With nothing stored, credits is 1000 and games and
	    * gameswin are 0. If any value fails to parse as an int, the empty string is returned.
	    */
	   public static String getDBData()
	   {
		   String ret ="";
				try
				{
					// The path must be set before getValue reads the database.
					usageDB.dbPath = Utility.dbPath;
	                int nGames = Integer.parseInt(usageDB.getValue("gamesplayed", "0"));
	                int nGameWin = Integer.parseInt(usageDB.getValue("gameswin", "0"));

	                int nCredits = Integer.parseInt(usageDB.getValue("credits", "1000"));
				 
				 JSONObject obj = new JSONObject();
		        	try {
						obj.put("credits", nCredits);
		        		obj.put("games",nGames);
		        		obj.put("gameswin",nGameWin);
		        		obj.put("devkey",scoreMain.devKey);		            
		            	ret = obj.toString();
					} catch (JSONException e) {
					}
		        	
	                
				}
				catch(Exception ex)
				{
					
				}

			
		   return ret;
	   }
	   
	   public static String getFileDir()
	   {
		   return TiddaUtility.getFilePath(theActivity);
		    
	   }
	   
	   /**
	    * An empty package string from getLaunchUrl means there is nothing to promote. Otherwise
	    * showAppDownload posts its own Runnable to open the store page, and the click is recorded
	    * right away.
	    */
	   public static void showCrossAd(final int slot,final int store)
		{
			 theActivity.runOnUiThread(new Runnable() {
				   public void run() {
					String strPackage = Crosspromotion.getLaunchUrl(theActivity, slot);
					if(strPackage.compareTo("")!=0)
					{
						showAppDownload(strPackage,store);
						Crosspromotion.updateClick(theActivity, strPackage, store);
					}
				   }
				  });
		}	  	  
	
	};
