/*
 * Shows a three-slot weekly tournament leaderboard for the current and the previous week and lets
 * the player share a screenshot of it through Facebook. onCreate binds the views and sends a
 * THIS_WEEK_TOURNAMENT request, and the tabs in onClick send THIS_WEEK or LAST_WEEK requests.
 * showUsers and showWinners parse a reply string into the same three slot arrays. onResume
 * registers this activity's Handler with SocketManager and points appData.eventHelper at this
 * activity. Sharing needs a stored Facebook id; without one it starts a Facebook login whose
 * result comes back through onActivityResult and callbackManager.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.Group;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * One listener serves the tabs, the close button and the share button; onClick tells them apart by
 * comparing the view reference.
 */
public class Activity_WeeklyTournament extends Activity implements View.OnClickListener {

	/**
	 * Shared singleton that supplies the typeface, the count formatters, the image base URL and
	 * the avatar URL read below.
	 */
	GameSettings appData = GameSettings.getInstance();

	LinearLayout bgLayout2, chipsLinear2, titleLayout, bottomLayout,
			bottomBgLayout, contestLayout;
	ImageView thisWeekTab1, thisWeekLabel, lastWeekTab1, lastWeekLabel,
			image4, chipsIcon, chipsIcon11, chipsIcon22, chipsIcon33,
			profileBk4, closeButton;
	TextView titleText, chipsText11, chipsText22, chipsText33, nameText,
			chipsText;
	Button facebookShareButton;

	/**
	 * Each slot array has length 3 and is indexed by rank, 0 being first place; bindViews fills
	 * index i from layout ids ending in i + 1, so i = 0 reads "name1", "chips_icon1" and so on.
	 */
	TextView nameTexts[] = new TextView[3];
	FrameLayout vipTagFrames[] = new FrameLayout[3];
	ImageView chipsIcons[] = new ImageView[3];
	TextView chipsTexts[] = new TextView[3];
	LinearLayout chipsLayouts[] = new LinearLayout[3];
	ImageView profileBks[] = new ImageView[3];
	ImageView profileImages[] = new ImageView[3];
	ImageView diamondIcons[] = new ImageView[3];
	ImageView cupIcons[] = new ImageView[3];

	/**
	 * Parallel to tierBadges: a vip_lvls value equal to tierNames[i] shows tierBadges[i], so both
	 * arrays must keep the same order and length (nine each). "Garnet" is not in this list and is
	 * handled separately as no badge.
	 */
	String tierNames[] = { "Pearl", "Emerald", "Topaz", "Blue Sapphire",
			"Coral", "Ruby", "Diamond", "Cat's Eye", "Yellow Sapphire" };
	/**
	 * For example, a vip_lvls value of "Ruby" is index 5 in tierNames, which selects
	 * v_icn_vip_badgeblue_rubby here.
	 */
	int tierBadges[] = { R.drawable.v_icn_vip_badgeblue_pearl,
			R.drawable.v_icn_vip_badgeblue_emerald,
			R.drawable.v_icn_vip_badge_topaz,
			R.drawable.v_icn_vip_badgeblue_sapphire,
			R.drawable.v_icn_vip_badgeblue_coral,
			R.drawable.v_icn_vip_badgeblue_rubby,
			R.drawable.v_icn_vip_badgeblue_diamond,
			R.drawable.v_icn_vip_badgeblue_eye,
			R.drawable.v_icn_vip_badgeblue_saphhire };
	Animation buttonAnimation;
	Group watchGroup;

	LoadingDialog helper;

	ButtonSoundPlayer clickTracker;

	/**
	 * Set by hideSystemUi from Build.VERSION.SDK_INT just before the KitKat check.
	 */
	private int sdkVersion;

	/**
	 * Built in initHandler and handed to SocketManager in onResume, so incoming socket messages
	 * are routed through HandlerCallback for this activity.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sensor landscape is requested on every API level except 26, where the orientation
		// request is skipped.
		if (Build.VERSION.SDK_INT != 26) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// Created before any login can start, because onActivityResult forwards every result to it
		// and loginWithFacebook registers its callback on it.
		callbackManager = CallbackManager.Factory.create();

		setContentView(R.layout.new_activity_weeklytounament);

		clickTracker = ButtonSoundPlayer.getInstance(this);
		loginManager = LoginManager.getInstance();
		helper = new LoadingDialog(this);
		buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.buttonpressed);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Views must be bound first, since the typefaces, labels and reply drawing all write into
		// the fields and slot arrays filled here.
		bindViews();
		initHandler();
		// The please-wait message is posted before the request goes out, so it shows while the
		// reply is pending.
		showMessage(getResources().getString(R.string.PleaseWait));
		RequestSender.send(new JSONObject(), RequestType.THIS_WEEK_TOURNAMENT);

		hideSystemUi();
	}

	private void initHandler() {
		// HandlerCallback receives this activity, so it can reach its methods when a message
		// arrives.
		handler = new Handler(new HandlerCallback(this));
	}

	/**
	 * Runs at the end of bindViews, after the slot loop has filled nameTexts and chipsTexts;
	 * calling it earlier would hit null entries.
	 */
	private void applyTypefaces() {
		titleText.setTypeface(appData.bodyTypeface);
		facebookShareButton.setTypeface(appData.bodyTypeface);
		nameText.setTypeface(appData.bodyTypeface);
		chipsText.setTypeface(appData.bodyTypeface);
		chipsText11.setTypeface(appData.bodyTypeface);
		chipsText22.setTypeface(appData.bodyTypeface);
		chipsText33.setTypeface(appData.bodyTypeface);
		for (int i = 0; i < nameTexts.length; i++) {
			nameTexts[i].setTypeface(appData.bodyTypeface);
			chipsTexts[i].setTypeface(appData.bodyTypeface);
		}
	}

	/**
	 * Captures the visible content view and opens the Facebook share dialog with it. This is the
	 * same path as the share button in onClick, minus the user-generated flag.
	 */
	final void sharePhoto() {
		Bitmap image = captureScreen();
		SharePhoto photo = new SharePhoto.Builder()
				.setBitmap(image)
				.setCaption(
						"Join me in world's largest GinRummy Multiplayer and win free chips every week.")
				.build();
		SharePhotoContent content = new SharePhotoContent.Builder()
				.addPhoto(photo).build();
		new ShareDialog(Activity_WeeklyTournament.this).show(content, ShareDialog.Mode.AUTOMATIC);
	}

	private void hideSystemUi() {
		// The stored value is read only by the KitKat check below.
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		if (sdkVersion >= android.os.Build.VERSION_CODES.KITKAT) {
			// Immersive sticky mode hides both the status bar and the navigation bar while keeping
			// the layout stable, so content does not jump when the bars reappear.
			final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			final View decorView = getWindow().getDecorView();
			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// When the fullscreen bit is cleared, for example after the user
							// reveals the bars, the same flags are applied again so the screen
							// returns to immersive mode.
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
								decorView.setSystemUiVisibility(uiOptions);
							}
						}
					});
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook SDK delivers login results only through this call, so the callback
		// registered in loginWithFacebook depends on it.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	};

	CallbackManager callbackManager;
	LoginManager loginManager;

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}

	@Override
	public void onClick(View v) {
		// The close button and the back key both finish with the same exit animation and no enter
		// animation.
		if (v == closeButton) {
			closeButton.startAnimation(buttonAnimation);
			clickTracker.playClickSound();
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		} else if (v == thisWeekTab1 || v == thisWeekLabel) {
			// Switching to this week shows the bottom panel and watch group, hides the share
			// button, and requests fresh data. The previous slots stay visible until the reply
			// redraws them.
			clickTracker.playClickSound();
			thisWeekTab1.setBackgroundResource(R.drawable.tab_active);
			thisWeekLabel.setBackgroundResource(R.drawable.lbl_thisweek_active);
			lastWeekTab1.setBackgroundResource(R.drawable.tab_deactive);
			lastWeekLabel
					.setBackgroundResource(R.drawable.lbl_lastweek_deactive);
			// The bottom panel, watch group and share button are toggled in opposite directions by
			// the two tabs, so the share button is visible only on the last-week tab.
			bottomBgLayout.setVisibility(View.VISIBLE);
			facebookShareButton.setVisibility(View.GONE);
			watchGroup.setVisibility(View.VISIBLE);
			showMessage(getResources().getString(R.string.PleaseWait));
			RequestSender.send(new JSONObject(), RequestType.THIS_WEEK_TOURNAMENT);
		} else if (v == lastWeekTab1 || v == lastWeekLabel) {
			clickTracker.playClickSound();
			lastWeekTab1.setBackgroundResource(R.drawable.tab_active);
			lastWeekLabel
					.setBackgroundResource(R.drawable.lbl_lastweek_active);
			thisWeekTab1.setBackgroundResource(R.drawable.tab_deactive);
			thisWeekLabel
					.setBackgroundResource(R.drawable.lbl_thisweek_deactive);
			// The last-week tab is the mirror image of the branch above, and its request type is
			// LAST_WEEK_TOURNAMENT.
			watchGroup.setVisibility(View.GONE);
			facebookShareButton.setVisibility(View.VISIBLE);
			bottomBgLayout.setVisibility(View.GONE);
			showMessage(getResources().getString(R.string.PleaseWait));
			RequestSender.send(new JSONObject(), RequestType.LAST_WEEK_TOURNAMENT);
		} else if (v == facebookShareButton) {
			facebookShareButton.startAnimation(buttonAnimation);
			clickTracker.playClickSound();
			// A non-empty stored Facebook id is taken to mean the user is already logged in, so
			// sharing proceeds at once; an empty id starts a login first.
			if (PreferenceManager.getFid().length() > 0) {
				Logger.log("<<<<< login gauest 111");
				// The screenshot is taken before the dialog opens, so it shows the leaderboard as
				// currently drawn.
				Bitmap image = captureScreen();
				SharePhoto photo = new SharePhoto.Builder()
						.setBitmap(image)
						.setCaption(
								"Join me in world's largest GinRummy Multiplayer and win free chips every week.")
						.setUserGenerated(true).build();
				SharePhotoContent content = new SharePhotoContent.Builder()
						.addPhoto(photo).build();
				new ShareDialog(Activity_WeeklyTournament.this).show(content, ShareDialog.Mode.AUTOMATIC);
			} else {
				Logger.log("<<<<< login gauest 222");
				loginWithFacebook();
			}
		}
	}

	/**
	 * Finds every view, wires the click listeners, fills the slot arrays, applies typefaces, and
	 * draws the player's own name, avatar and the three chip amounts from appData.
	 */
	private void bindViews() {
		watchGroup = (Group) findViewById(R.id.lin_watch);
		bgLayout2 = (LinearLayout) findViewById(R.id.lin_bg2);
		chipsLinear2 = (LinearLayout) findViewById(R.id.chips_linear2);
		titleLayout = (LinearLayout) findViewById(R.id.lin_title);
		titleText = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.btnClose);

		lastWeekTab1 = (ImageView) findViewById(R.id.last_week1);
		lastWeekLabel = (ImageView) findViewById(R.id.last_week2);
		lastWeekTab1.setOnClickListener(this);
		lastWeekLabel.setOnClickListener(this);
		thisWeekTab1 = (ImageView) findViewById(R.id.this_week1);
		thisWeekLabel = (ImageView) findViewById(R.id.this_week2);
		thisWeekTab1.setOnClickListener(this);
		thisWeekLabel.setOnClickListener(this);
		chipsText11 = (TextView) findViewById(R.id.chips_text11);
		chipsText22 = (TextView) findViewById(R.id.chips_text22);
		chipsText33 = (TextView) findViewById(R.id.chips_text33);
		nameText = (TextView) findViewById(R.id.name);
		chipsText = (TextView) findViewById(R.id.chips_text);
		chipsIcon = (ImageView) findViewById(R.id.chips_icon);
		chipsIcon11 = (ImageView) findViewById(R.id.chips_icon11);
		chipsIcon22 = (ImageView) findViewById(R.id.chips_icon22);
		chipsIcon33 = (ImageView) findViewById(R.id.chips_icon33);
		profileBk4 = (ImageView) findViewById(R.id.profile_bk4);
		image4 = (ImageView) findViewById(R.id.image4);
		bottomLayout = (LinearLayout) findViewById(R.id.lin_bottom);
		bottomBgLayout = (LinearLayout) findViewById(R.id.lin_bottom_bg);
		contestLayout = (LinearLayout) findViewById(R.id.contest_linear);
		facebookShareButton = (Button) findViewById(R.id.facebook_share);
		// Each slot view is looked up by a generated name. If an id is absent, getIdentifier
		// returns 0 and findViewById returns null, so the visibility calls below would throw.
		for (int i = 0; i < nameTexts.length; i++) {
			vipTagFrames[i] = (FrameLayout) findViewById(getResources()
					.getIdentifier("vip_tag_frm" + (i + 1), "id",
							getPackageName()));
			nameTexts[i] = (TextView) findViewById(getResources()
					.getIdentifier("name" + (i + 1), "id", getPackageName()));
			chipsIcons[i] = (ImageView) findViewById(getResources()
					.getIdentifier("chips_icon" + (i + 1), "id",
							getPackageName()));
			chipsTexts[i] = (TextView) findViewById(getResources()
					.getIdentifier("chips_text" + (i + 1), "id",
							getPackageName()));
			chipsLayouts[i] = (LinearLayout) findViewById(getResources()
					.getIdentifier("chips_linear" + (i + 1), "id",
							getPackageName()));
			profileBks[i] = (ImageView) findViewById(getResources()
					.getIdentifier("profile_bk" + (i + 1), "id",
							getPackageName()));
			profileImages[i] = (ImageView) findViewById(getResources()
					.getIdentifier("image" + (i + 1), "id", getPackageName()));
			diamondIcons[i] = (ImageView) findViewById(getResources()
					.getIdentifier("diamond" + (i + 1), "id", getPackageName()));
			cupIcons[i] = (ImageView) findViewById(getResources().getIdentifier(
					"cup" + (i + 1), "id", getPackageName()));

			// Badges start hidden; only a reply whose vip_lvls matches tierNames shows them.
			vipTagFrames[i].setVisibility(View.GONE);
			diamondIcons[i].setVisibility(View.GONE);

		}

		applyTypefaces();

		closeButton.setOnClickListener(this);
		facebookShareButton.setOnClickListener(this);

		// The share button starts hidden because the activity opens on the this-week tab.
		facebookShareButton.setVisibility(View.GONE);
		// Each amount is formatted with countFormat and given a leading space to match the other
		// chip labels.
		chipsText11.setText(" " + appData.countFormat.format(appData.chipsAmount1));
		chipsText22.setText(" " + appData.countFormat.format(appData.chipsAmount2));
		chipsText33.setText(" " + appData.countFormat.format(appData.chipsAmount3));

		// Names over 10 characters go through shortenName. For example, "Alexander Smith" (15
		// characters) is shown as "Alexa".
		if (PreferenceManager.getUserName().length() > 10) {
			nameText.setText("" + shortenName(PreferenceManager.getUserName()));
		} else {
			nameText.setText("" + PreferenceManager.getUserName());
		}

		// A relative avatar path is resolved against imageBaseUrl, while a value containing "http"
		// is used as is; a null avatarUrl skips the prefix and is passed to Glide unchanged.
		String ppUrl = appData.avatarUrl;
		if (ppUrl != null && !ppUrl.contains("http")) {
			ppUrl = appData.imageBaseUrl + ppUrl;
		}

		Glide.with(this)
				.load(ppUrl)
				.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
				.into(image4);

		facebookShareButton.setBackgroundResource(R.drawable.fb_share_btn_weekliwinner);

	}

	/**
	 * Fills the slots from a "this week" reply. Only the first three entries of "users" are drawn,
	 * and slots without an entry are cleared.
	 */
	@SuppressLint("SetTextI18n")
	final void showUsers(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// A missing or non-boolean "flag" throws and lands in the catch below, leaving the
			// screen unchanged.
			boolean flag = jsonObject.getBoolean("flag");
			// All badges are hidden up front, so a badge from an earlier reply does not stay on a
			// slot whose new entry has no matching tier.
			vipTagFrames[0].setVisibility(View.GONE);
			vipTagFrames[1].setVisibility(View.GONE);
			vipTagFrames[2].setVisibility(View.GONE);

			diamondIcons[0].setVisibility(View.GONE);
			diamondIcons[1].setVisibility(View.GONE);
			diamondIcons[2].setVisibility(View.GONE);
			if (flag) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray jsonArray = dataObject.getJSONArray("users");
				// Slots past the array length are cleared, so a shorter list leaves no earlier
				// text or images behind.
				clearSlotsFrom(jsonArray.length());
				// The three branches differ only in how many slots they fill, 1, 2 or 3. Any entry
				// beyond the third is ignored, and an empty array matches no branch, so all slots
				// just stay cleared.
				if (jsonArray.length() == 1) {
					// A tier that is absent, "Garnet", or not in tierNames leaves the slot's badge
					// hidden from the reset above.
					if (jsonArray.getJSONObject(0).has("vip_lvls")) {
						if (jsonArray.getJSONObject(0).getString("vip_lvls")
								.equals("Garnet")) {
							vipTagFrames[0].setVisibility(View.GONE);
							diamondIcons[0].setVisibility(View.GONE);
						} else {

							// Scans tierNames for an exact, case-sensitive match and sets the
							// badge from the same index in tierBadges.
							for (int i = 0; i < tierNames.length; i++) {
								if (jsonArray.getJSONObject(0)
										.getString("vip_lvls")
										.equals(tierNames[i])) {
									vipTagFrames[0].setVisibility(View.VISIBLE);
									diamondIcons[0].setVisibility(View.VISIBLE);
									diamondIcons[0]
											.setBackgroundResource(tierBadges[i]);
								}
							}
						}
					}
					// Each slot shows appData.firstToken of "un" and appData.formatCount of "wc".
					// A missing "un", "wc" or "pp" throws JSONException, which stops drawing
					// partway through.
					nameTexts[0].setText(""
							+ appData.firstToken(jsonArray.getJSONObject(0)
							.getString("un")));
					chipsTexts[0]
							.setText(" "
									+ appData.formatCount(jsonArray.getJSONObject(0)
									.getLong("wc")));
					// Profile paths without "http" get imageBaseUrl prefixed. For example,
					// "p/7.png" becomes imageBaseUrl + "p/7.png". Glide then loads the image with
					// a circle crop.
					String ppUrl = jsonArray.getJSONObject(0).getString("pp");

					if (!ppUrl.contains("http")) {
						ppUrl = appData.imageBaseUrl + ppUrl;
					}

					Glide.with(this)
							.load(ppUrl)
							.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
							.into(profileImages[0]);

				} else if (jsonArray.length() == 2) {
					nameTexts[0].setText(""
							+ appData.firstToken(jsonArray.getJSONObject(0)
							.getString("un")));
					chipsTexts[0]
							.setText(" "
									+ appData.formatCount(jsonArray.getJSONObject(0)
									.getLong("wc")));

					String ppUrl = jsonArray.getJSONObject(0).getString("pp");

					if (!ppUrl.contains("http")) {
						ppUrl = appData.imageBaseUrl + ppUrl;
					}

					Glide.with(this)
							.load(ppUrl)
							.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
							.into(profileImages[0]);
					nameTexts[1].setText(""
							+ appData.firstToken(jsonArray.getJSONObject(1)
							.getString("un")));
					chipsTexts[1]
							.setText(" "
									+ appData.formatCount(jsonArray.getJSONObject(1)
									.getLong("wc")));

					if (jsonArray.getJSONObject(0).has("vip_lvls")) {
						if (jsonArray.getJSONObject(0).getString("vip_lvls")
								.equals("Garnet")) {
							vipTagFrames[0].setVisibility(View.GONE);
							diamondIcons[0].setVisibility(View.GONE);
						} else {

							for (int i = 0; i < tierNames.length; i++) {
								if (jsonArray.getJSONObject(0)
										.getString("vip_lvls")
										.equals(tierNames[i])) {
									vipTagFrames[0].setVisibility(View.VISIBLE);
									diamondIcons[0].setVisibility(View.VISIBLE);
									diamondIcons[0]
											.setBackgroundResource(tierBadges[i]);
								}
							}
						}
					}
					if (jsonArray.getJSONObject(1).has("vip_lvls")) {
						if (jsonArray.getJSONObject(1).getString("vip_lvls")
								.equals("Garnet")) {
							vipTagFrames[1].setVisibility(View.GONE);
							diamondIcons[1].setVisibility(View.GONE);
						} else {

							for (int i = 0; i < tierNames.length; i++) {
								if (jsonArray.getJSONObject(1)
										.getString("vip_lvls")
										.equals(tierNames[i])) {
									vipTagFrames[1].setVisibility(View.VISIBLE);
									diamondIcons[1].setVisibility(View.VISIBLE);
									diamondIcons[1]
											.setBackgroundResource(tierBadges[i]);
								}
							}
						}
					}

					String ppUrl1 = jsonArray.getJSONObject(1).getString("pp");

					if (!ppUrl1.contains("http")) {
						ppUrl1 = appData.imageBaseUrl + ppUrl1;
					}

					Glide.with(this)
							.load(ppUrl1)
							.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
							.into(profileImages[1]);

				} else if (jsonArray.length() >= 3) {
					// Exactly three slots are filled here, in order 0, 1, 2, with the badges for
					// all three applied after the names and chip counts.
					nameTexts[0].setText(""
							+ appData.firstToken(jsonArray.getJSONObject(0)
							.getString("un")));
					chipsTexts[0]
							.setText(" "
									+ appData.formatCount(jsonArray.getJSONObject(0)
									.getLong("wc")));
					String ppUrl = jsonArray.getJSONObject(0).getString("pp");

					if (!ppUrl.contains("http")) {
						ppUrl = appData.imageBaseUrl + ppUrl;
					}

					Glide.with(this)
							.load(ppUrl)
							.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
							.into(profileImages[0]);

					nameTexts[1].setText(""
							+ appData.firstToken(jsonArray.getJSONObject(1)
							.getString("un")));
					chipsTexts[1]
							.setText(" "
									+ appData.formatCount(jsonArray.getJSONObject(1)
									.getLong("wc")));
					String ppUrl1 = jsonArray.getJSONObject(1).getString("pp");

					if (!ppUrl1.contains("http")) {
						ppUrl1 = appData.imageBaseUrl + ppUrl1;
					}

					Glide.with(this)
							.load(ppUrl1)
							.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
							.into(profileImages[1]);

					nameTexts[2].setText(""
							+ appData.firstToken(jsonArray.getJSONObject(2)
							.getString("un")));
					chipsTexts[2]
							.setText(" "
									+ appData.formatCount(jsonArray.getJSONObject(2)
									.getLong("wc")));
					if (jsonArray.getJSONObject(0).has("vip_lvls")) {
						if (jsonArray.getJSONObject(0).getString("vip_lvls")
								.equals("Garnet")) {
							vipTagFrames[0].setVisibility(View.GONE);
							diamondIcons[0].setVisibility(View.GONE);
						} else {

							for (int i = 0; i < tierNames.length; i++) {
								if (jsonArray.getJSONObject(0)
										.getString("vip_lvls")
										.equals(tierNames[i])) {
									vipTagFrames[0].setVisibility(View.VISIBLE);
									diamondIcons[0].setVisibility(View.VISIBLE);
									diamondIcons[0]
											.setBackgroundResource(tierBadges[i]);
								}
							}
						}
					}
					if (jsonArray.getJSONObject(1).has("vip_lvls")) {
						if (jsonArray.getJSONObject(1).getString("vip_lvls")
								.equals("Garnet")) {
							vipTagFrames[1].setVisibility(View.GONE);
							diamondIcons[1].setVisibility(View.GONE);
						} else {

							for (int i = 0; i < tierNames.length; i++) {
								if (jsonArray.getJSONObject(1)
										.getString("vip_lvls")
										.equals(tierNames[i])) {
									vipTagFrames[1].setVisibility(View.VISIBLE);
									diamondIcons[1].setVisibility(View.VISIBLE);
									diamondIcons[1]
											.setBackgroundResource(tierBadges[i]);
								}
							}
						}
					}
					if (jsonArray.getJSONObject(2).has("vip_lvls")) {
						if (jsonArray.getJSONObject(2).getString("vip_lvls")
								.equals("Garnet")) {
							vipTagFrames[2].setVisibility(View.GONE);
							diamondIcons[2].setVisibility(View.GONE);
						} else {

							for (int i = 0; i < tierNames.length; i++) {
								if (jsonArray.getJSONObject(2)
										.getString("vip_lvls")
										.equals(tierNames[i])) {
									vipTagFrames[2].setVisibility(View.VISIBLE);
									diamondIcons[2].setVisibility(View.VISIBLE);
									diamondIcons[2]
											.setBackgroundResource(tierBadges[i]);
								}
							}
						}
					}

					String ppUrl2 = jsonArray.getJSONObject(2).getString("pp");

					if (!ppUrl2.contains("http")) {
						ppUrl2 = appData.imageBaseUrl + ppUrl2;
					}

					Glide.with(this)
							.load(ppUrl2)
							.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
							.into(profileImages[2]);

				}
			}
		} catch (Exception e) {
			// Any parse or view error is only printed, so the slots keep whatever state they
			// reached.
			e.printStackTrace();
		}
	}

	/**
	 * Starts a read-permission login for public_profile and email, then registers
	 * FacebookLoginCallback5 on callbackManager. The result arrives later through
	 * onActivityResult, and each call registers a new callback.
	 */
	public void loginWithFacebook() {

		Logger.log("<<<<< fb login 11");
		loginManager = LoginManager.getInstance();
		loginManager.logInWithReadPermissions(Activity_WeeklyTournament.this,
				Arrays.asList("public_profile", "email"));
		loginManager.registerCallback(callbackManager,
				new FacebookLoginCallback5(this));

	}

	/**
	 * Renders the activity's content view (not the status bar) into a Bitmap by enabling the
	 * drawing cache.
	 */
	public Bitmap captureScreen() {
		View v = getWindow().getDecorView().findViewById(android.R.id.content);
		v.setDrawingCacheEnabled(true);
		// The copy is made while the cache is enabled; disabling the cache on the next line
		// destroys the cached bitmap, and the returned copy survives that.
		Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return bmp;
	}

	/**
	 * Posts a MessageRunnable to the UI thread, so it can be called from any thread, including
	 * handler or socket callbacks.
	 */
	final void showMessage(final String result) {
		try {
			runOnUiThread(new MessageRunnable(this, result));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the loading dialog and nulls it, so a later setLoadingState call fails inside
		// its own try and is only printed.
		super.onDestroy();
		try {
			if (helper != null) {
				helper.release();
				helper = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		try {
			// Background drawables are cleared so the destroyed views drop their drawable
			// references. The first view that throws ends the remaining clears, which the catch
			// then prints.
			thisWeekTab1.setBackgroundResource(0);
			thisWeekLabel.setBackgroundResource(0);
			lastWeekTab1.setBackgroundResource(0);
			lastWeekLabel.setBackgroundResource(0);
			bgLayout2.setBackgroundResource(0);
			chipsLinear2.setBackgroundResource(0);
			chipsLinear2.setBackgroundResource(0);
			chipsLinear2.setBackgroundResource(0);
			bottomBgLayout.setBackgroundResource(0);
			profileBk4.setBackgroundResource(0);
			image4.setBackgroundResource(0);
			closeButton.setBackgroundResource(0);

			for (int i = 0; i < chipsLayouts.length; i++) {
				chipsLayouts[i].setBackgroundResource(0);
			}
			for (int i = 0; i < profileBks.length; i++) {
				profileBks[i].setBackgroundResource(0);
			}
			for (int i = 0; i < profileImages.length; i++) {
				profileImages[i].setBackgroundResource(0);
			}

			for (int i = 0; i < diamondIcons.length; i++) {
				diamondIcons[i].setBackgroundResource(0);
			}
			for (int i = 0; i < cupIcons.length; i++) {
				cupIcons[i].setBackgroundResource(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Passes the state straight to LoadingDialog.dismissProgress; what each value means is decided
	 * there.
	 */
	public void setLoadingState(int progressState) {
		try {
			helper.dismissProgress(progressState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// First five characters of the first word; falls back to the first ten characters of the name
	public String shortenName(String name) {
		// Only called with names over 10 characters, which keeps the fallback's substring(0, 10)
		// in range.
		String shortname = "";
		try {
			String[] tokens = name.split("\\s+");
			shortname = tokens[0];

			if (tokens.length >= 2) {
				shortname = tokens[0];
			}

			// A first word shorter than five characters throws StringIndexOutOfBoundsException and
			// goes to the catch. For example, "Al Johnsonson" gives "Al", which throws, so the
			// result is "Al Johnson".
			shortname = shortname.substring(0, 5);
		} catch (Exception e) {
			e.printStackTrace();
			// A name starting with whitespace also ends up here, because split yields an empty
			// first token.
			shortname = name.substring(0, 10);
		}
		return shortname;
	}

	/**
	 * Empties the name and chip text and cancels or clears the Glide image for every slot from
	 * index first up to 2. An argument of 3 or more clears nothing, and 0 clears all three slots.
	 */
	private void clearSlotsFrom(int first) {
		for (int i = first; i < nameTexts.length; i++) {
			nameTexts[i].setText("");
			chipsTexts[i].setText("");
			Glide.with(this).clear(profileImages[i]);
		}
	}

	/**
	 * Fills the slots from a "winners" reply. Unlike showUsers, it walks the whole array, drawing
	 * only the first three entries while checking every entry for the current player.
	 */
	@SuppressLint("SetTextI18n")
	final void showWinners(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			boolean flag = jsonObject.getBoolean("flag");
			if (flag) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray jsonArray = dataObject.getJSONArray("winners");
				// Clearing past the array length removes leftovers when there are fewer than three
				// winners, for example after switching tabs.
				clearSlotsFrom(jsonArray.length());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					// Indices 0 to 2 map directly onto the slot arrays; later entries skip drawing
					// but still reach the user-id check below.
					if (i <= 2) {
						nameTexts[i].setText(""
								+ appData.firstToken(obj.getString("un")));
						chipsTexts[i].setText(" "
								+ appData.formatCount(obj.getLong("wc")));
						// The badge is changed only when vip_lvls is present. There is no reset
						// here as there is in showUsers, so a slot keeps its previous badge
						// visibility when the field is missing or unmatched.
						if (obj.has("vip_lvls")) {
							if (obj.getString("vip_lvls").equals("Garnet")) {
								vipTagFrames[i].setVisibility(View.GONE);
								diamondIcons[i].setVisibility(View.GONE);
							} else {

								for (int j = 0; j < tierNames.length; j++) {
									if (obj.getString("vip_lvls").equals(
											tierNames[j])) {
										vipTagFrames[i]
												.setVisibility(View.VISIBLE);
										diamondIcons[i]
												.setVisibility(View.VISIBLE);
										diamondIcons[i]
												.setBackgroundResource(tierBadges[j]);
									}
								}
							}
						}
						String ppUrl = obj.getString("pp");

						if (!ppUrl.contains("http")) {
							ppUrl = appData.imageBaseUrl + ppUrl;
						}

						Glide.with(this)
								.load(ppUrl)
								.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
								.into(profileImages[i]);
					}
					// If any winner's "_id" equals the stored user id, the player's own chip label
					// shows that entry's formatted "wc", whether or not the entry is in the top
					// three.
					if (obj.getString("_id").equals(PreferenceManager.getUid())) {
						if (obj.getLong("wc") <= 0) {
							chipsText.setText(" "
									+ appData.formatCount(obj.getLong("wc")));
						} else {
							chipsText.setText(" "
									+ appData.formatCount(obj.getLong("wc")));
						}
					}
				}
			} else {
				// A false flag closes the activity instead of leaving the previous week's data on
				// screen.
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Points the shared event helper at this activity on every resume, so whichever activity
		// resumed last receives its events.
		appData.eventHelper.context = this;
		appData.eventHelper.activity = this;
		// Re-registered on each resume, so socket replies reach this activity's Handler again
		// after another screen has taken it.
		SocketManager.setGameHandler(handler);

		// The background observable is subscribed only when a reconnect is pending and the helper
		// has not been dismissed.
		if (appData.reconnectPending && !appData.eventHelper.dismissed) {
			PreferenceManager.createBackgroundObservable().subscribe(new PreferenceCallback(this));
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
		// Immersive mode is re-applied through appData.hideSystemUi whenever focus returns, for
		// example after the share dialog or login screen closes.
		if (hasFocus) {
			appData.hideSystemUi(getWindow().getDecorView());
		}
	}

}
