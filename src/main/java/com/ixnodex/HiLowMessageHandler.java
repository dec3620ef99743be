/*
 * Dispatches messages posted to the hi/lo activity on msg.what. Each branch parses msg.obj as JSON
 * text and updates fields on the activity and its gameState, then changes views or starts another
 * screen. Code 13 starts a game: it sets the shown card, game key and bet mode, or shows the coin
 * dialog when no game data comes back. Code 14 applies a round result. A win starts a chip-count
 * timer and a slide-up reward text; otherwise a win or loss line is shown and an update runs two
 * seconds later. A JSON error prints its stack trace, and the rest of that branch is skipped.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.PreferenceManager;

class HiLowMessageHandler implements Handler.Callback {
    final Activity_hilow activity;
    HiLowMessageHandler(Activity_hilow activity) {
        this.activity = activity;
    }

    /**
     * Every code ends at the same return false, so a Handler built with this callback still passes
     * the message on to its own handleMessage.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public boolean handleMessage(Message msg) {
        // open the store with the received data
        if (msg.what == 1065) {
            activity.playSound(0);
            try {
                JSONObject jobject = new JSONObject(msg.obj.toString());
                // The store data is saved before the Store screen opens, so it is kept even if the
                // screen is closed.
                activity.gameState.preferenceStore.setStoreData(jobject);
                Intent intent=new Intent(activity, Store.class);
                intent.putExtra("DATA",jobject.toString());
                intent.putExtra("isTableScreen",false);
                intent.putExtra(GameSettings.openFromKey, false);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            }
             catch (JSONException e){
                e.printStackTrace();
            }

        }
        // refresh the chips and coins counters
        if (msg.what== 1063){
            // Both counters are reformatted from gameState; this message's payload is not read.
            activity.chipsButton.setText(""+activity.gameState.formatCount(activity.gameState.lastChips));
            activity.coinButton.setText(""+activity.gameState.formatCount(activity.gameState.coins));
        }
        // Only 70 and 71 form an if/else chain; every other code has its own independent check.
        if (msg.what== 70){
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                String message = jsonObject.getString("message");
                activity.showMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (msg.what== 71){
            activity.playSound(0);
        }
        // open the coin purchase screen with the pending data
        if (msg.what== 16){
            activity.playSound(0);
            try {
                JSONObject jobject = new JSONObject(msg.obj.toString());
                // Coin data is saved first; a payload that is not valid JSON throws here, so no
                // screen opens.
                activity.gameState.preferenceStore.setCoinPerData(jobject);
                if (msg.obj.toString().length()>0){
                    Intent intent = new Intent(activity, Coin_per.class);
                    intent.putExtra("OBJ", msg.obj.toString());
                    intent.putExtra(GameSettings.openFromKey, false);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                    // flag is set by HiLowClickListener when it had to request this data; in that
                    // case the hi/lo activity closes behind the coin screen.
                    if (activity.flag) {
                        activity.finish();
                        activity.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // result of a hi/lo round
        if (msg.what == 14) {
            activity.progressBar.setVisibility(View.GONE);
            activity.freePlay=false;

            try {
                JSONObject data = new JSONObject(msg.obj.toString());
                JSONObject object = data.getJSONObject("data");
                activity.cardName=object.getString("nCard");

                if (activity.cardName!=null) {
                    // Any running animation on the closed card is cleared before toMiddleAnim is
                    // attached and started, so the reveal always starts from the beginning.
                    activity.closedCardView.clearAnimation();
                    activity.closedCardView.setAnimation(activity.toMiddleAnim);
                    activity.closedCardView.startAnimation(activity.toMiddleAnim);
                }

                // The same "win" value is read twice, as text into autoReveal and as a boolean
                // into paid; the text compared with "true" picks the branch below.
                activity.autoReveal =object.getString("win");
                activity.paid = object.getBoolean("win");
                activity.freePlays=  object.getInt("winc");
                activity.betChoice = object.getString("isFree");
                if (activity.autoReveal.equals("true")){
                    activity.descriptionText.setText("Keep playing and Win up to Millions of Chips!");
                    String reward = object.getString("reward");
                    String chips=  object.getString("Chips");
                    activity.chipText.setText(""+chips);
                    activity.gameState.lastChips = object.getInt("uc");
                    // Integer arithmetic: Chips 1000 gives C = 500, D = 1000, B = 50; Chips 7
                    // gives C = 3, D = 6, B = 0.
                    activity.unusedCountC = object.getInt("Chips") / 2;
                    activity.unusedCountD = activity.unusedCountC + activity.unusedCountC;
                    activity.unusedCountB = activity.unusedCountD / 20;
                    // A new Timer replaces the field; HilowTimerTask first runs after 70 ms and
                    // then every 50 ms.
                    activity.timer = new Timer();
                    activity.timer.scheduleAtFixedRate(new HilowTimerTask(this), 70, 50);
                    // This replaces the text set from the "Chips" string a few lines above with
                    // the integer read of the same key.
                    activity.chipText.setText(""+object.getInt("Chips"));
                    activity.winTitleText = (TextView) activity.findViewById(R.id.da_hilow_animtext);
                    activity.winTitleText.setVisibility(View.VISIBLE);
                    activity.winTitleText.setText("+" + reward);
                    activity.progressBar.setVisibility(View.GONE);
                    // measure(0, 0) uses unspecified specs, giving the layout's natural height;
                    // the text then slides up a third of it, e.g. 600 px gives -200.
                    activity.miniGameLayout.measure(0, 0);
                    int measuredHeight = activity.miniGameLayout.getMeasuredHeight();
                    activity.slideAnim = new TranslateAnimation(0, 0, 0, -measuredHeight / 3);
                    activity.slideAnim.setDuration(2000);
                    activity.winTitleText.setAnimation(activity.slideAnim);
                    activity.slideAnim.setFillAfter(false);
                    // BuddiesHideAnimationListener receives this handler rather than the activity.
                    activity.slideAnim.setAnimationListener(new BuddiesHideAnimationListener(this));
                }
                else {
                    activity.descriptionText.setText("Play Hi & Lo game and Win up to Millions of Chips!");
                    int winChips = object.getInt("winChips");
                    // A zero win hides the "you won" text and chip icon and shows a consolation
                    // line; any other amount shows both with the formatted chip count.
                    if (winChips == 0) {
                        activity.winChipsText.setText("Oops! Better Luck Next Time!");
                        activity.youWonText.setVisibility(View.GONE);
                        activity.chipsIcon.setVisibility(View.GONE);
                    }
                    else {
                        activity.youWonText.setVisibility(View.VISIBLE);
                        activity.chipsIcon.setVisibility(View.VISIBLE);
                        activity.winChipsText.setText(" " + activity.gameState.countFormat.format(winChips) + " chips!!");
                    }
                    // new Handler() binds to the calling thread's looper; HiLowUpdateRunnable runs
                    // there after 2000 ms.
                    new Handler().postDelayed(new HiLowUpdateRunnable(this), 2000);
                }
            }
            catch (JSONException e){
                e.printStackTrace();
            }
        }
        if (msg.what == 15) {
            // Code 15 refreshes the coin balance and both top counters from gameState without
            // reading msg.obj.
            activity.freeCountText.setText(" " + activity.gameState.coins);
            activity.coinIcon.setVisibility(View.VISIBLE);
            activity.chipsButton.setText(""+activity.gameState.formatCount(activity.gameState.lastChips));
            activity.coinButton.setText(""+activity.gameState.formatCount(activity.gameState.coins));
        }
        // start of a hi/lo game
        if (msg.what == 13) {
            activity.playSound(0);
            try {
                JSONObject jObject = new JSONObject(msg.obj.toString());
                JSONObject object=jObject.getJSONObject("data");
                // An empty data object means no game started; the mini-game layout is still shown,
                // and the coin dialog appears instead of a card.
                if(object.length()>0){
                    activity.inGame=true;
                    activity.freePlay=true;
                    activity.gameLayout.setVisibility(View.GONE);
                    activity.miniGameLayout.setVisibility(View.VISIBLE);
                    activity.lowButton.setAlpha(1.0f);
                    activity.highButton.setAlpha(1.0f);
                    activity.lowButton.setClickable(true);
                    activity.highButton.setClickable(true);
                    activity.progressBar.setVisibility(View.GONE);
                    String card = object.getString("card");
                    activity.gameKey=object.getString("key");
                    String chips=  object.getString("Chips");
                    activity.freePlays=  object.getInt("winc");
                    activity.chipText.setText(""+chips);
                    activity.setCardImage(card);
                    activity.betChoice = object.getString("isFree");

                    // The free-play count is taken only when isFree is "1", and the coin balance
                    // only when isFree is "0".
                    if (object.has("dfhl")&&activity.betChoice.equals("1")) {
                        activity.gameState.freePlayCount = object.getInt("dfhl");
                    }

                    if (object.has("Coins")&&activity.betChoice.equals("0")) {
                        PreferenceManager.setIsFree("0");
                        activity.gameState.coins = object.getInt("Coins");
                        activity.coinIcon.setVisibility(View.VISIBLE);
                        activity.descriptionText.setText("Use Gold Coins to play Hi\n & Lo game and Win up to Millions of Chips!");
                    }

                    // Free plays take priority: the counter shows the free-play count and hides
                    // the coin icon; with none left it shows the coin balance.
                    if (activity.gameState.freePlayCount>0){
                        activity.freeCountText.setText("Free Play Count : "+activity.gameState.freePlayCount);
                        activity.coinIcon.setVisibility(View.INVISIBLE);
                    }
                    else {
                        activity.freeCountText.setText(" " + activity.gameState.coins);
                        activity.coinIcon.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    activity.gameLayout.setVisibility(View.GONE);
                    activity.miniGameLayout.setVisibility(View.VISIBLE);
                    activity.showCoinDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
