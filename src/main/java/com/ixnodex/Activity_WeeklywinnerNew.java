/*
 * Shows a popup with the top three weekly winners, passed in as a JSON string under the "data"
 * intent extra. onCreate binds three parallel sets of per-slot views and sizes them against a
 * 1280-pixel-wide reference screen. It then fills slot i from entry i of the "users" array, and
 * any JSON error closes the popup. While resumed, the activity registers its Handler with
 * SocketManager and points the shared event helper at itself. The close button may open a
 * follow-up screen with the same data before finishing, and onDestroy releases the loading dialog
 * and clears view backgrounds.
 */
package com.ixnodex;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;

public class Activity_WeeklywinnerNew extends Activity implements View.OnClickListener {

	LoadingDialog helper;
	private int sdkVersion;
	GameSettings settings = GameSettings.getInstance();
	Animation buttonAnim;
	FrameLayout mainBg;
	LinearLayout bgLinear, titleLayout, contestLayout;
	TextView titleText;
	ImageView closeButton;
	FrameLayout weeklyBg;
	/**
	 * Every per-slot array shares one index. Slot 0 is the first entry of "users" and gets the
	 * larger sizes in layoutViews, while slots 1 and 2 share smaller ones.
	 */
	FrameLayout[] frames = new FrameLayout[3];
	FrameLayout[] frameBgs = new FrameLayout[3];
	TextView[] names = new TextView[3];
	ImageView[] chipsIcons = new ImageView[3];
	TextView[] chipsTexts = new TextView[3];
	FrameLayout[] profileFrames = new FrameLayout[3];
	FrameLayout[] vipTagFrames = new FrameLayout[3];
	ImageView[] profileBgs = new ImageView[3],  images = new ImageView[3], diamonds = new ImageView[3];
	ImageView[] cups = new ImageView[3];
	LinearLayout[] linBgs = new LinearLayout[3];
	
	
	/**
	 * Stays null if parsing fails, which onClick checks before reading "wc".
	 */
	JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Landscape is requested on every API level except 26, where the requested orientation is
		// left unchanged.
		if (Build.VERSION.SDK_INT != 26) {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		setContentView(R.layout.new_activity_weeklywinnerpopup);
		helper = new LoadingDialog(Activity_WeeklywinnerNew.this);
		buttonAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.buttonpressed);
		// Order matters: views must be bound and sized before bindWinners writes into them, and
		// the handler must exist before onResume registers it.
		initHandler();
		bindViews();
		layoutViews();
		
		String j = getIntent().getStringExtra("data");

		try {
			data = new JSONObject(j);
			JSONArray arr = data.getJSONArray("users");
			bindWinners(arr);
		} catch (JSONException e1) {
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
			e1.printStackTrace();
		}
		applySystemUiFlags();
	}
	
	private void applySystemUiFlags() {
		 // Stored in a field but read only here. Below API 19, no immersive flags or visibility
		 // listener are installed.
		 sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new WeeklyWinnerVisibilityListener(this, decorView));
		}

	}
	
	
	private void bindViews(){
		bgLinear = (LinearLayout)findViewById(R.id.lin_bg2);
		mainBg = (FrameLayout)findViewById(R.id.mainbk);
		titleLayout = (LinearLayout)findViewById(R.id.lin_title);
		titleText = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.btnClose);
		weeklyBg = (FrameLayout)findViewById(R.id.weekly_bk);
		contestLayout =(LinearLayout)findViewById(R.id.contest_linear);
		// Ids are resolved by name at runtime: slot 0 uses "frm1", "name1", "cup1" and so on. A
		// renamed layout id resolves to 0, findViewById then returns null, and the view fails at
		// its first use.
		for (int i = 0; i < frames.length; i++) {
			frames[i] = (FrameLayout)findViewById(getResources().getIdentifier("frm"+(i+1), "id", getPackageName()));
			frameBgs[i] = (FrameLayout)findViewById(getResources().getIdentifier("frm_bg_"+(i+1), "id", getPackageName()));
			linBgs[i] = (LinearLayout)findViewById(getResources().getIdentifier("lin_bg"+(i+1), "id", getPackageName()));
			names[i] = (TextView)findViewById(getResources().getIdentifier("name"+(i+1), "id", getPackageName()));
			chipsIcons[i] = (ImageView)findViewById(getResources().getIdentifier("chips_icon"+(i+1), "id", getPackageName()));
			chipsTexts[i] = (TextView)findViewById(getResources().getIdentifier("chips_text"+(i+1), "id", getPackageName()));
			vipTagFrames[i] = (FrameLayout)findViewById(getResources().getIdentifier("vip_tag_frm"+(i+1), "id", getPackageName()));
			profileBgs[i] = (ImageView)findViewById(getResources().getIdentifier("profile_bk"+(i+1), "id", getPackageName()));
			images[i] = (ImageView)findViewById(getResources().getIdentifier("image"+(i+1), "id", getPackageName()));
			diamonds[i] = (ImageView)findViewById(getResources().getIdentifier("diamond"+(i+1), "id", getPackageName()));
			cups[i] = (ImageView)findViewById(getResources().getIdentifier("cup"+(i+1), "id", getPackageName()));
			profileFrames[i] = (FrameLayout)findViewById(getResources().getIdentifier("profile_frm"+(i+1), "id", getPackageName()));
			// Every VIP tag starts hidden, and bindWinners shows one only for a recognised level.
			vipTagFrames[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < names.length; i++) {
			// Sizes are in raw pixels scaled from 25 px at 1280 wide, e.g. 37.5 px on a
			// 1920-pixel-wide screen.
			names[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleDimension(25));
			chipsTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleDimension(25));
			names[i].setTypeface(settings.bodyTypeface);
			chipsTexts[i].setTypeface(settings.bodyTypeface);
		}
		
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,settings.scaleToWidth(50));
		titleText.setTypeface(settings.bodyTypeface);
		closeButton.setOnClickListener(this);
	}
	/**
	 * Linear scale from the 1280-pixel reference width. Float arithmetic keeps fractions, unlike
	 * the integer sizes in layoutViews.
	 */
	private float scaleDimension(float size){
		return settings.screenWidth * size / 1280;
	}
	@SuppressWarnings("deprecation")
	private void layoutViews(){
		settings.applyLayoutMargins(titleLayout, -2, -1, 0, 15, 20, 0);
		settings.applyLayoutMargins(closeButton, 76, 76, 15, 0, 0, 0);
	
		settings.applyLayoutMargins(weeklyBg, 698, -1, 0, 0, 0, 0);
		settings.applyLayoutMargins(contestLayout, -2, -2, 0, 60, 0, 0);
		settings.applyLayoutMargins(frames[0], -2, -2, 50, 0, 50, 0);
		settings.applyLayoutMargins(frames[1], -2, -2, 0, 60, 0, 0);
		settings.applyLayoutMargins(frames[2], -2, -2, 0, 60, 0, 0);
		
		int linHei, linWid;
		
		// The slot 0 card is 272 wide at reference, with its height kept in the 212:272 ratio, so
		// 1280 wide gives 272 x 212.
		linWid = (settings.screenWidth) * (272)/1280;
		linHei = (linWid) * 212/272;
		FrameLayout.LayoutParams linParams = new FrameLayout.LayoutParams(linWid, linHei, Gravity.CENTER);
		linBgs[0].setLayoutParams(linParams);
		
		FrameLayout.LayoutParams linParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// Shifts the profile frame by a top margin proportional to card height. Integer division
		// truncates toward zero, so 1280 wide gives -95*212/176 = -114.
		int profileMargin = (-95)*(linHei)/176;
		linParams2.topMargin = profileMargin;
		profileFrames[0].setLayoutParams(linParams2);
		
		// Slots 1 and 2 use 225 x 176 cards, and at 1280 wide the margin computed below is exactly
		// -95.
		linWid = (settings.screenWidth) * (225)/1280;
		linHei = (linWid) * 176/225;
		FrameLayout.LayoutParams linParams1 = new FrameLayout.LayoutParams(linWid, linHei, Gravity.CENTER);
		linBgs[1].setLayoutParams(linParams1);
		
		linWid = (settings.screenWidth) * (225)/1280;
		linHei = (linWid) * 176/225;
		FrameLayout.LayoutParams linParams3 = new FrameLayout.LayoutParams(linWid, linHei, Gravity.CENTER);
		linBgs[2].setLayoutParams(linParams3);
		
		FrameLayout.LayoutParams linParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// Uses linHei from the slot 2 card just computed, so this line must stay after it.
		profileMargin = (-95)*linHei/176;
		linParams4.topMargin = profileMargin;
		// One LayoutParams instance is shared by both frames, so changing it later alters both.
		profileFrames[1].setLayoutParams(linParams4);
		profileFrames[2].setLayoutParams(linParams4);
		
		settings.applyLayoutMargins(frameBgs[0], -1, -2, 0, 0, 0, 15);
		settings.applyLayoutMargins(frameBgs[1], -1, -2, 0, 0, 0, 15);
		settings.applyLayoutMargins(frameBgs[2], -1, -2, 0, 0, 0, 15);
		
		settings.applyLayoutMargins(names[0], -1, -2, 0, 0, 0, 5);
		settings.applyLayoutMargins(names[1], -1, -2, 0, 0, 0, 5);
		settings.applyLayoutMargins(names[2], -1, -2, 0, 0, 0, 5);
		
		settings.applyLayoutMargins(chipsIcons[0], 42, 42, 0, 0, 5, 0);
		settings.applyLayoutMargins(chipsIcons[1], 35, 35, 0, 0, 5, 0);
		settings.applyLayoutMargins(chipsIcons[2], 35, 35, 0, 0, 5, 0);
		settings.applyLayoutMargins(profileBgs[0], 170, 170, 0, 0, 0, 0);
		settings.applyLayoutMargins(profileBgs[1], 140, 140, 0, 0, 0, 0);
		settings.applyLayoutMargins(profileBgs[2], 140, 140, 0, 0, 0, 0);
		settings.applyLayoutMargins(images[0], 163, 163, 0, 0, 0, 0);
		settings.applyLayoutMargins(images[1], 133, 133, 0, 0, 0, 0);
		settings.applyLayoutMargins(images[2], 133, 133, 0, 0, 0, 0);

		settings.applyLayoutMargins(vipTagFrames[0], 120, 100, 0, 0, -8, -5);
		settings.applyLayoutMargins(vipTagFrames[1], 100, 80, 0, 0, -5, -5);
		settings.applyLayoutMargins(vipTagFrames[2], 100, 80, 0, 0, -5, -5);

		// A 100 x 120 reference box at 1280 wide, from which the badge insets below are taken as
		// fractions.
		int layoutWid = (settings.screenWidth) * (100) / 1280;
		int layoutHei = (layoutWid) * (120) / 100;

		int imgWid = (settings.screenWidth) * (44) / 1280;
		int imgHei = (imgWid) * (44) / 44;

		// The slot 0 badge is 44 px square at 1280 wide, inset 17 px from the right and 28 px from
		// the bottom. Despite its name, marginLeft is used as the right margin.
		int marginLeft = (layoutWid)*17/100;
		int marginTop = (layoutHei)*28/120;
		FrameLayout.LayoutParams mP = new FrameLayout.LayoutParams(imgWid, imgHei, Gravity.RIGHT | Gravity.BOTTOM);
		mP.rightMargin = marginLeft;
		mP.bottomMargin = marginTop;
		diamonds[0].setLayoutParams(mP);

		// Slots 1 and 2 get a 36 px badge with insets of 13 and 24 px at reference width, each
		// with its own LayoutParams.
		imgWid = (settings.screenWidth) * (36) / 1280;
		imgHei = (imgWid) * (36) / 36;

		marginLeft = (layoutWid)*13/100;
		marginTop = (layoutHei)*24/120;
		mP = new FrameLayout.LayoutParams(imgWid, imgHei, Gravity.RIGHT | Gravity.BOTTOM);
		mP.rightMargin = marginLeft;
		mP.bottomMargin = marginTop;
		diamonds[1].setLayoutParams(mP);

		mP = new FrameLayout.LayoutParams(imgWid, imgHei, Gravity.RIGHT | Gravity.BOTTOM);
		mP.rightMargin = marginLeft;
		mP.bottomMargin = marginTop;
		diamonds[2].setLayoutParams(mP);
		
		settings.applyLayoutMargins(cups[0], 102, 97, -45, 20, 0, 0);
		settings.applyLayoutMargins(cups[1], 79, 75, -35, 20, 0, 0);
		settings.applyLayoutMargins(cups[2], 79, 75, -35, 20, 0, 0);
	}
	
	
	@Override
	public void onClick(View view)
	{
		// Only the close button registers this listener, in bindViews.
		if (view == closeButton)
		{
			view.startAnimation(buttonAnim);
			// Only the close button plays the click sound (and opens the collect popup below) before
			// finishing. The back key closes the popup without either.
			ButtonSoundPlayer.getInstance(Activity_WeeklywinnerNew.this).playClickSound();
			// The player's own winnings ("wc") in the login reply's weekly winner: the collect popup.
			if (data != null && data.has("wc")) startActivity(new android.content.Intent(this, Weekly_winner_ownuser.class).putExtra("data", data.toString()));
			// Passing 0 as the enter animation leaves the next screen unanimated while this popup
			// scales out.
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Each cleanup block is guarded separately, so a failure releasing the dialog still lets
		// the backgrounds be cleared.
		try
		{
			if (helper != null)
			{
				helper.release();
				helper = null;
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		try
		{
			// Resource 0 drops each background drawable. An exception part-way stops the remaining
			// clears and is only logged.
			mainBg.setBackgroundResource(0);
			weeklyBg.setBackgroundResource(0);
			bgLinear.setBackgroundResource(0);
			closeButton.setBackgroundResource(0);
			for (int i = 0; i < frameBgs.length; i++) {
				frameBgs[i].setBackgroundResource(0);
			}
			for (int i = 0; i < chipsIcons.length; i++) {
				chipsIcons[i].setBackgroundResource(0);
			}
			for (int i = 0; i < profileFrames.length; i++) {
				profileFrames[i].setBackgroundResource(0);
			}
			for (int i = 0; i < vipTagFrames.length; i++) {
				vipTagFrames[i].setBackgroundResource(0);
			}
			for (int i = 0; i < profileBgs.length; i++) {
				profileBgs[i].setBackgroundResource(0);
			}
			for (int i = 0; i < images.length; i++) {
				images[i].setBackgroundResource(0);
			}
			for (int i = 0; i < diamonds.length; i++) {
				diamonds[i].setBackgroundResource(0);
			}
			for (int i = 0; i < cups.length; i++) {
				cups[i].setBackgroundResource(0);
			}
			for (int i = 0; i < linBgs.length; i++) {
				linBgs[i].setBackgroundResource(0);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		// Skips super so the same exit animation as the close button plays, without the click
		// sound or the follow-up screen.
		finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}

	/**
	 * Forwards the position to the loading dialog. After onDestroy helper is null, and the
	 * resulting exception is caught and logged.
	 */
	public void openProfile( int pos) {
		try
		{
			helper.dismissProgress(pos);
			
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time the window regains focus, the decor view is passed to the shared settings
		// helper again.
		if (hasFocus)
			settings.hideSystemUi(getWindow().getDecorView());
	}
	private void initHandler() {
		// Created on the main thread during onCreate, so messages run on the main looper with
		// WeeklyWinnerHandler as the callback.
		handler = new Handler(new WeeklyWinnerHandler(this));
	}
	private Handler handler;
	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-pointed on every resume so the shared event helper and incoming socket messages
		// target this activity while it is in front.
		settings.eventHelper.context = this;
		settings.eventHelper.activity = this;
		utils.SocketManager.setGameHandler(handler);
	}
	void showMessage(final String s)
	{
		try
		{
			// Going through runOnUiThread lets callers on any thread use this; on the UI thread
			// the runnable runs immediately.
			runOnUiThread(new WeeklyWinnerLoaderRunnable(this, s));
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Parallel to optionsRand: the level name at index i selects badge drawable i. Both arrays
	 * must keep the same order and length of nine.
	 */
	String[] options = { "Pearl", "Emerald", "Topaz", "Blue Sapphire", "Coral",
	"Ruby", "Diamond", "Cat's Eye", "Yellow Sapphire" };

	int[] optionsRand = { R.drawable.v_icn_vip_badgeblue_pearl,
	R.drawable.v_icn_vip_badgeblue_emerald, R.drawable.v_icn_vip_badge_topaz,
	R.drawable.v_icn_vip_badgeblue_sapphire, R.drawable.v_icn_vip_badgeblue_coral,
	R.drawable.v_icn_vip_badgeblue_rubby, R.drawable.v_icn_vip_badgeblue_diamond,
	R.drawable.v_icn_vip_badgeblue_eye, R.drawable.v_icn_vip_badgeblue_saphhire };

	protected void bindWinners(JSONArray arr) throws JSONException {
		// "un", "pp" and "wc" are required and throw JSONException when absent, which onCreate
		// turns into closing the popup.
		JSONObject winnerObj = arr.getJSONObject(0);
		names[0].setText(""+settings.firstToken(winnerObj.getString("un")));
		String url = winnerObj.getString("pp");
		// Relative "uploads" paths are served from the game's base URL
		if (!url.contains("uploads") || url.contains("amazonaws.com"))
			com.bumptech.glide.Glide.with(Activity_WeeklywinnerNew.this).load(url).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(images[0]);
			else
				com.bumptech.glide.Glide.with(Activity_WeeklywinnerNew.this).load(settings.imageBaseUrl + url).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(images[0]);
			// Winnings are read as a long and formatted by the shared settings helper.
			chipsTexts[0].setText(settings.formatCount(winnerObj.getLong("wc")));
		// Without "vip_lvls", or with a level not in options, the tag stays hidden from bindViews,
		// and "Garnet" hides it explicitly. A match shows the tag and sets the badge. The loop has
		// no break, but the names are distinct, so at most one matches.
		if(winnerObj.has("vip_lvls")){
			if(winnerObj.getString("vip_lvls").equals("Garnet")){
				vipTagFrames[0].setVisibility(View.GONE);
			}else{
				for (int i = 0; i < options.length; i++) {
					if(winnerObj.getString("vip_lvls").equals(options[i])){
						vipTagFrames[0].setVisibility(View.VISIBLE);
						diamonds[0].setBackgroundResource(optionsRand[i]);
					}
				}
			}
		}
		// Slots 1 and 2 repeat slot 0's steps for entries 1 and 2, so any change to these steps
		// must be made in all three copies.
		winnerObj = arr.getJSONObject(1);
		names[1].setText(""+settings.firstToken(winnerObj.getString("un")));
		 url = winnerObj.getString("pp");
			if (!url.contains("uploads") || url.contains("amazonaws.com"))
				com.bumptech.glide.Glide.with(Activity_WeeklywinnerNew.this).load(url).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(images[1]);
			else
				com.bumptech.glide.Glide.with(Activity_WeeklywinnerNew.this).load(settings.imageBaseUrl + url).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(images[1]);
				chipsTexts[1].setText(settings.formatCount(winnerObj.getLong("wc")));
			if(winnerObj.has("vip_lvls")){
				if(winnerObj.getString("vip_lvls").equals("Garnet")){
					vipTagFrames[1].setVisibility(View.GONE);
				}else{
					for (int i = 0; i < options.length; i++) {
						if(winnerObj.getString("vip_lvls").equals(options[i])){
							vipTagFrames[1].setVisibility(View.VISIBLE);
							diamonds[1].setBackgroundResource(optionsRand[i]);
						}
					}
				}
			}
			winnerObj = arr.getJSONObject(2);
			names[2].setText(""+settings.firstToken(winnerObj.getString("un")));
			 url = winnerObj.getString("pp");
				if (!url.contains("uploads") || url.contains("amazonaws.com"))
					com.bumptech.glide.Glide.with(Activity_WeeklywinnerNew.this).load(url).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(images[2]);
				else
					com.bumptech.glide.Glide.with(Activity_WeeklywinnerNew.this).load(settings.imageBaseUrl + url).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(images[2]);
			chipsTexts[2].setText(settings.formatCount(winnerObj.getLong("wc")));
			if(winnerObj.has("vip_lvls")){
				if(winnerObj.getString("vip_lvls").equals("Garnet")){
					vipTagFrames[2].setVisibility(View.GONE);
				}else{
					for (int i = 0; i < options.length; i++) {
						if(winnerObj.getString("vip_lvls").equals(options[i])){
							vipTagFrames[2].setVisibility(View.VISIBLE);
							diamonds[2].setBackgroundResource(optionsRand[i]);
						}
					}
				}
			}
	}

}
