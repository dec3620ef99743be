/*
 * Shows one promoted game in a landscape, full-screen popup and lets the player either open its
 * store page or claim a chip reward. onCreate binds the views, picks the button mode from the
 * "btn" value of session.moreGamesData, and hands session.installedGamesJson to loadGame, which
 * finds the matching entry and fills the name, reward line and images. A tap on the action text
 * builds its request from that entry, so it does nothing until loadGame has set gameInfo. The
 * static handler is created in onCreate and passed to SocketManager.setGameHandler in each
 * onResume.
 */
package com.ixnodex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.SocketManager;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

public class Special_moregame extends Activity implements View.OnClickListener {
	TextView actionText, noteText, gameNameText;
	TextView chipsText;
	Animation pressAnimation;
	ImageView closeButton;
	ImageView bannerImage, gameImage;
	FrameLayout gameIconFrame;
	int screenHeight, screenWidth;
	JSONObject gameInfo;
	LoadingDialog loader;
	/**
	 * Set by bindViews from the "btn" value; it remains null if that value is neither "Install"
	 * nor "Claim".
	 */
	String buttonType;
	/**
	 * Time of the last accepted tap, taken from elapsedRealtime.
	 */
	private long lastClickTime = 0;
	GameSettings session = GameSettings.getInstance();
	/**
	 * Static and reassigned by each onCreate, so it holds the callback of the most recently
	 * created instance.
	 */
	public static Handler handler;	
	ButtonSoundPlayer tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Sensor landscape is requested on every release except API 26.
		if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O)
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		hideSystemUi();
		setContentView(R.layout.new_activity_special_moregame);		
		tracker = ButtonSoundPlayer.getInstance(this);
		loader = new LoadingDialog(this);		
		screenHeight = session.screenHeight;
		screenWidth = session.screenWidth;
		pressAnimation = AnimationUtils.loadAnimation(Special_moregame.this, R.anim.buttonpressed);
		session.specialGamePending=false;
		bindViews();	
		// The please-wait message goes up before parsing; both branches below then call
		// setLoaderProgress(0).
		showMessage(getResources().getString(R.string.PleaseWait));
		final String wsresponse=session.installedGamesJson;
		if (wsresponse != null) {
			// Take the data and parse it.
			loadGame(wsresponse);
		} else {
			// No data received yet; dismiss the loader.
			setLoaderProgress(0);
			runOnUiThread(new LoadRunnable(this));
		}
		// The handler exists once onCreate returns, so onResume always has one to pass to
		// SocketManager.
		initHandler();
	}

	/**
	 * Resolves img tags in the reward HTML: the source name is looked up as a drawable in this
	 * package, then among the platform's drawables, and null is returned if neither has it.
	 */
	private class DrawableImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			int id;
				id = getResources().getIdentifier(source, "drawable",
						getPackageName());
			if (id == 0) {
				// the drawable resource wasn't found in our package, maybe it is a stock android drawable?
				id = getResources().getIdentifier(source, "drawable", "android");
			}
			if (id == 0) {
				// prevent a crash if the resource still can't be found
				return null;
			} else {
				Drawable d = getResources().getDrawable(id);
				// The square size scales from a 1280-pixel-wide design, e.g. a 1920-wide screen
				// gives 1920*30/1280 = 45 pixels.
				d.setBounds(0, 0, session.screenWidth*30/1280, session.screenWidth*30/1280);
				return d;
			}
		}
	};
	
	
	/**
	 * Posts the runnable to the UI thread, so it can be called from any thread; failures are only
	 * printed.
	 */
	final void showMessage(final String message) {
		try {
			runOnUiThread(new MessageRunnable2(this, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void initHandler() {
		handler = new Handler(new HandlerCallback3(this));
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so the dialog exit scale replaces the default closing animation.
		overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (loader != null) {
				loader.release();
				loader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		actionText.setText("");
		gameNameText.setText("");
		noteText.setText("");
	}
	
	@Override
	protected void onResume() {
		// Points the shared event helper at this activity each time it comes to the front.
		session.eventHelper.context = this;
		session.eventHelper.activity = this;
		SocketManager.setGameHandler(handler);
		super.onResume();
	}

	private void bindViews() {
		gameNameText = (TextView) findViewById(R.id.game_name);
		actionText = (TextView) findViewById(R.id.set_text);
		closeButton = (ImageView) findViewById(R.id.close_btn);
		bannerImage = (ImageView) findViewById(R.id.banner);
		gameImage = (ImageView) findViewById(R.id.game_image);
		gameIconFrame=(FrameLayout)findViewById(R.id.frm_gameicn);
		noteText = (TextView) findViewById(R.id.note_text);
		chipsText=(TextView) findViewById(R.id.chips_total_text);
		noteText.setTypeface(session.bodyTypeface,Typeface.BOLD);
		noteText.setVisibility(View.GONE);
		gameNameText.setTypeface(session.bodyTypeface,Typeface.BOLD);
		chipsText.setTypeface(session.bodyTypeface,Typeface.BOLD);
		actionText.setTypeface(session.bodyTypeface,Typeface.BOLD);
		try {
			// A missing "btn" key throws here, leaving buttonType null and the note hidden, since
			// it was hidden above.
			String type = session.moreGamesData.getString("btn");
			if(type.equals("Install"))
			{
				noteText.setVisibility(View.VISIBLE);
				buttonType="Install";
			}
			else if(type.equals("Claim"))
			{				
				buttonType="Claim";
				noteText.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		closeButton.setOnClickListener(this);
		actionText.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		// Taps within 1000 ms of the last accepted one are ignored, e.g. a tap at 5400 ms after
		// one at 5000 ms is dropped; the time is updated only for accepted taps.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
	        return;
	    }
	    lastClickTime = SystemClock.elapsedRealtime();
	    
		if (v == closeButton) {			
			closeButton.startAnimation(pressAnimation);
			tracker.playClickSound();
			finish();
			overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
		}else if (v == actionText){
			v.startAnimation(pressAnimation);
			tracker.playClickSound();
			try{
				JSONObject jsonObject = new JSONObject();
				// The device id is the MAC id when it is non-empty, else the unique id.
				if(PreferenceManager.getMacId()!=null && PreferenceManager.getMacId().length() > 0)
					jsonObject.put("did", PreferenceManager.getMacId());
				else
		    	    jsonObject.put("did", PreferenceManager.getUniqueId());			  
				jsonObject.put("det", session.deviceDetails);
				// gameInfo is set only when loadGame found a matching entry; without it there is
				// no game to report, so the tap is ignored.
				if (gameInfo == null)
					return;
				jsonObject.put("game", gameInfo.getString("n"));
				// Install reports a click, opens the Play Store page for the entry's "pn" package
				// name and closes this screen; Claim sends the reward amount and keeps the screen
				// open behind the please-wait message.
				if(buttonType.equals("Install"))
				{
					jsonObject.put("status","Clicked");	
					RequestSender.send(jsonObject, RequestType.SPECIAL_GAME_CLICK);	
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+gameInfo.getString("pn"))));
					overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
					finish();
					overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
				}else if(buttonType.equals("Claim"))
				{
					jsonObject.put("status","Claimed");		
					jsonObject.put("reward", session.specialReward);
					showMessage(getResources().getString(R.string.PleaseWait));
					RequestSender.send(jsonObject, RequestType.SPECIAL_GAME_CLAIM);					
				}
				
			}catch(JSONException e){
				e.printStackTrace();
			}
			
		}
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    if (hasFocus) {
	    	session.hideSystemUi(getWindow().getDecorView());
	    }
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void hideSystemUi() {
		// The immersive sticky flag needs API 19, so older versions keep their system bars.
		if (Build.VERSION.SDK_INT >= 19) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				
				
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// Three seconds after any change in system UI visibility, the navigation,
					// fullscreen and immersive flags are set with OR, so each flag is forced on.
					new Handler().postDelayed(new Runnable() {

						@Override

						public void run() {
							int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

							int newUiOptions = uiOptions;
							if (Build.VERSION.SDK_INT >= 14) {

								newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

							}

							if (Build.VERSION.SDK_INT >= 16) {

								newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;

							}

							if (Build.VERSION.SDK_INT >= 18) {

								newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;

							}

							getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
						}

					}, 3000);
				}
			});
		}
	}

	
	/**
	 * Parses the array and scans every entry, keeping the index of the last one whose "n" equals
	 * the "game" value in session.moreGamesData; with matches at 1 and 3, entry 3 is used. With no
	 * match the screen closes; any parse error or missing key is only printed.
	 */
	public void loadGame(String objects) {
		Logger.log("<<<<<<<<< GSSSSSSSSS FIRST "+session.moreGamesData);
		Logger.log("<<<<<<<<< GSSSSSSSSS FIRST 1 "+session.specialGame);
		setLoaderProgress(0);
		try {
			int position=-1;
			JSONArray nodeArray = new JSONArray(objects.toString());
			for (int i = 0; i < nodeArray.length(); i++) {
				if(session.moreGamesData.getString("game").equals(nodeArray.getJSONObject(i).getString("n").toString()))
				{			
					Logger.log("<<<<<<<< match ");
					Logger.log("<<<<<<<<< match GGS "+session.specialGame);
					Logger.log("<<<<<<<<< match name "+nodeArray.getJSONObject(i).getString("n").toString());
					position = i;
				}else{
					Logger.log("<<<<<<<< match not ");
				}
			}
			if(position >-1)
			{
				// Reparsing the entry's text gives gameInfo its own object, apart from the parsed
				// array.
				gameInfo = new JSONObject(nodeArray.getJSONObject(position).toString());
				Logger.log("<<<<<<<< match - 1 "+gameInfo.toString());
				gameNameText.setText(gameInfo.getString("n"));
				
				// DrawableImageGetter turns the img tag into the ic_chips_2d drawable, shown
				// between "Get" and the formatted reward.
				String text = "Get <img src='ic_chips_2d'/> "+session.formatCount(session.specialReward)+" Free Chips";
				chipsText.setText(Html.fromHtml(text,new DrawableImageGetter(), null));
				actionText.setText(session.moreGamesData.getString("btn"));
				
				// "i" fills the game image and "banner" fills the banner; Glide.with(this) ties
				// both loads to this activity's lifecycle.
				Glide.with(this).load(gameInfo.getString("i")).into(gameImage);
				Glide.with(this).load(gameInfo.getString("banner")).into(bannerImage);
				
				
			}else{									
				setLoaderProgress(0);	
				finish();
				overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Passes progress to the loader's dismissProgress; any exception, including a null loader
	 * after onDestroy, is only printed.
	 */
	public void setLoaderProgress(int progress) {
		try {
			loader.dismissProgress(progress);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
