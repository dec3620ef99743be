/*
 * Shows the gift shop for one table seat and sends a chosen gift to that seat's user. onCreate
 * reads the seat index from the intent, looks up the seat's user id in the stored table info, and
 * sets isInfo when that id is the current user's own. It then loads categories from the preference
 * store, filters them into visibleCategories, and fills the grid from the selected category. Gift
 * clicks and the initial grid fill both go through purchaseGift, where the purchaseConfirmed flag
 * makes the first call only arm sending. The static handler is created before the category adapter
 * needs it and is registered with the socket manager on each resume.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.CategoryAdapter;
import adapters.GiftAdapter;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

public class Activity_GiftShop extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	GridView giftGrid;
	ListView categoryList;
	/**
	 * Replaced on every onCreate; the same instance is passed to CategoryAdapter and, in onResume,
	 * to SocketManager.
	 */
	public static Handler handler;
	TextView titleText;

	ArrayList<app.gift.Category> categories = new ArrayList<app.gift.Category>();
	/**
	 * Subset of categories shown in the list; every grid and click lookup indexes into this list,
	 * not into categories.
	 */
	ArrayList<app.gift.Category> visibleCategories = new ArrayList<app.gift.Category>();

	ImageView closeButton;
	Animation pressAnimation;

	utils.LoadingDialog dataLoader;

	GiftAdapter giftAdapter;
	CategoryAdapter categoryAdapter;

	String giftId = "";
	/**
	 * Stays -1 when the intent carries no seat, in which case no seat user is looked up and userId
	 * stays empty.
	 */
	int si = -1;

	int sw;
	int sh;

	utils.GameSettings model = utils.GameSettings.getInstance();
	boolean isInfo = false;
	String userId = "";
	ButtonSoundPlayer session;
	/**
	 * False until the first purchaseGift call, which always happens during loading, so only later
	 * calls can send a gift.
	 */
	boolean purchaseConfirmed = false;
	int selectedIndex = 0;

	/**
	 * Uses the first selected category only: it clears each gift's purchased flag, routes gift 0
	 * through purchaseGift, and binds that category's gifts to the grid. If no category is
	 * selected, the grid keeps its current adapter.
	 */
	final void refreshGiftGrid() {

		if (visibleCategories.size() > 0) {
			for (int i = 0; i < visibleCategories.size(); i++) {
				if (visibleCategories.get(i).isSelected()) {
					if (visibleCategories.get(i).getGifts().size() > 0) {
						for (int j = 0; j < visibleCategories.get(i).getGifts().size(); j++) {
							visibleCategories.get(i).getGifts().get(j)
									.setPurchased(false);
						}
						resetSelection(0);
						purchaseGift(i, 0);
					} else {
						resetSelection(View.GONE);
					}
					giftAdapter = new GiftAdapter(Activity_GiftShop.this,
							R.layout.adapter_giftgrid, visibleCategories
									.get(i).getGifts(), isInfo);
					giftGrid.setAdapter(giftAdapter);
					break;
				}
			}
			if (visibleCategories.size() <= 0) {
				resetSelection(View.GONE);
				giftAdapter = new GiftAdapter(Activity_GiftShop.this,
						R.layout.adapter_giftgrid,
						new ArrayList<app.gift.Gift>(), isInfo);
				giftGrid.setAdapter(giftAdapter);
			}
		}
	}

	private void resetSelection(int visibility) {

	}

	private void initViews() {
		sh = model.screenHeight;
		sw = model.screenWidth;

		Typeface texture = utils.GameSettings.bodyTypeface;

		pressAnimation = AnimationUtils.loadAnimation(this,
				R.anim.buttonpressed);

		titleText = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.close_btn1);

		categoryList = (ListView) findViewById(R.id.activity_giftshop_category);
		giftGrid = (GridView) findViewById(R.id.activity_giftshop_gridview);

		// Scales a 140-pixel column from a 1280-wide base; for example, a 1920-wide screen gives
		// 1920 * 140 / 1280 = 210.
		giftGrid.setColumnWidth(scaleDimension(140, sw));

		titleText.setTypeface(texture);
	}

	private void bindListeners() {
		giftGrid.setOnItemClickListener(this);
		closeButton.setOnClickListener(this);
		categoryList.setOnItemClickListener(this);

	}

	private void initHandler() {
		handler = new Handler(new GiftShopMessageHandler(this));
	}

	

	private void enableImmersiveMode() {
		// The immersive sticky flags need API 19 or later, so older devices keep the default
		// system bars.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
																			// nav
																			// bar
									| View.SYSTEM_UI_FLAG_FULLSCREEN // hide
																		// status
																		// bar
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

			final View decorView2 = getWindow().getDecorView();
			decorView2.setOnSystemUiVisibilityChangeListener(new GiftShopFullscreenListener(
					this, decorView2));
		}

	}

	// Load the categories, select the first one and fill the list and grid
	private void loadCategories() {
		categories = model.preferenceStore.getGiftCategories();

		for (int i = 0; i < categories.size(); i++) {
			categories.get(i).setSelected(false);
		}

		// Throws if the preference store returns no categories, because index 0 is read without a
		// size check.
		categories.get(0).setSelected(true);

		// The category list must be filtered before the grid is refreshed, because refreshGiftGrid
		// reads visibleCategories.
		updateCategoryList();
		refreshGiftGrid();

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			v.startAnimation(pressAnimation);
			session.playClickSound();
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is left unrequested only on API 26; every other version is locked to sensor
		// landscape.
		if (VERSION.SDK_INT != VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		setContentView(R.layout.new_activity_giftshop);
		Logger.log("GIFT On Create");
		session = ButtonSoundPlayer.getInstance(Activity_GiftShop.this);
		si = getIntent().getIntExtra("si", -1);

		dataLoader = new utils.LoadingDialog(Activity_GiftShop.this);

		initViews();
		bindListeners();
		JSONObject getGifts = new JSONObject();
		// Sends an empty-body request for gifts; the categories below are still read from the
		// stored preferences.
		RequestSender.send(getGifts, RequestType.GET_GIFTS);
		if (si != -1) {
			try {
				Logger.log("seatIndex : " + si);
				if (model.preferenceStore != null
						&& model.preferenceStore.getTableInfo() != null
						&& model.preferenceStore.getTableInfo().getSeats() != null) {
					// The seat's "ui" object supplies the recipient's "_id"; a missing key throws
					// JSONException.
					JSONObject obj = model.preferenceStore.getTableInfo().getSeats()
							.getJSONObject(si).getJSONObject("ui");
					String userName = obj.getString("un");
					userId = (model.preferenceStore.getTableInfo().getSeats()
							.getJSONObject(si).getJSONObject("ui"))
							.getString("_id");
					isInfo = userId.equals(PreferenceManager.getUid());

				}
			} catch (JSONException e) {

				// On a JSON failure userId stays empty and isInfo stays false, so the list is
				// filtered to timed categories.
				e.printStackTrace();
			}
		}

		// Must run before loadCategories, because updateCategoryList hands the handler to
		// CategoryAdapter.
		initHandler();
		loadCategories();

		// Leaves index 0 as the only selected category after loading.
		for (int i = 0; i < categories.size(); i++) {
			if (i == 0) {
				categories.get(0).setSelected(true);
			} else {
				categories.get(i).setSelected(false);
			}
		}

		enableImmersiveMode();

	}

	public int scaleDimension(int number, int resolution) {

		// Integer division truncates; for example, 140 at a width of 800 gives 112000 / 1280 = 87.
		return (resolution * number) / 1280;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each cleanup step has its own try, so a failure releasing the dialog does not stop the
		// close button's background from being cleared.
		try {
			if (dataLoader != null) {
				dataLoader.release();
				dataLoader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			closeButton.setBackgroundResource(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Item click handler: selects the clicked gift in the selected category
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {

		try {

			// Category list clicks reach this listener too, but only grid clicks are handled.
			if (parent != giftGrid) {
				return;
			}
			view.setSelected(true);
			for (int cat = 0; cat < visibleCategories.size(); cat++) {
				if (visibleCategories.get(cat).isSelected()) {
					for (int i = 0; i < visibleCategories.get(cat).getGifts()
							.size(); i++) {
						visibleCategories.get(cat).getGifts().get(i)
								.setPurchased(false);
					}

					// The position indexes the gifts of the selected category; an out-of-range
					// position throws and is caught below.
					visibleCategories.get(cat).getGifts().get(position)
							.setPurchased(true);
					// By now purchaseConfirmed is already true, so this call may send the gift and
					// close the screen.
					purchaseGift(cat, position);
				}
			}

			// Redraws the grid so that only the clicked gift shows as purchased.
			giftAdapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Points socket messages and the shared event helper at this activity whenever it returns
		// to the foreground.
		utils.SocketManager.setGameHandler(handler);
		model.eventHelper.context = Activity_GiftShop.this;
		model.eventHelper.activity = Activity_GiftShop.this;
		super.onResume();
		// A background observable is subscribed only when a reconnect is pending and none is
		// already in progress.
		if (model.reconnectPending && !model.reconnecting) {
			utils.PreferenceManager.createBackgroundObservable()
					.subscribe(new GiftShopPurchaseCallback(this));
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
			// Hides the system bars again each time the window regains focus.
			model.hideSystemUi(getWindow().getDecorView());
		}
	}

	// Fill the category list; when the seat is not the user's own, keep only giftable categories
	private void updateCategoryList() {
		visibleCategories = new ArrayList<app.gift.Category>();
		visibleCategories.addAll(categories);

		ArrayList<app.gift.Category> availCategory = new ArrayList<app.gift.Category>();

		// For another player's seat only timed categories remain; for the user's own seat every
		// category is shown.
		if (!isInfo) {
			for (int i = 0; i < visibleCategories.size(); i++) {
				if (visibleCategories.get(i).isTimed()) {
					availCategory.add(visibleCategories.get(i));
				}
			}
			visibleCategories.clear();
			visibleCategories.addAll(availCategory);
		}

		categoryAdapter = new CategoryAdapter(Activity_GiftShop.this,
				R.layout.adapter_giftcategory, visibleCategories, handler,
				isInfo);
		categoryList.setAdapter(categoryAdapter);

	}

	// Dismiss Loading Dialog
	public void loadItems(int type) {
		try {
			// Exceptions are swallowed, so a call after onDestroy has nulled dataLoader does
			// nothing.
			dataLoader.dismissProgress(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Send the selected gift to the seat's user when the balance covers its price;
	// the first call only arms sending
	private void purchaseGift(int position, int giftPosition) {

		app.gift.Gift item = visibleCategories.get(position).getGifts()
				.get(giftPosition);

		try {
			if (model.preferenceStore.getTableInfo() != null) {

				for (int i = 0; i < model.preferenceStore.getTableInfo().getSeats().length(); i++) {
					if (!(model.preferenceStore.getTableInfo().getSeats().getJSONObject(i).length() <= 0)) {

					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if (purchaseConfirmed) {

			// Sending needs coins of at least the price: with 500 coins a 500-coin gift is sent,
			// while a 501-coin gift is not and the screen stays open.
			if (model.coins >= item.getPrice()) {
				session.playClickSound();

				String selectedGiftId = item.getId();
				JSONArray jsonarray = new JSONArray();

				jsonarray.put(si);
				JSONObject jsonobject = new JSONObject();

				try {

					jsonobject.put("giftId", selectedGiftId);
					// The recipient is the seat user resolved in onCreate; it is empty when no
					// seat was given.
					jsonobject.put("uid", userId);

				} catch (Exception e) {

					e.printStackTrace();
				}

				RequestSender.send(jsonobject, RequestType.SEND_GIFT);
				// The activity closes right after the send request, without waiting for a reply.
				finish();
			}
		}
		// Set after every call, including one that sent nothing for lack of coins.
		purchaseConfirmed = true;
	}

	void showMessage(String s) {
		try {
			// Posts the message to the UI thread, so callers on other threads, such as handler
			// callbacks, can use it.
			runOnUiThread(new ShowMessageRunnable(this, s));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}// class end
