/*
 * Shows the player's incoming requests in a list and answers them by sending RESPOND_REQUEST
 * messages through RequestSender. onResume registers this screen's handler with SocketManager and
 * calls requestNotifications, which shows a wait message and sends LOAD_REQUESTS;
 * loadNotifications parses a response string into the requests array and binds it to a
 * RequestAdapter that shares the same handler. handleRequest and declineRequest read the entry at
 * a list position from that array, so a list must have been loaded before either runs, and both
 * reload the list afterwards. Accepting a joinTable request compares the table's "bv" with the
 * player's chips and then opens PlayScreen, asks to leave the current table, or leads to an offer
 * screen or out-of-chips dialog.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.RequestAdapter;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

public class Activity_Notification extends Activity {
	/**
	 * Built in createHandler around a NotificationHandler; onResume registers it with
	 * SocketManager and loadNotifications passes it to each new RequestAdapter.
	 */
	public Handler handler;
	TextView emptyText;
	RequestAdapter adapter;
	Dialog alertDialog;
	Dialog leaveDialog;
	/** The dialog on screen (alertDialog or leaveDialog), which the dialog buttons close. */
	Dialog dialog;
	/**
	 * Replaced on every loadNotifications call; positions passed to handleRequest and
	 * declineRequest index into this array, so they must come from the adapter built on the same
	 * array.
	 */
	JSONArray requests;
	GameSettings gameSettings = GameSettings.getInstance();
	/**
	 * Read from the "isFromTable" extra, false when absent; decides whether accepting a joinTable
	 * request opens PlayScreen directly or asks to leave first, and is passed on to Store.
	 */
	boolean fromTable;
	Animation pressAnimation;

	/**
	 * Created in onCreate; onActivityResult forwards every result to it so callbacks registered in
	 * sendGameRequest receive the game request dialog's outcome.
	 */
	CallbackManager callbackManager;
	GameRequestDialog gameRequestDialog;

	Typeface typeface;

	TextView titleText;
	ImageView closeButton;
	ListView listView;

	LoadingDialog loadingDialog;
	ButtonSoundPlayer sessionManager;
	/**
	 * Set to true before a "send" or "sendChips" acceptance is sent; nothing in this class sets it
	 * back to false.
	 */
	boolean dismissed = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the NotificationRequestCallback registered in sendGameRequest
		// would never be called.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		finish();
		// No enter animation for the screen underneath; this screen leaves with the scale exit
		// animation.
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}

	@SuppressLint("SetTextI18n")
	private void initViews() {
		pressAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
		titleText = (TextView)findViewById(R.id.notication_title);
		titleText.setTypeface(typeface);
		titleText.setText("Notifications");
		listView = (ListView)findViewById(R.id.listView1);
		closeButton = (ImageView)findViewById(R.id.close_btn);
		closeButton.setOnClickListener(new NotificationCloseClickListener(this));

		emptyText = (TextView)findViewById(R.id.text);
		emptyText.setTypeface(typeface);
		emptyText.setText("No Notifications available..");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sensor landscape is requested on every API level except 26, where the requested
		// orientation is left unchanged.
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// Must exist before any sendGameRequest call, which registers its callback on this
		// manager.
		callbackManager = CallbackManager.Factory.create();
		setContentView(R.layout.activity_notification);

		sessionManager = ButtonSoundPlayer.getInstance(this);
		loadingDialog = new LoadingDialog(this);
		// Assigned before initViews, which applies this typeface to the title and the empty-list
		// text.
		typeface = GameSettings.bodyTypeface;
		fromTable = getIntent().getBooleanExtra("isFromTable", false);
		initViews();
		// The handler is only built here; registering it with SocketManager happens in onResume,
		// which runs after onCreate.
		createHandler();
		setupSystemUi();
	}

	/**
	 * Drops any earlier alertDialog first, so at most one such dialog is tracked; the result is a
	 * single OK button that closes the dialog through NotificationDismissListener.
	 */
	@SuppressLint("SetTextI18n")
	final void showChipsDialog(String msg) {
		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				SocketManager.dismissDialogSafely(alertDialog);
			}
			alertDialog = null;
		}

		alertDialog = new Dialog(Activity_Notification.this, R.style.Theme_TransparentDialog);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		alertDialog.setContentView(R.layout.new_dialog);
		FrameLayout innerLayout = (FrameLayout) alertDialog.findViewById(R.id.di_innerbk);
		TextView titleView = (TextView) alertDialog.findViewById(R.id.di_title);
		TextView messageView = (TextView) alertDialog.findViewById(R.id.di_message);
		LinearLayout ll1 = (LinearLayout) alertDialog.findViewById(R.id.di_btn_lin);
		TextView b1 = (TextView) alertDialog.findViewById(R.id.dia_btn_1);
		TextView b2 = (TextView) alertDialog.findViewById(R.id.dia_btn_2);
		TextView b3 = (TextView) alertDialog.findViewById(R.id.dia_btn_3);


		// These sizes and margins match the other two dialogs built from new_dialog in this class,
		// so all three look alike.
		gameSettings.applyLayoutMargins(innerLayout, 361, 656, 0, 0, 0, 0);
		gameSettings.applyLayoutMargins(messageView, RelativeLayout.LayoutParams.WRAP_CONTENT, 560, 40, 0, 40, 0);
		gameSettings.applyLayoutMargins(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
		gameSettings.applyLayoutMargins(ll1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 30);

		gameSettings.applyLayoutMargins(b1, 64, 165, 0, 0, 0, 0);
		gameSettings.applyLayoutMargins(b2, 64, 165, 40, 0, 0, 0);
		gameSettings.applyLayoutMargins(b3, 64, 165, 0, 0, 0, 0);

		titleView.setTypeface(GameSettings.bodyTypeface);
		messageView.setTypeface(GameSettings.bodyTypeface);
		b1.setTypeface(GameSettings.bodyTypeface);
		b2.setTypeface(GameSettings.bodyTypeface);
		b3.setTypeface(GameSettings.bodyTypeface);


		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(40));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(34));
		b1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30));
		b2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30));
		b3.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30));
		// The third button is always hidden; with b2 hidden below as well, only OK remains.
		b3.setVisibility(View.GONE);
		titleView.setText("Chips");
		b1.setText("OK");
		b2.setText("Cancel");

		b2.setVisibility(View.GONE);
		messageView.setText(msg);
		b1.setOnClickListener(new NotificationDismissListener(this));

		// Stored before showing so the dismiss listener closes this dialog rather than an older
		// one.
		dialog = alertDialog;
		// Skipping the show while the activity is finishing avoids attaching a window to a closing
		// screen.
		if(!isFinishing()){
			SocketManager.showDialogSafely(alertDialog);
		}

	}
	private void createHandler() {
		handler = new Handler(new NotificationHandler(this));
	}

	@Override
	protected void onDestroy() {
		// Each cleanup step has its own try block, so a failure in one still lets the others run;
		// a dialog left showing after destruction would leak its window.
		super.onDestroy();
		try{
			if(loadingDialog!=null)
			{
				loadingDialog.release();
				loadingDialog  = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try{
			if(alertDialog!=null&&alertDialog.isShowing()){
			SocketManager.dismissDialogSafely(alertDialog);
			alertDialog = null;
		}
		}
		catch(Exception e){e.printStackTrace();}

		try{
			if(leaveDialog!=null&&leaveDialog.isShowing()){
				SocketManager.dismissDialogSafely(leaveDialog);
				leaveDialog = null;
			}
		}
		catch(Exception e){e.printStackTrace();}


	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared event helper is pointed at this screen each time it comes to the front, since
		// another screen may have taken it over in between.
		gameSettings.eventHelper.context = this;
		gameSettings.eventHelper.activity = this;
		SocketManager.setGameHandler(handler);
		// The list is reloaded on every resume, so answers given elsewhere while this screen was
		// hidden are picked up.
		requestNotifications();
		// The background subscription only starts when a reconnect is pending and the event helper
		// was not dismissed.
		if(gameSettings.reconnectPending&&!gameSettings.eventHelper.dismissed)
		{
			PreferenceManager.createBackgroundObservable().subscribe(new PreferenceCallback2(this));
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus returns after a dialog closes or the app resumes; the system bars are hidden again
		// at that point.
		if (hasFocus) {
			gameSettings.hideSystemUi(getWindow().getDecorView());
		}
	}

	/**
	 * An askChips request is declined with "cancel":1 and any other type with "accepted":0, both
	 * keyed by "_id"; e.g. {"_id":"a1","t":"askChips"} sends {"_id":"a1","cancel":1}. A position
	 * outside the array throws JSONException to the caller before anything is sent.
	 */
	protected void declineRequest(int pos) throws JSONException {

		JSONObject jsonObject = new JSONObject();

		JSONObject jObject = requests.getJSONObject(pos);
		try {
			jsonObject.put("_id", requests.getJSONObject(pos).get("_id"));
			if (jObject.getString("t").equals("askChips")) {
				jsonObject.put("cancel", 1);
			} else {
				jsonObject.put("accepted", 0);
			}
		} catch (Exception e) {
			// A failure here is only printed, and the partly filled object is still sent below.
			e.printStackTrace();
		}

		RequestSender.send(jsonObject, RequestType.RESPOND_REQUEST);
		// The pending count drops by one for every decline, whatever the request type.
		gameSettings.pendingNotifications--;
		requestNotifications();
	}

	/**
	 * Dispatches on the request's "t" value; a type matching none of the branches sends nothing
	 * but still reloads the list. A JSONException from reading "t", or from joinTable, leaves the
	 * method before the reload.
	 */
	protected void handleRequest(int pos) throws JSONException {
		JSONObject jObject = requests.getJSONObject(pos);
		if (jObject.getString("t").equals("send")) {
			JSONObject jsonObject = new JSONObject();
			try {
				dismissed = true;
				jsonObject.put("_id", jObject.getString("_id"));
				jsonObject.put("accepted", 1);
				RequestSender.send(jsonObject, RequestType.RESPOND_REQUEST);
				gameSettings.pendingNotifications--;
				// Each accepted "send" or "sendChips" response is followed by an empty SEND_ACK.
				RequestSender.send(new JSONObject(), RequestType.SEND_ACK);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (jObject.getString("t").equals("sendChips")) {

			JSONObject jsonObject = new JSONObject();
			try {
				dismissed = true;
				jsonObject.put("_id", jObject.getString("_id"));
				// The response echoes the request's "s" value and names its type explicitly.
				jsonObject.put("s", jObject.getString("s"));
				jsonObject.put("t", "sendChips");
				RequestSender.send(jsonObject, RequestType.RESPOND_REQUEST);
				gameSettings.pendingNotifications--;
				RequestSender.send(new JSONObject(), RequestType.SEND_ACK);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (jObject.getString("t").equals("joinTable")) {
			// The count is lowered before joinTable runs, so it drops even if joinTable then
			// throws or shows the out-of-chips path.
			gameSettings.pendingNotifications--;
			joinTable(jObject);
		} else if (jObject.getString("t").equals("buddyReq")) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("_id", jObject.getString("_id"));
				jsonObject.put("accepted", 1);
				RequestSender.send(jsonObject, RequestType.RESPOND_REQUEST);
				gameSettings.pendingNotifications--;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (jObject.get("t").equals("askChips")) {
			// askChips is not answered here; the game request dialog opens instead and the pending
			// count is left unchanged by this branch.
			sendGameRequest(jObject.getString("sfid"), jObject.getString("s"), jObject.getString("_id"), "askChips");
		} else if (jObject.get("t").equals("ifs")) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("_id", jObject.getString("_id"));
				jsonObject.put("un", jObject.getString("un"));
				// An "ifs" request is answered with accepted 0, along with its "un" and "s"
				// values.
				jsonObject.put("accepted", 0);
				jsonObject.put("s", jObject.getString("s"));
				RequestSender.send(jsonObject, RequestType.RESPOND_REQUEST);
				gameSettings.pendingNotifications--;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// A failed reload is printed so that the answer already sent is not reported to the caller
		// as an error.
		try {
			requestNotifications();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void dismissProgress(int messageCode) {
		try {
			// Exceptions are printed, including the NullPointerException thrown once onDestroy has
			// released and cleared loadingDialog.
			loadingDialog.dismissProgress(messageCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showStatusMessage(final String text) {
		try {

			// Posted to the UI thread, so this method may be called from any thread.
			runOnUiThread(new NotificationLoaderRunnable(this, text));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void sendGameRequest(String id, String chips, String requestid, String type) {
		// A new dialog and callback are made per call; the callback carries the type, recipient id
		// and request id so the result can be matched to this request.
		gameRequestDialog = new GameRequestDialog(this);

		gameRequestDialog.registerCallback(callbackManager, new NotificationRequestCallback(this, type, id, requestid));

		// Every type currently ends up with ActionType.SEND.
		GameRequestContent.ActionType actionType = GameRequestContent.ActionType.SEND;
		if (type.equals("askChips")) {
			actionType = GameRequestContent.ActionType.SEND;
		}

		// With chipsAmount 500 the message reads "Take this 500 chips to blast your way to
		// victory."
		String contStr = "Take this " + gameSettings.chipsAmount + " chips to blast your way to victory.";
		GameRequestContent content = new GameRequestContent.Builder()
				.setMessage(contStr)
				.setTo(id)
				.setTitle("Send chips")
				.setActionType(actionType)
				.setObjectId(PreferenceManager.facebookAppIdSecondary)
				.build();
		gameRequestDialog.show(content);
	}

	@SuppressLint("SetTextI18n")
	private void joinTable(JSONObject jObject) throws JSONException {
		// The acceptance is built up front; it is sent directly only in the not-enough-chips
		// branch, otherwise it goes to PlayScreen as the "data" extra.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("accepted", 1);
			jsonObject.put("_id", jObject.getString("_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// "bv" is doubled and compared with the player's chips (lastChips): not enough chips leads
		// to the offer or the out-of-chips dialog, else the table opens. getLong throws
		// JSONException if "bv" is missing, and that exception reaches the caller.
		if (jObject.getLong("bv") * 2 >= gameSettings.lastChips) {
			// Example: with "bv" 100 the limit is 200; lastChips 200 lands here, while lastChips
			// 201 goes to the else branch and opens the table.
			RequestSender.send(jsonObject, RequestType.RESPOND_REQUEST);

			// The offer screen replaces this one (finish()); the out-of-chips dialog shows on this
			// screen, which its Cancel then finishes.
			if (gameSettings.preferenceStore.offerData != null) {
				if (gameSettings.preferenceStore.offerData.has("Chips")) {
					finish();
					overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
					Intent intent = new Intent(Activity_Notification.this, New_special_offer.class);
					intent.putExtra("promp", gameSettings.preferenceStore.offerData.toString());
					startActivity(intent);
					overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
				} else {
					showOutOfChipsDialog("You don't have enough chips to play on this table!");
				}
			} else {
				showOutOfChipsDialog("You don't have enough chips to play on this table!");
			}
		} else {
			// Outside a table, PlayScreen receives the acceptance with RESPOND_REQUEST as its
			// type, and this screen finishes after starting it.
			if (!fromTable) {
				Intent intent = new Intent(Activity_Notification.this, PlayScreen.class);
				intent.putExtra("data", jsonObject.toString());
				intent.putExtra(RequestType.EXTRA_TYPE, RequestType.RESPOND_REQUEST);
				startActivity(intent);
				overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
				finish();
			} else {
				// Same replace-then-rebuild pattern as alertDialog, so at most one leave dialog is
				// tracked.
				if (leaveDialog != null) {
					if (leaveDialog.isShowing()) {
						SocketManager.dismissDialogSafely(leaveDialog);
					}
					leaveDialog = null;
				}


				leaveDialog = new Dialog(Activity_Notification.this, R.style.Theme_TransparentDialog);
				leaveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				leaveDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

				leaveDialog.setContentView(R.layout.new_dialog);
				FrameLayout innerLayout = (FrameLayout) leaveDialog.findViewById(R.id.di_innerbk);
				TextView titleView = (TextView) leaveDialog.findViewById(R.id.di_title);
				TextView messageView = (TextView) leaveDialog.findViewById(R.id.di_message);
				LinearLayout ll1 = (LinearLayout) leaveDialog.findViewById(R.id.di_btn_lin);
				TextView b1 = (TextView) leaveDialog.findViewById(R.id.dia_btn_1);
				TextView b2 = (TextView) leaveDialog.findViewById(R.id.dia_btn_2);
				TextView b3 = (TextView) leaveDialog.findViewById(R.id.dia_btn_3);


				gameSettings.applyLayoutMargins(innerLayout, 361, 656, 0, 0, 0, 0);
				gameSettings.applyLayoutMargins(messageView, RelativeLayout.LayoutParams.WRAP_CONTENT, 560, 40, 0, 40, 0);
				gameSettings.applyLayoutMargins(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
				gameSettings.applyLayoutMargins(ll1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 30);

				gameSettings.applyLayoutMargins(b1, 64, 165, 0, 0, 0, 0);
				gameSettings.applyLayoutMargins(b2, 64, 165, 40, 0, 0, 0);
				gameSettings.applyLayoutMargins(b3, 64, 165, 0, 0, 0, 0);

				titleView.setTypeface(GameSettings.bodyTypeface);
				messageView.setTypeface(GameSettings.bodyTypeface);
				b1.setTypeface(GameSettings.bodyTypeface);
				b2.setTypeface(GameSettings.bodyTypeface);
				b3.setTypeface(GameSettings.bodyTypeface);


				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(40));
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(34));
				b1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30));
				b2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30));
				b3.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30));
				b3.setVisibility(View.GONE);
				titleView.setText("Leave Game");
				b1.setText("Ok");
				b2.setText("Cancel");

				messageView.setText("Are you sure you want to leave this game?");
				// OK hands the original request object, not the built acceptance, to
				// NotificationAcceptListener; Cancel only closes the dialog.
				b1.setOnClickListener(new NotificationAcceptListener(this, jObject));

				b2.setOnClickListener(new NotificationDismissListener(this));
				// Stored before showing so NotificationDismissListener closes this leave dialog.
				dialog = leaveDialog;
				if (!isFinishing()) {
					SocketManager.showDialogSafely(leaveDialog);
				}

			}

		}
	}

	/**
	 * On API 19 and later the layout is drawn full screen with the status and navigation bars
	 * hidden in sticky immersive mode; the listener receives the decor view so it can react when
	 * the bars change.
	 */
	@TargetApi(19)
	private void setupSystemUi() {

		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new NotificationImmersiveListener(this, decorView));
		}
	}

	@SuppressLint("SetTextI18n")
	private void showOutOfChipsDialog(String message) {

		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				SocketManager.dismissDialogSafely(alertDialog);
			}
			alertDialog = null;
		}

		alertDialog = new Dialog(Activity_Notification.this, R.style.Theme_TransparentDialog);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		alertDialog.setContentView(R.layout.new_dialog);
		FrameLayout innerLayout = (FrameLayout) alertDialog.findViewById(R.id.di_innerbk);
		TextView titleView = (TextView) alertDialog.findViewById(R.id.di_title);
		TextView messageView = (TextView) alertDialog.findViewById(R.id.di_message);
		LinearLayout ll1 = (LinearLayout) alertDialog.findViewById(R.id.di_btn_lin);
		TextView b1 = (TextView) alertDialog.findViewById(R.id.dia_btn_1);
		TextView b2 = (TextView) alertDialog.findViewById(R.id.dia_btn_2);
		TextView b3 = (TextView) alertDialog.findViewById(R.id.dia_btn_3);


		gameSettings.applyLayoutMargins(innerLayout, 361, 656, 0, 0, 0, 0);
		gameSettings.applyLayoutMargins(messageView, RelativeLayout.LayoutParams.WRAP_CONTENT, 560, 40, 0, 40, 0);
		gameSettings.applyLayoutMargins(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
		gameSettings.applyLayoutMargins(ll1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 30);

		gameSettings.applyLayoutMargins(b1, 64, 165, 0, 0, 0, 0);
		gameSettings.applyLayoutMargins(b2, 64, 165, 40, 0, 0, 0);
		gameSettings.applyLayoutMargins(b3, 64, 165, 0, 0, 0, 0);

		titleView.setTypeface(GameSettings.bodyTypeface);
		messageView.setTypeface(GameSettings.bodyTypeface);
		b1.setTypeface(GameSettings.bodyTypeface);
		b2.setTypeface(GameSettings.bodyTypeface);
		b3.setTypeface(GameSettings.bodyTypeface);


		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(40));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(34));
		b1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30));
		b2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30));
		b3.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30));
		b3.setVisibility(View.GONE);
		titleView.setText("Out of Chips !");
		b1.setText("Buy Chips");
		b2.setText("Cancel");

		messageView.setText(message);
		b1.setOnClickListener(new BuyChipsListener(this));
		b2.setOnClickListener(new NotificationClickListener2(this));
		dialog = alertDialog;
		if(!isFinishing()){
			SocketManager.showDialogSafely(alertDialog);
		}

	}

	/**
	 * When cached store data is non-empty, Store opens with that data, the fromTable flag and
	 * openFromKey false; otherwise a wait message is shown and LOAD_CHIPS_STORE is requested, and
	 * Store is not opened by this call.
	 */
	public void openStore() {
		//check if chips store data is available
		if (gameSettings.preferenceStore.getStoreData().length() > 0) {
			Logger.log("Chipstore........... => "+gameSettings.preferenceStore.getStoreData().toString());
			Intent intent = new Intent(Activity_Notification.this, Store.class);
			intent.putExtra("DATA", gameSettings.preferenceStore.getStoreData().toString());
			intent.putExtra("isTableScreen", fromTable);
			intent.putExtra(GameSettings.openFromKey, false);
			startActivity(intent);
			overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
		} else {
			showStatusMessage(getResources().getString(R.string.PleaseWait));
			RequestSender.send(new JSONObject(), RequestType.LOAD_CHIPS_STORE);
		}
	}

	@SuppressLint("SetTextI18n")
	protected void loadNotifications(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			requests = jsonObject.getJSONObject("data").getJSONArray("requests");
			JSONArray sentRequests = jsonObject.getJSONObject("data").getJSONArray("sent");
			// Each flag is true only for the first request of its type in array order; e.g. types
			// [joinTable, sendChips, joinTable, buddyRes] give [true, true, false, true]. A type
			// outside the seven listed keeps false.
			boolean[] start = new boolean[requests.length()];
			if (requests.length() > 0) {
				emptyText.setVisibility(View.GONE);
				int i = 0;
				int co = 0;
				int cosc = 0;
				int coa = 0;
				int coi = 0;
				int coisf = 0;
				int cosn = 0;
				int coibr = 0;
				// mark the first request of each type
				for (i = 0; i < requests.length(); i++) {
					if (requests.getJSONObject(i).getString("t").equals("joinTable")) {
						start[i] = (++co == 1);
					} else if (requests.getJSONObject(i).getString("t").equals("sendChips")) {
						start[i] = (++cosc == 1);
					} else if (requests.getJSONObject(i).getString("t").equals("askChips")) {
						start[i] = (++coa == 1);
					} else if (requests.getJSONObject(i).getString("t").equals("buddyReq")) {
						start[i] = (++coi == 1);
					} else if (requests.getJSONObject(i).getString("t").equals("ifs")) {
						start[i] = (++coisf == 1);
					} else if (requests.getJSONObject(i).getString("t").equals("send")) {
						start[i] = (++cosn == 1);
					} else if (requests.getJSONObject(i).getString("t").equals("buddyRes")) {
						start[i] = (++coibr == 1);

					}
				}
				adapter = new RequestAdapter(this, R.layout.adapter_request, requests, sentRequests, start, handler);
				listView.setAdapter(adapter);
				if (requests.length() <= 0) {
					listView.setAdapter(null);
					emptyText.setText("No New Notifications");
					gameSettings.pendingNotifications = 0;
					emptyText.setVisibility(View.VISIBLE);
				}
			} else {
				// An empty array clears the list, shows the empty text and resets the pending
				// count to zero.
				listView.setAdapter(null);
				emptyText.setText("No New Notifications");
				gameSettings.pendingNotifications = 0;
				emptyText.setVisibility(View.VISIBLE);
			}
			// Both messages are sent after every successful parse, empty or not, to whichever of
			// the two static handlers is set.
			Message msg = new Message();
			msg.what = 1978;
			if (Dashboard.messageHandler != null)
				Dashboard.messageHandler.sendMessage(msg);
			Message msg1 = new Message();
			msg1.what = 1083;
			if (PlayScreen.messageHandler != null)
				PlayScreen.messageHandler.sendMessage(msg1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only sends the request and shows the wait message; it does not wait for or process the
	 * reply.
	 */
	public void requestNotifications() {
		showStatusMessage(getResources().getString(R.string.PleaseWait));
		RequestSender.send(new JSONObject(), RequestType.LOAD_REQUESTS);
	}
}
