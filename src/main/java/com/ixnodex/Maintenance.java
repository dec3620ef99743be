/*
 * Full-screen notice for either server maintenance or a lost connection, chosen by the int extra
 * "value" (0 or missing means maintenance). onCreate dismisses any progress and resets
 * GameSettings.retryCount. updateLayout then fills the texts and margins. Maintenance mode also
 * starts a one-second timer running MaintenanceCountdownTask, which onDestroy cancels. The
 * no-connection mode disconnects the socket and offers a "Try again" button wired to
 * MaintenanceClickListener.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import utils.GameSettings;
import utils.LoadingDialog;

public class Maintenance extends Activity
{

	private LoadingDialog resourceHelper;
	/**
	 * The field starts with a Timer that startRefreshTimer or onDestroy cancels. A cancelled Timer
	 * cannot be reused, so each start creates a new one.
	 */
	Timer refreshTimer = new Timer();
	int screenHeight, screenWidth, statusValue;
 	ImageView maintenanceImage;
	TextView titleText, firstLineText, noInternetText, timeLabelText;
	TextView timeText;

	LinearLayout timeLayout, titleLayout;
	Typeface typeface;
	GameSettings uiHelper = GameSettings.getInstance();
	Button okButton;
	FrameLayout background;
	Animation buttonAnimation;
	ButtonSoundPlayer gameManager;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
				// 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, requested on every
				// release except Android 8.0.
				setRequestedOrientation(6);
			}
	        setContentView(R.layout.new_maintanance);
	        // Must exist before the showStatus(0) call below, which uses it.
	        resourceHelper = new LoadingDialog(this);
	        screenHeight = uiHelper.screenHeight;
	        screenWidth = uiHelper.screenWidth;
	        gameManager = ButtonSoundPlayer.getInstance(this);
	        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
	        
	    	 showStatus(0);
	    	 
	    	 uiHelper.retryCount=0;
	    	 
	    	 // A missing extra reads as 0, so the screen defaults to maintenance mode, which also
	    	 // marks the session active.
	    	 statusValue=getIntent().getIntExtra("value", 0);
	    	 
	    	 if(statusValue==0)
	    	 {
	    		 GameSettings.sessionActive=true;
	    	 }
	         updateLayout(statusValue);
	         enableImmersiveMode();
	    }

	/**
	 * Passes bv to the loading dialog's dismissProgress; exceptions are printed rather than
	 * thrown.
	 */
	public void showStatus(int bv)
	{
		try
		{
			resourceHelper.dismissProgress(bv);
		}
		catch(Exception ast)
		{
			ast.printStackTrace();
		}
	}
	  @Override
	  protected void onDestroy()
	    {
	        super.onDestroy();
	        // Cancelling stops the once-a-second MaintenanceCountdownTask once this screen is
	        // gone.
	        if(refreshTimer != null)
	        {
	        	refreshTimer.cancel();
	        }
	        
	        try
	        {
	        	if(resourceHelper != null)
	    		{
		            resourceHelper.release();
		            resourceHelper = null;
	    		}
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	    }
	 
	 @Override
	  protected void onResume() 
	  {
	      super.onResume();
	      // Each resume points the shared event helper back at this screen and dismisses progress
	      // again.
	      uiHelper.eventHelper.context = this;
	      uiHelper.eventHelper.activity = this;
	      showStatus(0);
	  }
	
	 @Override
	 public void onBackPressed() 
	 {
		 
	 }
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus)
	 {
	   super.onWindowFocusChanged(hasFocus);
	   
	   if (hasFocus) 
	   {
		    uiHelper.hideSystemUi(getWindow().getDecorView());
	     }
	 }
	  
	@SuppressLint("SetTextI18n")
	 private void updateLayout(int statusValue)
	    {
		  	typeface = GameSettings.bodyTypeface;
	        
	        titleLayout = (LinearLayout) findViewById(R.id.lin_title);
	        
	        background = (FrameLayout) findViewById(R.id.Maintenance_bk);
	        maintenanceImage = (ImageView) findViewById(R.id.image);
	         firstLineText = (TextView) findViewById(R.id.firstline);
	         firstLineText.setTypeface(typeface);
	    	 noInternetText = (TextView) findViewById(R.id.no_internet);
	         noInternetText.setTypeface(typeface);
	         timeLayout = (LinearLayout) findViewById(R.id.llMaintenanaceTime);
	         okButton = (Button)findViewById(R.id.button_ok);
	         okButton.setTypeface(typeface);
	         timeText=(TextView) findViewById(R.id.tvTime);
	         timeText.setTypeface(typeface);
	         titleText =(TextView) findViewById(R.id.tvTitle);
	         titleText.setTypeface(typeface);
	         timeLabelText =(TextView) findViewById(R.id.tvTimeText);
	         timeLabelText.setTypeface(typeface);
	         if(statusValue==0)
	         {
				 timeLayout.setVisibility(View.VISIBLE);
				 maintenanceImage.setImageResource(R.drawable.maint);
				 maintenanceImage.setVisibility(View.VISIBLE);
				 noInternetText.setVisibility(View.GONE);
				 firstLineText.setText("Gin Rummy will be temporary unavailable\nas of Maintenance!");
				 titleText.setText("Maintenance Mode");
				 // INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
				 okButton.setVisibility(View.INVISIBLE);
				 startRefreshTimer();
				 // Height of a 1271x693 panel scaled to the screen width, with integer division
				 // from left to right. A width of 1280 gives 1271, then 693, and a top margin of
				 // 50. A width of 1920 gives 1906, then 1039, and a margin of 74.
				 int innerHeight = uiHelper.screenWidth * 1271 / 1280 * 693 / 1271;
				 FrameLayout.LayoutParams l = (FrameLayout.LayoutParams)findViewById(R.id.lin_top).getLayoutParams();
				 l.topMargin = innerHeight * 50 / 693;
	         }
	         else
	         {
				 timeLayout.setVisibility(View.GONE);
				 maintenanceImage.setVisibility(View.GONE);
				 noInternetText.setVisibility(View.VISIBLE);
				 // Without a network, an open socket is disconnected before the retry button is
				 // offered.
				 if(uiHelper.eventHelper.isSocketConnected()) {
					 uiHelper.eventHelper.disconnectSocket();
				 }
				 firstLineText.setText("Please connect to a Wi-Fi or cellular data\nnetwork to play Multiplayer Gin Rummy.");
				 okButton.setText("Try again");
				 titleText.setText("No Internet");
				 int innerHeight = uiHelper.screenWidth * 1271 / 1280 * 693 / 1271;
				 FrameLayout.LayoutParams l = (FrameLayout.LayoutParams)findViewById(R.id.lin_top).getLayoutParams();
				 // Same panel height with 40/693 of it as the margin: 40 px at width 1280 and 59
				 // at width 1920.
				 l.topMargin = innerHeight * 40 / 693;
	         }
	        // The listener is set in both modes, but an invisible button takes no clicks, so only
	        // no-connection mode can use it.
	        okButton.setOnClickListener(new MaintenanceClickListener(this));
	        
	    }

	private void enableImmersiveMode() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        final View decorView = getWindow().getDecorView();
	        
	        // Set the flags to enable immersive mode
	        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION   // This hides the Back/Home/Menu buttons
	                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	                | View.SYSTEM_UI_FLAG_FULLSCREEN;       // This hides the status bar

	        decorView.setSystemUiVisibility(flags);

	        // Register the system UI visibility change listener
	        decorView.setOnSystemUiVisibilityChangeListener(new MaintenanceImmersiveListener(this, decorView));
	    }
	}

    private void startRefreshTimer()
	{
		if(refreshTimer!=null)
		{
			// Cancelling first keeps only one countdown running if this is called again.
			refreshTimer.cancel();
		}
		
		refreshTimer= new Timer();
		
		// A delay of 0 runs the first tick at once. Fixed rate keeps the ticks one second apart on
		// average even when one runs late.
		refreshTimer.scheduleAtFixedRate(new MaintenanceCountdownTask(this), 0, 1000);
    }
}
