/*
 * Activity showing video poker help: fixed intro and step texts, then a list of nine hands, each
 * with a name, description, five card images and a BET multiplier. Multipliers start from the
 * built-in table and can be replaced by an optional wins JSON array from the launching intent,
 * which is read in reverse. onCreate binds views, creates the static handler that onResume
 * registers with SocketManager, sizes the list and turns on immersive mode. The LoadingDialog
 * helper backs logMessage and showHelper until onDestroy releases it. Pixel sizes scale from the
 * screen width in GameSettings.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONArray;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.SocketManager;
import android.view.WindowManager;

public class VideoPokerHelp extends Activity {
    Animation clickAnimation;
    ImageView closeButton;
    HandAdapter adapter;
    LoadingDialog helper;
    ScrollView scrollView;
    private ImageView footerImage;
    private TextView extraText;
    private TextView step4Text;
    private TextView step3Text;
    private TextView step2Text;
    private TextView step1Text;
    private TextView firstStepText;
    private TextView titleView;
    private LinearLayout headerLayout;
    private TextView introText;
    private ImageView headerImage;
    private LinearLayout stepsLayout;
    /**
     * Square bounds for inline HTML images: CardImageGetter uses smallIconSize and IconImageGetter
     * uses iconSize. Both are set in onCreate to screenWidth*25/1280, for example 37 on a
     * 1920-wide screen.
     */
    int smallIconSize;
    int iconSize;
    private ListView winsList;
    /**
     * Static, so each onCreate replaces it with a handler bound to the newest instance.
     */
    public static Handler handler;
    GameSettings state = GameSettings.getInstance();
    /**
     * handNames, payouts, handDescriptions and cardImages are parallel arrays of nine entries,
     * best hand first: index i of each describes the same hand. Each cardImages row needs five
     * entries, one for each card view in a row.
     */
    String[] handNames = {"Royal Flush", "Straight Flush", "Four of A Kind", "Full House", "Flush", "Straight", "Three of A Kind", "Two Pair", "Jacks or Better"};
    int[] payouts = {800, 50, 25, 9, 6, 4, 3, 2, 1};
    String[] handDescriptions = {"A, K, Q, J, 10, all the same suit.", "Five cards in a sequence, all in the same suit.", "All four cards of the same rank.", "Three of a kind with a pair.", "Any five card of the same suit, but not in a sequence.", "Five cards in a sequence, but not of the same suit.", "Three cards of the same rank.", "Two different pairs.", "Pair of J, Q, K, or A"};
    int[][] cardImages = {new int[]{R.drawable.c1, R.drawable.c13, R.drawable.c12, R.drawable.c11, R.drawable.c10}, new int[]{R.drawable.f8, R.drawable.f7, R.drawable.f6, R.drawable.f5, R.drawable.f4}, new int[]{R.drawable.c11, R.drawable.l11, R.drawable.f11, R.drawable.k11, R.drawable.c7}, new int[]{R.drawable.l10, R.drawable.c10, R.drawable.k10, R.drawable.f9, R.drawable.c9}, new int[]{R.drawable.k4, R.drawable.k11, R.drawable.k8, R.drawable.k2, R.drawable.k9}, new int[]{R.drawable.f9, R.drawable.c8, R.drawable.k7, R.drawable.c6, R.drawable.l5}, new int[]{R.drawable.f7, R.drawable.c7, R.drawable.k7, R.drawable.f13, R.drawable.c3}, new int[]{R.drawable.f4, R.drawable.k4, R.drawable.f3, R.drawable.c3, R.drawable.f12}, new int[]{R.drawable.c1, R.drawable.k1, R.drawable.f8, R.drawable.k4, R.drawable.l7}};

    /**
     * Static entry to logMessage for callers that hold an instance.
     */
    static void accessLogMessage(VideoPokerHelp help, String message) {
        help.logMessage(message);
    }

    private void createHandler() {
        // Messages go to a VideoPokerHelpMessageHandler bound to this activity.
        handler = new Handler(new VideoPokerHelpMessageHandler(this));
    }

    private void applyTypefaces() {
        // Style 1 is Typeface.BOLD, applied over the shared body typeface.
        titleView.setTypeface(GameSettings.bodyTypeface, 1);
        firstStepText.setTypeface(GameSettings.bodyTypeface, 1);
        introText.setTypeface(GameSettings.bodyTypeface, 1);
        step1Text.setTypeface(GameSettings.bodyTypeface, 1);
        step2Text.setTypeface(GameSettings.bodyTypeface, 1);
        step3Text.setTypeface(GameSettings.bodyTypeface, 1);
        step4Text.setTypeface(GameSettings.bodyTypeface, 1);
        extraText.setTypeface(GameSettings.bodyTypeface, 1);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Finishes with the scale-exit animation rather than the default back transition.
        overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Sensor landscape is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_video_poker_help);

        helper = new LoadingDialog(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        smallIconSize = scaleHeight(25);
        iconSize = scaleHeight(25);
        bindViews();
        createHandler();
        Bundle extras = getIntent().getExtras();
        // The payout table is changed only when the intent carries a wins extra.
        if (extras != null && extras.containsKey("wins")) {
            Logger.log("<<<<<<<<<<<<< video_poker " + getIntent().getStringExtra("wins"));
            try {
                JSONArray winsArray = new JSONArray(getIntent().getStringExtra("wins"));
                // The server sends payouts in reverse order of the table
                int slot = 0;
                // Example: wins [1,2,3,4,6,9,25,50,800] makes payouts [800,50,25,9,6,4,3,2,1]. A
                // shorter array fills only the first slots and leaves the rest at their defaults.
                // A longer one overflows at slot 9, and the exception is caught below after nine
                // values have been written.
                for (int i = winsArray.length() - 1; i >= 0; i--) {
                    payouts[slot] = winsArray.getInt(i);
                    slot++;
                }
                Logger.log("<<<<<<<<<<<<< video_poker win_item " + Arrays.toString(payouts));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        adapter = new HandAdapter();
        // Fixed height of screenWidth*1800/720 for the nine rows, for example 3200 px on a
        // 1280-wide screen.
        winsList.getLayoutParams().height = scaleWidth(handDescriptions.length * 200);
        winsList.setAdapter(adapter);
        // Starts the page at the top once the list has its content.
        scrollView.smoothScrollTo(0, 0);
        applyImmersiveMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (helper != null) {
                // Nulled after release so that later showHelper or logMessage calls do nothing.
                helper.release();
                helper = null;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            Runtime.getRuntime().gc();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // On each return to the foreground, the shared event helper is pointed at this activity
        // and socket messages are routed to this screen's handler.
        state.eventHelper.context = this;
        state.eventHelper.activity = this;
        SocketManager.setGameHandler(handler);
        super.onResume();
        // Each resume subscribes a new PokerPreferenceCallback to a newly created background
        // observable.
        PreferenceManager.createBackgroundObservable().subscribe(new PokerPreferenceCallback(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Hides the system UI again whenever the window regains focus.
            state.hideSystemUi(getWindow().getDecorView());
        }
    }

    private void applyImmersiveMode() {
        // Only on API 19 and above; the decor view also gets an ImmersiveModeListener2 to respond
        // to later visibility changes.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            View mDecor = getWindow().getDecorView();
            mDecor.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener2(this, mDecor));
        }
    }

    final void openMaintenance(int value) {
        Intent intent = new Intent(this, Maintenance.class);
        intent.putExtra("value", value);
        // NEW_TASK lets Maintenance start as a new task, and it opens with the scale-open
        // animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
    }

    private void bindViews() {
        titleView = findViewById(R.id.title);
        headerLayout = findViewById(R.id.lin1);
        firstStepText = findViewById(R.id.txt1);
        introText = findViewById(R.id.txt2);
        headerImage = findViewById(R.id.img1);
        stepsLayout = findViewById(R.id.lin2);
        step1Text = findViewById(R.id.txt3);
        step2Text = findViewById(R.id.txt4);
        step3Text = findViewById(R.id.txt5);
        step4Text = findViewById(R.id.txt6);
        extraText = findViewById(R.id.txt7);
        footerImage = findViewById(R.id.img2);
        winsList = findViewById(R.id.listview);
        closeButton = findViewById(R.id.closebtn);
        scrollView = findViewById(R.id.scroll_view);
        // The img tag is resolved by CardImageGetter into a drawable of smallIconSize square.
        introText.setText(Html.fromHtml("<img src='ic_arr_right2'/> Get the best five-card draw Poker hand you can! Earn Chips by Making the Best Hand!", new CardImageGetter(), null));
        step1Text.setText(Html.fromHtml("1.&nbsp;&nbsp;&nbsp;<font color=#FFFFFF>Deal Cards</font>"));
        step2Text.setText(Html.fromHtml("2.&nbsp;&nbsp;<font color=#FFFFFF>Select Cards to Hold</font>"));
        step3Text.setText(Html.fromHtml("3.&nbsp;&nbsp;<font color=#FFFFFF>Draw</font>"));
        step4Text.setText(Html.fromHtml("4.&nbsp;&nbsp;<font color=#FFFFFF>See if you are a Winner!</font>"));
        closeButton.setOnClickListener(new CloseButtonListener(this));
        applyTypefaces();
    }

    final void showHelper(int delay) {
        if (helper != null) {
            helper.dismissProgress(delay);
        }
    }

    private int scaleHeight(int i) {
        // Scales i by screenWidth against a 1280 base; for width 1920, i 25 gives 37 after integer
        // truncation.
        return (state.screenWidth * i) / 1280;
    }

    public int scaleWidth(int value) {
        // Scales against a 720 base instead; for width 1080, value 100 gives 150.
        return state.screenWidth * value / 720;
    }

    void logMessage(String message) {
        if (helper != null) {
            // Concatenating with an empty string turns a null message into the text null rather
            // than passing null on.
            helper.showLoader("" + message);
        }
    }

    private class CardImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // Looks the name up first among the app's drawables and then among the platform's. An
            // unknown name returns null.
            int resId = getResources().getIdentifier(source, "drawable", getPackageName());
            if (resId == 0) {
                resId = getResources().getIdentifier(source, "drawable", "android");
            }

            if (resId == 0) {
                return null;
            } else {
                Drawable drawable = getResources().getDrawable(resId);
                drawable.setBounds(0, 0, smallIconSize, smallIconSize);
                return drawable;
            }
        }
    }

    /**
     * Same lookup as CardImageGetter, but bounded by iconSize; both sizes are set from the same
     * value in onCreate.
     */
    private class IconImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            int resId = getResources().getIdentifier(source, "drawable", getPackageName());
            if (resId == 0) {
                resId = getResources().getIdentifier(source, "drawable", "android");
            }

            if (resId == 0) {
                return null;
            } else {
                Drawable drawable = getResources().getDrawable(resId);
                drawable.setBounds(0, 0, iconSize, iconSize);
                return drawable;
            }
        }
    }

    private class HandAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows handNames, so payouts, handDescriptions and cardImages need at
            // least as many entries.
            return handNames.length;
        }

        @Override
        public Object getItem(int index) {
            // An item is just its row index; getView reads the arrays directly.
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            HandAdapter.ViewHolder holder;
            // A row is inflated only when no recycled view is given. The ViewHolder stored in the
            // tag saves the findViewById calls when a row is reused.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.video_poker_help_item, parent, false);
                holder = new HandAdapter.ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.txt1);
                holder.descText = (TextView) convertView.findViewById(R.id.txt2);
                holder.payText = (TextView) convertView.findViewById(R.id.txt3);
                holder.container = (LinearLayout) convertView.findViewById(R.id.lin);
                for (int v = 0; v < holder.cardViews.length; ++v) {
                    // Card views are found through ids named img1 to img5, filling the holder's
                    // five slots in order.
                    holder.cardViews[v] = (ImageView) convertView.findViewById(getResources().getIdentifier("img" + (v + 1), "id", getPackageName()));
                }

                holder.nameText.setTypeface(GameSettings.bodyTypeface, 1);
                holder.descText.setTypeface(GameSettings.bodyTypeface, 1);
                holder.payText.setTypeface(GameSettings.bodyTypeface, 1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row numbers are 1-based: index + 1 is added before concatenation, so index 0 shows
            // 1. Royal Flush.
            holder.nameText.setText(Html.fromHtml(index + 1 + ".&nbsp;<font color=#FFFFFF>" + handNames[index] + "</font>"));
            holder.descText.setText(Html.fromHtml("<img src='circle_videopoker'/>&nbsp;&nbsp;<font color=#FFFFFF>" + handDescriptions[index] + "</font>", new IconImageGetter(), null));
            // With the default table, index 0 shows BET x800 and index 8 shows BET x1.
            holder.payText.setText(Html.fromHtml("<img src='circle_videopoker'/>&nbsp;&nbsp;Wins: <font color=#FFFFFF> BET x" + payouts[index] + "</font>", new IconImageGetter(), null));

            for (int card = 0; card < holder.cardViews.length; ++card) {
                // Card images are set as backgrounds, so a recycled row is always fully
                // overwritten.
                holder.cardViews[card].setBackgroundResource(cardImages[index][card]);
            }

            return convertView;
        }

        public class ViewHolder {
            ImageView[] cardViews = new ImageView[5];
            LinearLayout container;
            TextView descText;
            TextView nameText;
            TextView payText;
        }
    }
}
