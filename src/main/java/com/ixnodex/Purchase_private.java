/*
 * Shows the player's VIP level, read from a JSON string passed in the data extra. showVipLevel
 * writes the points count and chooses a badge drawable that matches the level name. Back is
 * ignored, and both the close icon and the OK text reset GameSettings.purchaseState to 0, open
 * PrivateTable and finish this screen. onDestroy clears the background drawables of the main
 * views.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import utils.GameSettings;

/**
 * Shows VIP level and benefit points screen.
 */
public class Purchase_private extends Activity implements View.OnClickListener {

	/**
	 * Shared singleton that supplies screen size, scaling helpers, the typeface and purchaseState.
	 */
	GameSettings gameData = GameSettings.getInstance();
	FrameLayout mainBackground;
	FrameLayout storeFrame;
	LinearLayout contentLayout;
	TextView titleText;
	ImageView closeButton;
	ImageView vipBadge;
	FrameLayout dialogFrame;
	ImageView dialogIcon;
	LinearLayout middleLayout;
	ImageView plusIcon;
	TextView okText;
	TextView noteAddText;
	
	TextView descriptionText;
	TextView vipPointsText;
	Animation pressAnimation;
	ButtonSoundPlayer soundPlayer;
	
	/**
	 * Back is ignored on this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	/**
	 * Render VIP level from payload JSON.
	 */
	private void showVipLevel(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Points are written before the level is read, so a payload without _lvl still shows
			// its points while the badge stays as laid out. A missing vip_points key or a missing
			// or malformed payload throws before anything is set, and the catch leaves the screen
			// unchanged.
			vipPointsText.setText(json.getLong("vip_points") + "\n" + "Points");
			String level = json.getString("_lvl");
			// A level name that matches no case leaves the badge drawable from the layout
			// unchanged; the names must match exactly, including case and spaces.
			switch(level){
				case "Garnet":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_garnet);
					break;
				case "Pearl":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_pearl);
					break;
				case "Emerald":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_emerald);
					break;
				case "Topaz":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_badge_topaz);
					break;
				case "Blue Sapphire":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_sapphire);
					break;
				case "Coral":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_coral);
					break;
				case "Ruby":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_rubby);
					break;
				case "Diamond":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_diamond);
					break;
				case "Cat's Eye":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_eye);
					break;
				case "Yellow Sapphire":
					vipBadge.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_saphhire);
					break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Apply immersive fullscreen mode.
	 */
	private void hideSystemUi() {
	    // The flags below need API 19 (KitKat) or later; onWindowFocusChanged re-applies hiding
	    // through GameSettings whenever focus returns.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Set the IMMERSIVE flag.
			// Set the content to appear under the system bars so that the content
			// doesn't resize when the system bars hide and show.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

			final View decorView = getWindow().getDecorView();

			// The listener is given the decor view so it can act on it when the system bars change
			// visibility.
			decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, decorView));
		}
	}
	
	/**
	 * Handle close and OK actions.
	 */
	@Override
	public void onClick(View v) {
		if(v == closeButton){
			v.startAnimation(pressAnimation);
			soundPlayer.playClickSound();
			// Both exits clear purchaseState before returning to PrivateTable, so the purchase
			// flow is marked as finished whichever button is used.
			gameData.purchaseState = 0;

			Intent nextscreen = new Intent(this, PrivateTable.class);
			startActivity(nextscreen);
			overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
			finish();
		}else if(v == okText){
			v.startAnimation(pressAnimation);
			soundPlayer.playClickSound();
			gameData.purchaseState = 0;

			Intent nextscreen = new Intent(this, PrivateTable.class);
			startActivity(nextscreen);
			overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Sensor landscape is requested on every API level except 26.
		if(Build.VERSION.SDK_INT != 26){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		setContentView(R.layout.new_purchase_private);
		
		// Loaded with the application context, so the animation holds no reference to this
		// activity.
		pressAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
		
		// Views are bound before showVipLevel runs, because it writes to vipPointsText and
		// vipBadge.
		initViews();
		
		soundPlayer = ButtonSoundPlayer.getInstance(this);
		
		Intent getData = getIntent();
		
		String response = getData.getStringExtra("data");
		
		// The data extra may be missing, in which case showVipLevel's catch leaves the screen as
		// laid out.
		showVipLevel(response);
		hideSystemUi();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// One try wraps all the clears, so an exception in one skips the ones listed after it.
		try {
			mainBackground.setBackgroundResource(0);
			storeFrame.setBackgroundResource(0);
			descriptionText.setBackgroundResource(0);
			vipPointsText.setBackgroundResource(0);
			dialogIcon.setBackgroundResource(0);
			plusIcon.setBackgroundResource(0);
			dialogFrame.setBackgroundResource(0);
			vipBadge.setBackgroundResource(0);
			okText.setBackgroundResource(0);
			closeButton.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Re-applies hiding each time focus returns, for example after a system dialog has
			// brought the bars back.
			gameData.hideSystemUi(getWindow().getDecorView());
			
		}
	}

	/**
	 * Bind views and apply UI styling.
	 */
	private void initViews() {
		
		mainBackground = (FrameLayout) findViewById(R.id.mainbk);
		dialogFrame = (FrameLayout) findViewById(R.id.purchse_di_frm);
		dialogIcon = (ImageView) findViewById(R.id.purchase_di_re);
		plusIcon = (ImageView) findViewById(R.id.purchase_plus2);
		storeFrame = (FrameLayout) findViewById(R.id.store_frm_bk);
		contentLayout = (LinearLayout) findViewById(R.id.purchase_lin1);
		titleText = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);
		
		middleLayout = (LinearLayout) findViewById(R.id.purchase_middle_frm);
		okText = (TextView) findViewById(R.id.ok_text);
		okText.setOnClickListener(this);
		noteAddText = (TextView) findViewById(R.id.note_add);
		vipBadge = (ImageView) findViewById(R.id.img_vip_diamond);
		descriptionText = (TextView) findViewById(R.id.text2);
		vipPointsText = (TextView) findViewById(R.id.text3);
		
		
		gameData.applyLayoutMargins(storeFrame, 698, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		gameData.applyLayoutMargins(descriptionText, 96, 247, 0, 0, 0, 0);
		gameData.applyLayoutMargins(vipPointsText, 96, 167, 70, 0, 0, 0);
		gameData.applyLayoutMargins(contentLayout, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
		gameData.applyLayoutMargins(plusIcon, 49, 49, 50, 0, 0, 0);
		gameData.applyLayoutMargins(dialogFrame, 138, 138, 50, 0, 0, 0);
		gameData.applyLayoutMargins(vipBadge, 80, 80, 0, 0, 0, 0);
		gameData.applyLayoutMargins(dialogIcon, 143, 138, 50, 0, 0, 0);
		gameData.applyLayoutMargins(noteAddText, 69, 857, 0, 20, 0, 0);
		gameData.applyLayoutMargins(okText, 63, 182, 0, 20, 0, 0);
		gameData.applyLayoutMargins(titleText, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, 15, 120, 0);
		gameData.applyLayoutMargins(closeButton, 76, 76, 0, 15, 20, 0);
		gameData.applyLayoutMargins(middleLayout, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, 20, 0, 0);
		
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(50));
		titleText.setTypeface(GameSettings.bodyTypeface);
		
		okText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(30));
		okText.setTypeface(GameSettings.bodyTypeface);
		
		// Small top padding scaled by screen height, for example 1080 * 5 / 720 = 7 pixels.
		descriptionText.setPadding(0, scaleWidth(5), 0, 0);
		descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(26));
		
		vipPointsText.setPadding(0, scaleWidth(5), 0, 0);
		vipPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(26));
		
		noteAddText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(30));
		noteAddText.setTypeface(GameSettings.bodyTypeface);
		descriptionText.setTypeface(GameSettings.bodyTypeface);
		vipPointsText.setTypeface(GameSettings.bodyTypeface);
	}


	/**
	 * Scale value by screen height.
	 */
	private int scaleWidth(int value) {
		// Integer division truncates; with screenHeight 720 the value comes back unchanged.
		return (gameData.screenHeight * value)/720;
	}
	

}
