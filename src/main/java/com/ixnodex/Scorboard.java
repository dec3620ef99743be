/*
 * Shows a game scoreboard built from a JSON array of player entries passed in the intent extra
 * "A1". onCreate must run in this order: read screen size and typeface, bind and size the views,
 * then fill them. populateScores fills up to three player columns (avatar, name, total, "you" tag)
 * and gives a ScoreboardAdapter the per-round rows. The screenWidth/screenHeight fields, copied
 * from GameSettings, drive every scaleWidth/scaleHeight call. onResume points GameSettings' event
 * helper and SocketManager at this activity and its Handler, whose messages go to
 * ScorboardMessageHandler.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.ScoreboardAdapter;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.SocketManager;

public class Scorboard extends Activity implements OnClickListener {

	/**
	 * Shared singleton that supplies the screen size, the base image URL, the event helper and the
	 * layout helper used below.
	 */
	GameSettings settings = GameSettings.getInstance();

	ListView scoreListView;
	LinearLayout titleLayout, imageLayout, roundTimerLayout, thirdUserInfo,scoreTitleLayout2;

	FrameLayout mainBackground, scoreboardBackground;

	ImageView lineSeparator, closeButton;

	TextView titleText, roundText, scoreText, secondsText, roundNumberText, nextRoundText;
	TextView userOneName, userTwoName, userThreeName;
	TextView userOneScore, userTwoScore, userThreeScore;
	TextView scoreTile1,scoreTile2,scoreTile3,scoreTile4,scoreTile5,scoreTile6;
	ImageView scoreHighlight1,scoreHighlight2,scoreHighlight3;
	ImageView userOneAvatar, userTwoAvatar, userThreeAvatar;
	Animation buttonAnimation;
	CountDownTimer roundTimer;
	LoadingDialog helper;
	/**
	 * onCreate fills these swapped: screenWidth takes settings.screenHeight and screenHeight takes
	 * settings.screenWidth. As a result, scaleHeight scales by the settings height over 720 and
	 * scaleWidth scales by the settings width over 1280.
	 */
	int screenWidth,screenHeight;
	
	ScoreboardAdapter scoreAdapter;
	private ImageView userOneYouTag, userTwoYouTag, userThreeYouTag;
	ImageView verticalLine3;
	public Handler handler;
	/**
	 * showTimer comes from the boolean extra "showTimer" and is false when the extra is absent.
	 */
	boolean showTimer = false, isFinished = false;

	Typeface typeface;
	
	/**
	 * Posting defers the scroll until the list has laid out the rows of the newly set adapter, so
	 * the last row can be brought into view.
	 */
	private void refreshList() {
		scoreListView.post(new Runnable() {
			public void run() {
				scoreListView.smoothScrollToPosition(scoreAdapter.getCount() - 1);
			}
		});
	}

	// Scales the views against a 1280x720 reference layout.
	private void applyLayoutSizes() {
		settings.applyLayoutMargins(titleLayout, LayoutParams.WRAP_CONTENT, -1, 0,15,20,0);
		settings.applyLayoutMargins(scoreboardBackground, 698, -1, 0, 0, 0, 0);
		settings.applyLayoutMargins(closeButton, 76, 76, 15, 0, 0, 0);

		// For a 1920-pixel-wide screen: (1920*1271)/1280 = 1906, then 1906*693/1271 = 1039.
		// Integer division truncates at each step.
		int LineH = (((settings.screenWidth * 1271) / 1280) * 693 / 1271);

		// The frame is 1000/1280 of the screen width with a 1000:560 aspect ratio. For example,
		// 1920 gives frameW 1500 and frameH 840.
		int frameW = (settings.screenWidth * 1000 / 1280);
		int frameH = frameW * 560 / 1000;

		FrameLayout.LayoutParams flt=(FrameLayout.LayoutParams) findViewById(R.id.lin_top).getLayoutParams();  
		// The top margin is 90/693 of LineH, so 1039 gives 134.
		flt.topMargin = LineH * 90 / 693;
		 flt.width =frameW;
		 flt.height =frameH;
		 
		 LinearLayout.LayoutParams flts2=(LinearLayout.LayoutParams) findViewById(R.id.total_lin).getLayoutParams();  
			
	
		LinearLayout.LayoutParams floulayout=(LinearLayout.LayoutParams) findViewById(R.id.llUserInfoRowContainer).getLayoutParams();
		floulayout.topMargin=scaleHeight(20);
		floulayout.leftMargin=scaleWidth(15);
		
		
		// All three avatars get the same square size. For example, scaleWidth(130) on a 1920-wide
		// screen is 195 pixels.
		int UserInfoH = scaleWidth(130);
		 
		 FrameLayout.LayoutParams minRela=(FrameLayout.LayoutParams) userOneAvatar.getLayoutParams();
		 minRela.height=UserInfoH;
		 minRela.width=UserInfoH;
		
		 FrameLayout.LayoutParams minRelaOne=(FrameLayout.LayoutParams) userTwoAvatar.getLayoutParams();
		 minRelaOne.height=UserInfoH;
		 minRelaOne.width=UserInfoH;
		 
		 FrameLayout.LayoutParams minRelaTwo=(FrameLayout.LayoutParams) userThreeAvatar.getLayoutParams();
		 minRelaTwo.height=UserInfoH;
		 minRelaTwo.width=UserInfoH;
		 
		 int ufW = scaleWidth(90) ;
		 // The tag keeps a 90:80 ratio. For example, a width of 135 gives a height of 120.
		 int ufH = ufW*80/90 ;
		 FrameLayout.LayoutParams yout=(FrameLayout.LayoutParams) userOneYouTag.getLayoutParams();
		 yout.width=ufW;
		 yout.height=ufH;
		 // The negative margin is truncated toward zero by integer division, so a width of 135
		 // gives -135/80 = -1 pixel.
		 yout.leftMargin= (-1 * ufW)/80;
		 
		 FrameLayout.LayoutParams yout2=(FrameLayout.LayoutParams) userTwoYouTag.getLayoutParams();
		 yout2.width=ufW;
		 yout2.height=ufH;
		 yout2.leftMargin= (-1 * ufW)/80;
		 
		 FrameLayout.LayoutParams yout3=(FrameLayout.LayoutParams) userThreeYouTag.getLayoutParams();
		 yout3.width=ufW;
		 yout3.height=ufH;
		 yout3.leftMargin= (-1 * ufW)/80;
		 
		LinearLayout.LayoutParams liq=(LinearLayout.LayoutParams) findViewById(R.id.ivLineSep1).getLayoutParams();
		liq.bottomMargin=scaleHeight(16);
		
		// The list is scaled to 1271 reference units, then multiplied by 1000/1270. On a 1920-wide
		// screen that is 1906*1000/1270 = 1500.
		int listviewWidth =   (scaleWidth(1271) * 1000)  / 1270 ;
		LinearLayout.LayoutParams scoLis = (LinearLayout.LayoutParams)findViewById(R.id.Sco_listview).getLayoutParams();
		scoLis.width = listviewWidth;
		
		LinearLayout.LayoutParams tvRoundNumber = (LinearLayout.LayoutParams)findViewById(R.id.tvRoundNumber).getLayoutParams();
		tvRoundNumber.width = scaleWidth(40);
		tvRoundNumber.height = scaleWidth(40);
		
		// The vertical dividers are 550/1000 of the frame width, so a 1500 frame gives 825.
		// populateScores recomputes these margins once the player count is known.
		int lineH =  ((settings.screenWidth * 1000) / 1280) * 550 / 1000 ;
		FrameLayout.LayoutParams ivVerticleLine1 = (FrameLayout.LayoutParams)findViewById(R.id.ivVerticleLine1).getLayoutParams();
		ivVerticleLine1.height = lineH;
		ivVerticleLine1.leftMargin = scaleWidth(180);
		FrameLayout.LayoutParams ivVerticleLine2 = (FrameLayout.LayoutParams)findViewById(R.id.ivVerticleLine2).getLayoutParams();
		ivVerticleLine2.height = lineH;
		ivVerticleLine2.rightMargin = scaleWidth(120);
		FrameLayout.LayoutParams ivVerticleLine3 = (FrameLayout.LayoutParams)findViewById(R.id.ivVerticleLine3).getLayoutParams();   
		ivVerticleLine3.height = lineH;
		ivVerticleLine3.leftMargin = scaleWidth(230);
		// This is the same 25/550 ratio populateScores uses, giving 37 pixels when lineH is 825.
		ivVerticleLine3.topMargin= 	(lineH * 25)/550;
		
		 
		 FrameLayout.LayoutParams  llRoundTimerText = (FrameLayout.LayoutParams)findViewById(R.id.llRoundTimerText).getLayoutParams();
		 llRoundTimerText.height = scaleHeight(60);
		
		// These produce the same values as the first frameW/frameH computation above, since the
		// screen width has not changed in between.
		frameW = (((settings.screenWidth * 1000) / 1280)) ;
		
		frameH = (frameW * 560)/1000;
		
		 
		 FrameLayout.LayoutParams  score_bk_imagelin = (FrameLayout.LayoutParams)findViewById(R.id.score_bk_imagelin).getLayoutParams();
		 // The highlight band spans 310/560 of the frame height and starts 135/560 down it. For an
		 // 840 frame that is a height of 465 and a top margin of 202.
		 score_bk_imagelin.height = (frameH * 310)/560;
		 score_bk_imagelin.topMargin = (frameH * 135)/560;
		 
		 LinearLayout.LayoutParams scoreHiLi1 = (LinearLayout.LayoutParams)findViewById(R.id.score_hili1).getLayoutParams();
		 scoreHiLi1.width= scaleWidth(130);
		 scoreHiLi1.height=scaleHeight(310);
		 // The column highlights are spaced by fractions of the frame width. For a 1500 frame, the
		 // first highlight's left margin is 270; populateScores replaces these margins when there
		 // are not three players.
		 scoreHiLi1.leftMargin = (frameW * 180)/1000;
		 
		 LinearLayout.LayoutParams scoreHiLi2 = (LinearLayout.LayoutParams)findViewById(R.id.score_hili2).getLayoutParams();
		 scoreHiLi2.width= scaleWidth(130);
		 scoreHiLi2.height=scaleHeight(310);
		 scoreHiLi2.leftMargin = (frameW * 142)/1000;
		 
		 LinearLayout.LayoutParams scoreHiLi3 = (LinearLayout.LayoutParams)findViewById(R.id.score_hili3).getLayoutParams();
		 scoreHiLi3.width= scaleWidth(130);
		 scoreHiLi3.height = scaleHeight(310);
		 scoreHiLi3.leftMargin = (frameW * 150)/1000;
		
	}

	/**
	 * The result is the settings height times i over 720. For example, a height of 1080 gives
	 * scaleHeight(310) = 465.
	 */
	public int scaleHeight(int i)
	{
		return (screenWidth * i)/720;
	}
	/**
	 * The result is the settings width times i over 1280. For example, a width of 1920 gives
	 * scaleWidth(130) = 195.
	 */
	public int scaleWidth(int i)
	{
		return (screenHeight * i)/1280;
	}

	

	/**
	 * Leaving with Back closes the screen using the same exit animation as the close button, with
	 * no enter animation for the screen beneath.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}

	@Override
	public void onClick(View view) {
		// Only the close button is registered with this listener in bindViews. It plays the press
		// animation and click sound before finishing.
		if (view == closeButton) {
			view.startAnimation(buttonAnimation);

			ButtonSoundPlayer.getInstance(this).playClickSound();
			this.finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);

		}
	}


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Landscape is requested on every API level except 26.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		setContentView(R.layout.new_scoreboard);
		helper = new LoadingDialog(this);
		// These must be set before bindViews and applyLayoutSizes, because both scale every size
		// through scaleWidth/scaleHeight.
		screenWidth = settings.screenHeight;
		screenHeight = settings.screenWidth;

		// The typeface is read before bindViews, which applies it to every text view.
		typeface =  GameSettings.bodyTypeface;

		showTimer = getIntent().getBooleanExtra("showTimer", false);

		buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
		bindViews();
		applyLayoutSizes();
		// On malformed JSON the stack trace is printed and populateScores never runs, so the
		// columns and list stay empty.
		try {
			JSONArray A1 = new JSONArray(getIntent().getStringExtra("A1"));
			populateScores(A1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The handler is created here so onResume, which follows onCreate, finds it non-null and
		// hands it to SocketManager.
		initHandler();

		if (Build.VERSION.SDK_INT >= 19) {
			// The listener reapplies the same flags whenever the system reports visibility 0,
			// keeping the window in its chosen mode after the bars reappear.
			getWindow().getDecorView().setSystemUiVisibility(5894);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int i) {
					if (i == 0) {
						decorView.setSystemUiVisibility(5894);
					}

				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// After release the field is nulled; a later showRound call then throws inside its own try
		// and is caught there.
		try {
			if(helper!=null) {
				helper.release();
				helper=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (roundTimer != null)
			roundTimer.cancel();
		try
		{
			// Clearing the backgrounds drops the drawables from the views. Any failure here is
			// printed rather than thrown out of onDestroy.
			mainBackground.setBackgroundResource(0);
			scoreboardBackground.setBackgroundResource(0);
			scoreHighlight1.setBackgroundResource(0);
			scoreHighlight2.setBackgroundResource(0);
			scoreHighlight3.setBackgroundResource(0);
			userOneAvatar.setBackgroundResource(0);
			userTwoAvatar.setBackgroundResource(0);
			userThreeAvatar.setBackgroundResource(0);
			userTwoYouTag.setBackgroundResource(0);
			userThreeYouTag.setBackgroundResource(0);
			lineSeparator.setBackgroundResource(0);
			imageLayout.setBackgroundResource(0);
			roundTimerLayout.setBackgroundResource(0);
			roundNumberText.setBackgroundResource(0);

		}catch(Exception e)
		{
			e.printStackTrace();
		}



	}



	@Override
	protected void onResume() {
		super.onResume();
		// The handler is recreated here if it was ever cleared, so a non-null handler is always
		// the one registered with SocketManager.
		if (handler == null) {
			initHandler();
		}
		settings.eventHelper.activity = this;
		settings.eventHelper.context = this;
		// From here on, socket events are delivered to this activity's handler.
		SocketManager.setGameHandler(handler);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The system UI is hidden again each time the window regains focus.
		if (hasFocus) {
			settings.hideSystemUi(getWindow().getDecorView());
		}
	}

	/**
	 * Parses the message on the UI thread; malformed JSON is printed and otherwise ignored.
	 */
	void postMessage(final String message) {
		try {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject objects = new JSONObject(message);
						if (objects.getInt("msg") == 74) {

						} else {
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void initHandler() {
		// The message handler receives this activity, so messages it handles can act on this
		// screen.
		handler = new Handler(new ScorboardMessageHandler(this));
	}



	/**
	 * Needs typeface, screenWidth and screenHeight already set by onCreate.
	 */
	private void bindViews()
	{
		mainBackground = (FrameLayout) findViewById(R.id.mainbk);
		imageLayout = (LinearLayout) findViewById(R.id.linImge);
		roundTimerLayout = (LinearLayout) findViewById(R.id.llRoundTimerText);

		lineSeparator = (ImageView) findViewById(R.id.ivLineSep1);
		scoreTitleLayout2 = (LinearLayout)findViewById(R.id.score_title_lin2);
		scoreHighlight1 = (ImageView) findViewById(R.id.score_hili1);
		scoreHighlight2 = (ImageView) findViewById(R.id.score_hili2);
		scoreHighlight3 = (ImageView) findViewById(R.id.score_hili3);
		scoreTile1 =  (TextView) findViewById(R.id.score_tile1);
		scoreTile2 =  (TextView) findViewById(R.id.score_tile2);
		scoreTile3 =  (TextView) findViewById(R.id.score_tile3);
		scoreTile4 =  (TextView) findViewById(R.id.score_tile4);
		scoreTile5 =  (TextView) findViewById(R.id.score_tile5);
		scoreTile6 =  (TextView) findViewById(R.id.score_tile6);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		// setTextSize(float) sizes in sp, unlike the pixel-unit calls below. For example, a
		// 1920-wide screen gives scaleWidth(11) = 16 sp.
		scoreTile1.setTextSize(scaleWidth(11));
		scoreTile2.setTextSize(scaleWidth(11));
		scoreTile3.setTextSize(scaleWidth(11));
		scoreTile4.setTextSize(scaleWidth(11));
		scoreTile5.setTextSize(scaleWidth(11));
		scoreTile6.setTextSize(scaleWidth(11));
		// On xxhigh-density screens the tile sizes are overwritten with the smaller scaleWidth(8).
		if (densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
			scoreTile1.setTextSize(scaleWidth(8));
			scoreTile2.setTextSize(scaleWidth(8));
			scoreTile3.setTextSize(scaleWidth(8));
			scoreTile4.setTextSize(scaleWidth(8));
			scoreTile5.setTextSize(scaleWidth(8));
			scoreTile6.setTextSize(scaleWidth(8));
		}
		scoreTile1.setTypeface(typeface);
		scoreTile2.setTypeface(typeface);
		scoreTile3.setTypeface(typeface);
		scoreTile4.setTypeface(typeface);
		scoreTile5.setTypeface(typeface);
		scoreTile6.setTypeface(typeface);


		scoreboardBackground = (FrameLayout) findViewById(R.id.Scoreboard_bk);

		titleLayout = (LinearLayout) findViewById(R.id.lin_title);
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(50));
		titleText.setTypeface(typeface);

		roundText = (TextView) findViewById(R.id.tvRoundText);
		roundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		roundText.setTypeface(typeface);

		userOneAvatar = (ImageView) findViewById(R.id.ivUserOne);
		userTwoAvatar = (ImageView) findViewById(R.id.ivUserTwo);
		userThreeAvatar = (ImageView) findViewById(R.id.ivUserThree);


		userOneYouTag = (ImageView) findViewById(R.id.ivUserOneYouTag);
		userTwoYouTag = (ImageView) findViewById(R.id.ivUserTwoYouTag);
		userThreeYouTag = (ImageView) findViewById(R.id.ivUserThreeYouTag);

		// All three "you" tags start hidden; populateScores shows at most the one whose uid
		// matches the stored user.
		userOneYouTag.setVisibility(View.INVISIBLE);
		userTwoYouTag.setVisibility(View.INVISIBLE);
		userThreeYouTag.setVisibility(View.INVISIBLE);

		userOneName = (TextView) findViewById(R.id.ivUserNameOne);
		userOneName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		userOneName.setTypeface(typeface);

		userTwoName = (TextView) findViewById(R.id.ivUserNameTwo);
		userTwoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		userTwoName.setTypeface(typeface);

		userThreeName = (TextView) findViewById(R.id.ivUserNameThree);
		userThreeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		userThreeName.setTypeface(typeface);

		scoreText = (TextView) findViewById(R.id.tvScoreText);
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		scoreText.setTypeface(typeface);

		userOneScore = (TextView) findViewById(R.id.tvUserOneScore);
		userOneScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(35));
		userOneScore.setTypeface(typeface);

		userTwoScore = (TextView) findViewById(R.id.tvUserTwoScore);
		userTwoScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(35));
		userTwoScore.setTypeface(typeface);
		// The second and third scores get different left paddings, 25 and 30 reference units.
		userTwoScore.setPadding(scaleWidth(25),0,0,0);

		userThreeScore = (TextView) findViewById(R.id.tvUserThreeScore);
		userThreeScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(35));
		userThreeScore.setTypeface(typeface);
		userThreeScore.setPadding(scaleWidth(30),0,0,0);

		scoreListView = (ListView) findViewById(R.id.Sco_listview);

		nextRoundText = (TextView) findViewById(R.id.nexrroundtext);
		nextRoundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		nextRoundText.setTypeface(typeface);

		roundNumberText = (TextView) findViewById(R.id.tvRoundNumber);
		roundNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		roundNumberText.setTypeface(typeface);

		secondsText = (TextView) findViewById(R.id.tvSecondsText);
		secondsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		secondsText.setTypeface(typeface);

		verticalLine3 = (ImageView) findViewById(R.id.ivVerticleLine3);
		thirdUserInfo = (LinearLayout) findViewById(R.id.llThirdUserInfo);


		closeButton = (ImageView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);


		// The next-round, round-number and seconds texts start hidden.
		nextRoundText.setVisibility(View.INVISIBLE);
		roundNumberText.setVisibility(View.INVISIBLE);
		secondsText.setVisibility(View.INVISIBLE);
	}

	// Returns the first space-separated word, or the input itself.
	public String firstWord(String input){
		try{
			// A leading space yields an empty first word: " Jane" splits to ["", "Jane"] and
			// returns "". A null input throws inside the try and is returned as null.
			String[] strings=input.split(" ");
			if(strings.length<=1)
				return input;
			return strings[0];
		}catch (Exception e){e.printStackTrace();}
		return input;
	}
	/**
	 * These parallel arrays are indexed by position in the score array. Entries stay null for
	 * skipped or failed players.
	 */
	String[] pictureUrls;
	String[] userNames;
	String[] scores;
	String[] extras;
	/**
	 * Receives the parsed "A1" array. Lays out two or three columns, builds the round header and
	 * point rows for the adapter, and fills each player column.
	 */
	public void populateScores(JSONArray scoreArray) {

		JSONArray scoreRoundArray = new JSONArray();
		pictureUrls = new String[scoreArray.length()];
		userNames = new String[scoreArray.length()];
		scores = new String[scoreArray.length()];
		extras = new String[scoreArray.length()];
		JSONArray PointsArray = new JSONArray();
		JSONArray StAraay = new JSONArray();
		JSONArray roundsArray = new JSONArray();

		// A seat stays 0 for any player whose entry is empty or fails to parse.
		int seatArray[] = new int[scoreArray.length()];
		int frameW = ((settings.screenWidth * 1000) / 1280) ;
		int lineH = (frameW * 550)/1000 ;
		// Exactly three players show the third column. Any other count hides it and re-spaces the
		// dividers and the first two highlights.
		if (scoreArray.length() == 3) {
			scoreHighlight3.setVisibility(View.VISIBLE);

			verticalLine3.setVisibility(View.VISIBLE);
			thirdUserInfo.setVisibility(View.VISIBLE);
			userThreeScore.setVisibility(View.VISIBLE);
			 
			FrameLayout.LayoutParams flVlLine1 = (FrameLayout.LayoutParams) findViewById(R.id.ivVerticleLine1).getLayoutParams();
			flVlLine1.height = lineH;
			flVlLine1.leftMargin = scaleWidth(175);
			flVlLine1.topMargin =	(lineH * 25)/550;
			FrameLayout.LayoutParams flVlLine2 = (FrameLayout.LayoutParams) findViewById(R.id.ivVerticleLine2).getLayoutParams();
			flVlLine2.height = lineH;
			flVlLine2.rightMargin = scaleWidth(50);
			flVlLine2.topMargin =	(lineH * 25)/550;
		} else {
			scoreTitleLayout2.setVisibility(View.GONE);
			scoreHighlight3.setVisibility(View.GONE);

			verticalLine3.setVisibility(View.INVISIBLE);
			thirdUserInfo.setVisibility(View.GONE);
			userThreeScore.setVisibility(View.GONE);
			 
			FrameLayout.LayoutParams flVlLine1 = (FrameLayout.LayoutParams) findViewById(R.id.ivVerticleLine1).getLayoutParams();
			flVlLine1.height = lineH;
			// With two columns, dividers and highlights use wider fractions. For a 1500 frame, the
			// first divider's left margin is 472 and the first highlight's is 693.
			flVlLine1.leftMargin = (frameW * 315)/1000;
			flVlLine1.topMargin =	(lineH * 25)/550;
			FrameLayout.LayoutParams flVlLine2 = (FrameLayout.LayoutParams) findViewById(R.id.ivVerticleLine2).getLayoutParams();
			flVlLine2.height = lineH;
			flVlLine2.leftMargin = (frameW * 215)/1000;
			flVlLine2.topMargin =	(lineH * 25)/550;
			 
			LinearLayout.LayoutParams scoreHiLi1 = (LinearLayout.LayoutParams)findViewById(R.id.score_hili1).getLayoutParams();
			scoreHiLi1.width= scaleWidth(130);
			scoreHiLi1.height=scaleHeight(310);
			scoreHiLi1.leftMargin = (frameW * 462)/1000;
			
			LinearLayout.LayoutParams scoreHiLi2 = (LinearLayout.LayoutParams)findViewById(R.id.score_hili2).getLayoutParams();
			scoreHiLi2.width= scaleWidth(130);
			scoreHiLi2.height=scaleHeight(310);
			scoreHiLi2.leftMargin = (frameW * 140)/1000;
			
		}
		try {
			// The header row is numbered from the first player's "points" count; 4 points give
			// [1,2,3,4]. An empty array makes getJSONObject(0) throw, and the exception is caught
			// here.
			if (scoreArray.getJSONObject(0).getJSONArray("points").length() > 0) {
				int round = 1;
				for (int j = 0; j < scoreArray.getJSONObject(0).getJSONArray("points").length(); j++) {
					scoreRoundArray.put(round);
					round++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The header row leads PointsArray only when the first player has no "st". The adapter
			// then receives the header first, followed by each player's points.
			if (scoreArray.getJSONObject(0).has("st")) {

			} else {
				PointsArray.put(scoreRoundArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < scoreArray.length(); i++) {
			try {
				// Empty player objects are skipped, leaving their slots null and their seat 0.
				if (scoreArray.getJSONObject(i).length() > 0) {
					if (scoreArray.getJSONObject(i).has("st")) {
						StAraay.put(scoreArray.getJSONObject(i).getJSONArray("st"));
						
					} else {
						PointsArray.put(scoreArray.getJSONObject(i).getJSONArray("points"));
					}
					
					// The uid is compared with the stored user id, and only the first three
					// positions have a tag to show.
					if(scoreArray.getJSONObject(i).getString("uid").contentEquals(PreferenceManager.getUid())&&i==0)
					{
						userOneYouTag.setVisibility(View.VISIBLE);
					}
					else if(scoreArray.getJSONObject(i).getString("uid").contentEquals(PreferenceManager.getUid())&&i==1)
					{
						userTwoYouTag.setVisibility(View.VISIBLE);
					}
					else if(scoreArray.getJSONObject(i).getString("uid").contentEquals(PreferenceManager.getUid())&&i==2)
					{
						userThreeYouTag.setVisibility(View.VISIBLE);
					}
					// Seat, name and picture come from a nested "ui" object when present,
					// otherwise from the entry itself. Names are cut to their first word.
					if (scoreArray.getJSONObject(i).has("ui")) {
						seatArray[i] = scoreArray.getJSONObject(i).getJSONObject("ui").getInt("si");
						userNames[i] = firstWord(scoreArray.getJSONObject(i).getJSONObject("ui").getString("un"));
						pictureUrls[i] = scoreArray.getJSONObject(i).getJSONObject("ui").getString("pp");
					} else {
						seatArray[i] = scoreArray.getJSONObject(i).getInt("si");
						userNames[i] = firstWord(scoreArray.getJSONObject(i).getString("un"));
						pictureUrls[i] = scoreArray.getJSONObject(i).getString("pp");
					}

					// The total is kept as the raw "ps" string for display.
					scores[i] = scoreArray.getJSONObject(i).getString("ps");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Logger.log("BBBBBBBBBB:"+PointsArray);
		// The adapter gets the header-plus-points rows, any "st" arrays and the seat numbers, then
		// the list scrolls to its last row.
		scoreAdapter = new ScoreboardAdapter(PointsArray,StAraay, seatArray, this);
		scoreListView.setAdapter(scoreAdapter);
		refreshList();

		if (pictureUrls.length > 0 && scores.length > 0 && userNames.length > 0) {
			// A column is filled only when its picture, score and name were all parsed.
			if (pictureUrls[0] != null && scores[0] != null && userNames[0] != null) {
				// Uploaded pictures are relative paths on the game server.
				if (pictureUrls[0].contains("uploads") && !pictureUrls[0].contains("amazonaws.com")) {
					Glide.with(this).load(settings.imageBaseUrl + pictureUrls[0]).apply(RequestOptions.circleCropTransform()).into(userOneAvatar);
				} else {
					Glide.with(this).load(pictureUrls[0]).apply(RequestOptions.circleCropTransform()).into(userOneAvatar);
				}
				userOneAvatar.setBackgroundResource(R.drawable.avtar_space11);
				userOneScore.setText(scores[0]);
				userOneName.setText(userNames[0]);
			}
			// The second column is filled only when there are at least two players.
			if (scoreArray.length() >= 2) {
				if (pictureUrls[1] != null && scores[1] != null && userNames[1] != null) {
					if (pictureUrls[1].contains("uploads") && !pictureUrls[1].contains("amazonaws.com")) {
						Glide.with(this).load(settings.imageBaseUrl + pictureUrls[1]).apply(RequestOptions.circleCropTransform()).into(userTwoAvatar);
					} else {
						Glide.with(this).load(pictureUrls[1]).apply(RequestOptions.circleCropTransform()).into(userTwoAvatar);
					}

					userTwoAvatar.setBackgroundResource(R.drawable.avtar_space11);
					userTwoScore.setText(scores[1]);
					userTwoName.setText(userNames[1]);
				}
			}
			// The third column is filled only when there are at least three players.
			if (scoreArray.length() >= 3) {
				if (pictureUrls[2] != null) {
					if (pictureUrls[2].contains("uploads") && scores[2] != null && userNames[2] != null
							&& !pictureUrls[2].contains("amazonaws.com")) {
						Glide.with(this).load(settings.imageBaseUrl + pictureUrls[2]).apply(RequestOptions.circleCropTransform()).into(userThreeAvatar);
					} else {
						Glide.with(this).load(pictureUrls[2]).apply(RequestOptions.circleCropTransform()).into(userThreeAvatar);
					}

					userThreeAvatar.setBackgroundResource(R.drawable.avtar_space11);
					userThreeScore.setText(scores[2]);
					userThreeName.setText(userNames[2]);
				}
			}

		}

	}

	/**
	 * Forwards the round to the loading dialog's dismissProgress. Any exception, including a null
	 * helper after onDestroy, is printed and ignored.
	 */
	public void showRound(int round) {
		try {
			helper.dismissProgress(round);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
