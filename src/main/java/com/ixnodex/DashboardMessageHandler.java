/*
 * Routes each Message posted to the lobby's Handler by its what code, mostly parsing msg.obj's
 * text as JSON and then updating the Dashboard's views, opening another activity, sending a
 * request through RequestSender or forwarding a copy to another screen's handler. All state is
 * read and written through the one Dashboard reference, both its own view fields and its shared
 * state object, so the other screens and this handler meet in those fields. The codes are tested
 * in several separate if and else-if chains rather than one switch, so one what value can reach
 * more than one block (1083, for instance, hits two). Parse failures are caught and logged per
 * block, and the method always returns false.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;
import android.view.View;

/**
 * Handler.Callback for the lobby; it keeps no state of its own beyond the Dashboard it was built
 * with, so every effect lands on that activity or on singletons such as PreferenceManager and
 * RequestSender.
 */
class DashboardMessageHandler implements Handler.Callback {

    /**
     * The Dashboard passed here is the target of every view change, activity start and state
     * update below, so it has to be the live lobby instance whose views are already bound.
     */
    DashboardMessageHandler(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * Tests msg.what against each code in turn; the blocks run top to bottom, and where two chains
     * both match the same code (for example 1052/1083 then 1083) the earlier block's effects
     * happen first.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public boolean handleMessage(Message msg) {
        // Code 54 only closes the promo dialog; it sits in its own if, so it never blocks the
        // chains that follow.
        if (msg.what == 54) {
            this.dashboard.dismissPromoDialog();
        }
        // Code 60 redraws the private-table tile from the stored vipStatus alone: 1 gives full
        // opacity with the lock hidden, any other value dims to 0.7 and shows the lock.
        if (msg.what == 60) {
            if (this.dashboard.state.vipStatus == 1) {
                this.dashboard.privateTableImage.setAlpha(1.0f);
                this.dashboard.privateLockImage.setVisibility(View.GONE);
            } else {
                this.dashboard.privateTableImage.setAlpha(0.7f);
                this.dashboard.privateLockImage.setVisibility(View.VISIBLE);
            }
        }
        // The code is cached in a local so the else-if chains below read it once; blocks written
        // with msg.what test the same value.
        int what = msg.what;
        if (what == 58) {
            try {
                // unlockAttempts is reset and then counts how many of the two game flags differ
                // from the saved values, so it ends at 0, 1 or 2.
                this.dashboard.unlockAttempts = 0;
                // The reply's "data" object must hold "slot" and "video_poker" integers; a missing
                // key throws and skips every UI update in this block.
                JSONObject gameUnlockResponse = new JSONObject(msg.obj.toString()).getJSONObject("data");
                this.dashboard.slotUnlocked = gameUnlockResponse.getInt("slot");
                this.dashboard.videoUnlocked = gameUnlockResponse.getInt("video_poker");
                if (this.dashboard.slotUnlocked != this.dashboard.state.savedSlotUnlocked) {
                    this.dashboard.unlockAttempts++;
                }
                if (this.dashboard.videoUnlocked != this.dashboard.state.savedVideoUnlocked) {
                    this.dashboard.unlockAttempts++;
                }
                // A newly unlocked game is announced by Unlock: openfrom 0 video poker, 1 slot, 3 both.
                if (this.dashboard.unlockAttempts > 0) {
                    // Traced: saved slot 0, saved video 0, reply slot 1, video 0 gives one change,
                    // and video is unchanged, so openfrom is 1; both changed gives 2 and openfrom
                    // 3.
                    this.dashboard.startActivity(new Intent(this.dashboard, Unlock.class).putExtra("openfrom", this.dashboard.unlockAttempts == 2 ? 3 : this.dashboard.videoUnlocked != this.dashboard.state.savedVideoUnlocked ? 0 : 1));
                    // The saved values are updated only after the Unlock screen is started, so the
                    // same reply arriving again finds no difference and does not reopen it.
                    this.dashboard.state.savedSlotUnlocked = this.dashboard.slotUnlocked;
                    this.dashboard.state.savedVideoUnlocked = this.dashboard.videoUnlocked;
                }
                // The private-table tile is redrawn here as in code 60, so an unlock reply also
                // refreshes VIP locking.
                if (this.dashboard.state.vipStatus == 1) {
                    this.dashboard.privateTableImage.setAlpha(1.0f);
                    this.dashboard.privateLockImage.setVisibility(View.GONE);
                } else {
                    this.dashboard.privateTableImage.setAlpha(0.7f);
                    this.dashboard.privateLockImage.setVisibility(View.VISIBLE);
                }
                // Lock overlays follow the server values directly, not the saved ones: 1 shows the
                // game fully opaque and unlocked, any other value dims it to 0.7 and shows the
                // lock.
                if (gameUnlockResponse.getInt("slot") == 1) {
                    this.dashboard.slotLockImage.setVisibility(View.GONE);
                    this.dashboard.slotImage.setAlpha(1.0f);
                } else {
                    this.dashboard.slotImage.setAlpha(0.7f);
                    this.dashboard.slotLockImage.setVisibility(View.VISIBLE);
                }
                if (gameUnlockResponse.getInt("video_poker") == 1) {
                    this.dashboard.videoLockImage.setVisibility(View.GONE);
                    this.dashboard.videoImage.setAlpha(1.0f);
                } else {
                    this.dashboard.videoImage.setAlpha(0.7f);
                    this.dashboard.videoLockImage.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 59) {
            // arg1 picks which tile to click programmatically, 0 for video poker and 1 for slots;
            // any other value does nothing.
            int arg1 = msg.arg1;
            if (arg1 == 0) {
                this.dashboard.videoImage.performClick();
            } else if (arg1 == 1) {
                this.dashboard.slotImage.performClick();
            }
        } else if (what == 48) {
            // The animation is cleared only when one is attached, and the icon is hidden before
            // the tournament screen opens so the alert does not stay on the lobby.
            if (this.dashboard.exclamationIconTwo.getAnimation() != null) {
                this.dashboard.exclamationIconTwo.clearAnimation();
            }
            this.dashboard.exclamationIconTwo.setVisibility(View.GONE);
            Dashboard activity = this.dashboard;
            activity.startActivity(new Intent(activity, (Class<?>) Activity_WeeklyTournament.class));
            this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        } else if (what == 47) {
            // Clears the pending promo state before the session is reset. A non-empty
            // PreferenceManager.getFid() value chooses logout over a plain reset.
            this.dashboard.state.promoPending = false;
            this.dashboard.promoStockLayout.setVisibility(View.GONE);
            if (PreferenceManager.getFid().length() > 0) {
                this.dashboard.logOutUser();
            } else {
                this.dashboard.resetGameState();
            }
            this.dashboard.state.promoCounter = 0;
        } else if (what == 49) {
            // Builds a request holding only the stored uid; if put fails the empty object is still
            // sent.
            JSONObject userInfoBeforeRegisterRequest = new JSONObject();
            try {
                userInfoBeforeRegisterRequest.put("uid", PreferenceManager.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The loading overlay is shown before the request goes out, so a reply handler
            // elsewhere is expected to dismiss it.
            this.dashboard.showLoading(this.dashboard.getResources().getString(R.string.PleaseWait));
            RequestSender.send(userInfoBeforeRegisterRequest, RequestType.userInfo);
        } else if (what == 51) {
            // The promo dialog is closed first so it does not stay over the slot machine screen,
            // which receives the raw reply text as "data".
            if (this.dashboard.promoDialog != null && this.dashboard.promoDialog.isShowing()) {
                this.dashboard.promoDialog.dismiss();
            }
            Intent slotMachineDialogIntent = new Intent(this.dashboard, (Class<?>) SlotMachine.class);
            slotMachineDialogIntent.putExtra("data", msg.obj.toString());
            this.dashboard.startActivity(slotMachineDialogIntent);
            this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
        } else if (what == 50) {
            // Code 50 only plays sound event 1.
            Dashboard.sendSoundEvent(1);
        } else if (what == 57) {
            Dashboard.sendSoundEvent(1);
            Dashboard activity = this.dashboard;
            // Video poker receives the raw reply text under "data", the same shape SlotMachine
            // gets for code 51.
            activity.startActivity(new Intent(activity, (Class<?>) VideoPoker.class).putExtra("data", msg.obj.toString()));
            this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
        } else if (what == 85425) {
            try {
                // The sound plays before parsing, so it is heard even if the reward text is not
                // valid JSON.
                Dashboard.sendSoundEvent(0);
                JSONObject rewardData = new JSONObject(msg.obj.toString());
                // The reward screen opens only when a reward was requested and rewardJson holds
                // text; otherwise nothing opens and rewardRequested stays set. rewardRequested is
                // cleared only after DailyRewards has been started.
                if (this.dashboard.state.rewardRequested) {
                    this.dashboard.state.rewardQueued = true;
                    this.dashboard.state.rewardRequested = true;
                    if (this.dashboard.state.rewardJson != null && this.dashboard.state.rewardJson.length() > 0) {
                        this.dashboard.state.rewardLaunched = true;
                        Intent rewardIntent = new Intent(this.dashboard, (Class<?>) DailyRewards.class);
                        rewardIntent.putExtra("data", rewardData.toString());
                        // updateChips true tells DailyRewards this reward changes the chip count,
                        // as in code 1039; code 1040 passes false.
                        rewardIntent.putExtra("updateChips", true);
                        this.dashboard.startActivity(rewardIntent);
                        this.dashboard.state.rewardRequested = false;
                        this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 46) {
            try {
                // The sold-out notice is acted on only when its "_id" matches the stored offer's
                // "_id" ignoring case; a notice for another offer changes nothing here and is not
                // forwarded.
                JSONObject specialOfferSold = new JSONObject(msg.obj.toString()).getJSONObject("data");
                if (specialOfferSold.has("_id")) {
                    String offerId = specialOfferSold.getString("_id");
                    if (this.dashboard.state.preferenceStore.offerData.has("_id") && this.dashboard.state.preferenceStore.offerData.getString("_id").equalsIgnoreCase(offerId)) {
                        // The countdown is cancelled and nulled before hiding the offer, so a
                        // later startCountdown starts from a clean state.
                        if (this.dashboard.state.countdownTimer != null) {
                            this.dashboard.state.countdownTimer.cancel();
                            this.dashboard.state.countdownTimer = null;
                        }
                        this.dashboard.promoSpinnerImage.clearAnimation();
                        this.dashboard.promoSpinnerGlow.clearAnimation();
                        this.dashboard.promoSpinnerGlow.clearAnimation();
                        this.dashboard.promoOfferLayout.setVisibility(View.GONE);
                        this.dashboard.state.offerRunning = false;
                        // The special offer screen gets a fresh Message copied from this one
                        // because the Message being handled is still in dispatch and cannot be
                        // sent again; copyFrom copies what, arg1, arg2, obj and the data bundle.
                        if (Activity_SpecialOffer_new.uiHandler != null) {
                            Message specialOfferStatus = new Message();
                            specialOfferStatus.copyFrom(msg);
                            Activity_SpecialOffer_new.uiHandler.sendMessage(specialOfferStatus);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 38) {
            this.dashboard.promoOfferLayout.clearAnimation();
            this.dashboard.promoSpinnerImage.clearAnimation();
            this.dashboard.promoSpinnerGlow.clearAnimation();
            this.dashboard.promoOfferLayout.setVisibility(View.GONE);
            this.dashboard.state.offerRunning = false;
        } else if (what == 41) {
            try {
            // Parsing "data" first means a reply without a "data" object throws here and the
            // spinner is not opened.
            JSONObject dailyRewardReceivedResponse = new JSONObject(msg.obj.toString()).getJSONObject("data");
                this.dashboard.openSpinner(msg.obj.toString()); // the whole reply: Activity_Spinner reads its "data"
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 44) {
            try {
                // A timer update applies only to the stored offer, matched on "_id" ignoring case.
                JSONObject specialOfferSold2 = new JSONObject(msg.obj.toString()).getJSONObject("data");
                if (specialOfferSold2.has("_id")) {
                    String offerId = specialOfferSold2.getString("_id");
                    if (this.dashboard.state.preferenceStore.offerData.has("_id") && this.dashboard.state.preferenceStore.offerData.getString("_id").equalsIgnoreCase(offerId)) {
                        // A reply without "Timer" leaves the value at 0, which takes the
                        // end-of-offer branch and hides the promo.
                        long timerValue = 0;
                        if (specialOfferSold2.has("Timer")) {
                            timerValue = specialOfferSold2.getLong("Timer");
                        }
                        long timer = timerValue;
                        // A positive timer restarts the countdown on the four digit views plus
                        // hours and minutes labels; the timer strip is shown only for a "Limited
                        // Edition" offer type, other types still count down without it.
                        if (timer > 0) {
                            if (this.dashboard.state.offerType.equalsIgnoreCase("Limited Edition")) {
                                this.dashboard.promoTimerLayout.setVisibility(View.VISIBLE);
                            }
                            this.dashboard.state.startCountdown(this.dashboard.promoTimerDigit0, this.dashboard.promoTimerDigit1, this.dashboard.promoTimerDigit2, this.dashboard.promoTimerDigit3, this.dashboard.timerHours, this.dashboard.timerMinutes, timer);
                        } else {
                            if (this.dashboard.state.countdownTimer != null) {
                                this.dashboard.state.countdownTimer.cancel();
                                this.dashboard.state.countdownTimer = null;
                            }
                            this.dashboard.promoOfferLayout.clearAnimation();
                            this.dashboard.promoSpinnerImage.clearAnimation();
                            this.dashboard.promoSpinnerGlow.clearAnimation();
                            this.dashboard.promoOfferLayout.setVisibility(View.GONE);
                            this.dashboard.state.offerRunning = false;
                        }
                        // Forwarded only after a matching id, like code 46.
                        if (Activity_SpecialOffer_new.uiHandler != null) {
                            Message specialOfferStatus2 = new Message();
                            specialOfferStatus2.copyFrom(msg);
                            Activity_SpecialOffer_new.uiHandler.sendMessage(specialOfferStatus2);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 43) {
            try {
                JSONObject specialOfferSold3 = new JSONObject(msg.obj.toString()).getJSONObject("data");
                if (specialOfferSold3.has("_id")) {
                    String offerId = specialOfferSold3.getString("_id");
                    if (this.dashboard.state.preferenceStore.offerData.has("_id") && this.dashboard.state.preferenceStore.offerData.getString("_id").equalsIgnoreCase(offerId)) {
                        // Stock and sold keep their previous values when a key is missing, so a
                        // partial update is compared against old numbers.
                        if (specialOfferSold3.has("Stock")) {
                            this.dashboard.state.offerStock = specialOfferSold3.getLong("Stock");
                        }
                        if (specialOfferSold3.has("Sold")) {
                            this.dashboard.state.offerSold = specialOfferSold3.getLong("Sold");
                        }
                        // Sold reaching stock ends the offer: the promo is hidden, the
                        // limited-offer notice flag is cleared and the current offer id is
                        // emptied.
                        if (this.dashboard.state.offerSold >= this.dashboard.state.offerStock) {
                            this.dashboard.promoOfferLayout.clearAnimation();
                            this.dashboard.promoSpinnerImage.clearAnimation();
                            this.dashboard.promoSpinnerGlow.clearAnimation();
                            this.dashboard.promoOfferLayout.setVisibility(View.GONE);
                            this.dashboard.state.limitedNotified = false;
                            this.dashboard.state.currentOfferId = "";
                        } else {
                            this.dashboard.promoStockLayout.setVisibility(View.VISIBLE);
                            // The claimed share is integer percent: sold 30 of stock 120 gives
                            // 3000 / 120 = 25, shown as "25%" on a 0..100 bar. This branch runs
                            // only while sold is below stock.
                            int percent = (int) ((this.dashboard.state.offerSold * 100) / this.dashboard.state.offerStock);
                            this.dashboard.promoSeekBar.setMax(100);
                            this.dashboard.promoSeekBar.setProgress(percent);
                            this.dashboard.promoClaimText.setText(percent + "%");
                        }
                    }
                }
                // Unlike codes 44 and 46, this forward sits outside the id check, so the special
                // offer screen receives every stock update, matching or not.
                if (Activity_SpecialOffer_new.uiHandler != null) {
                    Message specialOfferStatus3 = new Message();
                    specialOfferStatus3.copyFrom(msg);
                    Activity_SpecialOffer_new.uiHandler.sendMessage(specialOfferStatus3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 37 && this.dashboard.promoOfferLayout.getVisibility() == 0) {
            this.dashboard.animateScale(1.0f, 1.05f, 1.0f, 1.05f, 1000, this.dashboard.promoOfferLayout);
        }
        if (msg.what == 45) {
            try {
                // An empty "data" object does nothing; a non-empty one either preloads the promo
                // page or, when that URL is already recorded, opens it.
                if (new JSONObject(msg.obj.toString()).getJSONObject("data").length() > 0) {
                    // First notice for a URL: lastPromoUrl differs, so a hidden WebView is built;
                    // once lastPromoUrl has been set, a later notice for the same URL calls
                    // openWebOffer instead.
                    if (!this.dashboard.state.lastPromoUrl.equals(this.dashboard.state.promoUrl)) {
                        // Preloading is skipped while the web activity is current or the app is in
                        // the background, and lastPromoUrl is then left unchanged so a later
                        // notice retries.
                        if (!(this.dashboard.state.eventHelper.activity instanceof WebActivitytwo) && this.dashboard.isAppInForeground()) {
                            this.dashboard.state.lastPromoUrl = this.dashboard.state.promoUrl;
                            this.dashboard.state.webView = new WebView(this.dashboard.state.eventHelper.context);
                            this.dashboard.state.webView.getSettings().setJavaScriptEnabled(true);
                            this.dashboard.state.webView.getSettings().setDomStorageEnabled(true);
                            // setMixedContentMode exists only from API 21, hence the version check
                            // around it.
                            if (Build.VERSION.SDK_INT >= 21) {
                                this.dashboard.state.webView.getSettings().setMixedContentMode(0);
                            }
                            this.dashboard.state.webView.loadUrl(this.dashboard.state.promoUrl);
                            this.dashboard.state.webView.setVisibility(View.GONE);
                            // The client is given this handler, which is how the preloaded page
                            // can report back to the lobby.
                            this.dashboard.state.webView.setWebViewClient(new PromoWebViewClient(this));
                        }
                    } else {
                        this.dashboard.openWebOffer();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 34) {
            // The pending dialog is dismissed only if showing, but the reference is dropped either
            // way, so a later code 34 finds null and skips.
            if (this.dashboard.pendingDialog != null) {
                if (this.dashboard.pendingDialog.isShowing()) {
                    SocketManager.dismissDialogSafely(this.dashboard.pendingDialog);
                }
                this.dashboard.pendingDialog = null;
            }
        }
        if (what == 70) {
            this.dashboard.dismissPromoDialog();
            try {
                // The reply's "message" text becomes the loading overlay caption; the promo dialog
                // is closed first so the overlay is not hidden behind it.
                String message = new JSONObject(msg.obj.toString()).getString("message");
                this.dashboard.showLoading(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 71) {
            Dashboard.sendSoundEvent(0);
        }
        if (msg.what == 5018 || msg.what == 18) {
            // 18: a paid scratch card changed the balance.
            this.dashboard.refreshHeader();
        }
        if (msg.what == 1978) {
            // The notification list was reloaded: its badge follows.
            this.dashboard.refreshBadges();
        }
        if (msg.what == 1073) {
            Dashboard.sendSoundEvent(0);
            try {
                // flag true passes the whole raw reply to the join dialog; flag false shows the
                // reply's "msg" in a plain Table Info dialog.
                JSONObject userInfo = new JSONObject(msg.obj.toString());
                if (userInfo.getBoolean("flag")) {
                    this.dashboard.showJoinDialog(msg.obj.toString(), "User Info");
                } else {
                    this.dashboard.showDialog("Table Info", userInfo.getString("msg"), "Ok");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 1066) {
            Dashboard.sendSoundEvent(2);
            try {
                JSONObject object = new JSONObject(msg.obj.toString());
                // Only a successful purchase (flag true) opens the completion screen, with the
                // "data" object as text; flag false plays the sound and shows nothing.
                if (object.getBoolean("flag")) {
                    object.getJSONObject("data");
                    JSONObject purchaseData = object.getJSONObject("data");
                    Intent purchaseIntent = new Intent(this.dashboard, (Class<?>) Purchse_complete.class);
                    purchaseIntent.putExtra("data", purchaseData.toString());
                    this.dashboard.startActivity(purchaseIntent);
                    this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 30103) {
            try {
                String avatarUrl;
                JSONObject friendsResponse = new JSONObject(msg.obj.toString());
                if (friendsResponse.getBoolean("flag")) {
                    // The friends array "ff" fills three fixed slots in order; each slot shows its
                    // friend when the array is long enough and an Invite placeholder otherwise.
                    JSONArray friendsArr = friendsResponse.getJSONObject("data").getJSONArray("ff");
                    this.dashboard.onlineBuddies = friendsArr;
                    // With no friends at all the whole container is hidden; slots two and three
                    // are still reset to Invite by the blocks below.
                    if (this.dashboard.onlineBuddies.length() > 0) {
                        this.dashboard.buddiesContainer.setVisibility(View.VISIBLE);
                        JSONObject friendInfo = this.dashboard.onlineBuddies.getJSONObject(0);
                        avatarUrl = friendInfo.getString("pp");
                        // Avatar paths without "http" are relative: "p/1.png" becomes imageBaseUrl
                        // + "p/1.png", while full URLs are used as given.
                        if (!avatarUrl.contains("http")) {
                            avatarUrl = this.dashboard.state.imageBaseUrl + avatarUrl;
                        }
                        // The loader spinner is shown before the request starts; the listener is
                        // given this handler and the image is circle-cropped into the first slot.
                        this.dashboard.buddyLoader1.setVisibility(View.VISIBLE);
                        RequestBuilder<Drawable> avatarRequest = Glide.with(this.dashboard).load(avatarUrl).apply(RequestOptions.circleCropTransform());
                        avatarRequest.listener(new AvatarLoadListenerOne(this));
                        avatarRequest.into(this.dashboard.buddyImage1);
                        // flags._io equal to 1 shows the online dot; any other value hides it.
                        if (friendInfo.getJSONObject("flags").getInt("_io") == 1) {
                            this.dashboard.buddyOnline1.setVisibility(View.VISIBLE);
                        } else {
                            this.dashboard.buddyOnline1.setVisibility(View.GONE);
                        }
                        // Only the first word of the username is shown, via the lobby's firstWord
                        // helper.
                        this.dashboard.buddyName1.setText(this.dashboard.firstWord(friendInfo.getString("un")));
                    } else {
                        this.dashboard.buddiesContainer.setVisibility(View.GONE);
                        this.dashboard.buddyName1.setText("Invite");
                        this.dashboard.buddyOnline1.setVisibility(View.GONE);
                        this.dashboard.buddyImage1.setImageResource(R.drawable.profile_contaibnner);
                    }
                    // Second slot, same steps as the first with its own loader, listener, image,
                    // dot and name views.
                    if (this.dashboard.onlineBuddies.length() > 1) {
                        JSONObject friendInfo2 = this.dashboard.onlineBuddies.getJSONObject(1);
                        String avatarPath2 = friendInfo2.getString("pp");
                        if (!avatarPath2.contains("http")) {
                            avatarPath2 = this.dashboard.state.imageBaseUrl + avatarPath2;
                        }
                        String avatarUrl2 = avatarPath2;
                        this.dashboard.buddyLoader2.setVisibility(View.VISIBLE);
                        RequestBuilder<Drawable> friend2AvatarRequest = Glide.with(this.dashboard).load(avatarUrl2).apply(RequestOptions.circleCropTransform());
                        friend2AvatarRequest.listener(new HideOnLoadListener(this));
                        friend2AvatarRequest.into(this.dashboard.buddyImage2);
                        if (friendInfo2.getJSONObject("flags").getInt("_io") == 1) {
                            this.dashboard.buddyOnline2.setVisibility(View.VISIBLE);
                        } else {
                            this.dashboard.buddyOnline2.setVisibility(View.GONE);
                        }
                        this.dashboard.buddyName2.setText(this.dashboard.firstWord(friendInfo2.getString("un")));
                    } else {
                        this.dashboard.buddyName2.setText("Invite");
                        this.dashboard.buddyOnline2.setVisibility(View.GONE);
                        this.dashboard.buddyImage2.setImageResource(R.drawable.profile_contaibnner);
                    }
                    // Third slot, same steps again on the third set of views.
                    if (this.dashboard.onlineBuddies.length() > 2) {
                        JSONObject friendInfo3 = this.dashboard.onlineBuddies.getJSONObject(2);
                        String avatarPath3 = friendInfo3.getString("pp");
                        if (!avatarPath3.contains("http")) {
                            avatarPath3 = this.dashboard.state.imageBaseUrl + avatarPath3;
                        }
                        String avatarUrl3 = avatarPath3;
                        this.dashboard.buddyLoader3.setVisibility(View.VISIBLE);
                        RequestBuilder<Drawable> friend3AvatarRequest = Glide.with(this.dashboard).load(avatarUrl3).apply(RequestOptions.circleCropTransform());
                        friend3AvatarRequest.listener(new HideOnLoadListener2(this));
                        friend3AvatarRequest.into(this.dashboard.buddyImage3);
                        if (friendInfo3.getJSONObject("flags").getInt("_io") == 1) {
                            this.dashboard.buddyOnline3.setVisibility(View.VISIBLE);
                        } else {
                            this.dashboard.buddyOnline3.setVisibility(View.GONE);
                        }
                        this.dashboard.buddyName3.setText(this.dashboard.firstWord(friendInfo3.getString("un")));
                    } else {
                        this.dashboard.buddyOnline3.setVisibility(View.GONE);
                        this.dashboard.buddyImage3.setImageResource(R.drawable.profile_contaibnner);
                        this.dashboard.buddyName3.setText("Invite");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 5017) {
            try {
                JSONObject rpInfo = new JSONObject(msg.obj.toString());
                // A vip value of 1 sets vipStatus and unlocks the private tile; any other value
                // leaves vipStatus and the tile as they were, so this never relocks.
                if (rpInfo.getJSONObject("data").getInt("vip") == 1) {
                    this.dashboard.state.vipStatus = 1;
                    this.dashboard.privateTableImage.setAlpha(1.0f);
                    this.dashboard.privateLockImage.setVisibility(View.GONE);
                }
                // A level name other than the one known before is a level-up (the first status only sets it).
                if (this.dashboard.state.vipLevelsJson.length() > 0 && !new JSONObject(this.dashboard.state.vipLevelsJson).getString("name").equals(this.dashboard.state.vipName)) {
                    this.dashboard.startActivity(new Intent(this.dashboard, Vip_level_up.class).putExtra("Dim name", this.dashboard.state.vipName));
                }
                // The levels JSON is stored only after the comparison above, so the next status
                // reply is compared against this one.
                this.dashboard.state.vipLevelsJson = rpInfo.getJSONObject("data").getJSONObject("vip_lvls").toString();
                this.dashboard.state.vipBenefitsJson = rpInfo.getJSONObject("data").getJSONObject("benefits").toString();
                // The badge is redrawn after both JSON strings are stored, so it reads the new
                // levels and benefits.
                this.dashboard.updateVipBadge();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 565656) {
            try {
                Logger.log("<<<<< receive watchvide req");
                // The out-of-chips screen takes precedence: when spareFlag is false, its handler
                // exists and a video is ready, it gets a fresh 565656 message and the free-chips
                // branches are skipped.
                if (!this.dashboard.spareFlag && Out_of_Chips.handler != null && this.dashboard.state.watchVideoReady) {
                    Message watchVideoMsg = new Message();
                    watchVideoMsg.what = 565656;
                    Out_of_Chips.handler.sendMessage(watchVideoMsg);
                } else if (GetFreeChips.messageHandler != null && !this.dashboard.state.watchVideoReady) {
                    // No video to watch: the free-chips screen shows its "Failed to load Video".
                    GetFreeChips.messageHandler.sendEmptyMessage(565656);
                } else if (GetFreeChips.messageHandler != null) {
                    // A video is loaded: the lobby shows it for the free-chips screen.
                    this.dashboard.rewardedVideoAd.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // "Get chips" in the out-of-chips video dialog (opened only once a video is loaded): the
        // lobby shows the loaded rewarded video.
        if (msg.what == 3487) {
            this.dashboard.rewardedVideoAd.show();
        }
        // The server's chip history (GMR) and chips offer (OFFER_CHIPS) open their screens.
        if (msg.what == 2066 || msg.what == 1076) {
            this.dashboard.startActivity(new Intent(this.dashboard, msg.what == 2066 ? ChipsHistory.class : Chips_free.class).putExtra("data", msg.obj.toString()));
            this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        }
        // "no" above 1 uses the plural text, exactly 1 the singular; 0 or a negative count shows
        // nothing.
        if (msg.what == 10920) {
            try {
                JSONObject inviteResult = new JSONObject(msg.obj.toString());
                int no = inviteResult.getInt("no");
                if (no > 1) {
                    this.dashboard.showDialog("Message", "You have invited " + no + " friends successfully.", "Ok");
                } else if (no == 1) {
                    this.dashboard.showDialog("Message", "You have invited " + no + " friend successfully.", "Ok");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 1080) {
            Dashboard.sendSoundEvent(0);
        }
        if (msg.what == 5016) {
            // Sound event 63 plays even with no friends; the spare list is cleared and refilled
            // only when friendEntries is non-empty.
            Dashboard.sendSoundEvent(63);
            if (this.dashboard.friendEntries.size() > 0) {
                this.dashboard.spareFriends.clear();
                // The shuffle reorders friendEntries in place, then the first three are copied: 5
                // entries give 3 random picks, 2 entries give both.
                Collections.shuffle(this.dashboard.friendEntries);
                if (this.dashboard.friendEntries.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        this.dashboard.spareFriends.add(this.dashboard.friendEntries.get(i));
                    }
                } else {
                    for (int i = 0; i < this.dashboard.friendEntries.size(); i++) {
                        this.dashboard.spareFriends.add(this.dashboard.friendEntries.get(i));
                    }
                }
            }
        }
        // moreGameOpen is cleared before the screen opens so a repeated 5010 does not open it
        // again until the flag is set anew.
        if (msg.what == 5010 && this.dashboard.state.moreGameOpen) {
            this.dashboard.state.moreGameOpen = false;
            this.dashboard.state.db = this.dashboard.state.moreGamesData.toString(); // a banner game: NewGameProm reads game.banner[0]
            // The screen is chosen from "game": missing or empty text opens new_more_game, a JSON
            // object opens NewGameProm, and any other non-empty value opens Special_moregame.
            this.dashboard.startActivity(new Intent(this.dashboard, (Class<?>) (this.dashboard.state.moreGamesData.optString("game").isEmpty() ? new_more_game.class : this.dashboard.state.moreGamesData.optJSONObject("game") != null ? NewGameProm.class : Special_moregame.class)));
            this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        }
        if (msg.what == 5007) {
            Logger.log("<<<< VIP SCREEN 33 :" + PreferenceManager.getVipFlag() + " :: show vip val :" + this.dashboard.state.showVipCenter);
            // The VIP center opens only when PreferenceManager.getVipFlag() is 1 and showVipCenter is set.
            // Otherwise the general popup flow runs.
            if (PreferenceManager.getVipFlag() == 1 && this.dashboard.state.showVipCenter) {
                this.dashboard.openVipCenter();
                Logger.log("<<<< VIP SCREEN 44");
            } else {
                Logger.log("<<<< VIP SCREEN 55");
                this.dashboard.handlePopups();
            }
        }
        if (msg.what == 5) {
            // Code 5 starts the Facebook login flow on the lobby.
            this.dashboard.loginFacebook();
        }
        if (msg.what == 1010101012) {
            // The deal countdown is cancelled and nulled before its label is hidden, so no later
            // tick can show the label again.
            if (this.dashboard.dealCountdown != null) {
                this.dashboard.dealCountdown.cancel();
                this.dashboard.dealCountdown = null;
            }
            this.dashboard.dealTimeText.setVisibility(View.GONE);
        }
        if (msg.what == 2412) {
            try {
                long reward = new JSONObject(msg.obj.toString()).getJSONObject("data").getLong("reward");
                String rewardLabel;
                // Rewards below 1,000,000 use countFormat; one million and above use formatCount,
                // so large rewards get the compact form.
                if (reward < 1000000) {
                    rewardLabel = this.dashboard.state.countFormat.format(reward) + " Chips Claimed Successfully!";
                } else {
                    rewardLabel = this.dashboard.state.formatCount(reward) + " Chips Claimed Successfully!";
                }
                this.dashboard.showDialog("Reward", rewardLabel, "Ok");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 20073) {
            Dashboard.sendSoundEvent(0);
            if (this.dashboard.state.promoPending) {
                // One play-now request opens the selection once; later boot-value replies (sent
                // after every chips update) only refresh the presets.
                this.dashboard.state.promoPending = false;
                Intent privateSelIntent = new Intent(this.dashboard, (Class<?>) PrivateTableUserSelection.class);
                privateSelIntent.putExtra("isQuickPlay", this.dashboard.quickPlayMode);
                this.dashboard.startActivity(privateSelIntent);
                this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            }
            Logger.log("Initial valuesssssssssssssssssssssssssssssssssssssss => " + this.dashboard.state.selectedChips);
            // After every boot-value reply the chosen chips are moved to the nearest preset, so a
            // value that no longer matches the presets is corrected.
            this.dashboard.state.selectedChips = this.dashboard.nearestChipsPreset(this.dashboard.state.selectedChips);
        }
        if (msg.what == 30102) {
            JSONObject onlineCountResponse = null;
            boolean flag = false;
            try {
                // If parsing fails flag stays false and the badge is left untouched.
                onlineCountResponse = new JSONObject(msg.obj.toString());
                flag = onlineCountResponse.getBoolean("flag");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (flag) {
                try {
                    String online = onlineCountResponse.getJSONObject("data").getString("ofc");
                    // "ofc" arrives as text and is parsed as an integer: above 0 shows the count,
                    // 0 makes the badge INVISIBLE, keeping its layout space.
                    if (Integer.parseInt(online) > 0) {
                        this.dashboard.onlineFriendBadge.setVisibility(View.VISIBLE);
                        this.dashboard.onlineFriendBadge.setText("" + online);
                    } else {
                        this.dashboard.onlineFriendBadge.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (msg.what == 2067) {
            this.dashboard.showReferralReward(msg.obj.toString());
        }
        if (msg.what == 7) {
            // With a stored PreferenceManager.getFid() value the Facebook path is used. Otherwise it
            // falls back to a guest login with the device id and referral code.
            if (PreferenceManager.getFid() != null && !PreferenceManager.getFid().isEmpty()) {
                this.dashboard.sendLogin(PreferenceManager.getFid(), PreferenceManager.getUserName(), PreferenceManager.getUserEmail(), PreferenceManager.getOft(), new JSONArray());
            } else {
                // The guest login always carries "ult" guest, "det" android, the referral code and
                // the registration id as "DeviceId"; "uid" is added only when one is stored.
                JSONObject loginRequest = new JSONObject();
                try {
                    if (PreferenceManager.getUid().length() > 0) {
                        loginRequest.put("uid", PreferenceManager.getUid());
                    }
                    loginRequest.put("ult", "guest");
                    loginRequest.put("det", "android");
                    loginRequest.put("rfc", this.dashboard.state.referralCode);
                    loginRequest.put("DeviceId", PreferenceManager.getRegistrationId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestSender.send(loginRequest, RequestType.LOGIN_GUEST);
            }
        }
        if (msg.what == 2077) {
            this.dashboard.showOnlineFriendNotification(msg.obj.toString());
        }
        if (msg.what == 7007) {
            try {
                JSONObject tournamentData = new JSONObject(msg.obj.toString());
                Intent tournamentLoginIntent = new Intent(this.dashboard, (Class<?>) Activity_WeeklyTournament.class);
                tournamentLoginIntent.putExtra("showonlogin", true);
                tournamentLoginIntent.putExtra("data", tournamentData.getJSONObject("data").toString());
                this.dashboard.startActivity(tournamentLoginIntent);
                this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 3888) {
            try {
                JSONObject luckyDrawLoginResponse = new JSONObject(msg.obj.toString());
                Intent luckyDrawLoginIntent = new Intent(this.dashboard, (Class<?>) activity_luckydrawlogin.class);
                luckyDrawLoginIntent.putExtra("data", luckyDrawLoginResponse.toString());
                this.dashboard.startActivity(luckyDrawLoginIntent);
                this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 502) {
            // Code 502 expects msg.obj to be a JSONObject itself, not JSON text; when "ID" is
            // missing tableId stays "" and openTableById is still called.
            JSONObject gameReadyMsg = (JSONObject) msg.obj;
            String tableId = "";
            try {
                tableId = gameReadyMsg.getString("ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.dashboard.openTableById(tableId);
        }
        if (msg.what == 1069) {
            Dashboard.sendSoundEvent(0);
            this.dashboard.showFeedbackThanks();
        }
        // Codes 25 and 30 both reset the game state; 25 also logs first.
        if (msg.what == 25) {
            Logger.log("<<<<< print on facebook login 222");
            this.dashboard.resetGameState();
        }
        if (msg.what == 30) {
            this.dashboard.resetGameState();
        }
        // Both codes play the alert only while the app is in the foreground, but refresh badges
        // either way; 1083 then also reaches the challenge block below.
        if (what == 1052 || what == 1083) {
            if (this.dashboard.isAppInForeground()) {
                this.dashboard.clickFeedback.playAlertSound();
            }
            this.dashboard.refreshBadges();
        }
        if (msg.what == 1083) {
            try {
                JSONObject playerData = new JSONObject(msg.obj.toString()).getJSONObject("data");
                // The challenge dialog needs the challenge-popup preference on and a non-empty
                // "data" object, and gets the whole raw reply.
                if (PreferenceManager.isChallengePopup() && playerData.length() > 0) {
                    this.dashboard.showChallengeDialog(msg.obj.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Codes 1088 and 5019 do the same three steps; the alert sound is limited to the
        // foreground.
        if (what == 1088) {
            this.dashboard.dismissPromoDialog();
            this.dashboard.refreshBadges();
            if (this.dashboard.isAppInForeground()) {
                this.dashboard.clickFeedback.playAlertSound();
            }
        }
        if (msg.what == 5019) {
            this.dashboard.dismissPromoDialog();
            this.dashboard.refreshBadges();
            if (this.dashboard.isAppInForeground()) {
                this.dashboard.clickFeedback.playAlertSound();
            }
        }
        if (msg.what == 515) {
            this.dashboard.playNow(false);
        }
        if (msg.what == 1063) {
            try {
                JSONObject bonusClaimedResponse = new JSONObject(msg.obj.toString()).getJSONObject("data");
                // Only a "t" of DailyBonus with a positive dailyBonusTime schedules the reminder;
                // a lucky or weekly winner claim never matches DailyBonus.
                if (bonusClaimedResponse.has("t") && this.dashboard.state.dailyBonusTime > 0 && !bonusClaimedResponse.getString("t").equalsIgnoreCase("lucky Winner") && !bonusClaimedResponse.getString("t").equalsIgnoreCase("Weekly Winner") && bonusClaimedResponse.getString("t").equalsIgnoreCase("DailyBonus")) {
                    this.dashboard.scheduleDailyReminder();
                }
                // A Reward Video claim shows freeChipsAmount twice: the chips just earned and
                // those the next video would give.
                if (bonusClaimedResponse.has("t") && bonusClaimedResponse.getString("t").equalsIgnoreCase("Reward Video")) {
                    String msgStr = "You got " + this.dashboard.state.freeChipsAmount + " Free chips! Watch another video for " + this.dashboard.state.freeChipsAmount + " Free Chips";
                    this.dashboard.showDialog("Video Rewards", "" + msgStr, "Ok");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The chip label and level bar are refreshed after the try, so they update even when
            // the reply fails to parse.
            this.dashboard.chipsText.setText(this.dashboard.state.formatCount(this.dashboard.state.lastChips));
            this.dashboard.levelSeekBar.setProgress(this.dashboard.state.progressPercent);
        }
        if (msg.what == 1027) {
            try {
                JSONObject playerList = new JSONObject(msg.obj.toString());
                if (this.dashboard.state.showOnlineCount) {
                    this.dashboard.spareTextView.setVisibility(View.VISIBLE);
                    this.dashboard.spareTextView.setText(playerList.getJSONObject("data").getString("ct") + " Players Online!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 1009) {
            try {
                if (this.dashboard.pendingDialog != null && this.dashboard.pendingDialog.isShowing()) {
                    SocketManager.dismissDialogSafely(this.dashboard.pendingDialog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 1039) {
            String rawData = msg.obj.toString();
            // rewardLoading is cleared first in both branches; with no ad object one is created
            // and no reward screen opens.
            this.dashboard.state.rewardLoading = false;
            if (this.dashboard.rewardedVideoAd == null) {
                this.dashboard.initRewardedAd();
            } else {
                JSONObject object = null;
                try {
                    object = new JSONObject(rawData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The parsed reply is re-serialised into "data" with updateChips true, as in code
                // 85425.
                Intent intent = new Intent(this.dashboard, (Class<?>) DailyRewards.class);
                intent.putExtra("data", object.toString());
                intent.putExtra("updateChips", true);
                this.dashboard.startActivity(intent);
                this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            }
        }
        if (msg.what == 1040) {
            try {
                JSONObject rewardData = new JSONObject(msg.obj.toString());
                Dashboard.sendSoundEvent(0);
                Intent dailyRewardIntent = new Intent(this.dashboard, (Class<?>) DailyRewards.class);
                dailyRewardIntent.putExtra("data", rewardData.toString());
                // updateChips false opens the same DailyRewards screen without changing the chip
                // count, unlike codes 1039 and 85425.
                dailyRewardIntent.putExtra("updateChips", false);
                this.dashboard.startActivity(dailyRewardIntent);
                this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 1003) {
            Dashboard.sendSoundEvent(0);
            // A successful login restarts the Dashboard activity with a fade before the reply is
            // processed.
            Intent dashboardIntent = new Intent(this.dashboard, (Class<?>) Dashboard.class);
            this.dashboard.startActivity(dashboardIntent);
            this.dashboard.overridePendingTransition(android.R.anim.fade_in, 0);
            try {
                // Logged-in Facebook users (a non-empty fid) also send a sync request.
                if (PreferenceManager.getFid().length() > 0) {
                    RequestSender.send(new JSONObject(), RequestType.sync);
                }
                JSONObject loginData = new JSONObject(msg.obj.toString());
                JSONObject loginResponse = loginData.getJSONObject("data");
                this.dashboard.state.lastLoginJson = loginData.toString();
                // The promo offer from "promp" is stored only once per session: promoLoaded blocks
                // later logins from replacing offerData.
                if (loginResponse.has("promp") && !this.dashboard.state.promoLoaded) {
                    GameSettings.promoEnabled = false;
                    JSONObject loginDataObject = loginResponse.getJSONObject("promp");
                    this.dashboard.state.preferenceStore.offerData = loginDataObject;
                    this.dashboard.state.preferenceStore.offerData.optString("OfferImage");
                    this.dashboard.state.promoLoaded = true;
                }
                this.dashboard.refreshHeader();
                this.dashboard.updateVipBadge();
                if (loginResponse.has("promp")) {
                    if (loginResponse.getJSONObject("promp").length() > 0) {
                        this.dashboard.freeChipsButton.setVisibility(View.GONE);
                    } else {
                        this.dashboard.freeChipsButton.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure the offer falls back to an empty object, so the id checks in
                // codes 43, 44 and 46 find no "_id" and ignore offer updates.
                this.dashboard.state.preferenceStore.offerData = new JSONObject();
                this.dashboard.freeChipsButton.setVisibility(View.GONE);
            }
            // These steps run whether or not parsing succeeded; the game flags are restored from
            // the saved values before the slot locks are redrawn.
            this.dashboard.loadPromoOffer();
            this.dashboard.slotUnlocked = this.dashboard.state.savedSlotUnlocked;
            this.dashboard.videoUnlocked = this.dashboard.state.savedVideoUnlocked;
            this.dashboard.updateSlotLocks();
            if (PreferenceManager.getFid().length() > 0) {
                this.dashboard.initGameRequestDialog();
            }
            // The tutorial dialog is shown only while tutorialStep is 0.
            if (this.dashboard.state.tutorialStep == 0) {
                this.dashboard.showTutorialDialog();
            }
        }
        if (msg.what == 1035) {
            try {
                // The reply's data.tbid is passed with flag 1 to open the play screen; a missing
                // key skips it.
                String tableId = new JSONObject(msg.obj.toString()).getJSONObject("data").getString("tbid");
                this.dashboard.openPlayScreenWithFlag(tableId, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 1005) {
            try {
                // The sound plays once per pending play-now; the flag is cleared so later 1005
                // replies are silent.
                if (this.dashboard.playNowPending) {
                    this.dashboard.playNowPending = false;
                    Dashboard.sendSoundEvent(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 1004) {
            Dashboard.sendSoundEvent(0);
            try {
                // The parse only logs malformed text; the profile still opens with the raw text
                // under "ui".
                new JSONObject(msg.obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent profileIntent = new Intent(this.dashboard, (Class<?>) Activity_Profile.class);
            profileIntent.putExtra("ui", msg.obj.toString());
            profileIntent.putExtra("FromDashboard", true);
            this.dashboard.startActivity(profileIntent);
            this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        }
        if (msg.what == 1060) {
            try {
                new JSONObject(msg.obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 1065) {
            Dashboard.sendSoundEvent(0);
            try {
                JSONObject storeData = new JSONObject(msg.obj.toString());
                // The store data is cached in the preference store before the Store screen opens
                // with the same JSON under "DATA".
                this.dashboard.state.preferenceStore.setStoreData(storeData);
                Intent storeIntent = new Intent(this.dashboard, (Class<?>) Store.class);
                storeIntent.putExtra("DATA", storeData.toString());
                storeIntent.putExtra("isTableScreen", false);
                storeIntent.putExtra(GameSettings.openFromKey, true);
                this.dashboard.startActivity(storeIntent);
                this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 16) {
            Dashboard.sendSoundEvent(0);
            try {
                JSONObject coinData = new JSONObject(msg.obj.toString());
                // The coin data is cached first; the screen opens only for non-empty text, which a
                // successful parse already guarantees.
                this.dashboard.state.preferenceStore.setCoinPerData(coinData);
                if (msg.obj.toString().length() > 0) {
                    Intent coinIntent = new Intent(this.dashboard, (Class<?>) Coin_per.class);
                    coinIntent.putExtra("OBJ", msg.obj.toString());
                    coinIntent.putExtra(GameSettings.openFromKey, true);
                    this.dashboard.startActivity(coinIntent);
                    this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 1071) {
            this.dashboard.toastText.setVisibility(View.VISIBLE);
            Dashboard activity = this.dashboard;
            // startAfter is cast to int before formatting, so any fractional part is dropped.
            activity.toastText.setText("Maintenance will be starting in " + this.dashboard.state.eventHelper.formatTime((int) activity.state.eventHelper.startAfter));
        }
        if (msg.what == 2032) {
            Dashboard.sendSoundEvent(0);
            Intent luckyDrawIntent = new Intent(this.dashboard, (Class<?>) Activity_LuckyDraw.class);
            // The badge state is passed as "open" and then cleared, so only the first open after
            // the badge appears gets true.
            luckyDrawIntent.putExtra("open", this.dashboard.offerBadgeShown);
            this.dashboard.startActivity(luckyDrawIntent);
            this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            this.dashboard.offerBadgeShown = false;
        }
        // The slot promo shows only while the lobby is the current activity, an invite is ready
        // and dialogs are suppressed; inviteReady is cleared so it shows once, and timeLeft is set
        // to 600.
        if (msg.what == 53 && (this.dashboard.state.eventHelper.activity instanceof Dashboard) && this.dashboard.state.inviteReady && this.dashboard.dialogSuppressed && this.dashboard.state.inviteReady) {
            this.dashboard.state.inviteReady = false;
            this.dashboard.showSlotPromo();
            this.dashboard.state.eventHelper.timeLeft = 600;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }


    /**
     * Set once in the constructor and never replaced; every block reaches the lobby's views and
     * shared state through it.
     */
    final Dashboard dashboard;
}
