/*
 * Shows a VIP level-up screen for the level name in the "Dim name" extra, with the matching badge
 * and name text, and lets the player share it on Facebook. onCreate builds the views, calls
 * showLevel, then hides the system bars. The OK button shares when PreferenceManager.getFid() is
 * non-empty and starts a Facebook login otherwise. Both routes register callbacks on
 * callbackManager, which onActivityResult feeds.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import utils.GameSettings;
import utils.PreferenceManager;

public class Vip_level_up extends Activity implements View.OnClickListener{
	/**
	 * Shared settings singleton supplying typeface, share URLs, the system UI helper and the
	 * vipName that showLevel writes.
	 */
	GameSettings appData = GameSettings.getInstance();
	TextView titleText, okButton, levelNameText, vipNoteText;
	ImageView closeButton,levelBackground,levelBackground1,levelImage;
	LoginManager loginManager;

	String level;
	String dimName;
	CallbackManager callbackManager;
	/**
	 * levelNames and levelBadges are parallel: index i of one matches index i of the other, so
	 * both must keep the same length and order.
	 */
	String[] levelNames={"Pearl","Emerald","Topaz","Blue Sapphire","Coral","Ruby",
	"Diamond","Cat's Eye","Yellow Sapphire"};
	int[] levelBadges={R.drawable.v_icn_vip_badgeblue_pearl,R.drawable.v_icn_vip_badgeblue_emerald
			,R.drawable.v_icn_vip_badge_topaz,
			R.drawable.v_icn_vip_badgeblue_sapphire,
			R.drawable.v_icn_vip_badgeblue_coral,
			R.drawable.v_icn_vip_badgeblue_rubby,R.drawable.v_icn_vip_badgeblue_diamond,
			R.drawable.v_icn_vip_badgeblue_eye,R.drawable.v_icn_vip_badgeblue_saphhire};

	Animation buttonAnim;
	ButtonSoundPlayer soundPlayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int sdkVersion = Build.VERSION.SDK_INT;
		// Landscape is requested on every SDK level except O.
		if (sdkVersion != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		setContentView(R.layout.new_activity_vip_level_up);

		// Must exist before any click, since onActivityResult passes every result to it.
		callbackManager = CallbackManager.Factory.create();
		soundPlayer = ButtonSoundPlayer.getInstance(this);
		buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
		initViews();

		dimName = getIntent().getStringExtra("Dim name");
		showLevel(dimName);
		hideSystemUi();
	}
	
	
	private void initViews() {
		closeButton =(ImageView)findViewById(R.id.close_btn);
		titleText=(TextView)findViewById(R.id.title);
		okButton=(TextView)findViewById(R.id.ok_btn);
		levelNameText =(TextView)findViewById(R.id.level_name);
		vipNoteText =(TextView)findViewById(R.id.vip_note);

		levelBackground =(ImageView)findViewById(R.id.level_bk);
		levelBackground1 =(ImageView)findViewById(R.id.level_bk_1);
		levelImage =(ImageView)findViewById(R.id.img1);

		titleText.setTypeface(appData.bodyTypeface);
		okButton.setTypeface(appData.bodyTypeface);
		levelNameText.setTypeface(appData.bodyTypeface);
		vipNoteText.setTypeface(appData.bodyTypeface);
		okButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}


	private void hideSystemUi(){
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			// Applied only from KitKat on, and a VipFullscreenListener receives later visibility
			// changes.
			getWindow().getDecorView().setSystemUiVisibility(0x1706);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new VipFullscreenListener(this,decorView));
		}
	}


	final void shareOnFacebook()
	{
		try {
			// A fresh CallbackManager replaces the earlier one, so onActivityResult from now on
			// feeds only what is registered on this one.
			callbackManager= CallbackManager.Factory.create();
			ShareDialog shareDialog = new ShareDialog(this);
			shareDialog.registerCallback(callbackManager, new VipShareCallback2(this));
			// When the device cannot show a link share dialog, nothing is shown and no error is
			// raised.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent content = new ShareLinkContent.Builder()
						.setContentTitle("Vip Level Up")
						.setImageUrl(Uri.parse(appData.imageBaseUrl+"images/fbshare.png"))
						.setContentDescription(
								"I have reached "+level+" Level in GinRummy Multiplayer. Let's Join Me!!")
						.setContentUrl(Uri.parse(appData.shareLink))
						.build();

				shareDialog.show(content);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void shareOrLogin() {
		// A non-empty id goes straight to sharing, and an empty one starts a login instead.
		if (PreferenceManager.getFid().length() > 0) {
			shareOnFacebook();
		}
		else {
			loginWithFacebook();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding lets the Facebook SDK deliver login and share results to the callbacks
		// registered on callbackManager.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
	}

	@Override
	public void onClick(View view) {
		if(view==okButton){
			okButton.startAnimation(buttonAnim);
			soundPlayer.playGenericWinSound();
			shareOrLogin();
		}
		else if(view == closeButton){
			closeButton.startAnimation(buttonAnim);
			soundPlayer.playGenericWinSound();
			finish();
			overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
		}
	}

	@Override
	protected void onDestroy() {
		try{
			// Backgrounds are removed inside try so an error here cannot stop super.onDestroy from
			// running.
			levelBackground.setBackgroundResource(0);
			levelBackground1.setBackgroundResource(0);
			levelImage.setBackgroundResource(0);
			vipNoteText.setBackgroundResource(0);
			okButton.setBackgroundResource(0);
			closeButton.setBackgroundResource(0);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			appData.hideSystemUi(this.getWindow().getDecorView());
		}
	}

	@SuppressLint("SetTextI18n")
	private void showLevel(String level) {
		try {
			this.level = level;
			// vipName is written even for "Garnet" or an unknown name. A null level throws at the
			// equals call, which is caught, and no badge is shown.
			appData.vipName=level;
			// Garnet has no entry in the tables, so the screen closes at once.
			if(this.level.equals("Garnet")){
				finish();
			}else {
				for (int i = 0; i < levelNames.length; i++) {
					// For example, "Ruby" matches index 5 and shows v_icn_vip_badgeblue_rubby. A
					// name missing from the table leaves the badge and text unchanged.
					if (this.level.equals(levelNames[i])) {
						levelImage.setBackgroundResource(levelBadges[i]);
						levelNameText.setText(""+levelNames[i]);
					}
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}


	public void loginWithFacebook() {
		loginManager=LoginManager.getInstance();
		// Asks only for public_profile and email; the result reaches FacebookLoginCallback8
		// through callbackManager via onActivityResult.
		loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
		loginManager.registerCallback(callbackManager, new FacebookLoginCallback8(this));
	}
}
