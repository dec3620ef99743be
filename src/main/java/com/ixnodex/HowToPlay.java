/*
 * Runs a seven-page rules tutorial in a swipeable pager, with arrow buttons, a close button and a
 * title bar placed over it. onCreate binds these views, reads the isFirstTime extra, starts the
 * next-arrow pulse, and then installs the pager adapter together with click and page-change
 * listeners from sibling classes, each given this activity. The adapter inflates one layout per
 * position as needed, and setupPageLayout resizes that layout's views from reference sizes scaled
 * to the screen through scaleWidth and scaleHeight. updateTitle sets the title text and the
 * deadwood counter for a page index, and currentPageOffset gives a target index relative to the
 * current page. On a first run, back presses are ignored and the close button is shown with a
 * skip-and-play image.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.CustomViewPager;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;

/**
 * Tutorial screen activity showing game instructions in 7 paged tutorial pages.
 * Includes first-time user tutorial forcing and skip option.
 */
public class HowToPlay extends Activity {
	/**
	 * Process-wide settings object; this screen reads screen sizes, typefaces and layout helpers
	 * from it and also writes to it (interstitial flag, elapsed timer, help-viewed flag, event
	 * helper).
	 */
	GameSettings settings = GameSettings.getInstance();
	Typeface typeface;
	// Tutorial demo card views
	ImageView[] cardViews = new ImageView[11];
	Animation buttonAnimation;
	/**
	 * A single Animation instance, started both on the next arrow in onCreate and on the play
	 * button of the last page when that page is inflated.
	 */
	Animation heartbeatAnimation;
	FrameLayout rootBackground, deadwoodBackground;
	ImageView leftButton, rightButton, handImage;
	LinearLayout titleLayout;
	TextView titleText, deadwoodText;
	ImageView closeButton, prevArrow, nextArrow;
	ImageView[] pageIcons = new ImageView[7];
	CustomViewPager pager;
	/**
	 * Filled crosswise from GameSettings in onCreate: screenWidth holds settings.screenHeight and
	 * screenHeight holds settings.screenWidth; only scaleWidth and scaleHeight read these two
	 * fields.
	 */
	int screenWidth, screenHeight;
	ButtonSoundPlayer tracker;
	Handler handler = new Handler();
	
	/**
	 * Created in onCreate before the first showPage call, which forwards to it, and released and
	 * set to null in onDestroy.
	 */
	LoadingDialog tutorialHelper;
	/**
	 * Read from the launching intent's boolean extra isFirstTime and false when the extra is
	 * absent; when true, back presses are ignored and the close button gets the skip-and-play
	 * image.
	 */
	boolean isFirstTime;
	
	int[] page1Images = new int[] {
			R.drawable.f1, R.drawable.f2,
			R.drawable.c4, R.drawable.c5,
			R.drawable.l8,R.drawable.l9,R.drawable.l7,
			R.drawable.f3,
			R.drawable.c6,
			R.drawable.l1,R.drawable.l10
	};
	int[] page2Images = new int[] {
			R.drawable.f_b_1, R.drawable.f_b_2,
			R.drawable.f_b_3,
			R.drawable.c4, R.drawable.c5,
			R.drawable.l8,R.drawable.l9,
			R.drawable.l1,
			R.drawable.c6,
			R.drawable.l7,R.drawable.l10
	};
	int[] page3Images = new int[] {
			R.drawable.f_b_1, R.drawable.f_b_2,
			R.drawable.f_b_3,
			R.drawable.c_g_4, R.drawable.c_g_5,
			R.drawable.c_g_6,
			R.drawable.l8,R.drawable.l9,
			R.drawable.l1,
			R.drawable.l7,R.drawable.l10
	};
	int[] page4Images = new int[] {
			R.drawable.f_b_1, R.drawable.f_b_2,
			R.drawable.f_b_3,
			R.drawable.c_g_4, R.drawable.c_g_5,
			R.drawable.c_g_6,
			R.drawable.l8_1,R.drawable.l9_1,
			R.drawable.l10_1,
			R.drawable.l1,R.drawable.l7
	};
	String[] cardNames = new String[] {
			"f-1", "f-2", "c-4", "c-5", "l-8", "l-9", "l-10", "f-3", "c-6", "l-1", "l-7"
	};
	/**
	 * Set by setupFullscreen and compared there against API level 19.
	 */
	private int sdkVersion;
	@Override
	public void onBackPressed() {
		// If first time, don't allow back - force tutorial
		if (isFirstTime) {
			return;
		}
		// finish comes before overridePendingTransition because the override applies to the
		// transition that finish starts: no enter animation and the scale-out exit animation.
		finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sensor landscape is requested on every API level except exactly 26; on level 26 this
		// code makes no orientation request.
		if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		setContentView(R.layout.new_howtoplay);
		// Applied once right after the content view is set; onWindowFocusChanged hides the system
		// bars again each time focus returns.
		setupFullscreen();
		tracker = ButtonSoundPlayer.getInstance(HowToPlay.this);
		
		// The settings height goes into screenWidth and the settings width into screenHeight;
		// scaleWidth divides by 720 and scaleHeight by 1280. Example: settings 1920 wide and 1080
		// high give scaleWidth(20) = 1080*20/720 = 30 and scaleHeight(25) = 1920*25/1280 = 37.
		screenWidth = settings.screenHeight;
		screenHeight=settings.screenWidth;
		
		
		// Must exist before showPage(0) below, which calls into it; if it were null there, the
		// exception would only be caught and printed.
		tutorialHelper = new LoadingDialog(this);
		heartbeatAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.heartbeat);
		typeface = GameSettings.bodyTypeface;
		buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.buttonpressed);

		titleLayout = (LinearLayout)findViewById(R.id.lin_title);
		titleText = (TextView)findViewById(R.id.title);
		deadwoodText = (TextView)findViewById(R.id.get_deadwood);
		closeButton = (ImageView)findViewById(R.id.activity_help_closebtn);
		leftButton = (ImageView) findViewById(R.id.btn_left);
		rightButton = (ImageView) findViewById(R.id.btn_rigth);
		deadwoodBackground = (FrameLayout)findViewById(R.id.deadwood_bg);
		rootBackground = (FrameLayout) findViewById(R.id.howtoplay_bk);
		deadwoodBackground.setVisibility(View.GONE);
		pager = (CustomViewPager) findViewById(R.id.activity_help_pager);
		prevArrow= (ImageView) findViewById(R.id.prevarrow);
		
		nextArrow= (ImageView) findViewById(R.id.nextarrow);
		titleText.setTypeface(typeface);
		deadwoodText.setTypeface(typeface,Typeface.BOLD);
		
		// Check if first time tutorial
		isFirstTime = getIntent().getBooleanExtra("isFirstTime", false);
		
		// The cancel call comes before the start call, so a timer left running from elsewhere is
		// stopped before a new one is started from this screen.
		settings.interstitialEnabled=false;
		settings.cancelElapsedTimer();
		settings.startElapsedTimer();
		prevArrow.setOnClickListener(new HowToPlayPreviousClickListener(this));
		nextArrow.setOnClickListener(new HowToPlayNextClickListener(this));
		
		// showPage forwards the index to the loading dialog and catches any exception, so this
		// call cannot abort onCreate.
		showPage(0);
		
		// Show skip tutorial button if first time
		if (isFirstTime) {
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setBackgroundResource(R.drawable.btn_skipandplay);
		}
		
		// The pager starts on page 0, so only the forward arrow is shown and the back arrow is
		// removed from the layout.
		nextArrow.setVisibility(View.VISIBLE);
		prevArrow.setVisibility(View.GONE);
		
		// The guard keeps the pulse from being restarted when an animation is already attached to
		// the arrow.
		if (nextArrow.getAnimation() == null) {
			nextArrow.startAnimation(heartbeatAnimation);
		}
		closeButton.setOnClickListener(new View.OnClickListener() {

			// The help-viewed flag is stored before delegating, so it is set whether the button
			// works as skip-and-play or as a plain close.
			@Override
			public void onClick(View v) {
				// Mark help as viewed
				settings.setIsHelpViewed(true);
				
				// First run: Skip & Play asks the lobby to play now; otherwise it just closes.
				new HowToPlayButtonListener(HowToPlay.this).onClick(v);
			}});
		// The adapter is installed only after the views, typeface, heartbeat animation and screen
		// sizes above are set, because instantiateItem and setupPageLayout read all of them.
		pager.setAdapter(new TutorialPagerAdapter());
		pager.setOnPageChangeListener(new HowToPlayPageListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release errors are printed and ignored, so the background clearing below still runs.
		try {
			if(tutorialHelper != null){
				tutorialHelper.release();
				tutorialHelper = null;
			}
		}catch (Exception ex){ex.printStackTrace();}

		// Passing 0 to setBackgroundResource removes the background drawable from each of these
		// views as the activity is destroyed.
		rootBackground.setBackgroundResource(0);
		deadwoodBackground.setBackgroundResource(0);
		leftButton.setBackgroundResource(0);
		rightButton.setBackgroundResource(0);
		prevArrow.setBackgroundResource(0);
		nextArrow.setBackgroundResource(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume, so the shared event helper refers to this activity whenever it is
		// in front, including after returning from another screen that set it.
		settings.eventHelper.context=this;
		settings.eventHelper.activity=this;
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on gaining focus: the system bars are hidden again through the shared helper each
        // time focus comes back, for example after a dialog closes.
        if (hasFocus) {
            settings.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * Resolves an img src name from Html.fromHtml to a drawable, first in this app's package, then
     * among platform drawables, and returns null when neither has it. A found drawable is 70/1280
     * of settings.screenWidth wide with a 70:30 shape: at 1920 wide, 1920*70/1280 = 105 by
     * 105*30/70 = 45 pixels.
     */
    private class IconImageGetter implements Html.ImageGetter {
	    @Override
	    public Drawable getDrawable(String source) {
	        int id;
	        id = getResources().getIdentifier(source, "drawable", HowToPlay.this.getPackageName());
	        if (id == 0) {
	            // the drawable resource wasn't found in our package, maybe it is
	            // a stock android drawable?
	            id = getResources().getIdentifier(source, "drawable", "android");
	        }
	        if (id == 0) {
	            // prevent a crash if the resource still can't be found
	            return null;
	        }
	        else {
	            Drawable d = getResources().getDrawable(id);
	            int size = settings.screenWidth*70/1280;
	            d.setBounds(0, 0, size, size*30/70);                
	            return d;
	        }
	    }
	}

    /**
     * Same two-step lookup as IconImageGetter, but sized to 119/1280 of settings.screenWidth with
     * a 119:30 shape: at 1920 wide, 1920*119/1280 = 178 (178.5 truncated) by 178*30/119 = 44
     * pixels.
     */
    private class CardImageGetter implements Html.ImageGetter {
	    @Override
	    public Drawable getDrawable(String source) {
	        int id;
	        id = getResources().getIdentifier(source, "drawable", HowToPlay.this.getPackageName());
	        if (id == 0) {
	            // the drawable resource wasn't found in our package, maybe it is
	            // a stock android drawable?
	            id = getResources().getIdentifier(source, "drawable", "android");
	        }
	        if (id == 0) {
	            // prevent a crash if the resource still can't be found
	            return null;
	        }
	        else {
	            Drawable d = getResources().getDrawable(id);
	            int size = settings.screenWidth*119/1280;
	            d.setBounds(0, 0, size, size*30/119);                
	            return d;
	        }
	    }
	}
	
	/**
	 * Updates the title bar based on the current tutorial page.
	 * Shows/hides deadwood indicator and changes title text accordingly.
	 * 
	 * @param pageIndex Current page index (0-6)
	 */
	final void updateTitle(int pageIndex) {
		// Pages 0, 1 and 6 hide the deadwood counter; page 6 is the last page, which
		// instantiateItem fills with the howtoplay5 layout holding the play button, so it gets the
		// Let's Play title.
		if (pageIndex == 0 || pageIndex == 1 || pageIndex == 6){
			deadwoodBackground.setVisibility(View.GONE);
			if(pageIndex==6){
				titleText.setText("Let's Play");
			} else{
				titleText.setText("How to Play");
			}	
		}
		// Pages 2 to 5 show the counter, but only pages 2 and 3 set its text (9/10 on the knock
		// page, 0/10 on the gin page); pages 4 and 5 keep whatever value was set last. An index
		// outside 0 to 6 changes nothing.
		if (pageIndex == 2 || pageIndex == 3 || pageIndex == 4 || pageIndex == 5){
			deadwoodBackground.setVisibility(View.VISIBLE);
			titleText.setText("How to Play");
			if(pageIndex==2){
				deadwoodText.setText("9/10");
			} else if (pageIndex==3){
				deadwoodText.setText("0/10");
			}
		}
	}

	/**
	 * Builds pages on demand: instantiateItem inflates the layout for a position, sizes it with
	 * setupPageLayout and adds it to the pager, and destroyItem removes it again, so a page that
	 * is revisited after removal is inflated and sized afresh.
	 */
	private class TutorialPagerAdapter extends PagerAdapter {

		/**
		 * Edits the LayoutParams objects of the newly inflated page in place; the page has not
		 * been laid out yet, so the new sizes take effect when the pager measures it after
		 * addView. Each cast assumes the parent type used in the XML, either LinearLayout or
		 * FrameLayout, and each looked-up id must exist in that layout.
		 */
		private void setupPageLayout(int pageResId, View pageRoot) {
			if (pageResId == R.layout.howtoplay1){
				// Card is 74/1280 of settings.screenWidth wide and keeps a 74:79 shape: at 1920
				// wide, 111 by 111*79/74 = 118 pixels.
				int cardWidth = (settings.screenWidth * 74 / 1280);
				int cardHeight = (cardWidth * 79 / 74);
				LinearLayout.LayoutParams card1params = (LinearLayout.LayoutParams) pageRoot.findViewById(R.id.img1).getLayoutParams();
				card1params.rightMargin =  scaleHeight(20);
				card1params.width = cardWidth;
				card1params.height = cardHeight;
				TextView tvBasicText = (TextView) pageRoot.findViewById(R.id.tvBasicText);
				TextView tvBasicText1 = (TextView) pageRoot.findViewById(R.id.tvBasicText1);
				TextView tvBasicText2 = (TextView) pageRoot.findViewById(R.id.tvBasicText2);
				tvBasicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
				tvBasicText.setTypeface(typeface, Typeface.BOLD);
				tvBasicText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
				tvBasicText1.setTypeface(typeface, Typeface.BOLD);
				tvBasicText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
				tvBasicText2.setTypeface(typeface, Typeface.BOLD);

				TextView tvRule1 = (TextView) pageRoot.findViewById(R.id.tvRule1);
				TextView tvRule2 = (TextView) pageRoot.findViewById(R.id.tvRule2);
				tvRule1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
				tvRule1.setTypeface(typeface, Typeface.BOLD);
				tvRule2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
				tvRule2.setTypeface(typeface, Typeface.BOLD);
				// Vertical padding of 3/720 of settings.screenHeight on each side; at 1080 high,
				// 1080*3/720 = 4 pixels (4.5 truncated).
				tvRule1.setPadding(0, settings.screenHeight*3/720, 0, settings.screenHeight*3/720);
				tvRule2.setPadding(0, settings.screenHeight*3/720, 0, settings.screenHeight*3/720);

				ImageView cardSets = (ImageView) pageRoot.findViewById(R.id.card_sets);
				ImageView cardSequences = (ImageView) pageRoot.findViewById(R.id.card_sequences);
				if(cardSets == null){
					Logger.log("<<<<< HOW TO PLAY NULL");
				}
				settings.applyLayoutMargins(cardSets, 65, 111, 0f, 0f, 0f, 0f);
				settings.applyLayoutMargins(cardSequences, 65, 111, 0f, 0f, 0f, 0f);

				View ll1 = pageRoot.findViewById(R.id.llRule1Container);

				LinearLayout.LayoutParams ll1Params = (LinearLayout.LayoutParams) ll1.getLayoutParams();
				ll1Params.topMargin = scaleWidth(10);

				settings.applyLayoutMargins(tvRule1, LinearLayout.LayoutParams.WRAP_CONTENT, 587, 0f, 0f, 0f, 0f);
				settings.applyLayoutMargins(tvRule2, LinearLayout.LayoutParams.WRAP_CONTENT, 587, 0f, 0f, 0f, 0f);

				// Each rule line mixes colored text with an inline icon from its img tag; the
				// 10-card line sizes its icon with IconImageGetter, and the 7-card line uses the
				// wider CardImageGetter.
				tvRule1.setText(Html.fromHtml("<font color='#fecc0c'>10 Cards</font><font color='#ffffff'> are dealt if it's a</font> <img src='ic_users_2'/><font color='#ffffff'> game</font>", new IconImageGetter(), null));
				tvRule2.setText(Html.fromHtml("<font color='#fecc0c'>7 Cards</font><font color='#ffffff'> are dealt if it's a</font> <img src='ic_users_3'/><font color='#ffffff'> game</font>", new CardImageGetter(), null));

				View ll2 = pageRoot.findViewById(R.id.lin_bottom);
				LinearLayout.LayoutParams ll2Params = (LinearLayout.LayoutParams) ll2.getLayoutParams();
				ll2Params.topMargin = scaleWidth(20);

				// Set and sequence columns share one width of 550/1280 of settings.screenWidth,
				// which is 825 pixels at 1920 wide.
				int lWidth = settings.screenWidth*550/1280;
				View set1 = pageRoot.findViewById(R.id.lin_set);
				LinearLayout.LayoutParams lin1Params = (LinearLayout.LayoutParams) set1.getLayoutParams();
				lin1Params.width = lWidth;
				View sequence = pageRoot.findViewById(R.id.lin_sequence);
				LinearLayout.LayoutParams lin2Params = (LinearLayout.LayoutParams) sequence.getLayoutParams();
				lin2Params.width = lWidth;

				TextView tvSetsText = (TextView) pageRoot.findViewById(R.id.tvSetsText);
				tvSetsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
				tvSetsText.setTypeface(typeface, Typeface.BOLD);
				tvSetsText.setPadding(0, 0, 0, settings.screenHeight*10/720);
				settings.applyLayoutMargins(tvSetsText, 72, 224, 0f, 0f, 0f, 0f);

				TextView tvSequenceText = (TextView) pageRoot.findViewById(R.id.tvSequenceText);
				tvSequenceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
				tvSequenceText.setTypeface(typeface, Typeface.BOLD);
				tvSequenceText.setPadding(0, 0, 0, settings.screenHeight*10/720);
				settings.applyLayoutMargins(tvSequenceText, 72, 224, 0f, 0f, 0f, 0f);

				View ll3 = pageRoot.findViewById(R.id.llSequenceCardContainer);
				LinearLayout.LayoutParams ll3Params = (LinearLayout.LayoutParams) ll3.getLayoutParams();
				ll3Params.topMargin = scaleWidth(20);

				// Every card in the stacks below is scaleHeight(84) wide with an 84:114 shape, and
				// each following card is shifted right by 46/84 of a card width, so it covers
				// 38/84 of the one before it. With 1920 in screenHeight: iw = 126, ih = 171,
				// offsets 69 and 138.
				int iw = scaleHeight(84);
				int ih = (iw * 114 / 84);

				FrameLayout.LayoutParams iv1 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard1).getLayoutParams();
				iv1.width = iw;
				iv1.height = ih;

				int mw = iw * 46 / 84;
				FrameLayout.LayoutParams iv2 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard2).getLayoutParams();
				iv2.width = iw;
				iv2.height = ih;
				iv2.leftMargin = mw;

				mw = iw * 92 / 84;
				FrameLayout.LayoutParams iv3 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard3).getLayoutParams();
				iv3.width = iw;
				iv3.height = ih;
				iv3.leftMargin = mw;

				// The check mark is a square of scaleHeight(89) with a negative right margin of
				// 40/89 of its size: at 1920 this is 133 square with margin 133*-40/89 = -59,
				// truncated toward zero.
				int dw = scaleHeight(89);
				FrameLayout.LayoutParams ivChecked1 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivValidSign1).getLayoutParams();
				ivChecked1.width = dw;
				ivChecked1.height = dw;

				int rm = dw * -40 / 89;
				ivChecked1.rightMargin = rm;

				View frm2 = pageRoot.findViewById(R.id.frmSecondSeqContainer);
				LinearLayout.LayoutParams frm2Params = (LinearLayout.LayoutParams) frm2.getLayoutParams();
				frm2Params.leftMargin = scaleWidth(40);

				iw = scaleHeight(84);
				ih = (iw * 114 / 84);

				FrameLayout.LayoutParams iv4 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard4).getLayoutParams();
				iv4.width = iw;
				iv4.height = ih;

				mw = iw * 46 / 84;
				FrameLayout.LayoutParams iv5 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard5).getLayoutParams();
				iv5.width = iw;
				iv5.height = ih;
				iv5.leftMargin = mw;

				mw = iw * 92 / 84;
				FrameLayout.LayoutParams iv6 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard6).getLayoutParams();
				iv6.width = iw;
				iv6.height = ih;
				iv6.leftMargin = mw;

				// The fourth card of this stack continues the pattern at 138/84 of a card width,
				// which is 207 when iw is 126.
				mw = iw * 138 / 84;
				FrameLayout.LayoutParams iv7 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard7).getLayoutParams();
				iv7.width = iw;
				iv7.height = ih;
				iv7.leftMargin = mw;

				dw = scaleHeight(89);
				FrameLayout.LayoutParams ivChecked2 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivValidSign2).getLayoutParams();
				ivChecked2.width = dw;
				ivChecked2.height = dw;

				rm = dw * -40 / 89;
				ivChecked2.rightMargin = rm;

				View ll4 = pageRoot.findViewById(R.id.frmThirdSeqContainer);
				LinearLayout.LayoutParams ll4Params = (LinearLayout.LayoutParams) ll4.getLayoutParams();
				ll4Params.topMargin = scaleWidth(20);

				iw = scaleHeight(84);
				ih = (iw * 114 / 84);

				FrameLayout.LayoutParams iv8 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard8).getLayoutParams();
				iv8.width = iw;
				iv8.height = ih;

				mw = iw * 46 / 84;
				FrameLayout.LayoutParams iv9 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard9).getLayoutParams();
				iv9.width = iw;
				iv9.height = ih;
				iv9.leftMargin = mw;

				mw = iw * 92 / 84;
				FrameLayout.LayoutParams iv10 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard10).getLayoutParams();
				iv10.width = iw;
				iv10.height = ih;
				iv10.leftMargin = mw;

				dw = scaleHeight(89);
				FrameLayout.LayoutParams ivChecked3 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivValidSign3).getLayoutParams();
				ivChecked3.width = dw;
				ivChecked3.height = dw;

				rm = dw * -40 / 89;
				ivChecked3.rightMargin = rm;

				View ll5 = pageRoot.findViewById(R.id.llSetCardContainer);
				LinearLayout.LayoutParams ll5Params = (LinearLayout.LayoutParams) ll5.getLayoutParams();
				ll5Params.topMargin = scaleWidth(20);

				iw = scaleHeight(84);
				ih = (iw * 114 / 84);

				FrameLayout.LayoutParams iv11 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard11).getLayoutParams();
				iv11.width = iw;
				iv11.height = ih;

				mw = iw * 46 / 84;
				FrameLayout.LayoutParams iv12 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard12).getLayoutParams();
				iv12.width = iw;
				iv12.height = ih;
				iv12.leftMargin = mw;

				mw = iw * 92 / 84;
				FrameLayout.LayoutParams iv13 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard13).getLayoutParams();
				iv13.width = iw;
				iv13.height = ih;
				iv13.leftMargin = mw;

				dw = scaleHeight(89);
				FrameLayout.LayoutParams iv_checked1 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivValidSign4).getLayoutParams();
				iv_checked1.width = dw;
				iv_checked1.height = dw;

				rm = dw * -40 / 89;
				iv_checked1.rightMargin = rm;

				View ll6 = pageRoot.findViewById(R.id.frmSetOneContainer);
				LinearLayout.LayoutParams ll6Params = (LinearLayout.LayoutParams) ll6.getLayoutParams();
				ll6Params.leftMargin = scaleWidth(40);

				iw = scaleHeight(84);
				ih = (iw * 114 / 84);

				FrameLayout.LayoutParams iv14 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard14).getLayoutParams();
				iv14.width = iw;
				iv14.height = ih;

				mw = iw * 46 / 84;
				FrameLayout.LayoutParams iv15 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard15).getLayoutParams();
				iv15.width = iw;
				iv15.height = ih;
				iv15.leftMargin = mw;

				mw = iw * 92 / 84;
				FrameLayout.LayoutParams iv16 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard16).getLayoutParams();
				iv16.width = iw;
				iv16.height = ih;
				iv16.leftMargin = mw;

				dw = scaleHeight(89);
				FrameLayout.LayoutParams iv_checked2 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivValidSign5).getLayoutParams();
				iv_checked2.width = dw;
				iv_checked2.height = dw;

				rm = dw * -40 / 89;
				iv_checked2.rightMargin = rm;

				View ll7 = pageRoot.findViewById(R.id.frmSetTwoContainer);
				LinearLayout.LayoutParams ll7Params = (LinearLayout.LayoutParams) ll7.getLayoutParams();
				ll7Params.topMargin = scaleWidth(20);

				iw = scaleHeight(84);
				ih = (iw * 114 / 84);

				FrameLayout.LayoutParams iv18 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard18).getLayoutParams();
				iv18.width = iw;
				iv18.height = ih;

				mw = iw * 46 / 84;
				FrameLayout.LayoutParams iv19 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard19).getLayoutParams();
				iv19.width = iw;
				iv19.height = ih;
				iv19.leftMargin = mw;

				mw = iw * 92 / 84;
				FrameLayout.LayoutParams iv20 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivCard20).getLayoutParams();
				iv20.width = iw;
				iv20.height = ih;
				iv20.leftMargin = mw;

				dw = scaleHeight(89);
				FrameLayout.LayoutParams iv_checked3 = (FrameLayout.LayoutParams) pageRoot.findViewById(R.id.ivValidSign6).getLayoutParams();
				iv_checked3.width = dw;
				iv_checked3.height = dw;

				rm = dw * -40 / 89;
				iv_checked3.rightMargin = rm;

			} else if (pageResId==R.layout.howtoplay2) {
				// Page 2 uses a 35-unit heading over 30-unit body text, both scaled by scaleHeight
				// and drawn bold in the body typeface.
				TextView tvHowToGroup = (TextView)pageRoot.findViewById(R.id.tvHowToGroup);
				tvHowToGroup.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(35));
				tvHowToGroup.setTypeface(typeface, Typeface.BOLD);

				TextView tvHowToGroupDesc = (TextView)pageRoot.findViewById(R.id.tvHowToGroupDesc);
				tvHowToGroupDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
				tvHowToGroupDesc.setTypeface(typeface, Typeface.BOLD);
				tvHowToGroupDesc.setText("Tap and hold the selected card you want to\n" +
						"group,drag and drop besides the respective cards.");

				int iw = scaleHeight(90);
				int ih = iw * 80/90;

				FrameLayout.LayoutParams iv17 = (FrameLayout.LayoutParams)pageRoot.findViewById(R.id.ivHand).getLayoutParams();
				iv17.width = iw;
				iv17.height = ih;

				// Starts invisible; the field is overwritten each time this layout is inflated, so
				// it refers to the most recently inflated copy.
				handImage = (ImageView)pageRoot.findViewById(R.id.ivHand);
				handImage.setVisibility(View.INVISIBLE);

				TextView tvAutoSort = (TextView)pageRoot.findViewById(R.id.tvAutoSortDesc);
				tvAutoSort.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
				tvAutoSort.setTypeface(typeface, Typeface.BOLD);

				LinearLayout.LayoutParams autoSortParams = (LinearLayout.LayoutParams)tvAutoSort.getLayoutParams();
				autoSortParams.topMargin = scaleWidth(40);

				// Card frame is scaleHeight(557) wide with a 557:317 shape, and the hand inside it
				// is placed at 100/557 of that width and 60/317 of that height. At 1920: frame 835
				// by 475, hand left margin 149 and top margin 89.
				iw = scaleHeight(557);
				ih = iw * 317/557;

				LinearLayout.LayoutParams frmCardParams = (LinearLayout.LayoutParams)pageRoot.findViewById(R.id.tuto2_frm_card).getLayoutParams();
				frmCardParams.width = iw;
				frmCardParams.height = ih;

				FrameLayout.LayoutParams iv_h = (FrameLayout.LayoutParams)pageRoot.findViewById(R.id.tuto2_handIimage).getLayoutParams() ;
				iv_h.width = scaleHeight(79);
				// The hand's width comes from scaleHeight and its height from scaleWidth,
				// following the crosswise screen fields.
				iv_h.height = scaleWidth(59);
				iv_h.topMargin = ih*60/317;
				iv_h.leftMargin = iw*100/557;

			} else if (pageResId==R.layout.howtoplay3){
				TextView tvknockdesc = (TextView)pageRoot.findViewById(R.id.tvKnockDesc);
				TextView tvknock = (TextView)pageRoot.findViewById(R.id.tvknock);
				tvknockdesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
				tvknock.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(35));
				tvknockdesc.setTypeface(typeface, Typeface.BOLD);
				tvknock.setTypeface(typeface, Typeface.BOLD);
				tvknockdesc.setText("Players have KNOCK button only when sum\n" +
						"of cards (Deadwood) are less than 11");
				settings.applyLayoutMargins(tvknockdesc, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 16f, 0f, 0f);

				LinearLayout.LayoutParams frmCardsParams = (LinearLayout.LayoutParams)pageRoot.findViewById(R.id.frmCards).getLayoutParams();
				frmCardsParams.topMargin = scaleWidth(60);

				// Cards are scaleHeight(140) wide with a 140:189 shape: at 1920, 210 by 283
				// pixels.
				int cw = scaleHeight(140);
				int ch = (cw * 189 / 140);

				int ml = 0;

				// handling of 11 cards
				for (int i = 1; i <= 11; i++) {
					// Ids ivCard1 to ivCard11 are resolved by name at run time, so each of them
					// must exist in this layout.
					int res_id = getResources().getIdentifier("ivCard" + i, "id", getPackageName());
					FrameLayout.LayoutParams iv = (FrameLayout.LayoutParams)pageRoot.findViewById(res_id).getLayoutParams();
					iv.width = cw;
					iv.height = ch;
					// ml stays in reference units and is scaled separately for each card, so
					// rounding does not build up: at 1920 the margins run 0, 90, 180 and so on up
					// to scaleHeight(600) = 900.
					iv.leftMargin = scaleHeight(ml);
					ml = ml + 60;
				}

			} else if (pageResId==R.layout.howtoplay4){
				TextView tvKnock = (TextView)pageRoot.findViewById(R.id.tvKnock);
				tvKnock.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(40));
				tvKnock.setTypeface(typeface, Typeface.BOLD);

				TextView tvKnockdesc = (TextView)pageRoot.findViewById(R.id.tvKnockDesc);
				tvKnockdesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(35));
				tvKnockdesc.setTypeface(typeface, Typeface.BOLD);
				tvKnockdesc.setText("Players have GIN button only when sum\n" +
						"of cards is zero.");
				settings.applyLayoutMargins(tvKnockdesc, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 30f, 0f, 0f);

				LinearLayout.LayoutParams frmCardsParams = (LinearLayout.LayoutParams)pageRoot.findViewById(R.id.frmCards).getLayoutParams();
				frmCardsParams.topMargin = scaleWidth(50);

				// Same eleven-card row geometry as the knock page, under larger heading and
				// description text.
				int cw = scaleHeight(140);
				int ch = (cw * 189 / 140);

				int ml = 0;

				// Handling for 11 cards

				for (int i = 1; i <= 11; i++) {
					int res_id = getResources().getIdentifier("ivCard"+i, "id", getPackageName());
					FrameLayout.LayoutParams iv = (FrameLayout.LayoutParams)pageRoot.findViewById(res_id).getLayoutParams();
					iv.width = cw;
					iv.height = ch;
					iv.leftMargin = scaleHeight(ml);
					ml = ml + 60;
				}

			} else if (pageResId==R.layout.howtoplay5){
				TextView tv_game1 = (TextView)pageRoot.findViewById(R.id.game_text1);
				TextView tv_game2 = (TextView)pageRoot.findViewById(R.id.game_text2);
				TextView tv_game3 = (TextView)pageRoot.findViewById(R.id.game_text3);
				TextView tv_game11 = (TextView)pageRoot.findViewById(R.id.game_text11);
				TextView tv_game22 = (TextView)pageRoot.findViewById(R.id.game_text22);
				TextView tv_game111 = (TextView)pageRoot.findViewById(R.id.game_text111);
				Button btn_play = (Button)pageRoot.findViewById(R.id.play_btn);
				tv_game1.setTypeface(typeface);
				tv_game2.setTypeface(typeface);
				tv_game3.setTypeface(typeface);
				tv_game11.setTypeface(typeface);
				tv_game22.setTypeface(typeface);
				tv_game111.setTypeface(typeface);
				btn_play.setTypeface(typeface);

				// Uses the activity's single heartbeat Animation instance, the same one running on
				// the next arrow.
				if (btn_play.getAnimation() == null) {
					btn_play.startAnimation(heartbeatAnimation);
				}
				// The listener receives both the activity and the button it is attached to.
				btn_play.setOnClickListener(new HowToPlayClickListener(HowToPlay.this, btn_play));

			} else if (pageResId==R.layout.howtoplay6){
				TextView tv= (TextView) pageRoot.findViewById(R.id.tvKnock);
				TextView tv1= (TextView) pageRoot.findViewById(R.id.tvKnockDesc);
				ImageView img = (ImageView) pageRoot.findViewById(R.id.tutoImg);
				tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
				tv1.setTypeface(typeface, Typeface.BOLD);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(35));
				tv.setTypeface(typeface, Typeface.BOLD);

				LinearLayout.LayoutParams tv1Params = (LinearLayout.LayoutParams)pageRoot.findViewById(R.id.tvKnockDesc).getLayoutParams();
				tv1Params.topMargin = scaleWidth(20);

				// Illustration is scaleHeight(779) wide with a 779:220 shape: at 1920, 1168 by
				// 1168*220/779 = 329 pixels.
				int iw = scaleHeight(779);
				int ih = iw * 220/779;

				FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams)pageRoot.findViewById(R.id.tutoImg).getLayoutParams();
				imgParams.width = iw;
				imgParams.height = ih;
				imgParams.bottomMargin= scaleWidth(80);

			} else if (pageResId==R.layout.howtoplay7){
				TextView tv= (TextView) pageRoot.findViewById(R.id.tvKnock);
				TextView tv1= (TextView) pageRoot.findViewById(R.id.tvKnockDesc);

				tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
				tv1.setTypeface(typeface, Typeface.BOLD);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(35));
				tv.setTypeface(typeface, Typeface.BOLD);

				LinearLayout.LayoutParams tv1Params = (LinearLayout.LayoutParams)pageRoot.findViewById(R.id.tvKnockDesc).getLayoutParams();
				tv1Params.topMargin = scaleWidth(20);

				int iw = scaleHeight(779);
				// Same width as the previous page, but taller with a 779:305 shape: at 1920, 1168
				// by 457 pixels.
				int ih = iw * 305/779;

				FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams)pageRoot.findViewById(R.id.tutoImg).getLayoutParams();
				imgParams.width = iw;
				imgParams.height = ih;
				imgParams.bottomMargin= scaleWidth(80);

			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			// Positions 4, 5 and 6 load howtoplay6, howtoplay7 and howtoplay5 in that order, so
			// the howtoplay5 layout with the play button is the last page; the initial value
			// covers any position outside 0 to 6.
			int resId = R.layout.howtoplay1;
			switch (position) {
				case 0: resId = R.layout.howtoplay1; break;
				case 1: resId = R.layout.howtoplay2; break;
				case 2: resId = R.layout.howtoplay3; break;
				case 3: resId = R.layout.howtoplay4; break;
				case 4: resId = R.layout.howtoplay6; break;
				case 5: resId = R.layout.howtoplay7; break;
				case 6: resId = R.layout.howtoplay5; break;
			}
			// Inflated without a parent; the adapter adds it itself below, at index 0 of the
			// pager's children.
			View v = inflater.inflate(resId, null);
			setupPageLayout(resId, v);
			if (container != null)
				container.addView(v, 0);
			// The page view itself serves as the key object, which is why isViewFromObject
			// compares by identity.
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public int getCount() {
			// Must match the seven cases in instantiateItem and the 0 to 6 range that updateTitle
			// handles.
			return 7;
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so pages are rebuilt from their layouts when needed.
			return null;
		}
	}

	/**
	 * The result is not clamped: from page 0 an offset of -1 gives -1, and from page 6 an offset
	 * of 1 gives 7, so callers must check the range.
	 */
	final int currentPageOffset(int offsetMove) {
		return pager.getCurrentItem() + offsetMove;
	}
	
	/**
	 * Any exception from the dialog call is printed and dropped, including the case where
	 * tutorialHelper has already been set to null by onDestroy.
	 */
	public void showPage(int index) {
		try{tutorialHelper.dismissProgress(index);}catch (Exception ex){ex.printStackTrace();}
	}
	 
	/**
	 * Maps a size given against a 720 reference onto the screenWidth field, which holds
	 * settings.screenHeight; integer division truncates, e.g. 1080*10/720 = 15.
	 */
	private int scaleWidth(int width) {
		return ((screenWidth*width)/720);
	}
	
	/**
	 * Maps a size given against a 1280 reference onto the screenHeight field, which holds
	 * settings.screenWidth; at 1920, scaleHeight(89) = 133 with the .5 dropped.
	 */
	private int scaleHeight(int height) {
		return ((screenHeight*height)/1280);
	}
	private void setupFullscreen(){

		sdkVersion = android.os.Build.VERSION.SDK_INT;
		// The immersive sticky flag needs API level 19, so on older levels no flags are set and no
		// listener is registered.
		if (sdkVersion >= 19)
		{
			// The LAYOUT flags lay content out as if the bars were hidden, so hiding or showing
			// them does not resize the pages; HIDE_NAVIGATION and FULLSCREEN hide the bars, and
			// IMMERSIVE_STICKY makes a swipe reveal them only for a short time.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN);

			final View decorView = getWindow().getDecorView();
			// The listener receives both the activity and this decor view, so it can respond when
			// the system changes bar visibility.
			decorView
					.setOnSystemUiVisibilityChangeListener(new HowToPlayUiVisibilityListener(this, decorView));
		}
	}
	
	
}
