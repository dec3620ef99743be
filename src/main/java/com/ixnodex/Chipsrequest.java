/*
 * Shows the player's friends in a grid and sends the friends they tick a Facebook "ask for chips"
 * game request. onCreate builds the views, wraps FriendsRequestHandler in a Handler, registers it
 * with SocketManager and asks the server for friends, so the reply arrives through that handler.
 * Ticks live in selectedStates, indexed like the list the grid shows. updateSelectAllCheck turns
 * them into selectedCount. On "Ask", prepareChunks packs the ticked captions into comma-joined
 * chunks in pendingChunks, and the first chunk goes to sendGameRequest. That dialog's result comes
 * back through callbackManager in onActivityResult.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.gift.Friend;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

public class Chipsrequest extends Activity implements View.OnClickListener {
	TextView titleText, nodeText, askText, selectAllText, noDataText;
	LinearLayout titleLayout, inviteLayout;
	ImageView logoImage, closeButton, searchIcon;
	GridView gridView;

	/**
	 * Each of these holds at most one dialog, because showAlertDialog and showMessageDialog
	 * dismiss and drop the previous one before building a new one.
	 */
	Dialog messageDialog;
	Dialog alertDialog;
	private int sdkVersion;
	int pendingCount;
	/**
	 * Number of chunks produced by the last prepareChunks call that found at least one ticked
	 * friend.
	 */
	int chunkCount;
	ArrayList<String> selectedIds = new ArrayList<>();

	Animation buttonAnimation;
	/**
	 * friends is the full list; filteredFriends is read in its place by prepareChunks whenever the
	 * search field has text.
	 */
	ArrayList<Friend> friends = new ArrayList<>(), filteredFriends = new ArrayList<>();
	LoadingDialog loader;
	/**
	 * Compared with selectedCount in updateSelectAllCheck to decide when the select-all box gets
	 * ticked.
	 */
	int totalCount;
	EditText searchField;
	CheckBox selectAllCheckBox;

	/**
	 * Shared by every GameRequestDialog built in sendGameRequest; onActivityResult forwards to it
	 * so their callbacks run.
	 */
	CallbackManager callbackManager;
	ButtonSoundPlayer clickEffect;

	GameSettings settings = GameSettings.getInstance();
	/**
	 * Static, so each onCreate replaces it, and the handler of the most recently created instance
	 * is the one registered again in onResume.
	 */
	public static Handler handler;

	boolean requestPending = false;
	int chunkIndex = 0;
	/**
	 * Sets where prepareChunks splits; see the trace there for how many names each chunk actually
	 * gets.
	 */
	private final int chunkLimit = 50;
	/**
	 * Comma-joined caption strings built by prepareChunks; chunkIndex selects the one to read.
	 */
	JSONArray pendingChunks = new JSONArray();

	boolean searching = false;
	boolean allChecked;
	int searchLength;

	int offset = 0;
	String query = "";
	FriendsAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on API 26 exactly is the sensor-landscape request skipped, which leaves the
		// orientation as it is.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		callbackManager = CallbackManager.Factory.create();
		setContentView(R.layout.new_activity_invite_freind_ds);
		clickEffect = ButtonSoundPlayer.getInstance(this);
		loader = new LoadingDialog(this);
		buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
		// Keeps the keyboard closed on entry even though the screen has a search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		initViews();

		// Must exist before onResume, which registers it with SocketManager; registered here too,
		// before the friends request below, so its reply reaches this screen
		initHandler();
		SocketManager.setGameHandler(handler);
		try {
			// requestFriends shows the loader again through showLoadingMessage; a failure here is
			// only logged, so the request is still sent.
			loader.showLoader(getResources().getString(R.string.PleaseWait));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestFriends();

		applyFullscreen();
	}

	private void initHandler() {
		handler = new Handler(new FriendsRequestHandler(this));
	}

	/**
	 * Sends an empty JSON body with type REQUEST_FRIENDS; the result arrives later through
	 * handler, not as a return value.
	 */
	private void requestFriends() {
		showLoadingMessage(getResources().getString(R.string.PleaseWait));
		JSONObject objRequest = new JSONObject();
		RequestSender.send(objRequest, RequestType.REQUEST_FRIENDS);
	}

	private void applyFullscreen() {
		sdkVersion = Build.VERSION.SDK_INT;
		// The immersive flags need KitKat or later; older releases keep the default system bars.
		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			final View decorView = getWindow().getDecorView();

			// The listener is given the decor view so it can act when the system UI visibility
			// changes.
			decorView.setOnSystemUiVisibilityChangeListener(new ChipsRequestVisibilityListener(this, decorView));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the GameRequestDialog callbacks registered in sendGameRequest
		// never fire.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}

	/**
	 * Elapsed-realtime time of the last accepted click. After a click at 10,000 ms, a click at
	 * 10,999 ms is ignored and one at 11,000 ms is accepted.
	 */
	private long lastClickTime = 0;

	@Override
	public void onClick(View view) {
		// elapsedRealtime is monotonic, so changing the wall clock cannot unblock or block clicks.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		if (view == askText){
			askText.startAnimation(buttonAnimation);
			clickEffect.playGenericWinSound();
			// selectedCount is only as fresh as the last updateSelectAllCheck call; zero shows the
			// alert instead of sending.
			if (selectedCount == 0){
				showAlertDialog();
			}else {
				// Both branches take the same steps. With a non-empty friends list, they reset
				// pendingChunks, build chunks and send the first. With an empty list, the click
				// only plays the animation and sound.
				if (searching){
					if(friends.size()>0){
						requestPending = true;
						pendingChunks = new JSONArray();
						boolean success = prepareChunks();
						try {
							// false means prepareChunks collected no caption; any exception, such
							// as a null selectedStates, is caught below.
							if (!success){
								showAlertDialog();
							}else{
								// prepareChunks has already set chunkIndex to 0, so this reads the
								// first chunk.
								String pendingChunk = pendingChunks.getString(chunkIndex);
								chunkIndex = 0;
								sendGameRequest(pendingChunk);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					if (!searching) {
						if (friends.size() > 0) {
							requestPending = true;
							pendingChunks = new JSONArray();
							boolean success = prepareChunks();
							try {
								if (!success){
									showAlertDialog();
								}else{
									String pendingChunk = pendingChunks.getString(chunkIndex);
									chunkIndex = 0;
									sendGameRequest(pendingChunk);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}else if (view == closeButton){
			closeButton.startAnimation(buttonAnimation);
			clickEffect.playGenericWinSound();
			finish();
			overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismiss and release dialogs
		try {
			if (messageDialog != null && messageDialog.isShowing()) {
				messageDialog.dismiss();
			}
			if (alertDialog != null) {
				if (alertDialog.isShowing()){
					SocketManager.dismissDialogSafely(alertDialog);
				}
				alertDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Release loading dialog
		try {
			if (loader != null) {
				loader.release();
				// Nulled so later showLoadingMessage or showLoadingResId calls land in their catch
				// blocks instead of using a released loader.
				loader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Clear background drawables
		try {
			// Removes each view's background; if one call throws, the remaining views in this
			// block keep theirs.
			searchIcon.setBackgroundResource(0);
			searchField.setBackgroundResource(0);
			selectAllCheckBox.setBackgroundResource(0);
			askText.setBackgroundResource(0);
			nodeText.setBackgroundResource(0);
			closeButton.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-points the shared event helper at this activity every time it resumes.
		settings.eventHelper.context = this;
		settings.eventHelper.activity = this;
		// Registering on every resume makes this screen's handler the current one whenever it is
		// in front.
		SocketManager.setGameHandler(handler);
		PreferenceManager.createBackgroundObservable().subscribe(new ChipsRequestSubscriber(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time the window regains focus, the system bars are hidden again through
		// GameSettings.
		if (hasFocus){settings.hideSystemUi(this.getWindow().getDecorView());}
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		searchIcon = (ImageView) findViewById(R.id.ic_search);
		titleLayout = (LinearLayout) findViewById(R.id.lin_title);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("Chips Request");

		nodeText = (TextView) findViewById(R.id.node_text);
		// Hidden, though its highlighted text is still built further down.
		nodeText.setVisibility(View.GONE);
		inviteLayout = (LinearLayout) findViewById(R.id.invite1_lin2);
		logoImage = (ImageView) findViewById(R.id.lin);
		titleText.setTypeface(settings.bodyTypeface);

		closeButton = (ImageView) findViewById(R.id.btnClose);

		selectAllText = (TextView) findViewById(R.id.selectalltext);
		askText = (TextView) findViewById(R.id.invite_selectalltext);
		askText.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridview);
		noDataText = (TextView) findViewById(R.id.no_data);
		noDataText.setVisibility(View.GONE);
		// selectAllListener is a field initializer, which runs before onCreate, so it is already
		// non-null here.
		selectAllCheckBox = (CheckBox) findViewById(R.id.select_all); selectAllCheckBox.setOnCheckedChangeListener(selectAllListener);


		searchField = (EditText) findViewById(R.id.search);
		searchField.setTypeface(settings.bodyTypeface);

		noDataText.setTypeface(settings.bodyTypeface);
		nodeText.setTypeface(settings.bodyTypeface);
		selectAllText.setTypeface(settings.bodyTypeface);
		askText.setTypeface(settings.bodyTypeface);
		askText.setText("Ask for chips");

		closeButton.setOnClickListener(this);

		try{
			// Example: "Invite friends and get $500 free chips" gives white "Invite friends and
			// get ", yellow "500", and white " free chips". Without a "$", parts[1] throws, and
			// the catch leaves nodeText's text unchanged.
			String[] parts=settings.settingsText.split(Pattern.quote("$"));
			String part1=parts[0];
			String[] part2Arr=parts[1].trim().split(Pattern.quote(" "));

			// First word of the second part is highlighted in yellow, the rest stays white
			String html="<font color='#ffffff'>"+part1+"</font><font color='#ffff00'>"+part2Arr[0]+"</font><font color='#ffffff'>";
			for(int i=1;i<part2Arr.length;i++){
				html=html+" "+part2Arr[i];
			}
			String fullHtml=html+"</font>";
			// The one-argument Html.fromHtml is deprecated, which is what the @SuppressWarnings on
			// this method covers.
			Spanned source=Html.fromHtml(fullHtml);
			nodeText.setText(source);

		}catch (Exception e){
			e.printStackTrace();
		}

		// The editor action listener receives the same watcher instance that is added below,
		// together with the InputMethodManager.
		searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		ChipsSearchTextWatcher myTextWatcher = new ChipsSearchTextWatcher(this);
		searchField.setOnEditorActionListener(new ChipsSearchEditorActionListener(this , imm , myTextWatcher));
		searchField.addTextChangedListener(myTextWatcher);
	}


	/**
	 * recipientString is one chunk from prepareChunks: captions joined by commas, passed to setTo
	 * as they are. Each call builds a new dialog and registers a new ChipsRequestCallback on the
	 * shared callbackManager.
	 */
	void sendGameRequest(String recipientString) {
		final GameRequestDialog requestDialog = new GameRequestDialog(this);

		requestDialog.registerCallback(callbackManager, new ChipsRequestCallback(this));

		GameRequestContent content = new GameRequestContent.Builder()
				.setMessage("Please help me by sending some chips.")
				.setTitle("Ask for Chips")
				.setTo(recipientString)
				.setActionType(GameRequestContent.ActionType.ASKFOR)
				.setObjectId(PreferenceManager.facebookAppIdSecondary).build();

		requestDialog.show(content);
	}

	CompoundButton.OnCheckedChangeListener selectAllListener = new ChipsRequestCheckedListener(this);

	/**
	 * Scales a size designed for a 1280-pixel-wide screen, e.g. width 1920 and base 20 give 30.
	 * Multiplying first truncates only once: width 1000 gives 20000/1280 = 15.
	 */
	private int scaleDimension(int base) {
		return settings.screenWidth * base / 1280;
	}
	private boolean prepareChunks() {
		JSONArray selectedFriends = new JSONArray();
		// Non-empty search text means filteredFriends is read; otherwise friends is. The i <
		// selectedStates.length check stops reads past a state array shorter than the list.
		if (searchField.getText().toString().length() > 0) {
			for (int i = 0; i < filteredFriends.size(); i++) {
				if (searching){
					if (i < selectedStates.length){
						if (selectedStates[i]){
							selectedFriends.put(filteredFriends.get(i).getCaption());
						}
					}
				}else{
					if (i < selectedStates.length){
						if (selectedStates[i]){
							selectedFriends.put(filteredFriends.get(i).getCaption());
						}
					}
				}
			}
		} else {
			if (friends != null) {
				for (int i = 0; i < friends.size(); i++) {
					if (searching){
						if (i < selectedStates.length){
							if (selectedStates[i]){
								selectedFriends.put(friends.get(i).getCaption());
							}
						}
					}else{
						if (i < selectedStates.length){
							if (selectedStates[i]){
								selectedFriends.put(friends.get(i).getCaption());
							}
						}
					}
				}
			}
		}

		int totalSelected = selectedFriends.length();
		String currentChunk = new String();
		JSONArray finalChunks = new JSONArray();
		if (totalSelected > 0) {
			for (int i = 0; i < totalSelected; i++) {
				// The flush runs before name i is added, whenever i+1 is a multiple of chunkLimit,
				// so the first chunk holds 49 names and later ones hold 50. With 120 ticked,
				// flushes at i=49 and i=99 give chunks of 49 and 50 names, and names 99–119 (21)
				// are put after the loop.
				if (i > 0 && (i + 1) % chunkLimit == 0) {
					// Store the current chunk without its trailing comma
					finalChunks.put(currentChunk.substring(0, currentChunk.length() - 1));
					currentChunk = "";
				}
				try {
					currentChunk += selectedFriends.getString(i) + ",";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Add the remaining chunk
			finalChunks.put(currentChunk);
			chunkIndex = 0;
			chunkCount = finalChunks.length();
			pendingChunks = finalChunks;
			return true;
		}
		// Nothing collected: pendingChunks and chunkIndex are left as they were.
		return false;
	}

	int selectedCount = 0;

	/**
	 * Recounts from scratch on each call. The box is ticked only when the count equals totalCount
	 * and unticked only at zero; counts in between leave it alone. setChecked fires
	 * selectAllListener when the state changes. With totalCount 0 and nothing ticked, both
	 * branches run, so the box ends unticked. A null selectedStates throws in the loop, leaving
	 * selectedCount at 0.
	 */
	public void updateSelectAllCheck() {
		try {
			// Count the number of selected items
			selectedCount = 0;
			for (int i = 0; i < selectedStates.length; i++) {
				if (selectedStates[i]) {
					selectedCount++;
				}
			}

			// Update the "Select All" checkbox based on the selection count
			if (selectedCount == totalCount) {
				if (!selectAllCheckBox.isChecked()) {
					selectAllCheckBox.setChecked(true);
				}
			}
			if (selectedCount == 0) {
					selectAllCheckBox.setChecked(false);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * action travels as the integer extra "value", and the intent carries FLAG_ACTIVITY_NEW_TASK.
	 */
	void openMaintenanceScreen(int action) {
		Intent intent = new Intent(this, Maintenance.class);
		intent.putExtra("value", action);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
	}
	/**
	 * Shown when nothing is ticked. It is not cancelable, so back and outside taps leave it open,
	 * and only its first button is visible, wired to ChipsRequestClickListener.
	 */
	private void showAlertDialog() {
		// Dismiss existing dialog if showing
		if (alertDialog != null){if (alertDialog.isShowing()){SocketManager.dismissDialogSafely(alertDialog);}alertDialog = null;}

		// Create new dialog
		alertDialog = new Dialog(Chipsrequest.this, R.style.Theme_TransparentDialog);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alertDialog.setContentView(R.layout.new_dialog);
		alertDialog.setCancelable(false);

		// Get views
		FrameLayout mainFrame = (FrameLayout) alertDialog.findViewById(R.id.di_innerbk);
		TextView title = (TextView) alertDialog.findViewById(R.id.di_title);
		TextView message = (TextView) alertDialog.findViewById(R.id.di_message);
		LinearLayout buttonLayout = (LinearLayout) alertDialog.findViewById(R.id.di_btn_lin);
		TextView btn1 = (TextView) alertDialog.findViewById(R.id.dia_btn_1);
		TextView btn2 = (TextView) alertDialog.findViewById(R.id.dia_btn_2);
		TextView btn3 = (TextView) alertDialog.findViewById(R.id.dia_btn_3);

		// Apply layout margins
		settings.applyLayoutMargins(mainFrame, 361, 656, 0f, 0f, 0f, 0f);
		settings.applyLayoutMargins(message, ViewGroup.LayoutParams.WRAP_CONTENT, 560, 40f, 0f, 40f, 0f);
		settings.applyLayoutMargins(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 30f, 0f, 0f);
		settings.applyLayoutMargins(buttonLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0f, 0f, 30f);
		settings.applyLayoutMargins(btn1, 64, 165, 0f, 0f, 0f, 0f);
		settings.applyLayoutMargins(btn2, 64, 165, 40f, 0f, 0f, 0f);
		settings.applyLayoutMargins(btn3, 64, 165, 0f, 0f, 0f, 0f);

		// Set typeface
		title.setTypeface(settings.bodyTypeface);
		message.setTypeface(settings.bodyTypeface);
		btn1.setTypeface(settings.bodyTypeface);
		btn2.setTypeface(settings.bodyTypeface);
		btn3.setTypeface(settings.bodyTypeface);

		// Scale text sizes
		title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(40f));
		message.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(34f));
		btn1.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(30f));
		btn2.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(30f));
		btn3.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(30f));

		// Show/hide buttons
		btn2.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);

		// Set message
		title.setText("Alert");
		btn1.setText("Ok");
		message.setText("Please select friends to Ask for Chips");

		// Set listeners
		btn1.setOnClickListener(new ChipsRequestClickListener(this));

		// Show dialog
		if (!Chipsrequest.this.isFinishing()) {
			SocketManager.showDialogSafely(alertDialog);
		}
	}

	/**
	 * Same layout and sizing as showAlertDialog, but the caller supplies title, message and button
	 * text. It stays cancelable, and its button uses ChipsRequestClickListener2.
	 */
	final void showMessageDialog(String title, String message, String buttonText) {
		// Dismiss existing dialog if showing
		if (messageDialog != null){ if (messageDialog.isShowing()){SocketManager.dismissDialogSafely(messageDialog);}messageDialog = null; }

		// Create new dialog
		messageDialog = new Dialog(Chipsrequest.this, R.style.Theme_TransparentDialog);
		messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		messageDialog.setContentView(R.layout.new_dialog);

		// Get views
		FrameLayout mainFrame = (FrameLayout) messageDialog.findViewById(R.id.di_innerbk);
		TextView title1 = (TextView) messageDialog.findViewById(R.id.di_title);
		TextView message1 = (TextView) messageDialog.findViewById(R.id.di_message);
		LinearLayout buttonLayout = (LinearLayout) messageDialog.findViewById(R.id.di_btn_lin);
		TextView btn1 = (TextView) messageDialog.findViewById(R.id.dia_btn_1);
		TextView btn2 = (TextView) messageDialog.findViewById(R.id.dia_btn_2);
		TextView btn3 = (TextView) messageDialog.findViewById(R.id.dia_btn_3);

		// Apply layout margins
		settings.applyLayoutMargins(mainFrame, 361, 656, 0f, 0f, 0f, 0f);
		settings.applyLayoutMargins(message1, ViewGroup.LayoutParams.WRAP_CONTENT, 560, 40f, 0f, 40f, 0f);
		settings.applyLayoutMargins(title1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 30f, 0f, 0f);
		settings.applyLayoutMargins(buttonLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0f, 0f, 30f);
		settings.applyLayoutMargins(btn1, 64, 165, 0f, 0f, 0f, 0f);
		settings.applyLayoutMargins(btn2, 64, 165, 40f, 0f, 0f, 0f);
		settings.applyLayoutMargins(btn3, 64, 165, 0f, 0f, 0f, 0f);

		// Set typeface
		title1.setTypeface(settings.bodyTypeface);
		message1.setTypeface(settings.bodyTypeface);
		btn1.setTypeface(settings.bodyTypeface);
		btn2.setTypeface(settings.bodyTypeface);
		btn3.setTypeface(settings.bodyTypeface);

		// Scale text sizes
		title1.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(40f));
		message1.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(34f));
		btn1.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(30f));
		btn2.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(30f));
		btn3.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(30f));

		// Show/hide buttons
		btn2.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);

		// Set message
		title1.setText(title);
		message1.setText(message);
		btn1.setText(buttonText);

		// Set listeners
		btn1.setOnClickListener( new ChipsRequestClickListener2(this));

		// Show dialog
		if (!this.isFinishing()) {
			SocketManager.showDialogSafely(messageDialog);
		}
	}

	/**
	 * Turns captions into getUrl() strings by comparing every friend with every name. The output
	 * follows the order of friends, not of names. Duplicates repeat, and unmatched names are
	 * dropped. Example: friends [A, B] and names [B, A, B] give [urlA, urlB, urlB].
	 */
	JSONArray mapToIds(JSONArray names) {
		JSONArray ids = new JSONArray();
		try {
			for (int i = 0; i < friends.size(); i++) {
				for (int j = 0; j < names.length(); j++) {
					if (friends.get(i).getCaption().equals(names.get(j).toString())) {
						ids.put(friends.get(i).getUrl().toString());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ids;
	}

	/**
	 * Passes messageId to loader.dismissProgress; any failure, including a null loader after
	 * onDestroy, is only logged.
	 */
	void showLoadingResId(int messageId) {
		try {
			loader.dismissProgress(messageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showLoadingMessage(String message) {
		try {
			// Concatenating with "" turns a null message into the text "null" instead of passing
			// null.
			loader.showLoader("" + message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * items is the same list object the caller passes in, so the adapter sees later changes to
	 * that list. getItem returns the position, not the Friend.
	 */
	public class FriendsAdapter extends BaseAdapter {
		Activity activity;
		ArrayList<Friend> items = new ArrayList<>();
		LayoutInflater inflater = null;
		int displayHeight, displayWidth;

		public FriendsAdapter(Context context, ArrayList<Friend> friendList) {
			activity = (Activity) context;
			items = friendList;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private void loadImage(String url, ImageView imageView) {
			com.bumptech.glide.Glide.with(activity).load(url).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(imageView);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public class FriendViewHolder {
			ImageView friendImage, checkImage, profileBackground;
			TextView nameText;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			FriendViewHolder holder;
			// Rows are inflated and their children looked up only when no recycled view is given;
			// recycled rows reuse the holder stored in the tag.
			if (view == null) {
				view = inflater.inflate(R.layout.new_adapter_invite_friends, parent, false);
				displayHeight = view.getResources().getDisplayMetrics().heightPixels;
				displayWidth = view.getResources().getDisplayMetrics().widthPixels;
				holder = new FriendViewHolder();

				holder.profileBackground = ((ImageView) view.findViewById(R.id.profile_bk));
				holder.friendImage = (ImageView) view.findViewById(R.id.frnd_image);
				holder.checkImage = (ImageView) view.findViewById(R.id.frnd_image_check);
				holder.nameText = (TextView) view.findViewById(R.id.frnd_name);

				// Name size comes from scaleDimension, so it is 20 px on a 1280-wide screen.
				holder.nameText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, scaleDimension(20));
				holder.nameText.setTypeface(settings.bodyTypeface);
				view.setTag(holder);
			}else{
				holder = (FriendViewHolder) view.getTag();
			}

			try {
				loadImage(items.get(position).getNote(), holder.friendImage);
				// selectedStates is indexed by adapter position. An index past its end throws, and
				// the catch leaves the row bound only up to that point.
				if (selectedStates[position]) {
					holder.checkImage.setBackgroundResource(R.drawable.ic_check);
				} else {
					holder.checkImage.setBackgroundResource(0);
				}

				// Only the first space-separated word of getSummary() is shown.
				String[] nameParts = items.get(position).getSummary().toString().split(" ");
				holder.nameText.setText(nameParts[0]);
				holder.nameText.setTypeface(settings.bodyTypeface, Typeface.BOLD);

				// A new listener is attached on each bind so it carries the row's current position
				// after recycling.
				holder.checkImage.setOnClickListener(new ChipsCheckClickListener(this , position));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}

	/**
	 * One flag per position of the displayed list, null until assigned. Readers either bound-check
	 * it or sit inside try blocks that catch the resulting exception.
	 */
	boolean[] selectedStates;
}
