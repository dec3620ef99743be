/*
 * Shows the lucky draw result screen: the winning card image and a list of winners, both read from
 * the JSON string in the data extra. onCreate binds the views, builds the socket message handler
 * and renders the payload, and it closes the screen if the JSON cannot be read. onResume points
 * the shared event helper and SocketManager at this screen. When a reconnect is pending, it also
 * starts a connectivity check that LuckyDrawLoginCallback handles. Back and the close button both
 * finish the screen with the same exit animation.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.LuckyDrawWinnerAdapter;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.SocketManager;

public class activity_luckydrawlogin extends Activity implements View.OnClickListener
{
	/**
	 * Built by createHandler around LuckyDrawLoginMessageHandler and handed to SocketManager on
	 * each resume.
	 */
	private Handler handler;
	ImageView cardPattiView;
	private ImageView winnerCard;
	Animation buttonAnimation;
	/**
	 * Filled from the shared screenHeight and screenWidth in bindViews.
	 */
	int secondaryValue, primaryValue;
	Typeface titleTypeface;
	/**
	 * Raw payload from the data extra; it is null when the extra is absent.
	 */
	String dataJson = "";
	private TextView titleView;
	/**
	 * Shared singleton whose eventHelper, lastPayload and reconnectPending are used by this screen
	 * and its callback.
	 */
	GameSettings gameState = GameSettings.getInstance();
	ImageView closeButton;
	LoadingDialog loader;
	protected ListView winnerListView;
	/**
	 * Posts the work through LuckyDrawLoginLoaderRunnable on the UI thread, so callers that are
	 * not on that thread can use it.
	 */
	final void showToast(String message)
	{
		try {
			runOnUiThread(new LuckyDrawLoginLoaderRunnable(this, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createHandler()
	{
		handler = new Handler(new LuckyDrawLoginMessageHandler(this));
	}

	@Override public void onBackPressed()
	{
		finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}

	@Override public void onClick(View view)
	{
		if (view == closeButton) {
			view.startAnimation(buttonAnimation);
			ButtonSoundPlayer.getInstance(this).playGenericWinSound();
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// On API level 26 the orientation request is skipped; every other level locks the screen
		// to sensor landscape.
		if (Build.VERSION.SDK_INT != 26)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.activity_luckydrawlogin);
		// Must be set before bindViews, which applies it to the title.
		titleTypeface = GameSettings.bodyTypeface;
		loader = new LoadingDialog(this);
		buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
		// bindViews must run before renderWinnerCard, which writes to winnerCard and
		// winnerListView.
		bindViews();
		createHandler();
		dataJson = getIntent().getStringExtra("data");
		try {
			// lastPayload is cleared on every create, before the extra is rendered.
			gameState.lastPayload = "";
			// A null or empty extra skips rendering and leaves the layout's default card and list.
			if (dataJson != null && !dataJson.equals("") && dataJson.length() > 0)
				 renderWinnerCard(dataJson);
		} catch(JSONException e) {
			// A payload that is not valid JSON, or that lacks users or lCard, closes the screen
			// with the exit animation.
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
			e.printStackTrace();
		}
		hideSystemUi();
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		try {
			// The loader is released and set to null, so this check skips it afterwards.
			if (loader != null) {
				loader.release();
				loader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Failures while clearing these backgrounds are only printed.
			closeButton.setBackgroundResource(0);
			cardPattiView.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override protected void onResume()
	{
		super.onResume();
		// The shared event helper is pointed at this screen on every resume, so it acts on
		// whichever screen resumed last.
		gameState.eventHelper.context = activity_luckydrawlogin.this;
		gameState.eventHelper.activity = activity_luckydrawlogin.this;
		SocketManager.setGameHandler(handler);
		// The check runs only while a reconnect is pending and the helper is not dismissed;
		// LuckyDrawLoginCallback clears reconnectPending once it starts connecting.
		if (gameState.reconnectPending&&!gameState.eventHelper.dismissed) {
			PreferenceManager.createBackgroundObservable()
				.subscribe(new LuckyDrawLoginCallback(this));
		}
	}

	/**
	 * Regaining focus reapplies the hidden system UI through the shared GameSettings helper.
	 */
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) gameState.hideSystemUi(getWindow().getDecorView());
	}

	protected void renderWinnerCard(String data) throws JSONException
	{
		// The parsed object is wrapped under data and read straight back, so localJSONObject is
		// the same object as parentJSON.
		JSONObject parentJSON = new JSONObject(data);
		JSONObject receivedData = new JSONObject();
		receivedData.put("data", parentJSON);
		JSONObject localJSONObject = receivedData.getJSONObject("data");

		// An empty object clears the card image and background instead of reading users and lCard.
		if (localJSONObject.length() > 0) {
			JSONArray array = localJSONObject.getJSONArray("users");
			String lCard = localJSONObject.getString("lCard");
			// The card name is lowercased and stripped of hyphens to form a drawable name; for
			// example, Q-S becomes qs.
			String cardId = lCard.toLowerCase().replace("-", "");
			// getIdentifier returns 0 when no drawable with that name exists in this package.
			int frontCardId = getResources().getIdentifier(cardId, "drawable", getPackageName());
			winnerCard.setImageResource(frontCardId);
			// An empty users array leaves the list's existing adapter in place.
			if (array.length() > 0) {
				final LuckyDrawWinnerAdapter adapter = new LuckyDrawWinnerAdapter(array, this);
				winnerListView.setAdapter(adapter);
			}
		} else {
			winnerCard.setImageDrawable(null);
			winnerCard.setBackgroundResource(0);
		}
	}


	private void hideSystemUi()
	{
		// Only on API 19 and above is flag value 5894 set and the listener that restores it
		// installed.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(5894);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new LoginImmersiveListener2(this, decorView));
		}
	}

	private void bindViews()
	{
		primaryValue = gameState.screenHeight;
		secondaryValue = gameState.screenWidth;
		winnerCard = (ImageView) findViewById(R.id.winner_card);
		winnerListView = (ListView) findViewById(R.id.winner_listview);
		titleView = (TextView) findViewById(R.id.luckydraw_title);
		titleView.setTypeface(titleTypeface);
		closeButton = (ImageView) findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		cardPattiView = (ImageView) findViewById(R.id.lky_card_patti);
	}

	/**
	 * Only asks the loader to dismiss its progress with the given delay. Any exception, including
	 * one from a null loader after onDestroy, is printed.
	 */
	public void startDrawAnimation(final int delay)
	{
		try {
			loader.dismissProgress(delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
