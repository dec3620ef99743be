/*
 * Turns numbered messages from the game connection into changes on the card table screen.
 * handleMessage switches on msg.what, usually parses msg.obj's string form as JSON, and then
 * updates the PlayScreen instance's views, flags and settings or hands the payload to one of its
 * on… methods. Some cases queue more work: message 1098 on PlayScreen.messageHandler, delayed
 * runnables, or countdown timers built with this handler so they can reach the same screen. Cases
 * pass state to one another through screen fields such as tableJoined, seatOccupied, roundData,
 * knockPending/ginPending and collectRequested, so the order in which messages arrive changes the
 * outcome. Every path returns false, so a Handler using this callback still runs its own
 * handleMessage afterwards.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.gift.PlayerSeat;
import utils.GameSettings;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;
import android.util.TypedValue;

/**
 * Holds no state apart from the screen it drives. Runnables and timers created with this reach
 * that screen through the screen field.
 */
class PlayScreenHandler implements Handler.Callback {

    /**
     * The activity that every case reads and writes. It is set once in the constructor and never
     * reassigned.
     */
    final PlayScreen screen;

    /**
     * The cases dereference the screen's views without null checks, so attach this handler only
     * once those views exist.
     */
    PlayScreenHandler(PlayScreen playScreen) {
        screen = playScreen;
    }

    /**
     * Routes one message by its what code. Cases that call msg.obj.toString() expect a non-null
     * obj. A case that catches only JSONException lets other exceptions reach the caller, while a
     * case that catches Exception logs them and stops.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public boolean handleMessage(Message msg) {
        // A scratch Message reused for the follow-up messages that some cases send to other
        // handlers.
        Message obtain;
        switch (msg.what) {
            // Level-up badge: lvc gives the level and Chips the chip reward, and si picks which of
            // the three seat badges shows them.
            case 23:
                try {
                    JSONObject data1 = new JSONObject(msg.obj.toString());
                    int level = data1.getJSONObject("data").getInt("lvc");
                    long chips = data1.getJSONObject("data").getLong("Chips");
                    // When si is missing, the local seat is assumed, so a payload without si shows
                    // the badge on the player's own view.
                    screen.levelUpSeat = data1.getJSONObject("data").optInt("si", screen.mySeat);
                    if (screen.levelUpSeat == screen.mySeat) {
                        screen.myLevelUpChipsText.setText("" + screen.settings.formatCount(chips));
                        screen.myLevelUpLevelText.setText("" + level);
                        // Clears any running animation so the restarted one begins from its first
                        // frame and does not end early.
                        if (screen.myLevelUpView.getAnimation() != null) {
                            screen.myLevelUpView.clearAnimation();
                        }
                        screen.myLevelUpView.startAnimation(screen.levelUpAnim);
                        screen.myLevelUpView.setVisibility(View.VISIBLE);
                        // The badge is hidden again 5 s later by HideEffectViewRunnable. The break
                        // stops the seatTwo and seatThree checks below from also matching.
                        PlayScreen.messageHandler.postDelayed(new HideEffectViewRunnable(this), 5000L);
                        break;
                    }
                    // seatTwo uses levelUpAnimOpposite where the other two seats use levelUpAnim,
                    // and it has its own hide runnable.
                    if (screen.levelUpSeat == screen.seatTwo) {
                        if (screen.seatTwoLevelUpView.getAnimation() != null) {
                            screen.seatTwoLevelUpView.clearAnimation();
                        }
                        screen.seatTwoLevelUpView.startAnimation(screen.levelUpAnimOpposite);
                        screen.seatTwoLevelUpView.setVisibility(View.VISIBLE);
                        screen.seatTwoLevelUpChipsText.setText("" + screen.settings.formatCount(chips));
                        screen.seatTwoLevelUpLevelText.setText("" + level);
                        PlayScreen.messageHandler.postDelayed(new HideSecondEffectViewRunnable(this), 5000L);
                        break;
                    }
                    // If si matches none of mySeat, seatTwo or seatThree, nothing is shown and the
                    // case ends quietly.
                    if (screen.levelUpSeat == screen.seatThree) {
                        screen.seatThreeLevelUpChipsText.setText("" + screen.settings.formatCount(chips));
                        screen.seatThreeLevelUpLevelText.setText("" + level);
                        if (screen.seatThreeLevelUpView.getAnimation() != null) {
                            screen.seatThreeLevelUpView.clearAnimation();
                        }
                        screen.seatThreeLevelUpView.startAnimation(screen.levelUpAnim);
                        screen.seatThreeLevelUpView.setVisibility(View.VISIBLE);
                        PlayScreen.messageHandler.postDelayed(new HideViewRunnable2(this), 5000L);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Starts the gift animation using the image name and the sender and receiver seat
            // indexes, read with the keys exactly as spelled.
            case 32:
                try {
                    JSONObject giftData = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    screen.showGiftAnimation(giftData.getString("giftImage"), giftData.getInt("sender_si"),
                            giftData.getInt("reciver_si"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Marks the gift icon of the seat whose user id (seats[seat].ui._id in the stored
            // table info) equals the payload's uid.
            case 33:
                try {
                    JSONObject giftData = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    // In game mode 2 with twoPlayerMode set, only the local seat and seatTwo are
                    // compared. seatThree is never looked at in that layout.
                    if (screen.gameMode == 2 && screen.twoPlayerMode) {
                        if (giftData.getString("uid").equals(screen.settings.preferenceStore.getTableInfo().getSeats()
                                .getJSONObject(screen.mySeat).getJSONObject("ui").getString("_id"))) {
                            // The local seat is compared first. Its seat object is read without
                            // checking its length, so an empty local seat object throws and ends
                            // the case in the catch.
                            screen.myGiftIcon.setImageResource(R.drawable.gift);
                        } else if (screen.settings.preferenceStore.getTableInfo().getSeats().getJSONObject(screen.seatTwo).length() > 0
                                && giftData.getString("uid").equals(screen.settings.preferenceStore.getTableInfo().getSeats()
                                .getJSONObject(screen.seatTwo).getJSONObject("ui").getString("_id"))) {
                            screen.seatTwoGiftIcon.setImageResource(R.drawable.gift);
                        }
                    } else if (giftData.getString("uid").equals(screen.settings.preferenceStore.getTableInfo().getSeats()
                            .getJSONObject(screen.mySeat).getJSONObject("ui").getString("_id"))) {
                        screen.myGiftIcon.setImageResource(R.drawable.gift);
                    } else if (!screen.quickPlaySelected
                            && screen.settings.preferenceStore.getTableInfo().getSeats().getJSONObject(screen.seatThree).length() > 0
                            && giftData.getString("uid").equals(screen.settings.preferenceStore.getTableInfo().getSeats()
                            .getJSONObject(screen.seatThree).getJSONObject("ui").getString("_id"))) {
                        // seatThree counts only when quick play is off. The length() > 0 check
                        // skips an empty seat object before its ui is read, which would otherwise
                        // throw.
                        screen.seatThreeGiftIcon.setImageResource(R.drawable.gift);
                    } else if (screen.settings.preferenceStore.getTableInfo().getSeats().getJSONObject(screen.seatTwo).length() > 0
                            && giftData.getString("uid").equals(screen.settings.preferenceStore.getTableInfo().getSeats()
                            .getJSONObject(screen.seatTwo).getJSONObject("ui").getString("_id"))) {
                        // The last fallback. If no seat id matches, no icon changes.
                        screen.seatTwoGiftIcon.setImageResource(R.drawable.gift);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here. A missing key in the payload or in the
                    // seat data ends the case with a log.
                    e.printStackTrace();
                }
                break;
            // Greys out and disables the action button. Case 1012 reverses this with alpha 1.0 and
            // enabled true.
            case 35:
                screen.actionButton.setEnabled(false);
                screen.actionButton.setAlpha(0.5f);
                break;
            // Shows a progress dialog with the payload's message text. A payload without message
            // only logs.
            case 70:
                try {
                    String mstring = new JSONObject(msg.obj.toString()).getString("message");
                    screen.showProgressDialog(mstring);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Plays the click animation with argument 0. Several navigation cases below make the
            // same call before they act.
            case 71:
                screen.animateClick(0);
                break;
            // Passes the whole parsed object, not its data part, to onTableUpdate.
            case 502:
                try {
                    JSONObject data1 = new JSONObject(msg.obj.toString());
                    screen.onTableUpdate(data1);
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            // Reads the seat from arg1, not from obj, so a message with no payload is enough here.
            case 506:
                screen.onSeatEvent(msg.arg1);
                break;
            // Codes 512 and 1044 are handled by doing nothing.
            case 512:
            case 1044:
                break;
            // Opens the profile screen. The raw payload string goes in the ui extra, and hasjoin
            // is taken from the stored table info.
            case 1004:
                try {
                    screen.animateClick(0);
                    Intent profileIntent = new Intent(screen, Activity_Profile.class);
                    profileIntent.putExtra("ui", msg.obj.toString());
                    profileIntent.putExtra("FromDashboard", false);
                    // If getTableInfo() returns null, the NullPointerException is caught below and
                    // the profile screen is not opened.
                    profileIntent.putExtra("hasjoin", screen.settings.preferenceStore.getTableInfo().hasJoined());
                    screen.startActivity(profileIntent);
                    screen.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Joining a table: picks the game mode from the payload, then resets and rebuilds the
            // table before marking it joined.
            case 1006:
                Logger.log("<<<< GTI 111");
                try {
                    JSONObject data = new JSONObject(msg.obj.toString());
                    // If gt is missing or is anything other than qmd, quickPlaySelected is cleared
                    // and gameMode is left as it is. If gt is qmd, gameMode is forced to 2 and
                    // quick play is set.
                    if (!data.getJSONObject("data").has("gt") || !data.getJSONObject("data").getString("gt").contentEquals("qmd")) {
                        screen.quickPlaySelected = false;
                    } else {
                        screen.gameMode = 2;
                        screen.quickPlaySelected = true;
                    }
                } catch (JSONException e3) {
                    // If parsing fails, the table is still initialised below, with gameMode and
                    // quickPlaySelected left at their previous values.
                    e3.printStackTrace();
                }
                // initTable, resetSeats and resetHands run before tableJoined is set and before
                // onGameTableInfo, so the new table data is applied to a cleared screen.
                screen.initTable();
                screen.resetSeats();
                screen.resetHands();
                // Setting tableJoined lets later 1007 (player joined) and 1011 messages through.
                // Case 20071 clears it again.
                screen.tableJoined = true;
                // The PLAY tutorial event goes out with the elapsed seconds only while playTracked
                // is false and gamesPlayed is 0. markPlayTracked is called just before the send.
                if (!screen.settings.playTracked && screen.settings.gamesPlayed == 0) {
                    screen.settings.markPlayTracked();
                    RequestSender.sendTutorialEvent(GameSettings.elapsedSeconds, "PLAY", 1);
                }
                screen.onGameTableInfo(msg.obj.toString());
                // Tells the dashboard with what 34 when its handler exists. Otherwise the notice
                // is skipped.
                if (Dashboard.messageHandler != null) {
                    obtain = new Message();
                    obtain.what = 34;
                    Dashboard.messageHandler.sendMessage(obtain);
                    break;
                }
                break;
            // Ignores the message and returns false at once if no table has been joined or no
            // table info is stored.
            case 1007:
                if (!screen.tableJoined || screen.settings.preferenceStore.getTableInfo() == null) {
                    return false;
                }
                try {
                    JSONObject data1 = new JSONObject(msg.obj.toString());
                    // Raises the stored player count only for another user's join. For example, a
                    // count of 2 becomes 3 for a foreign _id, while a join carrying the local uid
                    // leaves it at 2.
                    if (data1.getJSONObject("data").has("_id") && !data1.getJSONObject("data").getString("_id").equals(PreferenceManager.getUid())) {
                        screen.settings.preferenceStore.getTableInfo().setPlayerCount(screen.settings.preferenceStore.getTableInfo().getPlayerCount() + 1);
                    }
                } catch (JSONException e4) {
                    e4.printStackTrace();
                }
                // Runs even when the parse above failed, so onPlayerJoined gets the raw string
                // either way.
                screen.onPlayerJoined(msg.obj.toString());
                break;
            // Theme change: when data has keyd, shows "<un> Change Theme." in messageText and
            // applies the theme.
            case 1008:
                String userName = "";
                try {
                    JSONObject data1 = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    // Without keyd, nothing is shown and the theme is not reapplied. A keyd
                    // without un throws and is only logged.
                    if (data1.has("keyd") && data1.getJSONObject("keyd") != null) {
                        userName = data1.getJSONObject("keyd").getString("un");
                        String messageData = userName + " Change Theme.";
                        screen.messageText.setVisibility(View.VISIBLE);
                        screen.messageText.setText(messageData);
                        screen.applyTheme();
                        Logger.log("THEME CHAGE NAME:" + userName);
                        break;
                    }
                } catch (JSONException e5) {
                    e5.printStackTrace();
                    break;
                }
                break;
            // Passes the raw payload string to onPlayerLeft without parsing it here.
            case 1009:
                screen.onPlayerLeft(msg.obj.toString());
                break;
            // Boot collection: stops the boot countdown and view, announces the boot amount, then
            // marks the seats named in data.s as taking part.
            case 1010:
                try {
                    // Cancels the timer and clears the animation before hiding bootView, so a
                    // pending tick cannot bring the view back during collection.
                    if (screen.bootTimer != null) {
                        screen.bootTimer.cancel();
                    }
                    if (screen.bootView.getAnimation() != null) {
                        screen.bootView.clearAnimation();
                    }
                    screen.bootCollecting = true;
                    screen.bootView.setVisibility(View.INVISIBLE);
                    // The amount comes from the stored table info. If that is null, the exception
                    // is caught below and the rest of the case still runs.
                    screen.messageText.setText("Collecting Boot Amount of " + screen.settings.preferenceStore.getTableInfo().getBootAmount());
                    screen.messageText.setVisibility(View.VISIBLE);
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                // Hides the announcement 3 s later. new Handler() binds to the looper of the
                // thread running this callback.
                new Handler().postDelayed(new HideViewTask(this), 3000L);
                try {
                    // The chip sound plays only while a session is active. Any failure here is
                    // ignored without a log.
                    if (screen.isSessionActive()) {
                        screen.sessionManager.playChipSound();
                    }
                } catch (Exception e7) {
                }
                try {
                    // Each entry of s is a seat index used directly into seatOccupied, so it must
                    // be within that array's length.
                    JSONArray sInt = new JSONObject(msg.obj.toString()).getJSONObject("data").getJSONArray("s");
                    for (int index = 0; index < sInt.length(); index++) {
                        int sIndex = sInt.getInt(index);
                        screen.seatOccupied[sIndex] = true;
                        // When the local seat is in the list, the action button is disabled and
                        // the waiting view is hidden, since the player now takes part in the
                        // round.
                        if (sIndex == screen.mySeat) {
                            screen.actionButton.setEnabled(false);
                            screen.actionButton.setAlpha(0.5f);
                            screen.waitingView.setVisibility(View.GONE);
                            screen.waiting = false;
                        }
                    }
                    // Collect flow for a seated player. The first time, collectAvailable is only
                    // switched on. On later boots, if no request is pending and the button does
                    // not read "Collect Chips", one request is made.
                    if (screen.seatOccupied[screen.mySeat]) {
                        if (!screen.settings.collectAvailable) {
                            screen.settings.collectAvailable = true;
                            Logger.log("<<<< print magicwatching 44");
                        } else if (screen.seatOccupied[screen.mySeat] && !screen.collectRequested && !screen.collectButton.getText().toString().equals("Collect Chips")) {
                            // collectRequested is set before either branch, so further boots do
                            // not repeat the request until something clears it. For example,
                            // collectTime 30 starts the countdown, while collectTime 0 sends
                            // RESET_EVENT.
                            screen.collectRequested = true;
                            if (screen.settings.collectTime > 0) {
                                Logger.log("<<<<<<< check is reoin 666");
                                screen.startCollectCountdown();
                            } else {
                                try {
                                    JSONObject data1 = new JSONObject();
                                    // Sends the current resetFlag as isReset, then sets it to 0,
                                    // so the next reset goes out with 0 unless something sets it
                                    // again.
                                    data1.put("isReset", screen.settings.resetFlag);
                                    RequestSender.send(data1, RequestType.RESET_EVENT);
                                    screen.settings.resetFlag = 0;
                                    Logger.log("<<<< event call 2");
                                } catch (Exception e22) {
                                    e22.printStackTrace();
                                }
                            }
                        }
                    }
                    // onBootCollected runs after the seat flags are updated, so it sees this
                    // round's seatOccupied values.
                    screen.onBootCollected(msg.obj.toString());
                    break;
                } catch (JSONException e32) {
                    e32.printStackTrace();
                    // A malformed boot payload returns false before onBootCollected, leaving any
                    // seats already marked in place.
                    return false;
                }
            // Handled only after a table is joined. It clears the message line and closes dialogE
            // if it is showing.
            case 1011:
                if (screen.tableJoined) {
                    screen.messageText.setText("");
                    screen.messageText.setVisibility(View.INVISIBLE);
                    if (screen.dialogE != null && screen.dialogE.isShowing()) {
                        SocketManager.dismissDialogSafely(screen.dialogE);
                    }
                    // gameOverReceived is set before onGameOver runs, so code reached from there
                    // sees it set.
                    screen.gameOverReceived = true;
                    screen.onGameOver(msg.obj.toString());
                    break;
                }
                break;
            // Turn start: re-enables the action button, hides promoView2 if it is visible, then
            // delegates.
            case 1012:
                screen.actionButton.setAlpha(1.0f);
                screen.actionButton.setEnabled(true);
                if (screen.promoView2.getVisibility() == View.VISIBLE) {
                    if (screen.promoView2.getAnimation() != null) {
                        screen.promoView2.clearAnimation();
                    }
                    screen.promoView2.setVisibility(View.GONE);
                }
                screen.onTurnStarted(msg.obj.toString());
                break;
            // Round start. With a pi list it shows the scores and the previous round's winner.
            // Without one it resets the table for a new round.
            case 1013:
                // Sends what 36 to PlayScreen.messageHandler first, when that handler exists.
                if (PlayScreen.messageHandler != null) {
                    obtain = new Message();
                    obtain.what = 36;
                    PlayScreen.messageHandler.sendMessage(obtain);
                }
                // Counts 1013 messages so the reset in the no-pi branch is skipped the first time.
                screen.roundStartCount++;
                try {
                    JSONObject data1 = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    // The presence of pi chooses the branch. Inside it, round is required, and a
                    // missing round key jumps to the outer catch.
                    if (data1.has("pi")) {
                        // Parsing the string again gives roundData its own JSONObject, separate
                        // from data1.
                        screen.roundData = new JSONObject(data1.toString());
                        screen.round = data1.getInt("round");
                        screen.roundText.setText("" + screen.round);
                        // Cancels and drops the running timerTask so it cannot fire during the
                        // round transition.
                        if (screen.timerTask != null) {
                            screen.timerTask.cancel();
                            screen.timerTask = null;
                        }
                        JSONArray sInt = data1.getJSONArray("pi");
                        // Writes each player's ps to the score label of the matching seat. Entries
                        // whose si matches none of the three seats are skipped.
                        for (int i = 0; i < sInt.length(); i++) {
                            int seatIndex = sInt.getJSONObject(i).getInt("si");
                            if (seatIndex == screen.mySeat) {
                                screen.seatScoreA.setText("" + sInt.getJSONObject(i).getInt("ps"));
                            } else if (seatIndex == screen.seatTwo) {
                                screen.seatScoreB.setText("" + sInt.getJSONObject(i).getInt("ps"));
                            } else if (seatIndex == screen.seatThree) {
                                screen.seatScoreC.setText("" + sInt.getJSONObject(i).getInt("ps"));
                            }
                        }
                        // Hides the seat labels, card panels and banners from the previous round,
                        // clearing banner animations first so they do not make them visible again.
                        screen.seatLabelA.setVisibility(View.INVISIBLE);
                        screen.seatLabelB.setVisibility(View.INVISIBLE);
                        screen.seatLabelC.setVisibility(View.INVISIBLE);
                        screen.cardPanelB.setVisibility(View.INVISIBLE);
                        screen.cardPanelC.setVisibility(View.INVISIBLE);
                        screen.cardPanelA.setVisibility(View.INVISIBLE);
                        if (screen.bannerA.getAnimation() != null) {
                            screen.bannerA.clearAnimation();
                        }
                        if (screen.bannerB.getAnimation() != null) {
                            screen.bannerB.clearAnimation();
                        }
                        if (screen.bannerC.getAnimation() != null) {
                            screen.bannerC.clearAnimation();
                        }
                        screen.bannerB.setVisibility(View.INVISIBLE);
                        screen.bannerA.setVisibility(View.INVISIBLE);
                        screen.bannerC.setVisibility(View.INVISIBLE);
                        // Stores a new DrawCountdownTimer in roundTimer, built with 4000 ms and
                        // 500 ms, and starts it.
                        screen.roundTimer = new DrawCountdownTimer(this, 4000L, 500L);
                        screen.roundTimer.start();
                        try {
                            JSONObject winnerData = new JSONObject(msg.obj.toString());
                            // The winner screen opens only when data is non-empty and pi has at
                            // least two entries. With a single player in pi it is skipped.
                            if (winnerData.getJSONObject("data").length() > 0 && sInt.length() > 1) {
                                Intent w = new Intent(screen, RoundWinner.class);
                                w.putExtra("roundWinnerData", winnerData.toString());
                                w.putExtra("round", screen.round);
                                // Passes the round number, targetPoints, drawMode, quick play flag
                                // and GameSettings.turnTimer along with the raw payload.
                                w.putExtra("point", screen.targetPoints);
                                w.putExtra("draw", screen.drawMode);
                                w.putExtra("isQuickPlaySelected", screen.quickPlaySelected);
                                w.putExtra("timer", GameSettings.turnTimer);
                                screen.startActivity(w);
                                screen.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                            }
                        } catch (Exception e82) {
                            e82.printStackTrace();
                        }
                    } else {
                        // Without pi, roundData becomes empty. From the second round start on (for
                        // example roundStartCount 2), the round and table are reset, then the last
                        // table data is redrawn.
                        screen.roundData = new JSONObject();
                        if (screen.roundStartCount > 1) {
                            screen.resetRound();
                            screen.clearTable();
                        }
                        screen.showTableState(screen.settings.lastTableData, true);
                    }
                } catch (Exception e822) {
                    e822.printStackTrace();
                }
                // The "New round started.." notice is shown only when no session is active.
                if (!screen.isSessionActive()) {
                    screen.showMessage("New round started..");
                    break;
                }
                break;
            // Turn timeout: closes tableLayout, clears the deck and pile pick flags, and hides
            // promoView2 before delegating.
            case 1014:
                Logger.log("TIMEEEEEEEEEE OUTTTTTTTTTTT  1");
                if (screen.tableLayout.getVisibility() == View.VISIBLE) {
                    if (screen.tableLayout.getAnimation() != null) {
                        screen.tableLayout.clearAnimation();
                    }
                    screen.tableLayout.setVisibility(View.GONE);
                }
                // Clears both pick flags so the next turn starts with neither the deck nor the
                // pile marked as drawn from.
                screen.pickedFromDeck = false;
                screen.pickedFromPile = false;
                if (screen.promoView2.getVisibility() == View.VISIBLE) {
                    if (screen.promoView2.getAnimation() != null) {
                        screen.promoView2.clearAnimation();
                    }
                    screen.promoView2.setVisibility(View.GONE);
                }
                // Queues what 1098 with arg1 1 on PlayScreen.messageHandler. Case 1098 of this
                // switch clears messageText.
                if (PlayScreen.messageHandler != null) {
                    obtain = new Message();
                    obtain.what = 1098;
                    obtain.arg1 = 1;
                    PlayScreen.messageHandler.sendMessage(obtain);
                }
                screen.onTurnTimeout(msg.obj.toString());
                break;
            // Passes the whole parsed object to onGameStarted. A malformed payload is only logged.
            case 1016:
                try {
                    screen.onGameStarted(new JSONObject(msg.obj.toString()));
                    break;
                } catch (JSONException e82) {
                    e82.printStackTrace();
                    break;
                }
            case 1018:
                // Passes the raw string to onCardDrawn without parsing it.
                screen.onCardDrawn(msg.obj.toString());
                break;
            case 1019:
                // Passes the raw string to onCardDiscarded.
                screen.onCardDiscarded(msg.obj.toString());
                break;
            // THROW_DONE must be a compile-time constant whose value differs from every other case
            // label here.
            case PlayScreen.THROW_DONE:
                screen.onThrowDone();
                break;
            case 1020: {
                // Show an interstitial after the round when ads are on, every round or on about half of them
                if (screen.settings.adsEnabled == 1) {
                    if (screen.settings.adFrequency == 1) {
                        // When no loaded ad is ready, loadInterstitialAd is called instead, so
                        // nothing is shown this round.
                        if (screen.settings.interstitialAd != null && screen.settings.interstitialAd.isLoaded() && screen.settings.adsEnabled == 1) {
                            screen.settings.interstitialAd.show();
                        } else {
                            screen.settings.loadInterstitialAd();
                        }
                    } else if (screen.settings.adFrequency == 2 && new Random().nextInt() % 2 == 0) {
                        if (screen.settings.interstitialAd != null && screen.settings.interstitialAd.isLoaded() && screen.settings.adsEnabled == 1) {
                            screen.settings.interstitialAd.show();
                        } else {
                            screen.settings.loadInterstitialAd();
                        }
                    }
                }
                // Clears the pending knock and gin flags before the round result is shown.
                screen.knockPending = false;
                screen.ginPending = false;
                try {
                    // Hides the waiting view when the stored table status is anything other than
                    // 1. A null table info skips this.
                    if (screen.settings.preferenceStore.getTableInfo() != null && screen.settings.preferenceStore.getTableInfo().getStatus() != 1) {
                        Logger.log("<<<<< WAITING MESSAGE CHECK GONE11");
                        screen.waitingView.setVisibility(View.GONE);
                        screen.waiting = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject roundObject;
                JSONArray playersInfo;
                int finishDelay;
                try {
                    // Keeps a parsed copy of data in roundData. A payload without pi ends the case
                    // here, before any timer starts.
                    roundObject = new JSONObject(msg.obj.toString());
                    JSONObject roundInfoData = roundObject.getJSONObject("data");
                    screen.roundData = new JSONObject(roundInfoData.toString());
                    playersInfo = roundInfoData.getJSONArray("pi");
                    Logger.log("CDT Finish 2" + playersInfo.toString());
                    // Picks the GameWinnerTimer length: 1000 ms when pi has 0 or 1 entries,
                    // otherwise 9500 ms. For example, two players give 9500.
                    finishDelay = playersInfo.length() <= 1 ? 1000 : 9500;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                try {
                    Logger.log("ROund Winner Data 0 => " + roundObject.toString());
                    // Starts a RoundWinnerCountdownTimer2 (1000, 1000) in roundWinnerTimer and a
                    // GameWinnerTimer of finishDelay in roundTimer. Both get pi, and the first
                    // also gets the full object.
                    screen.roundWinnerTimer = new RoundWinnerCountdownTimer2(this, 1000L, 1000L, playersInfo, roundObject);
                    screen.roundWinnerTimer.start();
                    screen.roundTimer = new GameWinnerTimer(this, finishDelay, 1000L, playersInfo);
                    screen.roundTimer.start();
                    // Shows the round result at once, while the timers above run.
                    screen.showRoundResult(playersInfo);
                    // Clears knockDone and ginDone so the next round starts with neither set.
                    screen.knockDone = false;
                    screen.ginDone = false;
                    String roundInfo = msg.obj.toString();
                    // ScreenAnimationRunnable gets the raw payload string 2 s later on
                    // PlayScreen.messageHandler.
                    PlayScreen.messageHandler.postDelayed(new ScreenAnimationRunnable(this, roundInfo), 2000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Plays the click animation only while settings.paused is false.
            case 1032:
                if (!screen.settings.paused) {
                    screen.animateClick(0);
                    break;
                }
                break;
            case 1035:
                // Passes the raw string to onSeatChanged.
                screen.onSeatChanged(msg.obj.toString());
                break;
            case 1048:
                // Passes the raw string to onChatMessage.
                screen.onChatMessage(msg.obj.toString());
                break;
            // Opens the invite screen, passing the raw payload in the data extra.
            case 1051: {
                screen.animateClick(0);
                Intent inviteIntent = new Intent(screen, Invite_playscreen.class);
                inviteIntent.putExtra("data", msg.obj.toString());
                screen.startActivity(inviteIntent);
                screen.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                break;
            }
            case 1052:
                // Asks the screen to redraw the table. Codes 1083 and 1088 make the same call.
                screen.refreshTable();
                break;
            case 1053:
                // Passes the raw string to onInviteResponse.
                screen.onInviteResponse(msg.obj.toString());
                break;
            // Code 1054 is handled by doing nothing.
            case 1054:
                break;
            case 1057:
                // Passes the raw string to onEmojiReceived.
                screen.onEmojiReceived(msg.obj.toString());
                break;
            case 1063:
                // Only logs the last known chips. No view is updated here.
                Logger.log("UPDATE CHIPS:" + screen.settings.lastChips);
                break;
            // Opens the store. It saves the parsed payload as store data first and still opens the
            // store if parsing fails, since the extras carry the raw string.
            case 1065: {
                screen.animateClick(0);
                Intent storeIntent = new Intent(screen, Store.class);
                try {
                    screen.settings.preferenceStore.setStoreData(new JSONObject(msg.obj.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                storeIntent.putExtra("DATA", msg.obj.toString());
                storeIntent.putExtra("isTableScreen", true);
                // Passes false under GameSettings.openFromKey, together with isTableScreen true.
                storeIntent.putExtra(GameSettings.openFromKey, false);
                screen.startActivity(storeIntent);
                screen.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                break;
            }
            case 1068:
                // Passes the raw string to onTableClosed.
                screen.onTableClosed(msg.obj.toString());
                break;
            case 1083:
                screen.refreshTable();
                break;
            case 1084:
                // Passes the raw string to onScoreUpdate.
                screen.onScoreUpdate(msg.obj.toString());
                break;
            case 1085:
                // Passes the raw string to onPlayerKicked.
                screen.onPlayerKicked(msg.obj.toString());
                break;
            case 1086:
                // Passes the raw string to onKnock. Case 1096 calls the same method for another
                // seat's knock.
                screen.onKnock(msg.obj.toString());
                break;
            case 1088:
                screen.refreshTable();
                // After the refresh, plays the turn sound when a session is active and
                // sessionManager is set.
                if (screen.isSessionActive() && screen.sessionManager != null) {
                    screen.sessionManager.playUserTurnSound();
                    break;
                }
                break;
            // Table request: shows a wait dialog, then replies with the request's _id. accepted is
            // 1 only when tbid equals the current tableId.
            case 1095:
                try {
                    screen.showProgressDialog(screen.getResources().getString(R.string.PleaseWait));
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    Logger.log("Payscreen Handle Table Reqeust " + obj.toString());
                    // Stores the request _id in mySeatId. Both _id and tbid are required, and
                    // either one missing ends the case in the catch.
                    screen.mySeatId = obj.getString("_id");
                    String id = obj.getString("tbid");
                    JSONObject data1 = new JSONObject();
                    data1.put("_id", screen.mySeatId);
                    Logger.log("Table iDs => " + screen.settings.tableId + " " + id);
                    // For a different table, records the new tableId and sets tableChanged, and
                    // the reply goes out without accepted.
                    if (!id.equals(screen.settings.tableId)) {
                        screen.settings.tableId = id;
                        screen.settings.tableChanged = true;
                    } else {
                        data1.put("accepted", 1);
                    }
                    RequestSender.send(data1, RequestType.TABLE_REQUEST_REPLY);
                    break;
                } catch (JSONException e9) {
                    e9.printStackTrace();
                    break;
                }
            // Knock: clears the pending flags, seat labels, card panels, banners and promo views,
            // then records who knocked.
            case 1096:
                screen.knockPending = false;
                screen.ginPending = false;
                if (screen.cardPanelA.getAnimation() != null) {
                    screen.cardPanelA.clearAnimation();
                }
                if (screen.cardPanelB.getAnimation() != null) {
                    screen.cardPanelB.clearAnimation();
                }
                if (screen.cardPanelC.getAnimation() != null) {
                    screen.cardPanelC.clearAnimation();
                }
                screen.seatLabelA.setVisibility(View.INVISIBLE);
                screen.seatLabelB.setVisibility(View.INVISIBLE);
                screen.seatLabelC.setVisibility(View.INVISIBLE);
                screen.cardPanelB.setVisibility(View.INVISIBLE);
                screen.cardPanelC.setVisibility(View.INVISIBLE);
                screen.cardPanelA.setVisibility(View.INVISIBLE);
                if (screen.bannerA.getAnimation() != null) {
                    screen.bannerA.clearAnimation();
                }
                if (screen.bannerB.getAnimation() != null) {
                    screen.bannerB.clearAnimation();
                }
                if (screen.bannerC.getAnimation() != null) {
                    screen.bannerC.clearAnimation();
                }
                screen.bannerB.setVisibility(View.INVISIBLE);
                screen.bannerA.setVisibility(View.INVISIBLE);
                screen.bannerC.setVisibility(View.INVISIBLE);
                if (screen.promoView1.getVisibility() == View.VISIBLE) {
                    if (screen.promoView1.getAnimation() != null) {
                        screen.promoView1.clearAnimation();
                    }
                    screen.promoView1.setVisibility(View.GONE);
                }
                if (screen.promoView2.getVisibility() == View.VISIBLE) {
                    if (screen.promoView2.getAnimation() != null) {
                        screen.promoView2.clearAnimation();
                    }
                    screen.promoView2.setVisibility(View.GONE);
                }
                try {
                    JSONObject knockData = new JSONObject(msg.obj.toString());
                    int knockSeat = knockData.getJSONObject("data").getInt("si");
                    // Sets knocked and knockSeat and clears discardPending before the knock is
                    // handled, so later handling sees the new state.
                    screen.settings.discardPending = false;
                    screen.settings.knocked = true;
                    screen.settings.knockSeat = knockSeat;
                    // When another seat knocked, onKnock runs and the local hand from
                    // getHandJson(false) is sent as SKGC. A knock by the local seat sends nothing
                    // here.
                    if (knockSeat != screen.mySeat) {
                        screen.onKnock(knockData.toString());
                        JSONObject cardsData = new JSONObject();
                        cardsData.put("cards", screen.getHandJson(false));
                        RequestSender.send(cardsData, RequestType.SKGC);
                    }
                    if (screen.isSessionActive()) {
                        // With a session active, DelayedPlayScreenTask receives the knocking seat
                        // after 500 ms on a Handler bound to the current looper.
                        new Handler().postDelayed(new DelayedPlayScreenTask(this, knockSeat), 500L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.log("KNOCKED ");
                break;
            case 1097:
                try {
                    // The visibility read is discarded; onTurnWarning shows the hurry message on the
                    // player's own turn.
                    screen.promoView2.getVisibility();
                    // Errors from onTurnWarning are caught and logged, so one failure does not
                    // affect other messages.
                    screen.onTurnWarning();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Hides messageText and empties it. Cases 1014 and 8584 queue this code to clear the
            // message line.
            case 1098:
                try {
                    screen.messageText.setVisibility(View.GONE);
                    screen.messageText.setText("");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // End-of-turn cleanup: clears the pick flags and hides the popups, promo views, timer,
            // side panels and table layout.
            case 8584:
                screen.pickedFromDeck = false;
                screen.pickedFromPile = false;
                screen.popupA.setVisibility(View.GONE);
                screen.popupB.setVisibility(View.GONE);
                screen.popupC.setVisibility(View.GONE);
                if (screen.promoView1.getVisibility() == View.VISIBLE) {
                    if (screen.promoView1.getAnimation() != null) {
                        screen.promoView1.clearAnimation();
                    }
                    screen.promoView1.setVisibility(View.GONE);
                }
                if (screen.promoView2.getVisibility() == View.VISIBLE) {
                    if (screen.promoView2.getAnimation() != null) {
                        screen.promoView2.clearAnimation();
                    }
                    screen.promoView2.setVisibility(View.GONE);
                }
                screen.timerView.setVisibility(View.INVISIBLE);
                // Passes 1086, the same code that case 1086 routes to onKnock, to
                // removePendingMessage.
                screen.removePendingMessage(1086);
                if (screen.leftPanel.getAnimation() != null) {
                    screen.leftPanel.clearAnimation();
                }
                if (screen.rightPanel.getAnimation() != null) {
                    screen.rightPanel.clearAnimation();
                }
                screen.leftPanel.setVisibility(View.INVISIBLE);
                screen.rightPanel.setVisibility(View.INVISIBLE);
                if (screen.tableLayout.getAnimation() != null) {
                    screen.tableLayout.clearAnimation();
                }
                // The animation is cleared first; the layout is then hidden only if it is visible.
                if (screen.tableLayout.getVisibility() == View.VISIBLE) {
                    screen.tableLayout.setVisibility(View.GONE);
                }
                // As in case 1014, queues what 1098 with arg1 1 to clear the message line.
                if (PlayScreen.messageHandler != null) {
                    obtain = new Message();
                    obtain.what = 1098;
                    obtain.arg1 = 1;
                    PlayScreen.messageHandler.sendMessage(obtain);
                    break;
                }
                break;
            // Leaving the table: clears tableJoined, so 1007 and 1011 are ignored from now on.
            case 20071:
                screen.tableJoined = false;
                // Saves the current hand under the table id only when it has cards. An empty hand
                // saves nothing.
                if (screen.userCards.size() > 0) {
                    PreferenceManager.saveObjects(screen.userCards, screen.settings.tableId);
                    break;
                }
                break;
            // Return to the dashboard: marks the game as left, clears
            // PreferenceManager.initialized, and opens Dashboard with FLAG_ACTIVITY_CLEAR_TOP.
            case 147852:
                screen.settings.inGame = false;
                screen.settings.returnedToDashboard = true;
                PreferenceManager.initialized = false;
                screen.animateClick(0);
                Intent dashboardIntent = new Intent(screen, Dashboard.class);
                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The exit transition is set after finish() so it applies to this screen's
                // closing.
                screen.startActivity(dashboardIntent);
                screen.finish();
                screen.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                break;
            // Maintenance warning: restarts the slideIn2 animation, raises the text above sibling
            // views and shows the time left from eventHelper.startAfter.
            case 1071:
                if (screen.maintenanceText.getAnimation() != null) {
                    screen.maintenanceText.clearAnimation();
                }
                screen.maintenanceText.startAnimation(screen.slideIn2);
                screen.maintenanceText.setVisibility(View.VISIBLE);
                screen.maintenanceText.bringToFront();
                // startAfter is cast to int before eventHelper formats it.
                screen.maintenanceText.setText("Maintenance will be starting in " + screen.settings.eventHelper.formatTime((int) screen.settings.eventHelper.startAfter));
                break;
            // Sends an empty JSON object as EMPTY_EVENT. A send failure is only logged.
            case 2001:
                try {
                    RequestSender.send(new JSONObject(), RequestType.EMPTY_EVENT);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 2003:
                try {
                    // Send failures in handleDisconnect are caught and logged. handleReconnect
                    // below has no guard.
                    screen.handleDisconnect();
                    break;
                } catch (Exception e92) {
                    e92.printStackTrace();
                    break;
                }
            case 2004:
                screen.handleReconnect();
                break;
            // Gin: clears the same panels, labels, banners and promo views as case 1096, then
            // sends cards depending on who declared.
            case 2007:
                screen.knockPending = false;
                screen.ginPending = false;
                if (screen.cardPanelA.getAnimation() != null) {
                    screen.cardPanelA.clearAnimation();
                }
                if (screen.cardPanelB.getAnimation() != null) {
                    screen.cardPanelB.clearAnimation();
                }
                if (screen.cardPanelC.getAnimation() != null) {
                    screen.cardPanelC.clearAnimation();
                }
                screen.seatLabelA.setVisibility(View.INVISIBLE);
                screen.seatLabelB.setVisibility(View.INVISIBLE);
                screen.seatLabelC.setVisibility(View.INVISIBLE);
                screen.cardPanelB.setVisibility(View.INVISIBLE);
                screen.cardPanelC.setVisibility(View.INVISIBLE);
                screen.cardPanelA.setVisibility(View.INVISIBLE);
                if (screen.bannerA.getAnimation() != null) {
                    screen.bannerA.clearAnimation();
                }
                if (screen.bannerB.getAnimation() != null) {
                    screen.bannerB.clearAnimation();
                }
                if (screen.bannerC.getAnimation() != null) {
                    screen.bannerC.clearAnimation();
                }
                screen.bannerA.setVisibility(View.INVISIBLE);
                screen.bannerB.setVisibility(View.INVISIBLE);
                screen.bannerC.setVisibility(View.INVISIBLE);
                if (screen.promoView1.getVisibility() == View.VISIBLE) {
                    if (screen.promoView1.getAnimation() != null) {
                        screen.promoView1.clearAnimation();
                    }
                    screen.promoView1.setVisibility(View.GONE);
                }
                if (screen.promoView2.getVisibility() == View.VISIBLE) {
                    if (screen.promoView2.getAnimation() != null) {
                        screen.promoView2.clearAnimation();
                    }
                    screen.promoView2.setVisibility(View.GONE);
                }
                try {
                    int sIndex2 = new JSONObject(msg.obj.toString()).getJSONObject("data").getInt("si");
                    // Clears knocked, so state set by an earlier 1096 knock is dropped once gin is
                    // declared.
                    screen.settings.knocked = false;
                    if (sIndex2 == screen.mySeat) {
                        String completeData = "";
                        // Keeps the last card that is not in a meld
                        for (int index = 0; index < screen.userCards.size(); index++) {
                            if (!screen.userCards.get(index).isActive()) {
                                completeData = screen.cardToCode(screen.userCards.get(index));
                            }
                        }
                        // Sends a one-card array only when a card outside a meld was found. For
                        // example, inactive cards at positions 3 and 7 send the code of card 7,
                        // and a hand with none sends nothing.
                        if (completeData != null && !completeData.contentEquals("")) {
                            JSONArray cardArray = new JSONArray();
                            cardArray.put(completeData);
                            screen.sendCards(cardArray);
                        }
                    } else {
                        // Another seat declared, so the local hand is sent as SKGC, the same way
                        // case 1096 does after a knock.
                        JSONObject data1 = new JSONObject();
                        JSONObject handData = screen.getHandJson(false);
                        data1.put("cards", handData);
                        RequestSender.send(data1, RequestType.SKGC);
                    }
                    // Calls onGinDeclared with the declaring seat only while a session is active.
                    if (screen.isSessionActive()) {
                        screen.onGinDeclared(sIndex2);
                    }
                    break;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    break;
                }
            // Collect status: saves the whole payload in collectData. The rest runs only when flag
            // is true, and iscollect chooses between ready and countdown.
            case 2010:
                try {
                    screen.settings.collectData = new JSONObject(msg.obj.toString());
                    JSONObject data1 = new JSONObject(msg.obj.toString());
                    if (data1.getBoolean("flag")) {
                        if (data1.getJSONObject("data").optBoolean("iscollect")) {
                            // Ready to collect: collectTime 0, collectMode off, and the label
                            // becomes "Collect Chips", the text that case 1010 checks before
                            // requesting again.
                            screen.settings.collectAvailable = true;
                            screen.settings.collectTime = 0;
                            screen.collectMode = false;
                            // The text size is set in pixels from scaledSize(18) rather than a
                            // fixed pixel value.
                            screen.collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.scaledSize(18));
                            screen.collectButton.setText("Collect Chips");
                            // Starts collectAnimIn only if collectAnim has no animation, so
                            // repeated 1010 messages do not restart it.
                            if (screen.collectAnim.getAnimation() == null) {
                                screen.collectAnim.startAnimation(screen.collectAnimIn);
                            }
                            // collectRequested is set together with collectReady, so case 1010
                            // does not send another request while the button can be used.
                            screen.collectReady = true;
                            screen.collectRequested = true;
                        } else if (!data1.getJSONObject("data").optBoolean("iscollect")) {
                            try {
                                // Countdown branch: bonus and time are required, and a missing key
                                // ends this branch in the inner catch with earlier fields possibly
                                // already changed.
                                screen.bonusValue = data1.getJSONObject("data").getLong("bonus");
                                screen.settings.collectMessage = "";
                                // A pending collect is finished here: the magic sound plays when a
                                // session is active, and the collect button is hidden.
                                if (screen.collectPending) {
                                    screen.collectPending = false;
                                    if (screen.isSessionActive()) {
                                        screen.sessionManager.playMagicSound();
                                    }
                                    screen.hideCollectButton();
                                }
                                // Copies time into both timeLeft and collectTime. A positive
                                // collectTime makes case 1010 start the countdown instead of
                                // sending a reset.
                                screen.timeLeft = data1.getJSONObject("data").getInt("time");
                                screen.settings.collectTime = data1.getJSONObject("data").getInt("time");
                                screen.collectReady = false;
                                screen.collectMode = true;
                                if (screen.collectAnim.getAnimation() != null) {
                                    screen.collectAnim.clearAnimation();
                                }
                                // Stops the ready animation, then starts the bonus timer in
                                // collect mode.
                                screen.startBonusTimer();
                            } catch (JSONException e222) {
                                e222.printStackTrace();
                            }
                        }
                    }
                    break;
                } catch (Exception e82) {
                    e82.printStackTrace();
                    break;
                }
            // Scoreboard: rebuilds roundData.pi from data, keeping only players that have a
            // non-empty st array.
            case 2018:
                try {
                    Logger.log("SCOREBOARD => " + msg.obj.toString());
                    JSONObject jObj = new JSONObject(msg.obj.toString());
                    JSONArray piArray = jObj.getJSONArray("data");
                    JSONArray npiArray = new JSONArray();
                    JSONObject newData = new JSONObject();
                    for (int index = 0; index < piArray.length(); index++) {
                        JSONObject playerInfo = piArray.getJSONObject(index);
                        // Empty player objects and players with an empty st are skipped. For
                        // example, three entries with one empty object produce two.
                        if (playerInfo.length() > 0 && playerInfo.getJSONArray("st").length() > 0) {
                            JSONObject data = new JSONObject();
                            data.put("si", playerInfo.getInt("si"));
                            data.put("points", playerInfo.getJSONArray("points"));
                            data.put("st", playerInfo.getJSONArray("st"));
                            // Takes un, pp and the user _id from ui, keeping si, points, st, ps
                            // and cards. A missing key abandons the rebuild and leaves roundData
                            // as it was.
                            data.put("un", playerInfo.getJSONObject("ui").getString("un"));
                            data.put("pp", playerInfo.getJSONObject("ui").getString("pp"));
                            data.put("ps", playerInfo.getInt("ps"));
                            data.put("cards", playerInfo.getJSONArray("cards"));
                            data.put("uid", playerInfo.getJSONObject("ui").getString("_id"));
                            npiArray.put(data);
                        }
                    }
                    // roundData is replaced only when at least one player was kept, so an empty
                    // scoreboard keeps the previous data.
                    if (npiArray.length() > 0) {
                        newData.put("pi", npiArray);
                        screen.roundData = newData;
                        Logger.log("########################################## " + screen.roundData.toString());
                    }
                    break;
                } catch (JSONException e2322) {
                    e2322.printStackTrace();
                    break;
                }
            case 2077:
                // Passes the raw string to handleSeatUpdate.
                screen.handleSeatUpdate(msg.obj.toString());
                break;
            // Round drawn: sets drawMode, clears the pending flags and hides the side panels,
            // labels, card panels, banners and promo views.
            case 3478: {
                Logger.log(msg.obj.toString());
                screen.knockPending = false;
                screen.ginPending = false;
                // drawMode stays set after this case, and case 1013 passes it to the winner screen
                // as its draw extra.
                screen.drawMode = true;
                if (screen.leftPanel.getAnimation() != null) {
                    screen.leftPanel.clearAnimation();
                }
                if (screen.rightPanel.getAnimation() != null) {
                    screen.rightPanel.clearAnimation();
                }
                if (screen.leftPanel.getVisibility() == View.VISIBLE) {
                    screen.leftPanel.setVisibility(View.INVISIBLE);
                }
                if (screen.rightPanel.getVisibility() == View.VISIBLE) {
                    screen.rightPanel.setVisibility(View.INVISIBLE);
                }
                screen.seatLabelA.setVisibility(View.INVISIBLE);
                screen.seatLabelB.setVisibility(View.INVISIBLE);
                screen.seatLabelC.setVisibility(View.INVISIBLE);
                screen.cardPanelB.setVisibility(View.INVISIBLE);
                screen.cardPanelC.setVisibility(View.INVISIBLE);
                screen.cardPanelA.setVisibility(View.INVISIBLE);
                if (screen.bannerA.getAnimation() != null) {
                    screen.bannerA.clearAnimation();
                }
                if (screen.bannerB.getAnimation() != null) {
                    screen.bannerB.clearAnimation();
                }
                if (screen.bannerC.getAnimation() != null) {
                    screen.bannerC.clearAnimation();
                }
                screen.bannerB.setVisibility(View.INVISIBLE);
                screen.bannerA.setVisibility(View.INVISIBLE);
                screen.bannerC.setVisibility(View.INVISIBLE);
                if (screen.promoView1.getVisibility() == View.VISIBLE) {
                    if (screen.promoView1.getAnimation() != null) {
                        screen.promoView1.clearAnimation();
                    }
                    screen.promoView1.setVisibility(View.GONE);
                }
                if (screen.promoView2.getVisibility() == View.VISIBLE) {
                    if (screen.promoView2.getAnimation() != null) {
                        screen.promoView2.clearAnimation();
                    }
                    screen.promoView2.setVisibility(View.GONE);
                }
                // First seat still marked in the round, -1 when none
                int drawSeat = -1;
                // Scans seatOccupied from index 0. For example, flags [false, true, true] give
                // seat 1.
                for (int index = 0; index < screen.seatOccupied.length; index++) {
                    if (screen.seatOccupied[index]) {
                        drawSeat = index;
                        break;
                    }
                }
                Logger.log("Draw from seat INDEX => " + drawSeat);
                // onRoundDraw gets the seat only while a session is active. It can be -1 when no
                // seat is marked.
                if (screen.isSessionActive()) {
                    screen.onRoundDraw(drawSeat);
                }
                break;
            }
            // Updates the round number label from data.round. A payload without it keeps the old
            // value and only logs.
            case 3479:
                Logger.log("RRRRRRRROOOOOOOOOOUUUUUUUUNNNNDDDDDD 1=> " + screen.round);
                try {
                    JSONObject roundJson = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    screen.round = roundJson.getInt("round");
                    screen.roundText.setText("" + screen.round);
                    Logger.log("RRRRRRRROOOOOOOOOOUUUUUUUUNNNNDDDDDD => " + screen.round);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Codes with no case fall through and return false.
            default:
                break;
        }
        // Builds a copy of the incoming message with its what and obj after the switch.
        obtain = new Message();
        obtain.what = msg.what;
        obtain.obj = msg.obj;
        return false;
    }
}
