/*
 * Lets the player set up and launch a private game table by choosing a boot value on a slider,
 * rate points and a player count. Radio-button clicks and slider moves only update the fields
 * bootValue, ratePoints and playerCount. The create button checks those choices against the chips
 * stored in the shared GameSettings instance. It then either opens the special-offer screen, shows
 * a buy-chips dialog, or packs the choices into JSON and starts PlayScreen with a
 * create-private-table request. All sizes are scaled from a 1280x720 reference using the screen
 * size read in onCreate, and onResume routes socket messages to this screen's handler.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestType;
import utils.SocketManager;

public class PrivateTable extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	RadioGroup pointsRadioGroup;
	ImageView closeButton;
	TextView createButton, chipsValueText;
	RadioButton twoPlayerButton, threePlayerButton, point50Button,
			point100Button, point150Button, point200Button, point250Button;
	LinearLayout titleLayout, tempLayout;
	FrameLayout mainBackground, privateBackground, bootValuesLayout;
	ImageView divider;
	Dialog dialog;
	LoadingDialog messenger;
	/**
	 * Shared singleton read for screen size, the player's chip count (lastChips), offer data and
	 * the layout-scaling helpers.
	 */
	GameSettings appState = GameSettings.getInstance();
	Typeface typeface;
	Animation buttonAnimation;
	ButtonSoundPlayer soundManager;
	/**
	 * Copied from appState in onCreate before bindViews runs; the scale helpers divide by the
	 * reference size, so if these were still 0 every scaled size would come out 0.
	 */
	int screenWidth, screenHeight;
	SeekBar bootValueSlider;
	Handler handler;
	/**
	 * Slider positions index straight into this ascending table of 35 entries, so progress 0 gives
	 * 100 and progress 34 gives 500000.
	 */
	public int[] bootValues = new int[] { 100, 200, 300, 500, 600, 800, 1000, 1500,
			1600, 1800, 2000, 2500, 3000, 4000, 4500, 5000, 7000, 8000, 9000,
			10000, 15000, 20000, 22000, 25000, 30000, 40000, 45000, 50000,
			70000, 80000, 90000, 100000, 200000, 400000, 500000 };
	/**
	 * bootValue holds the chips value currently shown; bindViews replaces this initial 2 with
	 * bootValues[0] through setBootValue.
	 */
	int defaultIndex = 5, bootValue = 2, spareInt = 0, spareIntTwo = 0;
	/**
	 * ratePoints and playerCount hold the radio choices as strings; playerCount is later passed to
	 * Integer.parseInt, so it must stay a numeric string.
	 */
	String gameType = "normal", speed = "slow", ratePoints = "50",
			playerCount = "2";

	/**
	 * Back closes the screen with the same exit animation as the close button, without creating
	 * anything.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}

	/**
	 * Builds a join request from the stored user name and uid plus the given table id and _fj
	 * flag, then hands it to PlayScreen as JOIN_TABLE; unlike startPrivateTable it leaves this
	 * screen open underneath.
	 */
	void openTable(String tbName) {

		JSONObject tableData = new JSONObject();
		try {

			tableData.put("un", PreferenceManager.getUserName());
			tableData.put("uid",
					PreferenceManager.getUid());
			tableData.put("tbid", tbName);
			tableData.put("_fj", 1);
			Intent intent = new Intent(this, PlayScreen.class);
			intent.putExtra("data", tableData.toString());
			intent.putExtra(RequestType.REQUEST_KEY,
					RequestType.JOIN_TABLE);
			startActivity(intent);
			overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	

	private int scaleHeight(int h) {
		// Scales a height given on the 720-pixel reference, e.g. screenHeight 1080 and h 10 give
		// 1080*10/720 = 15; integer division truncates.
		int y = (screenHeight * h) / 720;
		return y;
	}

	private void initHandler() {

		// The handler wraps a TableMessageHandler bound to this activity; onResume registers it
		// with SocketManager.
		handler = new Handler(new TableMessageHandler(this));

	}

	
	@Override
	public void onClick(View v) {

		// Point and player radio buttons only record the choice here; nothing is sent until the
		// create button is pressed.
		int clickedId = v.getId();
		
		switch (clickedId) {
		case R.id.point_50:
			soundManager.playClickSound();
			ratePoints = "50";
			break;
		case R.id.point_100:
			soundManager.playClickSound();
			ratePoints = "100";
			break;
		case R.id.point_150:
			soundManager.playClickSound();
			ratePoints = "150";
			break;
		case R.id.point_200:
			soundManager.playClickSound();
			ratePoints = "200";
			break;
		case R.id.point_250:
			soundManager.playClickSound();
			ratePoints = "250";
			break;
		case R.id.rbTwoPlayer:
			soundManager.playClickSound();
			playerCount = "2";
			break;
		case R.id.rbThreePlayer:
			soundManager.playClickSound();
			playerCount = "3";
			break;
		case R.id.btnClose:
			v.startAnimation(buttonAnimation);
			soundManager.playClickSound();
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
			break;
		// Create first makes a coarse check that the chips cover one boot value; startPrivateTable
		// repeats it and adds the stricter twice-the-boot check.
		case R.id.create_btn:
			v.startAnimation(buttonAnimation);
			soundManager.playClickSound();
			try {
				// E.g. lastChips 150 with bootValue 200 fails here and goes to the offer screen if
				// offerData has a "Chips" key, otherwise to the buy-chips dialog.
				if (appState.lastChips >= bootValue) {
					startPrivateTable();
				} else {
					if (appState.preferenceStore.offerData != null) {
						if (appState.preferenceStore.offerData.has("Chips")) {
							Intent offer = new Intent(this,
									New_special_offer.class);
							offer.putExtra("promp",
									appState.preferenceStore.offerData.toString());
							startActivity(offer);
							overridePendingTransition(
									R.anim.dialogue_scale_anim_open, 0);
						} else {
							showMessageDialog("You dont have enough Chips to Create Custom Table");
						}
					} else {
						showMessageDialog("You dont have enough Chips to Create Custom Table");
					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fixed landscape orientation, skipped on API 26
		if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// Orientation is requested before the layout is inflated; screen size and typeface must be
		// set before bindViews, and bindViews must run before layoutViews because layoutViews uses
		// the fields it fills.
		setContentView(R.layout.new_privatetable);
		messenger = new LoadingDialog(this);
		soundManager = ButtonSoundPlayer.getInstance(this);
		screenHeight = appState.screenHeight;
		screenWidth = appState.screenWidth;
		typeface = GameSettings.bodyTypeface;
		bindViews();
		layoutViews();
		initHandler();

		hideSystemUi();
	}

	@Override
	protected void onDestroy() {
		// Each cleanup step sits in its own try so that one failure does not skip the rest.
		super.onDestroy();

		try {
			if (dialog != null && dialog.isShowing()) {

				SocketManager.dismissDialogSafely(
						dialog);

				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (messenger != null) {

				messenger.release();
				messenger = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Clearing backgrounds drops the references to their drawables; if bindViews had
			// failed part way, the null view throws and is caught here.
			mainBackground.setBackgroundResource(0);
			privateBackground.setBackgroundResource(0);
			point50Button.setBackgroundResource(0);
			point100Button.setBackgroundResource(0);
			point150Button.setBackgroundResource(0);
			point200Button.setBackgroundResource(0);
			point250Button.setBackgroundResource(0);
			divider.setBackgroundResource(0);
			twoPlayerButton.setBackgroundResource(0);
			threePlayerButton.setBackgroundResource(0);
			tempLayout.setBackgroundResource(0);
			createButton.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Reads the slider again instead of using progress, which gives the same value; e.g.
		// position 5 shows 800.
		setBootValue(getBootValueAt(bootValueSlider.getProgress()));
		getWindow().getDecorView().invalidate();

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-registered on every resume, so socket messages reach this screen whenever it is in
		// front.
		SocketManager.setGameHandler(handler);
		appState.eventHelper.context = this;
		appState.eventHelper.activity = this;
		// The background reconnect check is subscribed only when a reconnect is pending and the
		// event helper has not been dismissed.
		if (appState.reconnectPending && !appState.eventHelper.dismissed) {

			PreferenceManager.createBackgroundObservable().subscribe(new PrivateTableConnectionCallback(this));
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) { // re-apply immersive mode when focus returns
			appState.hideSystemUi(getWindow().getDecorView());
		}
	}

	private void hideSystemUi() {
		// The immersive-sticky flag exists only from API 19, so older devices keep the default
		// system bars.
		if (Build.VERSION.SDK_INT >= 19) {

			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			getWindow().getDecorView().setSystemUiVisibility(uiOptions);

			View decorView = getWindow().getDecorView();

			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
						public void onSystemUiVisibilityChange(int visibility) {
							// When the fullscreen bit is cleared, meaning the bars came back,
							// appState hides them again.
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
								appState
										.hideSystemUi(getWindow()
												.getDecorView());
							}

							// else do nothing, let users see navigation
							// bar
						}
					});
		}
	}

	// method to scale width according to screen size
	private int scaleWidth(int h) {
		// Same scaling as scaleHeight on the 1280-pixel width, e.g. screenWidth 1920 and h 10 give
		// 15.
		int y = (screenWidth * h) / 1280;
		return y;
	}

	private void bindViews() {
		// Finds each view, applies scaled text sizes, padding and typeface, and attaches this
		// activity as the click or seek listener.
		buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.buttonpressed);
		mainBackground = (FrameLayout) findViewById(R.id.mainbk);
		privateBackground = (FrameLayout) findViewById(R.id.private_bk);
		bootValuesLayout = (FrameLayout) findViewById(R.id.initial_boot_values_layout);
		tempLayout = (LinearLayout) findViewById(R.id.llTemp1);
		titleLayout = (LinearLayout) findViewById(R.id.lin_title);
		divider = (ImageView) findViewById(R.id.lin1);
		pointsRadioGroup = (RadioGroup) findViewById(R.id.Radio_points);
		point50Button = (RadioButton) findViewById(R.id.point_50);
		point50Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(30, screenWidth));
		point50Button.setTypeface(typeface);
		point50Button.setPadding(scaleWidth(10), scaleHeight(10),
				scaleWidth(10), scaleHeight(10));
		point50Button.setOnClickListener(this);
		point100Button = (RadioButton) findViewById(R.id.point_100);
		point100Button.setPadding(scaleWidth(10), scaleHeight(10),
				scaleWidth(10), scaleHeight(10));
		point100Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(30, screenWidth));
		point100Button.setTypeface(typeface);
		point100Button.setOnClickListener(this);
		point150Button = (RadioButton) findViewById(R.id.point_150);
		point150Button.setPadding(scaleWidth(10), scaleHeight(10),
				scaleWidth(10), scaleHeight(10));
		point150Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(30, screenWidth));
		point150Button.setTypeface(typeface);
		point150Button.setOnClickListener(this);
		point200Button = (RadioButton) findViewById(R.id.point_200);
		point200Button.setPadding(scaleWidth(10), scaleHeight(10),
				scaleWidth(10), scaleHeight(10));
		point200Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(30, screenWidth));
		point200Button.setTypeface(typeface);
		point200Button.setOnClickListener(this);
		point250Button = (RadioButton) findViewById(R.id.point_250);
		point250Button.setPadding(scaleWidth(10), scaleHeight(10),
				scaleWidth(10), scaleHeight(10));
		point250Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(30, screenWidth));
		point250Button.setTypeface(typeface);
		point250Button.setOnClickListener(this);
		twoPlayerButton = (RadioButton) findViewById(R.id.rbTwoPlayer);
		twoPlayerButton.setPadding(scaleWidth(10), scaleHeight(10),
				scaleWidth(10), scaleHeight(10));
		twoPlayerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(30, screenWidth));
		twoPlayerButton.setTypeface(typeface);
		twoPlayerButton.setOnClickListener(this);
		threePlayerButton = (RadioButton) findViewById(R.id.rbThreePlayer);
		threePlayerButton.setPadding(scaleWidth(10), scaleHeight(10),
				scaleWidth(10), scaleHeight(10));
		threePlayerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(30, screenWidth));
		threePlayerButton.setTypeface(typeface);
		threePlayerButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.btnClose);

		closeButton.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(typeface);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleToWidth(50f));
		title.setPadding(0, 0, 0, scaleHeight(10));
		chipsValueText = (TextView) findViewById(R.id.value);
		chipsValueText.setTypeface(typeface);
		chipsValueText.setGravity(Gravity.CENTER);
		// setCompoundDrawables does not size the drawable itself, so its bounds are set here to a
		// scaled 30x30 square.
		Drawable drawable = getResources().getDrawable(R.drawable.ic_chips_2d);
		drawable.setBounds(0, 0, scaleWidth(30), scaleWidth(30));
		chipsValueText.setCompoundDrawables(drawable, null, null, null);
		chipsValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(36, screenWidth));

		TextView boot = (TextView) findViewById(R.id.textView5);
		boot.setTypeface(typeface);
		boot.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(36, screenWidth));
		TextView gamePoints = (TextView) findViewById(R.id.textView7);
		gamePoints.setTypeface(typeface);
		gamePoints.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(35, screenWidth));
		TextView playerNum = (TextView) findViewById(R.id.tvPlayers);
		playerNum.setTypeface(typeface);
		playerNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(35, screenWidth));
		createButton = (TextView) findViewById(R.id.create_btn);
		createButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(34, screenWidth));
		createButton.setTypeface(typeface);
		bootValueSlider = (SeekBar) findViewById(R.id.private_slider);
		bootValueSlider.setPadding(scaleWidth(15), 0, scaleWidth(15), 0);
		// Max is length - 1 (34), so every slider progress is a valid index into bootValues.
		bootValueSlider.setMax(bootValues.length - 1);
		bootValueSlider.setOnSeekBarChangeListener(this);
		bootValueSlider.setProgress(0);
		// setProgress(0) on a slider already at 0 may not call onProgressChanged, so the initial
		// value (100) is applied directly to fill the label and bootValue.
		setBootValue(getBootValueAt(bootValueSlider.getProgress()));
		getWindow().getDecorView().invalidate();
		createButton.setOnClickListener(this);
	}

	public int scaleByWidth(int actualSize, int screenSize) {
		// Same formula as scaleWidth with the screen size passed in, e.g. 30 at width 1920 gives
		// 45.
		int scaledSize = (screenSize * actualSize) / 1280;
		return scaledSize;

	}

	public void setBootValue(int value) {

		// Keeps the label and the field in step; the leading space separates the number from the
		// chip icon drawn to its left.
		chipsValueText.setText(" " + appState.countFormat.format(value));
		bootValue = value;

	}

	/**
	 * Checks in order: a positive boot, a boot no larger than lastChips, then twice the boot no
	 * larger than lastChips. E.g. with 1500 chips, 800 fails the second check (1600 > 1500) and
	 * 600 passes (1200). A double exactly equal to the chips passes. The largest table value
	 * doubled, 1000000, fits in an int.
	 */
	public void startPrivateTable() throws JSONException {

		if (bootValue > 0) {

			if (bootValue > appState.lastChips) {
				if (appState.preferenceStore.offerData != null) {
					if (appState.preferenceStore.offerData.has("Chips")) {
						Intent offer = new Intent(this,
								New_special_offer.class);
						offer.putExtra("promp",
								appState.preferenceStore.offerData.toString());
						startActivity(offer);
						overridePendingTransition(
								R.anim.dialogue_scale_anim_open, 0);
					} else {
						showMessageDialog("Initial boot value must be less then your chips");

					}
				} else {
					showMessageDialog("Initial boot value must be less then your chips");

				}
			} else if ((bootValue * 2) > appState.lastChips) {
				if (appState.preferenceStore.offerData != null) {
					if (appState.preferenceStore.offerData.has("Chips")) {
						Intent offer = new Intent(this,
								New_special_offer.class);
						offer.putExtra("promp",
								appState.preferenceStore.offerData.toString());
						startActivity(offer);
						overridePendingTransition(
								R.anim.dialogue_scale_anim_open, 0);
					} else {
						showMessageDialog("Twice of initial boot value must be less than your chips!");

					}
				} else {
					showMessageDialog("Twice of initial boot value must be less than your chips!");

				}
			} else {

				// The flag goes into shared state before PlayScreen starts, and the loader is
				// shown while the request is handed over.
				appState.privateTableRequested = true;
				showMessage(getResources().getString(R.string.PleaseWait));
				// Payload shape is {"TableData":{bv, gt, gut, tn, rp, nop}}; rp stays a string
				// while nop is the parsed int.
				JSONObject d = new JSONObject();
				JSONObject td = new JSONObject();
				td.put("bv", bootValue);
				td.put("gt", gameType);
				td.put("gut", "newbie");
				td.put("tn", "PrivateTable");
				td.put("rp", ratePoints);
				td.put("nop", Integer.parseInt(playerCount));
				d.put("TableData", td);
				Intent intent = new Intent(this, PlayScreen.class);
				intent.putExtra("data", d.toString());
				intent.putExtra(RequestType.REQUEST_KEY,
						RequestType.CREATE_PRIVATE_TABLE);
				// The player count is also passed as a separate int extra next to the JSON copy.
				intent.putExtra("totalPlayer", Integer.parseInt(playerCount));

				Logger.log("Send Player Number => "+playerCount);
			
				intent.putExtra("isPrivateTable", true);
				startActivity(intent);
				overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
				// Finishing means that leaving PlayScreen does not return to this setup screen.
				finish();
			}
		} else {
			showMessageDialog("Initial boot value is 0, please select any Initial boot value");
		}
	}

	private void layoutViews() {
		// Sizes and margins are given in reference pixels and converted by
		// appState.applyLayoutMargins.
		appState.applyLayoutMargins(titleLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT, 0, 15, 20, 0);
		appState.applyLayoutMargins(closeButton, 76, 76, 15, 0, 0, 0);
		appState.applyLayoutMargins(privateBackground, 698,
				ViewGroup.LayoutParams.FILL_PARENT, 0, 0, 0, 0);
		appState.applyLayoutMargins(createButton, 74, 226, 0, 20, 0, 0);

		appState.applyLayoutMargins(tempLayout, 86, 1059, 0, 10, 0, 10);
		appState.applyLayoutMargins(divider, 3, 1100, 0, 10, 0, 10);
		int baseHeight = 693;
		int baseWidth = 1271;
		// Evaluated left to right with integer division, e.g. screenWidth 1280 gives 1271 and then
		// 693, so the top margin below is 693*30/693 = 30.
		int parentHeight = appState.screenWidth * baseWidth / 1280
				* baseHeight / baseWidth;
		int initialBootValuesLayoutWidth = parentHeight * 30 / baseHeight;
		FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		flparams.topMargin = initialBootValuesLayoutWidth;

		// This replaces the boot-values box params; the width and height set further down are
		// applied to this same object, so its top margin and centre gravity stay.
		bootValuesLayout.setLayoutParams(flparams);
		appState.applyLayoutMargins(bootValueSlider, 59, 656, 0, 0, 0, 20);

		// Same view as bootValueSlider; the margins, size and padding set on its existing params
		// below override what applyLayoutMargins set just above.
		SeekBar slider = (SeekBar) findViewById(R.id.private_slider);

		// E.g. screenWidth 1920 gives width 984, height 59*984/656 = 88 and, below, padding 90,
		// keeping the 656:59 reference ratio.
		int sliderWidth = (656 * appState.screenWidth / 1280);
		int sliderHeight = (59 * sliderWidth / 656);
		LinearLayout.LayoutParams sliderParams = (LinearLayout.LayoutParams) slider
				.getLayoutParams();

		sliderParams.setMargins(20 * appState.screenWidth / 1280, 20
				* appState.screenHeight / 720, 20 * appState.screenWidth / 1280,
				20 * appState.screenHeight / 720);

		sliderParams.width = sliderWidth;
		sliderParams.height = sliderHeight;

		int paddingValue = 60 * appState.screenWidth / 1280;

		slider.setPadding(paddingValue, 0, paddingValue, 0);

		int boot_layout_width = scaleWidth(1100);
		// Keeps the box at the 1100:500 reference ratio, e.g. 1100x500 on a 1280-wide screen.
		int boot_layout_height = (boot_layout_width * 500) / 1100;

		FrameLayout.LayoutParams boot_layout_params = (FrameLayout.LayoutParams) findViewById(
				R.id.initial_boot_values_layout).getLayoutParams();

		boot_layout_params.width = boot_layout_width;
		boot_layout_params.height = boot_layout_height;

		LinearLayout.LayoutParams paramsLL3 = (LinearLayout.LayoutParams) findViewById(
				R.id.llTemp3).getLayoutParams();

		// The inner row takes 600/1100 of the box width with a 150/1100 left margin, so it follows
		// the box size.
		paramsLL3.width = (600 * boot_layout_width) / 1100;
		paramsLL3.leftMargin = (150 * boot_layout_width) / 1100;
		RadioGroup.LayoutParams paramsR = (RadioGroup.LayoutParams) findViewById(
				R.id.rbTwoPlayer).getLayoutParams();
		paramsR.leftMargin = (10 * boot_layout_width) / 1100;

	}

	public int getBootValueAt(int index) {
		// No bounds check; callers pass slider progress, which setMax keeps inside the array.
		return bootValues[index];
	}

	void showMessage(final String message) {
		try {
			// Posting to the UI thread lets this be called from any thread before the loader is
			// touched.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					messenger.showLoader(message);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetTextI18n")
	private void showMessageDialog(String message) {
		if (dialog != null) {
			if (dialog.isShowing()) {

				SocketManager.dismissDialogSafely(
						dialog);

			}
			dialog = null;
		}
		dialog = new Dialog(this,
				R.style.Theme_TransparentDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setContentView(R.layout.new_dialog);
		FrameLayout backFl = (FrameLayout) dialog.findViewById(R.id.di_innerbk);
		TextView dialogHeading = (TextView) dialog.findViewById(R.id.di_title);
		TextView dialogMessage = (TextView) dialog
				.findViewById(R.id.di_message);
		LinearLayout btnLayout = (LinearLayout) dialog
				.findViewById(R.id.di_btn_lin);
		TextView dialogBtn1 = (TextView) dialog.findViewById(R.id.dia_btn_1);
		TextView dialogBtn2 = (TextView) dialog.findViewById(R.id.dia_btn_2);
		TextView dialogBtn3 = (TextView) dialog.findViewById(R.id.dia_btn_3);

		appState.applyLayoutMargins(backFl, 361, 656, 0, 0, 0, 0);
		appState.applyLayoutMargins(dialogMessage, ViewGroup.LayoutParams.WRAP_CONTENT,
				560, 40, 0, 40, 0);
		appState.applyLayoutMargins(dialogHeading, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
		appState.applyLayoutMargins(btnLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 30);

		appState.applyLayoutMargins(dialogBtn1, 64, 165, 0, 0, 0, 0);
		appState.applyLayoutMargins(dialogBtn2, 64, 165, 40, 0, 0, 0);
		appState.applyLayoutMargins(dialogBtn3, 64, 165, 0, 0, 0, 0);
		dialogHeading.setTypeface(GameSettings.bodyTypeface);
		dialogMessage.setTypeface(GameSettings.bodyTypeface);
		dialogBtn1.setTypeface(GameSettings.bodyTypeface);
		dialogBtn2.setTypeface(GameSettings.bodyTypeface);
		dialogBtn3.setTypeface(GameSettings.bodyTypeface);
		dialogHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleToWidth(40f));
		dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleToWidth(34f));
		dialogBtn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleToWidth(30f));
		dialogBtn2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleToWidth(30f));
		dialogBtn3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleToWidth(30f));
		// Only two buttons are used: Buy chips and Cancel.
		dialogBtn3.setVisibility(View.GONE);
		dialogHeading.setText("Buy chips");
		dialogBtn1.setText("Buy chips");
		dialogBtn2.setText("Cancel");
		dialogMessage.setText(message);
		dialogBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buy chips opens the offer screen and finishes this one only when offerData has a
				// "Chips" key; in every case the dialog is then dismissed.
				if (appState.preferenceStore.offerData != null) {
					if (appState.preferenceStore.offerData.has("Chips")) {
						Intent offer = new Intent(PrivateTable.this,
								New_special_offer.class);
						offer.putExtra("promp",
								appState.preferenceStore.offerData.toString());
						startActivity(offer);
						overridePendingTransition(
								R.anim.dialogue_scale_anim_open, 0);
						finish();
					}
				}

				SocketManager.dismissDialogSafely(
						dialog);
			}
		});

		dialogBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SocketManager.dismissDialogSafely(
						dialog);
			}
		});
		// The dialog is shown only while the activity is not finishing, so it is never attached to
		// a window that is closing.
		if (!isFinishing()) {

			SocketManager.showDialogSafely(dialog);
		}

	}

	public void showMessageResource(int messageID) {
		try {
			// Hands the resource id to the loader's dismissProgress; an exception, such as
			// messenger already set to null in onDestroy, is caught and printed.
			messenger.dismissProgress(messageID);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
