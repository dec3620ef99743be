/*
 * Keeps one socket.io connection to the game server and turns its replies into session state and
 * UI messages. connectSocket registers eventListener on "res" along with the connection-state
 * listeners. A payload passed to handleEncryptedMessage is Base64-decoded, decrypted with the key
 * and IV held in GameSettings, parsed by handleCheckinEvent and routed by event name in
 * dispatchEvent. dispatchEvent writes derived values into the shared GameSettings and hands the
 * JSON to screens as android.os.Message codes, either through the static gameHandler via
 * postMessage or straight to a screen's own static handler. java.util.Timer and Handler schedules
 * drive countdowns, heartbeats and reconnect retries through task objects that are given this
 * instance.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.login.LoginManager;
import com.ixnodex.Activity_Profile;
import com.ixnodex.Activity_Spinner;
import com.ixnodex.Dashboard;
import com.ixnodex.Login;
import com.ixnodex.PlayScreen;
import com.ixnodex.SlotMachine;
import com.ixnodex.VideoPoker;

import app.gift.Category;
import model.GameDataStore;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {
	/**
	 * Handlers are static, so they are shared by every SocketManager instance; whichever code
	 * assigns one last becomes the target for all instances.
	 */
	public static Handler uiHandler;
	public static Handler messageHandler;
	public static Handler checkHandler;
	/**
	 * Single target of postMessage, set through setGameHandler; while it is null, every reply
	 * routed through postMessage is dropped without notice.
	 */
	public static Handler gameHandler;
	/**
	 * Timer owned by startTimeLeftTimer, which cancels and replaces it so that only one
	 * CountdownTask runs at a time.
	 */
	Timer pollTimer;
	public boolean initialized = false;
	/**
	 * Filled from a TIMED_MESSAGE reply that carries both StartAfter and RemoveAfter;
	 * displayDuration is their difference.
	 */
	public long startAfter = 0, removeAfter = 0, displayDuration = 0;

	/**
	 * Set to 5 by startPolling each time a new retry timer is scheduled.
	 */
	int retryCountdown;
	public boolean ready = false;
	public static boolean foreground;

	public boolean active = false;
	Timer tickTimer = null;
	/**
	 * Created up front so startCountdown can cancel it without a null check the first time; a
	 * cancelled Timer cannot be reused, so startCountdown always creates a fresh one.
	 */
	Timer countdownTimer = new Timer();
	/**
	 * Countdown value that startTimeLeftTimer resets to 600 before it starts its one-second task.
	 */
	public long timeLeft = 600L;

	public boolean dismissed = false;

	/**
	 * Static intermediate results of handleEncryptedMessage, so they hold whatever the most recent
	 * decryption by any instance produced.
	 */
	static byte[] plainBytes;
	static byte[] decryptedBytes;
	static String decryptedMessage;

	public boolean checked = false;
	public boolean suspended = false;
	/**
	 * Reset to 0 whenever an EVT_HB reply is dispatched.
	 */
	int activeGames = 0;
	public boolean timerRunning = false;

	public Activity activity;
	public Context context;
	/**
	 * Set to 1 by emitEvent for any event other than the heartbeat; heartbeats leave it unchanged.
	 */
	int eventFlag = 0;

	public static boolean enabled;

	/**
	 * Only stores the settings; no socket exists until connectSocket runs.
	 */
	public SocketManager(GameSettings settings) {
		this.settings = settings;
	}

	public void connectSocket() {
		try {
			// forceNew gives each call its own connection manager instead of sharing one with an
			// earlier socket to the same URL.
			IO.Options opts = new IO.Options();
			opts.forceNew = true;
			// A negative timeout stops the socket.io-client library from arming its connect timer.
			opts.timeout = -1;
			// With library reconnection turned off, a dropped connection stays down until app code
			// connects again, for example from the retry timer that startPolling schedules.
			opts.reconnection = false;
			// IO.socket throws on a malformed serverUrl; the catch below only prints it, and the
			// socket field then keeps its previous value.
			socket = IO.socket(settings.serverUrl, opts);
			// All listeners are registered before socket.connect() is called, so no event that fires
			// during the connect is missed.
			socket.on("res", eventListener);
			Logger.log("<<<<<<...............EVENT_CONNECT_CALL");
			// connect_timeout has two listeners, ConnectTimeoutListener and ConnectTimeoutPrinter,
			// and both run in the order they were registered.
			socket.on("connect_timeout", new ConnectTimeoutListener(this));
			socket.on("connect", new OnConnectListener(this));
			socket.on("reconnect", new ReconnectListener(this));
			socket.on("connect_error", new ConnectErrorListener(this));
			socket.on("connect_timeout", new ConnectTimeoutPrinter(this));
			socket.on("error", new ErrorListener(this));
			socket.on("disconnect", new DisconnectListener(this));

			socket.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Handler mainHandler;
	private final int timeoutMs = 5000;
	Dialog loadingDialog;

	public Socket socket;
	/**
	 * Registered on the "res" event in connectSocket; incoming replies reach this class through
	 * this forwarder.
	 */
	public Emitter.Listener eventListener = new StringEventForwarder(this);
	boolean waiting = false;
	int counter = 0;

	Dialog progressDialog;

	/**
	 * Any earlier countdown is cancelled first, so calling this again restarts from 600 rather
	 * than running two tasks that tick in parallel.
	 */
	public void startTimeLeftTimer() {
		try {
			if (pollTimer != null) {
				pollTimer.cancel();
				pollTimer = null;
			}
			timeLeft = 600;
			pollTimer = new Timer();
			// Runs on the Timer's own background thread, once at once (delay 0) and then every
			// 1000 ms.
			pollTimer.scheduleAtFixedRate(new CountdownTask(this), 0L, 1000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runnables built once per instance, so removeCallbacks can find the same object that was
	 * posted earlier.
	 */
	public Runnable displayRunnable = new HeartbeatTickTask(this);

	public Runnable timeoutRunnable = new ReconnectCheckTask(this);
	public Runnable checkRunnable = new HeartbeatTask(this);

	/**
	 * Must be called on a thread that has a Looper, because new Handler() binds to the calling
	 * thread's Looper and throws if there is none.
	 */
	public void startChecking() {
		if (checkHandler != null && checkRunnable != null) {
			System.out.println("startChecking......");
			// Drops a pending checkRunnable from the previous handler before that handler is
			// replaced, so only one HeartbeatTask is queued 5000 ms ahead.
			checkHandler.removeCallbacks(checkRunnable);
		}

		checkHandler = new Handler();
		checkHandler.postDelayed(checkRunnable, 5000);
	}

	/**
	 * getString throws JSONException when the event-name key is missing; the exception propagates,
	 * and handleEncryptedMessage catches it.
	 */
	protected void handleCheckinEvent(String message) throws JSONException {
		JSONObject object = new JSONObject(message);
		String event = object.getString(RequestType.EVT_EN);
		Logger.log("Checkin Playing Screen Handler => " + event + " " + (PlayScreen.messageHandler != null));
		Logger.log("<<<<<<<<< Receiving : " + message);
		// Dispatches the message argument itself, so the event name and the payload always come
		// from the same reply.
		dispatchEvent(event, message);
	}

	/**
	 * Pads to two characters for values 0..99: 0 gives "00", 7 gives "07" and 42 gives "42". The
	 * caller must pass a non-negative value, because -5 / 10 is 0 and would give "0-5".
	 */
	private String formatTwoDigits(final int value) {
		if (value == 0)
			return "00";
		if ((value / 10) == 0)
			return "0" + value;
		return String.valueOf(value);
	}

	/**
	 * Splits a second count into fields, e.g. 3725 gives hours 1, mins 125/60 = 2 and secs 5, so
	 * the result is "01:02:05". Below one hour the hour field is left out: 125 gives "02:05". More
	 * than 99 hours prints all of the digits, e.g. "100:00:00".
	 */
	public String formatTime(final int seconds) {
		final int hours = seconds / 3600;
		final int mins = (seconds % 3600) / 60;
		final int secs = seconds % 60;
		if (hours == 0)
			return formatTwoDigits(mins) + ":" + formatTwoDigits(secs);
		return formatTwoDigits(hours) + ":" + formatTwoDigits(mins) + ":" + formatTwoDigits(secs);
	}

	/**
	 * Builds the Facebook-type login request from stored preferences.
	 */
	protected void sendFacebookUserInfo() {
		JSONObject finalObj = new JSONObject();
		try {
			// uid is sent only when one is stored, so a first login goes without it.
			if (PreferenceManager.getUid().length() > 0)
				finalObj.put("uid", PreferenceManager.getUid());
			finalObj.put("un", PreferenceManager.getUserName());
			finalObj.put("ult", "FB");
			finalObj.put("fid", PreferenceManager.getFid());
			finalObj.put("rfc", settings.referralCode);
			finalObj.put("ue", PreferenceManager.getUserEmail());
			finalObj.put("oft", PreferenceManager.getOft());
			finalObj.put("prms", new JSONArray());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The send is outside the try block, so if a put fails the request still goes out with the
		// fields added up to that point.
		RequestSender.send(finalObj, RequestType.LOGIN_FACEBOOK);
	}

	public void disconnectSocket() {
		Logger.log("Connection disconnected...by user.........");
		try {
			// socket.connected() reports whether the socket is connected. If socket is null, the
			// NullPointerException is caught and only printed.
			if (socket.connected()) {
				socket.disconnect();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The forLogin argument is not read. The message is emitted only when a socket exists, and a
	 * null socket makes the call a silent no-op.
	 */
	public void emitEvent(String event, String message, boolean forLogin) {
		try {
			if (event.equals(RequestType.EVT_HB)) {
				Logger.log("<<<<<<<<<<<hb");
			} else {
				eventFlag = 1;
			}
			try {
				if (socket != null)
					socket.emit(event, message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Builds a new Message on each call, because a Message is owned by the queue once it has been
	 * sent. obj is filled only when sendMessage is true; otherwise the receiver sees only the
	 * code. Handler.sendMessage delivers on the thread of the handler's Looper, so UI work leaves
	 * the caller's thread.
	 */
	public void postMessage(int msg, String data, boolean sendMessage) {
		if (gameHandler != null) {
			Message message = new Message();
			message.what = msg;
			if (sendMessage)
				message.obj = data;
			gameHandler.sendMessage(message);
		}
	}

	public static Handler getGameHandler() {
		return gameHandler;
	}

	/**
	 * Shows a dialog only when its host can still show windows. The dialog's context is unwrapped
	 * through ContextWrapper.getBaseContext to reach the Activity; a context that is not a
	 * ContextWrapper throws ClassCastException, which the outer catch prints.
	 */
	public static final void showDialogSafely(final Dialog dialog) {
		try {
			Context ctx = ((ContextWrapper) dialog.getContext()).getBaseContext();
			if (ctx instanceof Activity) {
				// Activity.isDestroyed exists only from API 17, so older devices check only
				// isFinishing.
				if (Build.VERSION.SDK_INT >= 17) {
					try {
						Logger.log("_ERROR_DIALOG c1 : " + !((Activity) ctx).isFinishing());
						Logger.log("_ERROR_DIALOG c2 : " + !((Activity) ctx).isDestroyed());
						Logger.log("_ERROR_DIALOG c2 : " + !dialog.isShowing());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Showing on a finishing or destroyed Activity would fail because its window
					// token is going away; an already visible dialog is left as it is.
					if (!((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed() && !dialog.isShowing()) {
						try {
							// The window is kept non-focusable while it is shown, given the
							// Activity's system UI visibility flags and then made focusable, so
							// showing it does not reset the system bar state the Activity has set.
							dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
									WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
							dialog.show();
							dialog.getWindow().getDecorView()
									.setSystemUiVisibility(((Activity) ctx).getWindow().getDecorView().getSystemUiVisibility());
							dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						Logger.log("_ERROR_DIALOG 22 : ");
					}
				} else {
					if (!((Activity) ctx).isFinishing() && !dialog.isShowing()) {
						try {
							Logger.log("_ERROR_DIALOG 13 : ");
							dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
									WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
							dialog.show();
							dialog.getWindow().getDecorView()
									.setSystemUiVisibility(((Activity) ctx).getWindow().getDecorView().getSystemUiVisibility());
							dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						Logger.log("_ERROR_DIALOG 23 : ");
					}
				}
			} else {
				// Branch for a base context that is not an Activity: only the isShowing check
				// guards the show.
				try {
					if (!dialog.isShowing()) {
						Logger.log("_ERROR_DIALOG 14 : ");
						dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
						dialog.show();
						dialog.getWindow().getDecorView()
								.setSystemUiVisibility(((Activity) ctx).getWindow().getDecorView().getSystemUiVisibility());
						dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					} else {
						Logger.log("_ERROR_DIALOG 24 : ");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Mirror of showDialogSafely: dismisses only a showing dialog whose Activity is neither
	 * finishing nor (from API 17) destroyed; any exception, including a failed cast of the
	 * context, is printed and swallowed.
	 */
	public static final void dismissDialogSafely(final Dialog dialog) {
		try {
			Context ctx = ((ContextWrapper) dialog.getContext()).getBaseContext();
			if (ctx instanceof Activity) {
				if (Build.VERSION.SDK_INT >= 17) {
					if (!((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed() && dialog.isShowing()) {
							try {
								dialog.dismiss();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
					}
				} else {
					if (!((Activity) ctx).isFinishing() && dialog.isShowing()) {
						try {
							dialog.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			} else {
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// server events are handled here
	public void dispatchEvent(String event, String message) throws JSONException {
		// The blocks are separate ifs, not an else-if chain, so one event can run more than one
		// block; LOGIN_GUEST for example runs the login block here and posts 1067 further down.
		// Any JSONException from a missing key leaves the method at once, so the blocks after it
		// do not run for that reply.
		Logger.log("EventReceived::" + event+" Data:::"+message);
		if (event.equals(RequestType.LOGIN_FACEBOOK) || event.equals(RequestType.LOGIN_GUEST)) {
			// Data in the login response is read through getJSONObject, which throws when
			// weeklywinner, luckyWinner, dailybonus or counters is missing, ending the dispatch
			// part-way through the block.
			settings.dataPending = false;
			settings.preferenceStore.parseLoginResponse(message);

			settings.bonusStartTime = settings.preferenceStore.getLoginResponse().getJSONObject("data").getLong("bnst");
			// the player's level and level progress, which LEVEL_UPDATE then compares with and updates
			settings.levelCount = settings.preferenceStore.getLoginResponse().getJSONObject("data").getJSONObject("counters").optInt("lvc");
			settings.progressPercent = settings.preferenceStore.getLoginResponse().getJSONObject("data").getJSONObject("counters").optInt("pper");
			// The notice list is requested only while noticeData is empty; the NOTICE reply
			// handled below fills it, so later logins do not ask again.
			if (settings.noticeData.isEmpty()) {
				RequestSender.send(new JSONObject(), RequestType.NOTICE);
			}
			if (settings.preferenceStore.getLoginResponse().getJSONObject("data").getJSONObject("weeklywinner").length() > 0) {
				settings.weeklyWinner = settings.preferenceStore.getLoginResponse().getJSONObject("data").getJSONObject("weeklywinner").toString();
			}
			if (settings.preferenceStore.getLoginResponse().getJSONObject("data").getJSONObject("luckyWinner").length() > 0) {
				settings.luckyWinner = settings.preferenceStore.getLoginResponse().getJSONObject("data").getJSONObject("luckyWinner").toString();
			}
			if (settings.preferenceStore.getLoginResponse().getJSONObject("data").optBoolean("PWLA")) {
				settings.pwlaMode = "GinRummy";
			}
			// A non-empty dailybonus object fills the same fields that a DAILY_BONUS reply sets,
			// so the bonus can arrive with the login or separately.
			if (settings.preferenceStore.getLoginResponse().getJSONObject("data").getJSONObject("dailybonus").length() > 0) {
				settings.dailyBonusAvailable = true;
				settings.extraDataJson = new JSONObject(settings.preferenceStore.getLoginResponse().getJSONObject("data").getJSONObject("dailybonus").toString());
				settings.dailyBonusFlag = true;
				settings.rateUsFlag = settings.preferenceStore.getLoginResponse().getJSONObject("data").getJSONObject("dailybonus").optBoolean("israteus");
			}

			Log.e("sp", "EventReceived: SP -->>" + message);
			// tableState above zero means the login arrived while a table was in play. With
			// PreferenceManager not yet initialized and no PlayScreen handler, code 71 is posted
			// (and, for a Facebook login, 1003); otherwise PlayScreen gets 1063 and the reply goes
			// to handleRejoinData.
			if (settings.tableState > 0)
			{
				if (!PreferenceManager.initialized && PlayScreen.messageHandler == null) {
					postMessage(71, "", false);
					if (event.equals(RequestType.LOGIN_FACEBOOK))
						postMessage(1003, message, true);

				} else {
					Message msg = new Message();
					msg.what = 1063;
					if (PlayScreen.messageHandler != null)
						PlayScreen.messageHandler.sendMessage(msg);
					handleRejoinData(message);
				}
			}
			else {
				// With no table in play only the Facebook login is forwarded: to Dashboard when
				// its handler exists, otherwise to gameHandler, both as code 1003 with the raw
				// reply.
				if (event.equals(RequestType.LOGIN_FACEBOOK)) {
					if (Dashboard.messageHandler != null) {
						Message msg = new Message();
						msg.what = 1003;
						msg.obj = message;
						if (Dashboard.messageHandler != null)
							Dashboard.messageHandler.sendMessage(msg);
					} else {
						postMessage(1003, message, true);
					}
				}
			}
		}
		if (event.equals(RequestType.CONNA)) {
			postMessage(2077, message, true);
		}
		if (event.equals(RequestType.ONLINE_FRIEND_COUNTER)) {
			Logger.log("Get online friend counter");
			if (Dashboard.messageHandler != null) {
				Logger.log("Get online friend counter 1");
				Message msg = new Message();
				msg.what = 30102;
				msg.obj = message;
				Dashboard.messageHandler.sendMessage(msg);
			}
		}
		if (event.equals(RequestType.BOARD_INFO_ID)) {
			if (Dashboard.messageHandler != null) {
				Logger.log("Get online friend counter 1");
				Message msg = new Message();
				msg.what = 30103;
				msg.obj = message;
				Dashboard.messageHandler.sendMessage(msg);
			}
		}
		if (event.equals(RequestType.RGABCER)) {
			postMessage(3482, message, true);
		}
		if (event.equals("HBR")) {
		}
		if (event.equals(RequestType.RABCER)) {
			if (PlayScreen.messageHandler != null) {
				Message msg4 = new Message();
				msg4.what = 2010;
				msg4.obj = message;
				PlayScreen.messageHandler.sendMessage(msg4);
			}
		}
		if (event.equals(RequestType.VIP_LEVEL)) {
			// The VIP name is stored before forwarding; the same code 5017 goes to both Dashboard
			// and gameHandler, so either screen can react.
			JSONObject jsonObject = new JSONObject(message);
			String vipname = jsonObject.getJSONObject("data").getJSONObject("vip_lvls").getString("name");
			settings.vipName = vipname;
			if (Dashboard.messageHandler != null) {
				Message msg = new Message();
				msg.what = 5017;
				msg.obj = message.toString();
				Dashboard.messageHandler.sendMessage(msg);
			}
			postMessage(5017, message, true);
		}
		if (event.equals(RequestType.FMBEUER)) {
		}
		if (event.equals("LCD")) {
			Logger.log("<<<<<<< LCD " + message.toString());
			settings.lcdData = message.toString();
			// The full reply is kept in lcdData while only its data object is forwarded.
			postMessage(3888, new JSONObject(message).getJSONObject("data").toString(), true);
		}
		if (event.equals(RequestType.COLLECT_CHIPS)) {
			JSONObject jsonObject = new JSONObject(message);
			// On a true flag the Chips value is kept as pendingChips and chipsReady is set;
			// otherwise the reply's msg is stored for display with errorFlag.
			if (jsonObject.getBoolean("flag") && !jsonObject.getJSONObject("data").equals("")) {
				settings.chipsReady = true;
				settings.pendingChips = jsonObject.getJSONObject("data").getLong("Chips");
			} else {
				settings.errorFlag = true;
				settings.errorMessage = jsonObject.getString("msg");
			}
		}
		if (event.equals(RequestType.EXPIRY_INFO)) {
		}
		if (event.equals(RequestType.GCBR)) {
			postMessage(1004, message, true);
		}
		if (event.equals(RequestType.SIA)) {
			postMessage(147853, message, true);
		}
		if (event.equals(RequestType.LBBDR)) {
			postMessage(3541, message, true);
		}
		if (event.equals(RequestType.RORB)) {
			postMessage(2018, message, true);
		}
		if (event.equals(RequestType.RABGBR)) {
			postMessage(3099, message, true);
		}
		if (event.equals(RequestType.BOOT_VALUES)) {
			// An empty message leaves the earlier list untouched. Otherwise the list is rebuilt
			// from scratch, one map per entry with the entry's _id stored under "Chips" along with
			// its rp and catid. Dashboard gets 20073 in both cases.
			if (message.length() > 0) {
				if (settings.bootValues.size() > 0) {
					settings.bootValues.clear();
				}
				JSONObject jobj = new JSONObject(message);
				JSONArray jobjdata = jobj.getJSONArray("data");
				for (int i = 0; i < jobjdata.length(); i++) {
					JSONObject obj = jobjdata.getJSONObject(i);
					HashMap<String, String> map = new HashMap<>();
					map.put("Chips", obj.getString("_id"));
					map.put("rp", obj.getString("rp"));
					map.put("catid", obj.getString("catid"));
					settings.bootValues.add(map);
				}
			}
			Logger.log("<<<<<< print bootvalue:" + settings.bootValues);
			if (Dashboard.messageHandler != null) {
				Message msg = new Message();
				msg.what = 20073;
				msg.obj = message;
				Dashboard.messageHandler.sendMessage(msg);
			}
		}
		if (event.equals(RequestType.INBOX_LIST))// INBOX LIST
		{
			JSONObject obj = new JSONObject(message);
			settings.preferenceStore.inboxList = obj.getJSONArray("data");
			postMessage(1005, message, true);
			// Reads rltu from the last inbox entry; an empty data array gives index -1 and throws,
			// after 1005 has already been posted.
			settings.rltuCount = settings.preferenceStore.inboxList.getJSONObject(settings.preferenceStore.inboxList.length() - 1).getInt("rltu");
		}
		if (event.equals(RequestType.TABLE_INFO)) {
			// Own try block, so a reply without _id or rp still reaches the screen as code 1006.
			try {
				JSONObject table = new JSONObject(message);
				settings.tableId = table.getJSONObject("data").getString("_id");
				settings.emptyString = table.getJSONObject("data").getString("rp");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.log("GET TABLE INFO");
			postMessage(1006, message, true);
		}
		if (event.equals(RequestType.GTAR)) {
			postMessage(1007, message, true);
		}
		if (event.equals(RequestType.RMCCFERER)) {
			postMessage(3477, message, true);
		}
		if (event.equals(RequestType.RATBR)) {
			postMessage(2038, message, true);
		}
		if (event.equals(RequestType.RABBER)) {
			postMessage(4044, message, true);
		}
		if (event.equals(RequestType.USER_COINS)) // GET USER COINS
		{
			JSONObject obj = new JSONObject(message);
			JSONObject dataobj = obj.getJSONObject("data");
			settings.coins = dataobj.getInt("Coins");
			postMessage(15, message, true);
		}
		if (event.equals(RequestType.CQBR)) {
			postMessage(1008, message, true);
		}
		if (event.equals(RequestType.RRBR)) {
			postMessage(1009, message, true);
		}
		if (event.equals(RequestType.RDIBR)) {
			postMessage(1013, message, true);
		}
		if (event.equals(RequestType.RDSFCCER)) {
			postMessage(3478, message, true);
		}
		if (event.equals(RequestType.RABFCER)) {
			postMessage(3479, message, true);
		}
		if (event.equals(RequestType.GILBR)) {
			postMessage(1010, message, true);
		}
		if (event.equals(RequestType.GLOR)) {
			postMessage(1011, message, true);
		}
		if (event.equals(RequestType.GLR)) {
			postMessage(1012, message, true);
		}
		if (event.equals(RequestType.ES)) {
			postMessage(1014, message, true);
		}
		if (event.equals(RequestType.GABNIR)) {
			postMessage(1015, message, true);
		}
		if (event.equals(RequestType.RABR)) {
			postMessage(1016, message, true);
		}
		if (event.equals(RequestType.AGBS)) {
			postMessage(1017, message, true);
		}
		if (event.equals(RequestType.GBBR))
		{
			postMessage(1018, message, true);
		}
		if (event.equals(RequestType.RAR)) {
			postMessage(1019, message, true);
		}
		if (event.equals(RequestType.GPAR)) {
			postMessage(1020, message, true);
		}
		if (event.equals(RequestType.RMR)) {
			postMessage(1021, message, true);
		}
		if (event.equals(RequestType.GMR)) {
			postMessage(2066, message, true);
		}
		if (event.equals(RequestType.GILB2R)) {
			postMessage(1022, message, true);
		}
		if (event.equals(RequestType.RRGR)) {
			postMessage(1023, message, true);
		}
		if (event.equals(RequestType.AOGIB)) {
			postMessage(1024, message, true);
		}
		if (event.equals(RequestType.GILBR2))
		{
			JSONObject obj = new JSONObject(message);
			settings.preferenceStore.setItemList(obj.getJSONArray("data"));
			postMessage(1025, message, true);
		}
		if (event.equals(RequestType.CFRBR)) {
			postMessage(13, message, true);
		}
		if (event.equals(RequestType.RASGER)) {
			postMessage(2067, message, true);
		}
		if (event.equals(RequestType.SAAMBR)) {
			postMessage(16, message, true);
		}
		if (event.equals(RequestType.ASTBR)) {
			postMessage(14, message, true);
		}
		if (event.equals(RequestType.USER_COINS)) {
			postMessage(15, message, true);
		}
		if (event.equals(RequestType.IARBR)) {
			postMessage(11, message, true);
		}
		if (event.equals(RequestType.RAAR)) {
			postMessage(12, message, true);
		}
		if (event.equals(RequestType.PROMO_DATA)) {
			JSONObject obj = new JSONObject(message);
			JSONObject dataObj = obj.getJSONObject("data");
			settings.promoData = dataObj.toString();
			settings.promoReady = true;
			postMessage(5008, message, true);
		}
		if (event.equals(RequestType.GFPCR)) {
			postMessage(23, message, true);
		}
		if (event.equals(RequestType.PROFILE_DATA)) {
			JSONObject jObject = new JSONObject(message);
			settings.preferenceStore.setProfileData(jObject);
			postMessage(1026, message, true);
		}
		if (event.equals(RequestType.FRIEND_COUNT)) {
			JSONObject jObject = new JSONObject(message);
			settings.friendCount = jObject.getJSONObject("data").getInt("ct");
			postMessage(1027, message, true);
		}
		if (event.equals(RequestType.GRGBR)) {
			postMessage(1031, message, true);
		}
		if (event.equals(RequestType.CNBR)) {
			postMessage(1030, message, true);
		}
		if (event.equals(RequestType.VAAR)) {
			postMessage(1033, message, true);
		}
		if (event.equals(RequestType.VUSR)) {
			postMessage(1033, message, true);
		}
		if (event.equals(RequestType.GUSR)) {
			postMessage(1035, message, true);
		}
		if (event.equals(RequestType.VISRER)) {
			postMessage(1036, message, true);
		}
		if (event.equals(RequestType.GHFBR))
		{
			postMessage(1037, message, true);
		}
		if (event.equals(RequestType.GHFBR))
		{
			postMessage(1037, message, true);
		}
		if (event.equals(RequestType.RFGBR)) {
			postMessage(1029, message, true);
		}
		if (event.equals(RequestType.NPFBBR)) {
			postMessage(1028, message, true);
		}
		if (event.equals(RequestType.RACBR)) {
			postMessage(1038, message, true);
		}
		if (event.equals(RequestType.SCPMBR)) {
			if (Dashboard.messageHandler != null) {
				Message msg4 = new Message();
				msg4.what = 58;
				msg4.obj = message;
				Dashboard.messageHandler.sendMessage(msg4);
			}
		}
		if (event.equals(RequestType.DAILY_BONUS)) {
			// dailyBonusAvailable is set before the try block, so it stays true even when the
			// reply cannot be parsed; 85425 is posted only if data.israteus is present.
			settings.dailyBonusAvailable = true;
			try {
				settings.extraDataJson = new JSONObject(message);
				settings.dailyBonusFlag = true;
				settings.rateUsFlag = settings.extraDataJson.getJSONObject("data").getBoolean("israteus");
				postMessage(85425, message, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (event.equals(RequestType.FRIEND_LIST)) {
			JSONObject jObj = new JSONObject(message);
			postMessage(1040, jObj.getJSONObject("data").toString(), true);
		}
		if (event.equals(RequestType.RABNSR)) {
			postMessage(1592, message, true);
		}
		if (event.equals(RequestType.RMBR)) {
			postMessage(1041, message, true);
		}
		if (event.equals(RequestType.NGBR)) {
			postMessage(1042, message, true);
		}
		if (event.equals(RequestType.GAIR)) {
			postMessage(2007, message, true);
		}
		if (event.equals(RequestType.GUCR)) {
			postMessage(26, message, true);
		}
		if (event.equals(RequestType.FSTBR)) {
			postMessage(1044, message, true);
		}
		if (event.equals(RequestType.NGBUCR)) {
			postMessage(1045, message, true);
		}
		if (event.equals(RequestType.GCGLBR)) {
			postMessage(1046, message, true);
		}
		if (event.equals(RequestType.GTBBR)) {
			postMessage(1047, message, true);
		}
		if (event.equals(RequestType.RISBR)) {
			postMessage(1048, message, true);
		}
		if (event.equals(RequestType.VFPCR)) {
			postMessage(1051, message, true);
		}
		if (event.equals(RequestType.BSR)) {
			postMessage(1054, message, true);
		}
		if (event.equals(RequestType.UNREAD_COUNT)) {
			JSONObject obj = new JSONObject(message);
			settings.unreadCount = obj.getJSONObject("data").getInt("ct");
			postMessage(1052, message, true);
		}
		// The reply is parsed first, so a malformed one throws before the counter moves. The
		// counter is raised by one here, whereas UNREAD_COUNT replaces it with the server's
		// absolute count.
		if (event.equals(RequestType.INCOMING_MESSAGE)) {
			JSONObject obj = new JSONObject(message);
			settings.unreadCount = settings.unreadCount + 1;
			postMessage(1083, message, true);
		}
		if (event.equals(RequestType.RABCOR)) {
			postMessage(1053, message, true);
		}
		if (event.equals(RequestType.GIPIBR)) {
			postMessage(1069, message, true);
		}
		if (event.equals(RequestType.RBFNCR)) {
			postMessage(32, message, true);
		}
		if (event.equals(RequestType.QMD_BOOT_VALUE)) {
			JSONObject obj = new JSONObject(message);
			// Only stored; no screen is notified of this reply.
			settings.qmdVersion = obj.getJSONObject("data").getInt("qmd_bv");
		}
		if (event.equals(RequestType.CHIPS_UPDATE)) {
			
			JSONObject obj = new JSONObject(message);
			JSONObject dara=obj.getJSONObject("data");
			// Gain is measured against the previous chip total for winner and daily-bonus credits
			// only (case-insensitive). With lastChips 1000 and Chips 1500, chipsGained becomes
			// 500.
			if(dara.has("t") && (dara.getString("t").equalsIgnoreCase("lucky Winner") || dara.getString("t").equalsIgnoreCase("Weekly Winner")
					|| dara.getString("t").equalsIgnoreCase("DailyBonus")))
			{
				settings.chipsGained = dara.getLong("Chips")-settings.lastChips;
			}
			// The baseline lastChips moves to the new total unless the credit is a slot win or
			// video poker reward (exact-case match); those keep the old baseline, so a later
			// winner credit still measures from before them. A reply without t always moves it.
			if(dara.has("t"))
			{
				if(!dara.getString("t").equals("Slot Game Win") && !dara.getString("t").equals("Video Poker Reward"))
					settings.lastChips = obj.getJSONObject("data").getLong("Chips");
			}else {
				settings.lastChips = dara.getLong("Chips");
			}
			settings.dataPending = false;
			JSONObject jObject = new JSONObject();
			// A chip change triggers a fresh BOOT_VALUES request, whose reply rebuilds
			// settings.bootValues.
			RequestSender.send(jObject, RequestType.BOOT_VALUES);
			Logger.log("Check HANDLER NULL OR NOT =. " + (Dashboard.messageHandler != null));
			if (Dashboard.messageHandler != null) {
				Message message1 = new Message();
				message1.what = 1063;
				message1.obj = message;
				Dashboard.messageHandler.sendMessage(message1);

			}
			if(Activity_Profile.messageHandler != null){
				Message message1 = new Message();
				message1.what = 1063;
				message1.obj = message;
				Activity_Profile.messageHandler.sendMessage(message1);
			}
			postMessage(1063, message, true);
		}
		// Compared against the level stored from the login reply. With levelCount 4 and lvc 5, the
		// level-up flags are set and the bonus is read from the lowercase "bonus" key; with lvc 5
		// against 5 only the numbers are updated. levelCount is overwritten afterwards in every
		// case, even by a lower value.
		if (event.equals(RequestType.LEVEL_UPDATE)) {
			JSONObject obj = new JSONObject(message);
			if (obj.getJSONObject("data").getInt("lvc") > settings.levelCount) {
				settings.levelCount = obj.getJSONObject("data").getInt("lvc");
				settings.levelUpPending = true;
				settings.levelUpDialog = true;
				settings.levelBonus = obj.getJSONObject("data").getLong("Bonus".toLowerCase());
				// The feature flags are set only when data.feu._ifeature equals 1; a missing feu
				// or _ifeature leaves them as they were.
				if (obj.getJSONObject("data").has("feu")&& obj.getJSONObject("data").getJSONObject("feu").has("_ifeature")
						&& obj.getJSONObject("data").getJSONObject("feu").getInt("_ifeature") == 1) {
					settings.featureCode = 1;
					settings.featureEnabled = true;
				}
			}
			settings.levelCount = obj.getJSONObject("data").getInt("lvc");
			settings.progressPercent = obj.getJSONObject("data").getInt("pper");
		}
		if (event.equals(RequestType.LIST_ITEMS)) {
			JSONObject obj = new JSONObject(message);
			JSONArray items = obj.getJSONArray("data");
			// A new array sized to the reply replaces the old one, so entries from an earlier list
			// never remain.
			settings.listItems = new String[items.length()];
			for (int i = 0; i < items.length(); i++) {
				settings.listItems[i] = items.getString(i);
			}
			postMessage(1055, message, true);
		}
		// activity must already be set; with a null activity the call throws, which is printed,
		// after code 71 has been posted.
		if (event.equals(RequestType.FORCE_LOGOUT)) {
			try {
				postMessage(71, "", false);
				activity.runOnUiThread(new LogoutRunnable(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (event.equals(RequestType.GCT)) {
			postMessage(51, message, true);
		}
		if (event.equals(RequestType.AMLF)) {
			postMessage(1062, message, true);
		}
		if (event.equals(RequestType.FBRH)) {
			// Skipped while the current activity is PlayScreen, so Dashboard is not told during a
			// game.
			if (Dashboard.messageHandler != null && !(activity instanceof PlayScreen)) {
				Message msg4 = new Message();
				msg4.what = 1060;
				msg4.obj = message;
				Dashboard.messageHandler.sendMessage(msg4);
			}
		}
		if (event.equals(RequestType.OTHER_PROFILE_DATA)) {
			JSONObject obj = new JSONObject(message);
			settings.preferenceStore.setStoreData(obj);
			postMessage(1065, message, true);
		}
		if (event.equals(RequestType.OFFER_DATA)) {
			settings.preferenceStore.offerData = new JSONObject(message).getJSONObject("data");
			postMessage(1091, message, true);
		}
		if (event.equals(RequestType.CCBR)) {
			postMessage(1100, message, true);

		}
		if (event.equals(RequestType.SGER)) {
			if (SlotMachine.uiHandler != null) {
				Message msg4 = new Message();
				msg4.what = 52;
				msg4.obj = message;
				SlotMachine.uiHandler.sendMessage(msg4);
			}
		}
		if (event.equals(RequestType.PABR) || event.equals(RequestType.PABR_2)) {
			postMessage(1102, message, true);
		}
		if (event.equals(RequestType.ESGER)) {
			// Raw reply kept in settings before it is forwarded as 1101.
			settings.pendingPayload = message;
			postMessage(1101, message, true);
		}
		if (event.equals(RequestType.SPABR)) {
			postMessage(1066, message, true);
		}
		if (event.equals(RequestType.USER_NAME_UPDATE)) {
			JSONObject obj = new JSONObject(message);
			// The new name is stored only on a true flag; code 1064 then carries no payload, so
			// the receiver reads the name from PreferenceManager.
			if (obj.getBoolean("flag")) {
				PreferenceManager.setUserName(obj.getJSONObject("data").getString("un"));
				postMessage(1064, null, false);
			}
		}
		if (event.equals(RequestType.LOGIN_GUEST)) {
			postMessage(1067, message, true);
		}
		if (event.equals("FMM")) {
			JSONObject jsObj = new JSONObject(message);
			settings.statusMessage = jsObj.getJSONObject("data").getString("m");
		}
		if (event.equals(RequestType.RACHFBR)) {
			postMessage(33, message, true);
		}
		if (event.equals(RequestType.GIFT_DATA)) {
			Logger.log("<<<<< print new gift data:" + message);
			try {
				JSONObject jsObj = new JSONObject(message);
				JSONArray jsArray = jsObj.getJSONArray("data");
				handleGiftData(jsArray);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// Code 1070 is posted before any field is read, so the screen gets the reply even if later
		// parsing throws.
		if (event.equals(RequestType.TIMED_MESSAGE)) {
			postMessage(1070, message, true);
			JSONObject jsObj = new JSONObject(message);
			String pmsg = jsObj.getJSONObject("data").getString("m");

			// The dialog and countdown start only when both times are present. With StartAfter 120
			// and RemoveAfter 720, displayDuration is 600 in the same unit the server uses.
			// activity must be non-null here.
			if (new JSONObject(message).getJSONObject("data").has("StartAfter")
					&& new JSONObject(message).getJSONObject("data").has("RemoveAfter")) {
				startAfter = new JSONObject(message).getJSONObject("data").getLong("StartAfter");
				removeAfter = new JSONObject(message).getJSONObject("data").getLong("RemoveAfter");
				displayDuration = removeAfter - startAfter;
				activity.runOnUiThread(new ErrorDialogTask(this, pmsg));
				startCountdown();
			}
		}
		if (event.equals(RequestType.FRIEND_MESSAGE)) {
			JSONObject obj = new JSONObject(message);
			// Only replies with fuid are added to the stored friend inbox, and they also need fun,
			// m and pp; every reply is still posted as 1072.
			if (obj.getJSONObject("data").has("fuid")) {
				GameDataStore gstore = settings.preferenceStore;
				JSONArray finbox = gstore.getFriendInbox();
				gstore.addFriendMessage(finbox, obj.getJSONObject("data").getString("fuid"), obj.getJSONObject("data").getString("fun"), obj
						.getJSONObject("data").getString("m"), obj.getJSONObject("data").getString("pp"));
				gstore.saveFriendInbox(finbox);
			}
			postMessage(1072, message, true);
		}
		if (event.equals(RequestType.GIFT_COUNT)) {
			JSONObject obj = new JSONObject(message);
			settings.giftCount = obj.getJSONObject("data").optInt("ct");
			postMessage(1088, message, true);
		}
		if (event.equals(RequestType.GCT_GIFT)) {
			postMessage(1089, message, true);
		}
		if (event.equals(RequestType.NN_GCT_GIFT)) {
			postMessage(1090, message, true);
		}
		if (event.equals(RequestType.SUBBR)) {
			postMessage(1073, message, true);
		}
		if (event.equals(RequestType.CBLBR)) {
			postMessage(1075, message, true);
		}
		if (event.equals(RequestType.GTUPR)) {
			postMessage(1078, message, true);
		}
		if (event.equals(RequestType.GTUP)) {
		}
		if (event.equals(RequestType.DTUBR)) {
			postMessage(1079, message, true);
		}
		if (event.equals(RequestType.OFFER_CHIPS)) {
			JSONObject obj = new JSONObject(message);
			settings.offerChips = obj.getJSONObject("data").getLong("Chips");
			postMessage(1076, message, true);
		}
		if (event.equals(RequestType.CEBR)) {
			postMessage(1084, message, true);
		}
		if (event.equals(RequestType.DEBR)) {
			postMessage(1085, message, true);
		}
		if (event.equals(RequestType.ACEBR)) {
			postMessage(1086, message, true);
		}
		if (event.equals(RequestType.AFCMBR)) {
			postMessage(1087, message, true);
		}
		if (event.equals(RequestType.REMR)) {
			postMessage(1092, message, true);
		}
		if (event.equals(RequestType.PGBR)) {
			try {
				settings.featureCode = 1;
				Message msg = new Message();
				msg.what = 60;
				msg.obj = message;
				if (Dashboard.messageHandler != null)
					Dashboard.messageHandler.sendMessage(msg);
			} catch (Exception e) {
			}

		}
		if (event.equals(RequestType.GPBL)) {
			postMessage(2032, message, true);
		}
		if (event.equals(RequestType.GPBR)) {
			postMessage(1091, message, true);
		}
		if (event.equals(RequestType.EFR)) {
			postMessage(1094, message, true);
		}
		if (event.equals(RequestType.RFBGR)) {
			postMessage(1096, message, true);
		}
		if (event.equals(RequestType.RGLDBR)) {
			postMessage(1099, message, true);
		}
		// The heartbeat reply clears activeGames.
		if(event.equals(RequestType.EVT_HB)){
			activeGames = 0;
		}
		if (event.equals(RequestType.OFFER_FLAG)) {
			// Rebuilds the installed-package set from PackageManager on every OFFER_FLAG, then
			// maps each configured game name to 1 or 0. installedGamesJson must already hold a
			// JSON array (written by sendInstalledGames), or parsing it throws.
			List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(0);
			settings.installedPackages.clear();
			for (int i = 0; i < packList.size(); i++) {
				PackageInfo p = packList.get(i);
				settings.installedPackages.add(p.packageName);
			}
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonArray = new JSONArray(settings.installedGamesJson);
			for (int j = 0; j < jsonArray.length(); j++) {
				if (settings.installedPackages.contains(jsonArray.getJSONObject(j).getString("pn"))) {
					jsonObject.put(jsonArray.getJSONObject(j).getString("n"), 1);
				} else {
					jsonObject.put(jsonArray.getJSONObject(j).getString("n"), 0);
				}
			}

			JSONObject data = new JSONObject(message);
			String vipFlag = data.getJSONObject("data").getString("flag");
			// A stored VIP flag of 1 overrides the server's flag; only otherwise is the flag
			// matched against DEALS, SPOFR and MGMS.
			if(PreferenceManager.getVipFlag() == 1){
				settings.showVipCenter = true;
			}else {
				if (vipFlag.equals("DEALS")){
					settings.dealsFlag = true;
				}else if (vipFlag.equals("SPOFR")) {
					settings.spinOfferFlag = true;
				} else if(vipFlag.equals("MGMS")){
					// When more-games is enabled the installed-game map is sent with MORE_GAMES;
					// otherwise the request is marked as pending and shown instead.
					if(settings.moreGamesEnabled){
						settings.moreGamesPending = false;
						JSONObject jsonObject1 = new JSONObject();
						// The device id is the stored MAC id when it is non-empty and the unique
						// id otherwise.
						if (PreferenceManager.getMacId() != null && PreferenceManager.getMacId().length() > 0)
							jsonObject1.put("did", PreferenceManager.getMacId());
						else
							jsonObject1.put("did", PreferenceManager.getUniqueId());
						jsonObject1.put("det", settings.deviceDetails);
						jsonObject1.put("games", jsonObject);
						Logger.log("JASON OBJ moregame " + jsonObject1.toString());
						RequestSender.send(jsonObject1, RequestType.MORE_GAMES);
					} else {
						settings.moreGamesPending = true;
						settings.moreGamesShown = true;
					}
				}
			}

			Logger.log("<<<< VIP SCREEN 11");
			// Dashboard gets 5007 whichever flag branch ran.
			if(Dashboard.messageHandler != null){
				Message msg = new Message();
				msg.what = 5007;
				Dashboard.messageHandler.sendMessage(msg);
			}else {

				Logger.log("<<<< VIP SCREEN 22 Dashboard no ini");
			}
		}
		// PROMO_DATA also matched the earlier block, so after storing and posting 5008 to
		// gameHandler, this block stores the same data again and tells Dashboard 5007.
		if (event.equals(RequestType.PROMO_DATA)) {
			JSONObject obj = new JSONObject(message);
			JSONObject dataObj = obj.getJSONObject("data");
			settings.promoData = dataObj.toString();
			settings.promoReady = true;
			if(Dashboard.messageHandler != null){
				Message msg = new Message();
				msg.what = 5007;
				Dashboard.messageHandler.sendMessage(msg);
			}
		}
		if (event.equals(RequestType.INSTALLED_GAMES)) {
			// The reply's data array is checked against installed packages and the result is sent
			// back by sendInstalledGames.
			JSONObject jsArray = new JSONObject(message);
			sendInstalledGames(jsArray);
			Logger.log("<<<<< log re VA");
			if(Dashboard.messageHandler != null){
				Logger.log("<<<<< log re VA 11");
				Message msg = new Message();
				msg.what = 5007;
				Dashboard.messageHandler.sendMessage(msg);
			}else {
				Logger.log("<<<<< log re VA 22");

			}
		}
		if (event.equals(RequestType.MORE_GAMES)) {
			JSONObject jsonObject = new JSONObject(message);
			JSONObject dataObj = jsonObject.getJSONObject("data");
			settings.moreGamesData = dataObj;
			settings.specialReward = dataObj.optLong("reward");
			Logger.log("<<<<<< print more game data:" + settings.moreGamesData);
			// An empty game name re-arms the request (pending true, shown false); any other value
			// marks the data as loaded. getString throws if game is missing, before Dashboard is
			// told 5010.
			if (settings.moreGamesData.getString("game").equals("")) {
				settings.moreGamesPending = true;
				settings.moreGamesShown = false;
			}else {
				settings.moreGamesLoaded = true;
			}
			if(Dashboard.messageHandler != null){
				Message msg = new Message();
				msg.what = 5010;
				Dashboard.messageHandler.sendMessage(msg);
			}
		}
		if (event.equals(RequestType.GRC)) {
			postMessage(5011, message, true);
		}
		if (event.equals(RequestType.GNC)) {
			postMessage(5012, message, true);
		}
		// Filling noticeData here stops the login block from requesting NOTICE again.
		if (event.equals(RequestType.NOTICE)) {
			settings.noticeData = message.toString();
			postMessage(5015, message, true);
		}
		if (event.equals(RequestType.RFUCNBR)) {
			postMessage(41, message, true);
		}
		if(event.equals(RequestType.RACE_PLAYSCREEN_MESSAGE)){
            postMessage(57, message,true);
        }
		if(event.equals(RequestType.ROVPGBR)){
            if(VideoPoker.handler != null){
                Message msg = new Message();
                msg.what = 56;
                msg.obj = message;
                VideoPoker.handler.sendMessage(msg);
            }
        }
		if(event.equals(RequestType.VPCDBR)){
            if(VideoPoker.handler != null){
                Message msg = new Message();
                msg.what = 55;
                msg.obj = message;
                VideoPoker.handler.sendMessage(msg);
            }
        }
		if(event.equals(RequestType.GSCBR)) {
            // Only the spinner screen handles this; nothing happens while its handler is null.
            if (Activity_Spinner.gHandler != null) {
                Message msg4 = new Message();
                msg4.what = 42;
                msg4.obj = message;
                Activity_Spinner.gHandler.sendMessage(msg4);
            }
        }
		else if(event.equals(RequestType.GSCBR)) {
            if (Activity_Spinner.gHandler != null) {
                Message msg4 = new Message();
                msg4.what = 42;
                msg4.obj = message;
                Activity_Spinner.gHandler.sendMessage(msg4);
            }
        }
		if(event.equals(RequestType.FBR)) {
            if (Dashboard.messageHandler != null) {
                Message msg4 = new Message();
                msg4.what = 46;
                msg4.obj = message;
                Dashboard.messageHandler.sendMessage(msg4);
            }
        }
		if(event.equals(RequestType.USER_ONLINE_TABLES)) {
            Logger.log(">>> UOT >>> RECIEVED >>> ");
            if (Dashboard.messageHandler != null) {
                Message msg4 = new Message();
                msg4.what = 44;
                msg4.obj = message;
            Logger.log(">>> UOT >>> SEND TO Dashboard SCREEN>>> ");
                Dashboard.messageHandler.sendMessage(msg4);
            }
        }
		if(event.equals(RequestType.USER_ONLINE_CHIPS_COUNT)) {
            Logger.log(">>> UOSC >>> RECIEVED >>> ");
            if (Dashboard.messageHandler != null) {
                Message msg4 = new Message();
                msg4.what = 43;
                msg4.obj = message;
            Logger.log(">>> UOSC >>> SEND TO Dashboard SCREEN>>> ");
                Dashboard.messageHandler.sendMessage(msg4);
            }
        }
		if (event.equals(RequestType.SHARE_LINK)) {
			JSONObject jObj = new JSONObject(message);
			if (jObj.has("flag") && jObj.getBoolean("flag")){
				if (jObj.getJSONObject("data").has("link")){
					settings.shareLink = jObj.getJSONObject("data").getString("link");
					// The stored link gets the user's uid appended, e.g. link "…/r/" and uid "42"
					// give "…/r/42".
					settings.shareLink = settings.shareLink+""+PreferenceManager.getUid();
				}
				if(Dashboard.messageHandler != null){
					Message msg = new Message();
					msg.what = 45;
					msg.obj = message.toString();
					Dashboard.messageHandler.sendMessage(msg);
				}
			}
		}
	}



	/**
	 * Decides after a login during a table whether to rejoin. A rejoin of 1 or a non-empty
	 * rejoinID sends RJT with the user's uid and sets rejoinPending; otherwise PlayScreen gets
	 * 147852. A reply with rejoin but no rejoinID throws before either action, and the catch
	 * prints it.
	 */
	private void handleRejoinData(String message) {
		try {
			JSONObject joinobj = new JSONObject(message);
			JSONObject jData = joinobj.getJSONObject("data");
			if (jData.has("rejoin")) {

				Logger.log("SPPPPPPPPPPPPPPPPPPPPPP in Connection Manager 6 => " + PreferenceManager.initialized);

				int rejoin = jData.getInt("rejoin");
				String rejoinID = jData.getString("rejoinID");
				if (rejoin == 1 || !rejoinID.equals("")) {
					JSONObject joinData = new JSONObject();
					joinData.put("_id",PreferenceManager.getUid());
					settings.rejoinPending = true;
					RequestSender.send(joinData, "RJT");
				} else {
					Message c = new Message();
					c.what = 147852;
					if (PlayScreen.messageHandler != null)
						PlayScreen.messageHandler.sendMessage(c);
				}
			} else {
				Logger.log("HAS TO FINISH PLAYING SCREENNNNNNNNNNNNNNNN");
				Message c = new Message();
				c.what = 147852;
				if (PlayScreen.messageHandler != null)
					PlayScreen.messageHandler.sendMessage(c);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Rebuilds the installed-package set, then stores the server's game list as installedGamesJson
	 * so a later OFFER_FLAG can rebuild the same map. Each name maps to 1 if its package is
	 * installed and 0 if not; a name listed twice keeps the value of its later entry, since put
	 * overwrites.
	 */
	public void sendInstalledGames(JSONObject jsArray){
			List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(0);
			settings.installedPackages.clear();
			for (int i = 0; i < packList.size(); i++) {
				PackageInfo p = packList.get(i);
				settings.installedPackages.add(p.packageName);
			}
			try {
				JSONArray jsonArray = jsArray.getJSONArray("data");
				// Saved before the loop, so installedGamesJson is replaced even if a later entry
				// lacks n or pn and the send is skipped.
				settings.installedGamesJson = jsonArray.toString();
				String[] pn = new String[jsonArray.length()];
				String[] n = new String[jsonArray.length()];
				for (int j = 0; j < jsonArray.length(); j++) {
					n[j] = jsonArray.getJSONObject(j).getString("n");
					pn[j] = jsonArray.getJSONObject(j).getString("pn");
					Logger.log("<<<< Installed package 1 :" + pn[j]);
				}
				JSONObject jsonObject = new JSONObject();
				for (int j = 0; j < pn.length; j++) {
					if (settings.installedPackages.contains(pn[j])) {
						jsonObject.put(n[j], 1);
					} else {
						jsonObject.put(n[j], 0);
					}
				}
				JSONObject finalObj = new JSONObject();
				if (PreferenceManager.getMacId() != null && PreferenceManager.getMacId().length() > 0)
					finalObj.put("did", PreferenceManager.getMacId());
				else
					finalObj.put("did", PreferenceManager.getUniqueId());
				finalObj.put("det", settings.deviceDetails);
				finalObj.put("games", jsonObject);
				RequestSender.send(finalObj, RequestType.INSTALLED_GAMES);
				Logger.log("JASON OBJ VA SEnding  " + finalObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	// decrypts a server payload and dispatches the contained event
	public void handleEncryptedMessage(String message) {
		// Key and IV come from settings as UTF-8 bytes, and the body is decoded with
		// Base64.DEFAULT. A bad Base64 string, a decryption failure or unparsable JSON is caught
		// here, so that reply is dropped and nothing is dispatched.
		try {
			plainBytes = settings.cipherIv.getBytes("UTF-8");
			decryptedBytes = CryptoUtil.decrypt(plainBytes, settings.cipherKey.getBytes("UTF-8"), Base64.decode(message, Base64.DEFAULT));
			decryptedMessage = new String(decryptedBytes, "UTF-8");
			handleCheckinEvent(decryptedMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps each entry in a Category and marks the first one selected; an empty array stores an
	 * empty list with nothing selected. Code 31 carries the array as a string.
	 */
	public void handleGiftData(JSONArray array) throws JSONException {
		ArrayList<Category> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new Category(array.getJSONObject(i)));
		}
		if (list.size() > 0) {
			list.get(0).setSelected(true);
		}
		settings.preferenceStore.setGiftCategories(list);
		postMessage(31, array.toString(), true);
	}

	int reconnectAttempts ;

	int pendingAction = 0;

	/**
	 * Restarts the one-second MaintenanceTimerTask from zero delay, cancelling any countdown still
	 * running, so only one runs at a time; timerRunning is set before scheduling.
	 */
	public void startCountdown() {
		if (countdownTimer != null)
			countdownTimer.cancel();
		timerRunning = true;
		countdownTimer = new Timer();
		countdownTimer.scheduleAtFixedRate(new MaintenanceTimerTask(this), 0L, 1000L);
	}

	public void setForeground(boolean fg) {
		foreground = fg;
		// true only just after the idle timers dropped the socket (CountdownTask, ReconnectCheckTask):
		// each screen's onResume then reconnects and clears it
		settings.reconnectPending = fg;
	}

	/**
	 * Replaces the single postMessage target for every instance; the screen that calls this last
	 * receives all later codes.
	 */
	public static void setGameHandler(Handler handler) {
		gameHandler = handler;
	}

	/**
	 * Chooses how to log in again: a stored Facebook id sends the Facebook login; failing that, a
	 * stored uid sends a guest login with the registration id; with neither, code 71 is posted and
	 * Login is opened with CLEAR_TOP. The last path needs a non-null activity.
	 */
	final void checkUserValid() {
		Logger.log("Check User Valid Or Not Called");
		if (PreferenceManager.getFid().length() <= 0) {
			if (PreferenceManager.getUid().length() > 0) {
				JSONObject finalObj = new JSONObject();
				try {
					finalObj.put("uid", PreferenceManager.getUid());
					finalObj.put("ult", "guest");
					finalObj.put("det", "android");
					finalObj.put("rfc", settings.referralCode);
					finalObj.put("DeviceId", PreferenceManager.getRegistrationId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestSender.send(finalObj, RequestType.LOGIN_GUEST);
			} else {
				try {
					postMessage(71, "", false);
					Intent intent = new Intent(activity.getApplicationContext(), Login.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				sendFacebookUserInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stored ids are cleared and logoutRequested set before LOGOUT is sent, so a reply or
	 * reconnect that follows finds no identity to log in with. The Facebook SDK session is also
	 * closed.
	 */
	final void logout() {
		settings.logoutRequested = true;
		PreferenceManager.setFid("");
		PreferenceManager.setUid("");
		PreferenceManager.setOft("");
		PreferenceManager.setUserEmail("");
		LoginManager.getInstance().logOut();
		RequestSender.send(new JSONObject(), RequestType.LOGOUT);
	}

	/**
	 * Does nothing while the socket is connected. Otherwise any earlier retry timer is cancelled,
	 * the countdown reset to 5, and RetryTimerTask runs at once and then every 5000 ms.
	 */
	final void startPolling() {
		Logger.log("<<<<....ZZZZ 0 "+isSocketConnected());
		if (!isSocketConnected()) {
			Logger.log("<<<<....ZZZZ 1");
			Logger.log("<<<<....ZZZZ 3");
			if (tickTimer != null) {
				tickTimer.cancel();
				tickTimer = null;
			}
			retryCountdown = 5;
			tickTimer = new Timer();
			tickTimer.scheduleAtFixedRate(new RetryTimerTask(this), 0L, 5000L);
		}
	}

	public boolean isSocketConnected() {
		// False both before connectSocket has made a socket and after it disconnects.
		return socket != null ? socket.connected() : false;
	}

	boolean popupVisible = false;
	/**
	 * Shared state that dispatchEvent writes and the screens read; it is the one passed to the
	 * constructor.
	 */
	GameSettings settings;

	// Set before an intended disconnect (idle timeout, background); cleared on connect.
	public boolean paused, stopped;
	public String lastEvent;

	// Inbox badge state of the Dashboard.
	public boolean showMessage, isMessageAnimating, isNewMessage;
	public final DashboardItem dashboardItem = new DashboardItem();

	/**
	 * Counter and flag for a new-message badge.
	 */
	public static class DashboardItem {
		public int newMessageCount;
		public boolean isNewMessage;
	}

	/**
	 * Sends code 1052 to Dashboard without a payload; nothing is sent while Dashboard has no
	 * handler.
	 */
	public void updateMessage() {
		if (Dashboard.messageHandler != null)
			Dashboard.messageHandler.sendEmptyMessage(1052);
	}

	/**
	 * Stores the list just as a GILBR2 reply does, but posts no message to any screen.
	 */
	public void handleItemList(JSONArray array) {
		settings.preferenceStore.setItemList(array);
	}
}
