/*
 * Screen shown after a purchase completes. It reads the JSON passed as the "data" extra, fills the
 * amount, reward and points texts and the VIP badge, and closes on the close button, the OK text
 * or back, always with the same exit animation. onCreate binds and sizes the views before filling
 * them, because showPurchaseData writes into the fields that bindViews sets. A static uiHandler
 * wrapping PurchaseCompleteHandler is rebuilt on each resume and registered with SocketManager, so
 * socket messages reach the instance that resumed last.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import utils.GameSettings;
import utils.SocketManager;

public class Purchse_complete extends Activity implements OnClickListener{
	ImageView dollarImage;
	ImageView plusOneImage;
	ImageView plusTwoImage;
	ImageView diamondImage;
	ImageView closeButton;
	ImageView vipBadgeImage;

	FrameLayout mainBackgroundLayout;
	FrameLayout diamondFrameLayout;
	FrameLayout storeFrameLayout;
	TextView titleText;
	TextView amountText;
	TextView rewardsText;
	TextView pointsText;
	TextView addedNoteText;
	TextView okText;

	LinearLayout purchaseLinearLayout;
	LinearLayout purchaseMiddleLayout;

	/**
	 * Shared GameSettings instance. It supplies the number formats, typeface, screen height and
	 * layout scaling used here, and onResume points its eventHelper at this screen.
	 */
	GameSettings screenScaler=GameSettings.getInstance();
	Animation buttonPressAnimation;
	private int sdkVersion;
	/**
	 * Static, so the handler is shared across instances. initHandler overwrites it, and onResume
	 * passes the current one to SocketManager.
	 */
	public static Handler uiHandler;
	ButtonSoundPlayer gameHelper;

	@Override
	public void onBackPressed() {
		// overridePendingTransition is called right after finish, so the scale-out animation
		// applies to this close.
		finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Landscape is requested on every API level except 26 (Android O), where no orientation
		// request is made.
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		setContentView(R.layout.purchase_complete);

		// Loaded once and reused for both clickable views in onClick.
		buttonPressAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
		gameHelper=ButtonSoundPlayer.getInstance(this);

		// bindViews has to run first, because showPurchaseData sets text on the views it assigns.
		// The handler made here is replaced again in onResume.
		bindViews();
		initHandler();
		// NewSpecialOfferHandlerCallback puts the server's data object here as JSON text.
		String data=getIntent().getStringExtra("data");
		showPurchaseData(data);
		enableImmersiveMode();
	}


	/**
	 * Fills the texts from the chips keys when Basic_Chips is present, otherwise from the coins
	 * keys when Basic_Coins is present. If neither key exists, no text changes and only the badge
	 * can be set. Any exception, such as a missing key, is caught and printed. Texts set before
	 * the failure keep their new values, while later ones, including the badge, stay as laid out.
	 */
	@SuppressLint("SetTextI18n")
	private void showPurchaseData(String comeData) {
		try {
			JSONObject myJson =new JSONObject(comeData);
			long bonus=0;
			long beforeAmount=0;
			long afterAmount=0;

			long chipsCount=0;

			if(myJson.has("Basic_Chips")){
				chipsCount= myJson.getLong("Basic_Chips");
				// Counts under 1,000,000 use countFormat, and larger ones use formatCount. For
				// example, 250000 takes the first branch and 2500000 the second. The same split
				// applies to bonus and beforeAmount below.
				if(chipsCount<1000000){
					amountText.setText(screenScaler.countFormat.format(myJson.getLong("Basic_Chips"))+"\nChips");
				}else{
					amountText.setText(screenScaler.formatCount(myJson.getLong("Basic_Chips"))+"\nChips");
				}
				bonus=myJson.getLong("Extra_VIP_Chips");
				if(bonus<1000000){
					rewardsText.setText(myJson.getLong("vip_per")+"% REWARDS\n("+screenScaler.countFormat.format(bonus)+" CHIPS)");
				}else{
					rewardsText.setText(myJson.getLong("vip_per")+"% REWARDS\n("+screenScaler.formatCount(bonus)+" CHIPS)");
				}
				pointsText.setText(myJson.getLong("vip_points")+"\nPoints");
				// beforeAmount holds the Chips value and afterAmount holds vip_points. Only
				// beforeAmount goes through the number formats; the points are printed as plain
				// numbers.
				beforeAmount=myJson.getLong("Chips");
				afterAmount=myJson.getLong("vip_points");
				if(beforeAmount<1000000)
					addedNoteText.setText("added "+screenScaler.countFormat.format(beforeAmount)+" chips and "+afterAmount+" VIP points...");
				else
					addedNoteText.setText("added "+screenScaler.formatCount(beforeAmount)+" chips and "+afterAmount+" VIP points...");
			} else if (myJson.has("Basic_Coins")) {
				// Mirrors the chips branch with the Basic_Coins, Extra_VIP_Coins and Coins keys
				// and "Coins" wording.
				chipsCount= myJson.getLong("Basic_Coins");
				if(chipsCount<1000000){
					amountText.setText(screenScaler.countFormat.format(myJson.getLong("Basic_Coins"))+"\nCoins");
				}else{
					amountText.setText(screenScaler.formatCount(myJson.getLong("Basic_Coins"))+"\nCoins");
				}
				bonus=myJson.getLong("Extra_VIP_Coins");
				if(bonus<1000000){
					rewardsText.setText(myJson.getLong("vip_per")+"% REWARDS\n("+screenScaler.countFormat.format(bonus)+" Coins)");
				}else{
					rewardsText.setText(myJson.getLong("vip_per")+"% REWARDS\n("+screenScaler.formatCount(bonus)+" Coins)");
				}

				pointsText.setText(myJson.getLong("vip_points")+"\nPoints");
				beforeAmount=myJson.getLong("Coins");
				afterAmount=myJson.getLong("vip_points");
				if(beforeAmount<1000000)
					addedNoteText.setText("added "+screenScaler.countFormat.format(beforeAmount)+" coins and "+afterAmount+" VIP points...");
				else
					addedNoteText.setText("added "+screenScaler.formatCount(beforeAmount)+" coins and "+afterAmount+" VIP points...");
			}

			// Levels are matched by exact, case-sensitive text. A level missing from this list
			// leaves the badge with its layout background.
			if(myJson.has("_lvl")){
				String _lvl=myJson.getString("_lvl");
				if(_lvl.equals("Garnet")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_garnet);
				}else if(_lvl.equals("Pearl")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_pearl);
				}else if(_lvl.equals("Emerald")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_emerald);
				}else if(_lvl.equals("Topaz")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_badge_topaz);
				}
				else if(_lvl.equals("Blue Sapphire")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_sapphire);
				}else if(_lvl.equals("Coral")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_coral);
				}else if(_lvl.equals("Ruby")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_rubby);
				}else if(_lvl.equals("Diamond")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_diamond);
				}else if(_lvl.equals("Cat's Eye")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_eye);
				}else if(_lvl.equals("Yellow Sapphire")){
					vipBadgeImage.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_saphhire);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Applies only from KitKat onward. The listener puts the 5894 flags back each time bit 4 drops
	 * out of the reported visibility.
	 */
	private void enableImmersiveMode() {
		sdkVersion=Build.VERSION.SDK_INT;
		if(sdkVersion>= Build.VERSION_CODES.KITKAT)
		{
			// 5894: immersive sticky fullscreen with hidden navigation
			getWindow().getDecorView().setSystemUiVisibility(5894);
			final View decorView = getWindow().getDecorView();

			decorView.setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							if ((visibility & 4) == 0)
							{
								decorView.setSystemUiVisibility(5894);
							}
						}
					});
		}
	}


	private void initHandler() {
		// Each call builds a new Handler on the calling thread's looper and simply replaces the
		// previous static one.
		uiHandler = new Handler(new PurchaseCompleteHandler(this));
	}


	@Override
	public void onClick(View v) {
		// Both views act the same way: press animation, sound, finish, then the exit transition.
		// Other views fall through with no effect.
		if(v==closeButton){
			v.startAnimation(buttonPressAnimation);
			gameHelper.playGenericWinSound();
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}else if(v==okText){
			v.startAnimation(buttonPressAnimation);
			gameHelper.playGenericWinSound();
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Hides the system UI again each time focus returns, alongside the listener set in
			// enableImmersiveMode.
			screenScaler.hideSystemUi(getWindow().getDecorView());
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the background drawables from these views when the screen is destroyed. If one
		// call throws, the rest of the list is skipped and the trace is printed.
		try {
			mainBackgroundLayout.setBackgroundResource(0);
			storeFrameLayout.setBackgroundResource(0);
			amountText.setBackgroundResource(0);
			rewardsText.setBackgroundResource(0);
			pointsText.setBackgroundResource(0);
			dollarImage.setBackgroundResource(0);
			plusOneImage.setBackgroundResource(0);
			diamondImage.setBackgroundResource(0);
			plusTwoImage.setBackgroundResource(0);
			vipBadgeImage.setBackgroundResource(0);
			addedNoteText.setBackgroundResource(0);
			okText.setBackgroundResource(0);
			closeButton.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Points the shared eventHelper at this instance, so it works with the screen now in
		// front.
		screenScaler.eventHelper.activity=this;
		screenScaler.eventHelper.context=this;
		// onResume runs right after onCreate, so the handler built there is replaced at once. This
		// newer one is what SocketManager receives.
		initHandler();
		SocketManager.setGameHandler(uiHandler);
	}


	/**
	 * Looks up each view and connects the close button and OK text to onClick. It then sizes and
	 * spaces each view through applyLayoutMargins and sets text sizes through scaleToWidth, using
	 * the shared body typeface.
	 */
	private void bindViews() {
		mainBackgroundLayout=(FrameLayout)findViewById(R.id.mainbk);
		dollarImage=(ImageView) findViewById(R.id.purchse_image_doller);
		plusOneImage=(ImageView) findViewById(R.id.purchase_plus1);
		diamondFrameLayout=(FrameLayout) findViewById(R.id.purchse_di_frm);
		diamondImage=(ImageView) findViewById(R.id.purchase_di_re);
		plusTwoImage=(ImageView) findViewById(R.id.purchase_plus2);
		storeFrameLayout=(FrameLayout) findViewById(R.id.store_frm_bk);
		purchaseLinearLayout=(LinearLayout)findViewById(R.id.purchase_lin1);
		titleText=(TextView) findViewById(R.id.title);
		closeButton=(ImageView) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);
		purchaseMiddleLayout=(LinearLayout)findViewById(R.id.purchase_middle_frm);
		okText=(TextView) findViewById(R.id.ok_text);
		okText.setOnClickListener(this);
		addedNoteText=(TextView) findViewById(R.id.note_add);
		vipBadgeImage=(ImageView) findViewById(R.id.img_vip_diamond);
		amountText=(TextView) findViewById(R.id.text1);
		rewardsText=(TextView) findViewById(R.id.text2);
		pointsText=(TextView) findViewById(R.id.text3);


		// Each row gives one view its fixed design numbers, so changing that view's size or
		// spacing means editing its row here.
		screenScaler.applyLayoutMargins(storeFrameLayout, 698, LayoutParams.FILL_PARENT, 0, 0, 0, 0);
		screenScaler.applyLayoutMargins(amountText, 96, 167, 0, 0, 0, 0);
		screenScaler.applyLayoutMargins(rewardsText, 96, 247, 70, 0, 0, 0);
		screenScaler.applyLayoutMargins(pointsText, 96, 167, 70, 0, 0, 0);
		screenScaler.applyLayoutMargins(purchaseLinearLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
		screenScaler.applyLayoutMargins(dollarImage, 143, 138, 0, 0, 0, 0);
		screenScaler.applyLayoutMargins(plusOneImage, 49, 49, 50, 0, 0, 0);
		screenScaler.applyLayoutMargins(plusTwoImage, 49, 49, 50, 0, 0, 0);
		screenScaler.applyLayoutMargins(diamondFrameLayout, 138, 138, 50, 0, 0, 0);
		screenScaler.applyLayoutMargins(vipBadgeImage, 80, 80, 0, 0, 0, 0);
		screenScaler.applyLayoutMargins(diamondImage, 143, 138, 50, 0, 0, 0);
		screenScaler.applyLayoutMargins(addedNoteText, 69, 857, 0, 20, 0, 0);
		screenScaler.applyLayoutMargins(okText, 63, 182, 0, 20, 0, 0);
		screenScaler.applyLayoutMargins(titleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 20, 100, 0);
		screenScaler.applyLayoutMargins(closeButton, 76,  76, 0, 20, 20, 0);
		screenScaler.applyLayoutMargins(purchaseMiddleLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 20, 0, 0);


		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleToWidth( 50f));
		titleText.setTypeface(screenScaler.bodyTypeface);

		okText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleToWidth(30f));
		okText.setTypeface(screenScaler.bodyTypeface);

		// Top padding goes through scaleToScreen, which works from screen height. Text sizes go
		// through screenScaler.scaleToWidth instead.
		rewardsText.setPadding(0, scaleToScreen(5), 0, 0);
		rewardsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleToWidth(26f));
		pointsText.setPadding(0, scaleToScreen(5), 0, 0);
		pointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleToWidth( 26f));
		amountText.setPadding(0, scaleToScreen(5), 0, 0);
		amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleToWidth(26f));
		addedNoteText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleToWidth( 30f));
		addedNoteText.setTypeface(screenScaler.bodyTypeface);
		amountText.setTypeface(screenScaler.bodyTypeface);
		rewardsText.setTypeface(screenScaler.bodyTypeface);
		pointsText.setTypeface(screenScaler.bodyTypeface);
	}


	// Scales a value designed for a 720-pixel base to the current screen
	private int scaleToScreen(int dimension)
	{
		// The multiplication happens before the integer division, so only the final result is
		// truncated. With screenHeight 1080 and dimension 5, 5400 / 720 gives 7 (7.5 cut down).
		return (screenScaler.screenHeight*dimension/720);
	}

}
