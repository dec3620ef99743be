/*
 * Shows the avatar products from the preference store in a grid, sorted by
 * AvatarSelectionComparator, and turns a tap into a server request. A tap on an owned avatar sets
 * it as the profile image. A tap on an unowned avatar buys it if the user has enough coins, or
 * else opens the Store. Replies come back through the Handler that onResume registers with
 * SocketManager, and AvatarSelectionMessageHandler handles them. onCreate must fill the list and
 * find the views before setupGrid builds the adapter.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import adapters.ProductAdapter;
import app.gift.ProductItem;
import utils.GameSettings;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestType;
import utils.SocketManager;
import utils.RequestSender;

public class Activity_AvtarSelection extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	Typeface typeface;
	int itemWidth, itemHeight;
	Animation buttonAnimation;
	Handler handler;

	ButtonSoundPlayer audioManager;
	ArrayList<ProductItem> avatarList = new ArrayList<ProductItem>();
	/**
	 * Starts true, so the first grid is built with true; onItemClick changes it later, and only a
	 * later setupGrid call passes the new value to an adapter.
	 */
	boolean showOwned = true;
	ProductAdapter avatarAdapter;
	GridView avatarGrid;
	GameSettings userData = GameSettings.getInstance();
	/**
	 * Holds the image id of the avatar whose purchase was last requested; it stays empty until a
	 * purchase is requested.
	 */
	String selectedAvatarId = "";

	// Layout Elements
	ImageView backButton;
	TextView titleView;

	/**
	 * Holds a LoadingDialog; playSound dismisses its progress and onDestroy releases it.
	 */
	utils.LoadingDialog soundPlayer;

	private void initViews() {
		itemHeight = userData.screenHeight;
		itemWidth = userData.screenWidth;
		buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);

		backButton = findViewById(R.id.activity_avatar_backbtn);
		backButton.setOnClickListener(this);

		titleView = findViewById(R.id.activity_avatar_title);
		titleView.setTypeface(typeface);
		avatarGrid = findViewById(R.id.activity_avatar_gridview);
		avatarGrid.setOnItemClickListener(this);
	}

	/**
	 * Posts the message through AvatarLoaderTask on the UI thread, so it can be called from any
	 * thread; a failure is printed, not thrown.
	 */
	final void showMessage(String message) {
		try {
			runOnUiThread(new AvatarLoaderTask(this, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadAvatars() {
		// Each call replaces the list. The loop runs over avatars.size() but reads from
		// getAvatarList(), so that list needs at least as many entries.
		avatarList = new ArrayList<ProductItem>();
		Logger.log("<<<<<<< avatar data:" + userData.preferenceStore.avatars);
		for (int i = 0; i < userData.preferenceStore.avatars.size(); i++) {
			avatarList.add(userData.preferenceStore.getAvatarList().get(i));
		}
		try {
			// If the comparator throws, the error is printed and the list keeps whatever order it
			// has.
			Collections.sort(avatarList, new AvatarSelectionComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initHandler() {
		// Built during onCreate, so the Handler uses the main looper and hands each message to
		// AvatarSelectionMessageHandler.
		handler = new Handler(new AvatarSelectionMessageHandler(this));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}

	@Override
	public void onClick(View v) {
		// Only backButton is registered with this listener, in initViews; it closes the screen the
		// same way onBackPressed does.
		if (v == backButton) {
			v.startAnimation(buttonAnimation);
			audioManager.playClickSound();
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// On API level 26 no orientation is requested; every other level locks to sensor
		// landscape.
		if (currentapiVersion != 26) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		setContentView(R.layout.activity_avtarselection);

		audioManager = ButtonSoundPlayer.getInstance(this);


		soundPlayer = new utils.LoadingDialog(this);

		typeface = userData.bodyTypeface;

		// The order matters: loadAvatars fills avatarList and initViews finds avatarGrid, and
		// setupGrid needs both.
		initHandler();
		loadAvatars();
		initViews();
		setupGrid();
		setImmersiveMode();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		try {
			// Setting the field to null after release means release runs at most once.
			if (soundPlayer != null) {
				soundPlayer.release();
				soundPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		audioManager.playClickSound();
		// An owned avatar is selected. Otherwise coins are compared with the price string; for
		// example, with 500 coins a price of "300" is bought and "800" goes to the Store path. A
		// price that is not a number makes Long.parseLong throw here.
		if (avatarList.get(pos).isPurchased()) {
			showOwned = true;
			selectAvatar(avatarList.get(pos).getImageId());
		} else {
			showOwned = false;
			if (userData.coins >= Long.parseLong(avatarList.get(pos).getPrice())) {
				purchaseAvatar(avatarList.get(pos).getId());
				selectedAvatarId = avatarList.get(pos).getImageId();

			} else {

				// Opens the Store with the cached store data when there is some; with none cached,
				// it shows please-wait and sends a GET_AVATARS request with an empty body.
				if (userData.preferenceStore.getStoreData().length() > 0) {
					Intent i1 = new Intent(this, Store.class);

					i1.putExtra("DATA", userData.preferenceStore.getStoreData().toString());
					i1.putExtra("isTableScreen", false);
					i1.putExtra(utils.GameSettings.openFromKey, false);
					startActivity(i1);
					overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
				} else {

					showMessage(getResources().getString(R.string.PleaseWait));


					RequestSender.send(new JSONObject(), RequestType.GET_AVATARS);
				}

			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// While this screen is resumed, socket replies go to this activity's handler, and
		// eventHelper points at this activity.
		SocketManager.setGameHandler(handler);
		userData.eventHelper.context = this;
		userData.eventHelper.activity = this;
		super.onResume();
		// Subscribes AvatarSelectionResultCallback only when a reconnect is pending and the event
		// helper has not been dismissed.
		if (userData.reconnectPending && !userData.eventHelper.dismissed) {
			PreferenceManager.createBackgroundObservable().subscribe(new AvatarSelectionResultCallback(this));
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
		if (hasFocus) {
			// Hides the system UI again each time the window gets focus back.
			userData.hideSystemUi(getWindow().getDecorView());
		}
	}

	private void setImmersiveMode() {
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		// The flags are applied only from KitKat on; AvatarImmersiveListener then receives the
		// decor view's visibility changes.
		if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {

			getWindow().getDecorView().setSystemUiVisibility(flags);

			// Listen for system UI visibility changes
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new AvatarImmersiveListener(this, decorView));
		}
	}

	public void purchaseAvatar(String ProductId) {
		showMessage(getResources().getString(R.string.PleaseWait));
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("AvatarId", ProductId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sends the purchase and a profile refresh one after the other, without waiting for a
		// reply to the first.
		RequestSender.send(jsonObj, RequestType.PURCHASE_AVATAR);
		Logger.log("<<<<< purchase avatar list:" + jsonObj);

		RequestSender.send(new JSONObject(), RequestType.REFRESH_PROFILE);
	}

	private void setupGrid() {

		// The old adapter is cleared first; an empty list leaves the grid with no adapter.
		if (avatarList.size() > 0) {
			avatarGrid.setAdapter(null);
			avatarAdapter = new ProductAdapter(this, R.layout.adapter_avatargrid, avatarList, showOwned);
			avatarGrid.setAdapter(avatarAdapter);
		} else {
			avatarGrid.setAdapter(null);
		}
	}

	public void selectAvatar(String productId) {
		showMessage(getResources().getString(R.string.PleaseWait));
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("AvatarImage", productId);


		} catch (Exception e) {
			e.printStackTrace();
		}
		// profilePath is set locally before the request goes out, whatever the server replies.
		userData.profilePath = productId;
		RequestSender.send(jsonObj, RequestType.SET_AVATAR_IMAGE);

	}

	public void playSound(int soundId) {
		try {
			// The id is passed to the dialog's dismissProgress; after onDestroy the field is null,
			// and the resulting exception is caught and printed.
			soundPlayer.dismissProgress(soundId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
