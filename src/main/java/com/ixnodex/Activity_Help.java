/*
 * Shows a three-page, swipeable rules screen in landscape, with a row of three dots that tracks
 * the current page. onCreate builds and sizes the views, creates the message handler and calls
 * applyPage(0); onResume then hands that handler and this activity to the shared SocketManager
 * objects. Sizes come from scaleWidth and scaleHeight, which map a 720x1280 reference layout onto
 * the stored screen size. The pager adapter inflates each page on demand and passes it to
 * setupPageViews for sizing. The per-page setup reads view ids from the help0, help1 and help2
 * layouts, so those layouts and this code must change together.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.SocketManager;

/**
 * Holds one dot view per pager page, which is why dotViews has three slots and the adapter reports
 * a count of 3.
 */
public class Activity_Help extends Activity {

    ViewPager viewPager;
    TextView titleView;
    /**
     * Set once by initHandler in onCreate, and given to SocketManager on every onResume.
     */
    private Handler handler;
    ImageView closeButton;
    Typeface typeface;

    /**
     * Shared GameSettings singleton, used for screen sizes, margin helpers, hiding the system UI
     * and the eventHelper.
     */
    GameSettings layoutScaler = GameSettings.getInstance();
    LinearLayout titleLayout, firstPageLayout, secondPageLayout;
    FrameLayout backgroundFrame;

    ImageView[] dotViews = new ImageView[3];

    /**
     * Filled in initViews and used as the divisors' numerators in scaleWidth and scaleHeight, so
     * both return 0 for every input if they are called before initViews.
     */
    int screenWidth, screenHeight;

    Animation buttonAnimation;

    LoadingDialog helper;

    /**
     * Wraps a HelpMessageHandler built with this activity as the Handler's callback, so messages
     * posted to it are handled on the thread that created it.
     */
    private void initHandler(){
        handler = new Handler(new HelpMessageHandler(this));

    }

    /**
     * Multiplies before dividing so integer truncation happens only once; for example, with
     * screenWidth 1080, scaleWidth(10) = 10800 / 720 = 15.
     */
    private int scaleWidth(int i){
        return i * screenWidth / 720;
    }

    /**
     * Scales against a 1280-unit reference; for example, with screenHeight 720, scaleHeight(50) =
     * 36000 / 1280 = 28 after truncation.
     */
    private int scaleHeight(int i){
        return i * screenHeight / 1280;
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then replaces the default transition with no enter animation and the
        // dialogue scale-out exit animation.
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On every API level except 26 (O), the activity asks for sensor-driven landscape; on API
        // 26 the orientation is left as declared elsewhere.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        setContentView(R.layout.new_activity_help);

        helper = new LoadingDialog(this);
        typeface = GameSettings.bodyTypeface;

        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);

        // initViews must run before initHandler and applyPage, because it fills the screen size
        // fields that scaling depends on and wires up the pager.
        initViews();

        // applyPage needs helper, which is created above, and it catches its own exceptions.
        initHandler();  applyPage(0);

        enableImmersiveMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each cleanup step has its own try block, so a failure while releasing the dialog does
        // not stop the backgrounds from being cleared.
        try {
            if(helper!=null){
                helper.release();
                helper = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A resource id of 0 removes the background drawable from the frame and from the close
            // button.
            backgroundFrame.setBackgroundResource(0);
            closeButton.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so after another screen has registered its own handler, this
        // activity's handler and context become current again in SocketManager.
        SocketManager.setGameHandler(handler);
        SocketManager eventHelper = layoutScaler.eventHelper;
        eventHelper.context = this;
        eventHelper.activity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Hides the system UI again whenever the window regains focus, for example after a dialog
        // or the notification shade has shown the bars.
        if(hasFocus){
            layoutScaler.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * Marks dot i with the black drawable and every other dot with helpdot77; an index outside 0
     * to 2 leaves all three dots unmarked. dotViews must already be filled, so this runs only
     * after initViews.
     */
    final void updateDots(int i){

        for (int j = 0; j < dotViews.length; j++) {
            if(j == i)dotViews[i].setBackgroundResource(R.drawable.help_dot_black);
            else dotViews[j].setBackgroundResource(R.drawable.helpdot77);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews(){
        // The fields are filled crosswise: screenWidth takes GameSettings.screenHeight and
        // screenHeight takes GameSettings.screenWidth, so every scaleWidth and scaleHeight call in
        // this class uses these swapped values.
        screenWidth = layoutScaler.screenHeight;
        screenHeight = layoutScaler.screenWidth;

        titleLayout = findViewById(R.id.lin_title);
        firstPageLayout = findViewById(R.id.help_lin1);
        secondPageLayout = findViewById(R.id.help_lin2);
        backgroundFrame = findViewById(R.id.help_bk);

        closeButton = findViewById(R.id.activity_help_closebtn);
        viewPager = findViewById(R.id.activity_help_pager);
        titleView = findViewById(R.id.activity_help_ctitle);

        titleView.setTypeface(typeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(50));
        titleView.setText("Game Rules");

        dotViews[0] = findViewById(R.id.help_dot_1);
        dotViews[1] = findViewById(R.id.help_dot_2);
        dotViews[2] = findViewById(R.id.help_dot_3);

        // The close button and onBackPressed are separate paths; the listener's behaviour lives in
        // HelpBackClickListener.
        closeButton.setOnClickListener(new HelpBackClickListener(this));

        // Marks the first dot before the pager is attached, to match the page the pager starts on.
        updateDots(0);

        HelpPagerAdapter adapter = new HelpPagerAdapter();
        viewPager.setAdapter(adapter);
        // HelpPageChangeListener gets this activity, so it can call updateDots when the page
        // changes.
        viewPager.setOnPageChangeListener(new HelpPageChangeListener(this));

        layoutScaler.applyLayoutMargins(titleLayout, ViewGroup.LayoutParams.WRAP_CONTENT, -1, 0, 15, 20, 0);
        layoutScaler.applyLayoutMargins(closeButton, 76, 76, 15, 0, 0, 0);
        layoutScaler.applyLayoutMargins(backgroundFrame, 698, -1, 0, 0, 0, 0);

        layoutScaler.applyLayoutMargins(firstPageLayout, 600, 1000, 0, 0, 0, 0);
        // Derives the first page's height basis from GameSettings.screenWidth; for example, with
        // 1280 it is 1000 and with 1920 it is 1500.
        int firstPageScale = (1000 * layoutScaler.screenWidth / 1280);
        // Width basis kept at a 600:1000 ratio to the height basis; 1000 gives 600 and 1500 gives
        // 900, which yields a top margin of 600*20/600 = 20 or 900*20/600 = 30 on the next line.
        int firstPageHMargin = (600 * firstPageScale / 1000);
        ((FrameLayout.LayoutParams)findViewById(R.id.help_lin1).getLayoutParams()).topMargin = (firstPageHMargin * 20/600 );
        ((LinearLayout.LayoutParams)viewPager.getLayoutParams()).height = (firstPageScale * 545/1000);
        // Besides applyLayoutMargins, the top margin of the second layout is set directly on the
        // next line as scaleWidth(10).
        layoutScaler.applyLayoutMargins(secondPageLayout, ViewGroup.LayoutParams.WRAP_CONTENT, -1, 0, 10, 0, 0);
        ((LinearLayout.LayoutParams)findViewById(R.id.help_lin2).getLayoutParams()).topMargin = (scaleWidth(10));

        // The middle dot gets side values of 10 that the outer dots do not, which spaces the three
        // dots apart.
        layoutScaler.applyLayoutMargins(dotViews[0], 30, 30, 0, 0, 0, 0);
        layoutScaler.applyLayoutMargins(dotViews[1], 30, 30, 10, 0, 10, 0);
        layoutScaler.applyLayoutMargins(dotViews[2], 30, 30, 0, 0, 0, 0);

    }

    /**
     * Sizes the views of one inflated help page, choosing the branch by the layout id passed by
     * the adapter; an unknown id changes nothing. Each findViewById result is used without a null
     * check, so every id named here must exist in its layout.
     */
    private void setupPageViews(int resId, View view){

        if(resId == R.layout.help0){
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) view.findViewById(R.id.ivStar1).getLayoutParams();
            params.width = params.height = scaleHeight(30);
            params.rightMargin = scaleHeight(10);
            params =  (LinearLayout.LayoutParams) view.findViewById(R.id.ivStar2).getLayoutParams();
            params.width = params.height = scaleHeight(30);
            params.rightMargin = scaleHeight(10);
            params =  (LinearLayout.LayoutParams) view.findViewById(R.id.ivStar3).getLayoutParams();
            params.width = params.height = scaleHeight(30);
            params.rightMargin = scaleHeight(10);

            TextView textView = view.findViewById(R.id.tvTheDeck);
            textView.setTypeface(typeface, Typeface.BOLD);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(40));

            ((LinearLayout.LayoutParams)view.findViewById(R.id.ivLineSep).getLayoutParams()).width = scaleHeight(180);

            textView = view.findViewById(R.id.tvText1);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
            ((LinearLayout.LayoutParams)view.findViewById(R.id.llContainer1).getLayoutParams()).topMargin = scaleWidth(20);
            textView = view.findViewById(R.id.tvText3);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
            ((LinearLayout.LayoutParams)view.findViewById(R.id.llContainer2).getLayoutParams()).topMargin = scaleWidth(20);
            params = (LinearLayout.LayoutParams)view.findViewById(R.id.llCardValuesContainer).getLayoutParams();
            params.width = scaleHeight(700);
            params.topMargin = scaleWidth(10);
            textView = view.findViewById(R.id.tvText4);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
            textView = view.findViewById(R.id.tvText5);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
            textView = view.findViewById(R.id.tvText6);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
            textView = view.findViewById(R.id.tvText7);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
            textView = view.findViewById(R.id.tvText8);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
            ((LinearLayout.LayoutParams)view.findViewById(R.id.llContainer3).getLayoutParams()).topMargin = scaleWidth(20);
            //frmCardContainer

            ((LinearLayout.LayoutParams)view.findViewById(R.id.frmCardContainer).getLayoutParams()).topMargin = scaleWidth(10);

            // Thirteen card images drawn overlapping inside one frame, each moved right from the
            // one before by its left margin.
            ImageView[] cards  = new ImageView[]{
                    view.findViewById(R.id.ivCard1),
                    view.findViewById(R.id.ivCard2),
                    view.findViewById(R.id.ivCard3),
                    view.findViewById(R.id.ivCard4),
                    view.findViewById(R.id.ivCard5),
                    view.findViewById(R.id.ivCard6),
                    view.findViewById(R.id.ivCard7),
                    view.findViewById(R.id.ivCard8),
                    view.findViewById(R.id.ivCard9),
                    view.findViewById(R.id.ivCard10),
                    view.findViewById(R.id.ivCard11),
                    view.findViewById(R.id.ivCard12),
                    view.findViewById(R.id.ivCard13)
            };

            FrameLayout.LayoutParams layoutParams;

            // Card aspect ratio is 90:120; for example, scaleHeight(90) = 90 gives a height of
            // 90*120/90 = 120.
            int cardWidth = scaleHeight(90);
            int cardHeight = cardWidth * 120/90;

            // Reference-unit offset, scaled on each pass so rounding applies to each card on its
            // own; the 13 cards sit at 0, 44, 88 and so on up to 12*44 = 528 units.
            int l_margin = 0;
            for (ImageView card:cards){
                layoutParams = (FrameLayout.LayoutParams)card.getLayoutParams();
                layoutParams.width = cardWidth;
                layoutParams.height = cardHeight;
                layoutParams.leftMargin = scaleHeight(l_margin);
                l_margin+=44;
            }
        }else if(resId == R.layout.help1){
            TextView textView = view.findViewById(R.id.tvTitleGameRules);
            textView.setTypeface(typeface, Typeface.BOLD);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(36));

            // Separator width and its bottom margin keep a 400:5 ratio; for example, 300 gives
            // 300*5/400 = 3.
            int sepScale = scaleHeight(300);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.ivSeprator1).getLayoutParams();
            params.width = sepScale; params.bottomMargin = (sepScale * 5/400);
            sepScale = scaleHeight(30);
            params = (LinearLayout.LayoutParams) view.findViewById(R.id.ivStar1).getLayoutParams();
            params.height = params.width = sepScale; params.rightMargin = (sepScale * 10/30);

            textView = view.findViewById(R.id.tvRule1);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));

            params = (LinearLayout.LayoutParams) view.findViewById(R.id.llContainer).getLayoutParams();
            params.topMargin = params.bottomMargin = scaleWidth(5);
            textView = view.findViewById(R.id.tvSequenceEx);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
            ((LinearLayout.LayoutParams)view.findViewById(R.id.frmSeqCards).getLayoutParams()).topMargin = scaleWidth(5);

            // Sequence cards use an 80:108 aspect ratio; 80 gives a height of 80*108/80 = 108.
            sepScale = scaleHeight(80);
            int relativeHeight = sepScale * 108 / 80;
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) view.findViewById(R.id.card1).getLayoutParams();
            flParams.width = sepScale;
            flParams.height = relativeHeight;
            flParams = (FrameLayout.LayoutParams) view.findViewById(R.id.card2).getLayoutParams();
            flParams.width = sepScale;
            flParams.height = relativeHeight;
            // Offsets of 45/120 and 90/120 of the card width; with a width of 80 the second and
            // third cards sit at 30 and 60.
            flParams.leftMargin = (sepScale * 45/120);
            flParams = (FrameLayout.LayoutParams) view.findViewById(R.id.card3).getLayoutParams();
            flParams.width = sepScale;
            flParams.height = relativeHeight;
            flParams.leftMargin = (sepScale * 90/120);

            ((LinearLayout.LayoutParams)view.findViewById(R.id.llSet).getLayoutParams()).leftMargin = scaleHeight(100);
            textView = view.findViewById(R.id.tvSetEx);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
            ((LinearLayout.LayoutParams)view.findViewById(R.id.frmSetCards).getLayoutParams()).topMargin = scaleWidth(5);

            // The set example recomputes the same card size as the sequence example above, but
            // spreads its cards wider.
            sepScale = scaleHeight(80);
            relativeHeight = sepScale * 108 / 80;
            flParams = (FrameLayout.LayoutParams) view.findViewById(R.id.card4).getLayoutParams();
            flParams.width = sepScale;
            flParams.height = relativeHeight;

            flParams = (FrameLayout.LayoutParams) view.findViewById(R.id.card5).getLayoutParams();
            flParams.width = sepScale;
            flParams.height = relativeHeight;
            // Offsets of 45/90 and 90/90 of the card width; with a width of 80 the second and
            // third cards sit at 40 and 80, one full card width for the third.
            flParams.leftMargin = (sepScale * 45/90);

            flParams = (FrameLayout.LayoutParams) view.findViewById(R.id.card6).getLayoutParams();
            flParams.width = sepScale;
            flParams.height = relativeHeight;
            flParams.leftMargin = (sepScale * 90/90);

            sepScale = scaleHeight(30);
            params = (LinearLayout.LayoutParams) view.findViewById(R.id.ivStar2).getLayoutParams();
            params.height = params.width = sepScale; params.rightMargin = (sepScale * 10/30);

            textView = view.findViewById(R.id.tvHead2);
            textView.setTypeface(typeface, Typeface.BOLD);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));

            textView = view.findViewById(R.id.tvRule2);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
            ((LinearLayout.LayoutParams)textView.getLayoutParams()).topMargin = scaleWidth(10);

            textView = view.findViewById(R.id.tvRule3);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
            ((LinearLayout.LayoutParams)textView.getLayoutParams()).topMargin = scaleWidth(10);
        }else if(resId == R.layout.help2){
            TextView textView = view.findViewById(R.id.tvTitleGameRules);
            textView.setTypeface(typeface, Typeface.BOLD);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(40));

            // Separator margins keep a 200-unit ratio; for example, 160 gives a top margin of
            // 160*10/200 = 8 and a bottom margin of 160*15/200 = 12.
            int sepScale = scaleHeight(160);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.ivSeprator1).getLayoutParams();
            params.width = sepScale;  params.topMargin = (sepScale * 10/200);
            params.bottomMargin = (sepScale * 15/200);

            textView = view.findViewById(R.id.tvRule1);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
            textView = view.findViewById(R.id.tvRule2);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
            textView = view.findViewById(R.id.tvRule3);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
            textView = view.findViewById(R.id.tvRule4);
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));


            // m is computed once from the star size (30 gives 10) and shared as the right margin
            // of all four stars.
            sepScale = scaleHeight(30);int m;
            params = (LinearLayout.LayoutParams) view.findViewById(R.id.ivStar1).getLayoutParams();
            params.height = params.width = sepScale;  m =  (sepScale * 10/30); params.rightMargin = m;
            params = (LinearLayout.LayoutParams) view.findViewById(R.id.ivStar2).getLayoutParams();
            params.height = params.width = sepScale;  params.rightMargin = m;
            params = (LinearLayout.LayoutParams) view.findViewById(R.id.ivStar3).getLayoutParams();
            params.height = params.width = sepScale;  params.rightMargin = m;
            params = (LinearLayout.LayoutParams) view.findViewById(R.id.ivStar4).getLayoutParams();
            params.height = params.width = sepScale;  params.rightMargin = m;

            params = (LinearLayout.LayoutParams) view.findViewById(R.id.llRuleContainer2).getLayoutParams();
            params.topMargin = scaleWidth(15);
            params = (LinearLayout.LayoutParams) view.findViewById(R.id.llRuleContainer3).getLayoutParams();
            params.topMargin = scaleWidth(15);
            params = (LinearLayout.LayoutParams) view.findViewById(R.id.llRuleContainer4).getLayoutParams();
            params.topMargin = scaleWidth(15);
        }
    }

    /**
     * Builds each page on request and does not reuse views; a page removed by destroyItem is
     * inflated and sized again when it comes back.
     */
    private class HelpPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Must equal the number of dotViews and of layouts in the switch below.
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Defaults to help0, so a position outside 0 to 2 shows the first page again.
            int layout = R.layout.help0;

            switch (position) {
                case 0:
                    layout = R.layout.help0;
                    break;
                case 1:
                    layout = R.layout.help1;
                    break;
                case 2:
                    layout = R.layout.help2;
                    break;
            }

            // Inflates with no parent; the page is attached by addView below, and sizing runs
            // before attachment.
            View view = inflater.inflate(layout, null);

            setupPageViews(layout, view);

            if (container != null)
                container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes instantiateItem, which returned the page view itself as the key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the inflated view itself
            // as the key.
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // Saves no adapter state, so nothing about the pages is kept across a state save.
            return null;
        }


    }

    /**
     * Passes pageId to the loading dialog's dismissProgress; any exception is printed and ignored,
     * so a failed call never stops onCreate.
     */
    public void applyPage(int pageId){
        try {
            helper.dismissProgress(pageId);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Posts a LoginLoaderRunnable2 carrying this activity and the message to the UI thread, so it
     * can be called from any thread; any exception while posting is printed and ignored.
     */
    void showOnUiThread(final String message){
        try {
            runOnUiThread(new LoginLoaderRunnable2(this, message));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void enableImmersiveMode(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This work only for android 4.4+
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar


                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar


            // The listener is given the decor view so it can respond when the system UI visibility
            // changes later, after these flags have been set.
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new HelpFullscreenListener(this, decorView));
        }
    }
}
