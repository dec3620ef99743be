/*
 * Shows a round result built from the intent. The roundWinnerData JSON gives the players array
 * that both adapters read, and the draw, round, point and timer extras set the title and the
 * countdown. While resumed, the screen takes over the socket game handler and the event helper's
 * activity. On destroy it hands both back to PlayScreen when that screen's handler exists. Each
 * row and each total tile starts its own animations by posting runnables after inflation.
 */
package com.ixnodex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.SocketManager;

/**
 * Round result over the table: one row per player with the deadwood points of the round flying
 * into the total, and the totals strip. Closes itself when its countdown ends.
 */
public class RoundWinner extends Activity {

    Handler handler;
    GameSettings settings;
    TextView countdownText;
    /**
     * muted is read once at creation, while isSoundOn reads the preference on every call.
     */
    boolean keepOpen, muted, finished;
    LoadingDialog loader;
    ButtonSoundPlayer winSound;
    Animator animator;
    /**
     * Starts empty, so both adapters show no rows when the intent data is missing or does not
     * parse.
     */
    JSONArray players = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.round_winner);
        settings = GameSettings.getInstance();
        handler = new Handler(new RoundWinnerMessageHandler(this));
        loader = new LoadingDialog(this);
        winSound = ButtonSoundPlayer.getInstance(this);
        muted = PreferenceManager.isMuted();
        countdownText = findViewById(R.id.countdownText);
        TextView title = findViewById(R.id.roundTitle);
        try {
            // Any failure, including a null extra or a missing data or pi key, is only logged and
            // leaves players empty.
            JSONObject data = new JSONObject(getIntent().getStringExtra("roundWinnerData")).getJSONObject("data");
            players = data.getJSONArray("pi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The draw flag picks the title string; round defaults to 1 and point to 0 as its format
        // arguments.
        title.setText(getString(getIntent().getBooleanExtra("draw", false) ? R.string.round_draw : R.string.round_result,
                getIntent().getIntExtra("round", 1), getIntent().getIntExtra("point", 0)));
        ((ListView) findViewById(R.id.roundList)).setAdapter(new RoundWinnerViewHolder());
        ((GridView) findViewById(R.id.totalsGrid)).setAdapter(new ItemAdapter());
        // Built here but not started; it pulses the countdown's alpha down to 0.4 and back over
        // 600 ms.
        animator = ObjectAnimator.ofFloat(countdownText, "alpha", 1f, 0.4f, 1f);
        animator.setDuration(600);
        // The flag is raised before the timer starts. The timer extra is in seconds, so the
        // default 8 becomes 8000 ms, ticking every second.
        settings.winnerTimerRunning = true;
        new RoundWinnerCountdownTimer(this, getIntent().getIntExtra("timer", 8) * 1000L, 1000).start();
        View decor = getWindow().getDecorView();
        decor.setOnSystemUiVisibilityChangeListener(new RoundWinnerUiVisibilityListener(this, decor));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not only in onCreate, so this screen takes the socket handler back
        // each time it comes to the front.
        SocketManager.setGameHandler(handler);
        settings.eventHelper.activity = this;
    }

    @Override
    protected void onDestroy() {
        finished = true;
        keepOpen = true;
        // The handler and the event activity go back to PlayScreen only when PlayScreen's handler
        // is non-null.
        if (PlayScreen.messageHandler != null) {
            SocketManager.setGameHandler(PlayScreen.messageHandler);
            settings.eventHelper.activity = PlayScreen.instance;
        }
        loader.release();
        super.onDestroy();
    }

    /**
     * Scales a size from a 1280x720 design to the screen, multiplying before dividing to keep
     * precision: 640 on a 1920-wide screen gives 960.
     */
    int scaleWidth(int px) {
        return px * settings.screenWidth / 1280;
    }

    int scaleHeight(int px) {
        return px * settings.screenHeight / 720;
    }

    boolean isSoundOn() {
        return !PreferenceManager.isMuted();
    }

    boolean isRunning() {
        return !isFinishing();
    }

    void showServerMessage(String message) {
        runOnUiThread(new RoundWinnerShowLoaderRunnable(this, message));
    }

    void updateConnectionStatus(int gravity) {
        loader.dismissProgress(gravity);
    }

    /** One row per player: name, round deadwood ("DP" of the last round) and total points. */
    class RoundWinnerViewHolder extends BaseAdapter {
        final RoundWinner roundWinner = RoundWinner.this;

        class RoundWinnerRowHolder {
            TextView primaryChips, secondaryChips, topScoreText, bottomScoreText, valueText, amountText;
            View chipView, rewardView;
            long chipAmount, amount;
            int column, baseScore;
        }

        @Override
        public int getCount() {
            return players.length();
        }

        @Override
        public JSONObject getItem(int position) {
            return players.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused: each call inflates a new row, builds a holder and posts
            // the row's three animation runnables.
            View row = getLayoutInflater().inflate(R.layout.round_winner_row, parent, false);
            RoundWinnerRowHolder holder = new RoundWinnerRowHolder();
            holder.primaryChips = row.findViewById(R.id.primaryChips);
            holder.secondaryChips = row.findViewById(R.id.secondaryChips);
            holder.topScoreText = row.findViewById(R.id.topScoreText);
            holder.bottomScoreText = row.findViewById(R.id.bottomScoreText);
            holder.valueText = row.findViewById(R.id.valueText);
            holder.amountText = row.findViewById(R.id.amountText);
            holder.chipView = row.findViewById(R.id.chipView);
            holder.rewardView = row.findViewById(R.id.rewardView);
            holder.column = position;
            try {
                JSONObject player = getItem(position);
                // Deadwood is the DP of the last entry in the player's st array.
                JSONArray rounds = player.getJSONArray("st");
                int deadwood = rounds.getJSONObject(rounds.length() - 1).getInt("DP");
                holder.amount = player.optInt("ps");
                // The starting value shown is the total ps minus this round's deadwood. For
                // example, ps 45 and DP 12 give 33 in both texts, with chipAmount 12.
                holder.baseScore = (int) holder.amount - deadwood;
                holder.chipAmount = deadwood;
                ((TextView) row.findViewById(R.id.playerName)).setText(player.getJSONObject("ui").optString("un"));
                holder.valueText.setText("" + holder.baseScore);
                holder.amountText.setText("" + holder.baseScore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.log("round winner row " + position);
            // Posting runs these after the row is attached to its view hierarchy. The first also
            // gets scaleHeight(1000), which is 1000 on a 720-pixel-high screen and 1500 on a 1080
            // one.
            row.post(new RoundWinnerAnimationRunnable(this, position, scaleHeight(1000), holder));
            row.post(new RoundWinnerAnimationTask(this, holder, position));
            row.post(new RoundWinnerScaleRunnable(this, holder));
            return row;
        }
    }

    /** The totals strip: each player's points fly into its total. */
    class ItemAdapter extends BaseAdapter {
        final RoundWinner roundWinner = RoundWinner.this;

        class ItemHolder {
            TextView scoreText;
            View animatedView;
            int score;
        }

        @Override
        public int getCount() {
            return players.length();
        }

        @Override
        public Object getItem(int position) {
            return players.opt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = getLayoutInflater().inflate(R.layout.round_winner_item, parent, false);
            ItemHolder holder = new ItemHolder();
            holder.scoreText = item.findViewById(R.id.scoreText);
            holder.animatedView = item.findViewById(R.id.animatedView);
            // Each tile holds the player's full total ps, unlike the rows, which start from ps
            // minus deadwood.
            holder.score = players.optJSONObject(position).optInt("ps");
            item.post(new RoundWinnerItemRunnable(this, holder));
            return item;
        }
    }
}
