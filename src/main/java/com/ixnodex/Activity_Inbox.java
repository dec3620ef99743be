/*
 * Shows a full-screen landscape inbox screen and a chat dialog that opens over it. On every resume
 * it points the shared GameSettings event helper at this activity, registers its Handler with
 * SocketManager and sends a GET_INBOX request while a please-wait message is shown. The chat
 * dialog is inflated once, on the first showChatDialog call, and reused after that. Its text sizes
 * scale with screen width against a 1280-pixel reference. onDestroy dismisses the dialog if it is
 * open and releases the loading dialog.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;
import app.gift.ChatMessage;
import app.gift.FeedItem;
import adapters.ChatAdapter;
import adapters.InboxAdapter;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

public class Activity_Inbox extends Activity {

    ListView listView;
    TextView emptyText, titleText;
    InboxAdapter pendingLoad;
    ChatAdapter pendingResult;
    /**
     * Created in the constructor, so this list is never null, even before onCreate runs.
     */
    ArrayList<FeedItem> messages;
    ButtonSoundPlayer manager;
    ImageView closeButton;
    LoadingDialog loader;
    boolean fromTable;
    Animation buttonAnimation;
    public Handler handler;
    Typeface typeface;
    GameSettings settings;
    String pendingText, pendingMessage;

    ListView messagesList;
    EditText messageInput;
    /**
     * Created empty in the constructor, like messages, so it is non-null from the start.
     */
    ArrayList<ChatMessage> conversations;
    TextView sendButton;
    Dialog chatDialog;
    ImageView closeDialogButton;

    /**
     * Sets up the fields that do not need a Context; settings is the process-wide GameSettings
     * instance that all screens share.
     */
    public Activity_Inbox() {
        messages = new ArrayList<>();
        conversations = new ArrayList<>();
        settings = GameSettings.getInstance();
    }

    /**
     * The immersive sticky flag exists only from API 19 (KITKAT), so older devices keep the
     * default system bars.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = this.getWindow().getDecorView();
            // These flags hide the status and navigation bars and lay the content out behind them,
            // so the layout does not jump when the bars reappear.
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
            decorView.setOnSystemUiVisibilityChangeListener(new InboxUiVisibilityListener(this, decorView));
        }
    }

    /**
     * Handler() with no Looper binds to the calling thread's looper; because onCreate calls this,
     * messages run on the main thread.
     */
    private void initHandler() {
        handler = new Handler(new InboxMessageHandler(this));
    }

    /**
     * Returns false when the dialog has never been built, so callers can ask before the first
     * showChatDialog.
     */
    final boolean isDialogShowing() {
        if (chatDialog != null) {
            return chatDialog.isShowing();
        }
        return false;
    }

    /**
     * The dialog and its views are built only on the first call; later calls reuse them and only
     * refresh the listeners.
     */
    final void showChatDialog() {
        if (chatDialog == null) {
            chatDialog = new Dialog(Activity_Inbox.this, R.style.Theme_TransparentDialog);
            chatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            chatDialog.getWindow().getAttributes().windowAnimations = R.style.ChatDialogAnimation;
            chatDialog.setContentView(R.layout.new_chatdialog);
            LinearLayout titleBg = chatDialog.findViewById(R.id.lin_title);
            LinearLayout messageBg = chatDialog.findViewById(R.id.bg_input_msg);
            LinearLayout bottomLin = chatDialog.findViewById(R.id.bottom_lin);
            FrameLayout inboxBg = chatDialog.findViewById(R.id.inbox_bk);
            FrameLayout inbox_scroll_bg = chatDialog.findViewById(R.id.bg_conversations);
            ImageView chatIcon = chatDialog.findViewById(R.id.img_msg);
            titleText = chatDialog.findViewById(R.id.title);
            messagesList = chatDialog.findViewById(R.id.lvMessages);
            messageInput = chatDialog.findViewById(R.id.etChatMessage);
            closeDialogButton = chatDialog.findViewById(R.id.btnClose);
            sendButton = chatDialog.findViewById(R.id.btnSend);

            // Sizes are given in raw pixels from scale(), so on a 1920-pixel-wide screen the 50
            // title becomes 75 px and the 28 inputs become 42 px.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(50));
            messageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
            sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));

            titleText.setTypeface(typeface);
            messageInput.setTypeface(typeface);
            sendButton.setTypeface(typeface);

            settings.applyLayoutMargins(titleBg, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT, .0f, 15.0f, 20.0f, .0f);
            settings.applyLayoutMargins(closeDialogButton, 76, 76, 15.0f, .0f, .0f, .0f);
            settings.applyLayoutMargins(inboxBg, 693, 1271, .0f, .0f, .0f, .0f);
            settings.applyLayoutMargins(inbox_scroll_bg, 387, 803, .0f, 50.0f, .0f, .0f);
            settings.applyLayoutMargins(messagesList, 370, 750, .0f, .0f, .0f, .0f);
            settings.applyLayoutMargins(bottomLin, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, .0f, 15.0f, .0f, .0f);
            settings.applyLayoutMargins(chatIcon, 20, 26, 15.0f, .0f, .0f, .0f);
            settings.applyLayoutMargins(messageBg, 57, 546, .0f, .0f, 10.0f, .0f);
            settings.applyLayoutMargins(messageInput, WindowManager.LayoutParams.WRAP_CONTENT, 500, 20.0f, .0f, .0f, .0f);
            settings.applyLayoutMargins(sendButton, 65, 246, .0f, .0f, .0f, .0f);
        }

        // Runs on every call, so each reopen installs new listener instances bound to this
        // activity in place of the old ones.
        closeDialogButton.setOnClickListener(new InboxClearClickListener(this));
        sendButton.setOnClickListener(new InboxSendClickListener(this));
        messageInput.setOnEditorActionListener(new InboxEditorActionListener(this));

        // The show is skipped if the dialog is already visible or the activity is finishing,
        // because showing a dialog on a finishing window can throw a bad-token error.
        if (chatDialog != null && !chatDialog.isShowing() && !isFinishing()) {
            chatDialog.show();
        }
    }

    /**
     * Must follow showChatDialog, because messagesList is assigned only there. Posting puts the
     * task on the list's queue, so it runs after any pending layout pass.
     */
    final void refreshMessages() {
        messagesList.post(new InboxScrollToBottomTask(this));
    }

    /**
     * Converts a size designed for a 1280-pixel-wide screen to this screen: with screenWidth 1920,
     * d = 28 gives 1920*28/1280 = 42.
     */
    private float scale(float d) {
        return (((float) settings.screenWidth) * d) / 1280.0f;
    }

    /**
     * Closes with no enter animation and the scale-out exit animation, the same pair the close
     * paths in the level-up screen use.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested on every API level except 26 (O) exactly; on API 26 the
        // orientation is left to the manifest and theme.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.activity_inbox);

        manager = ButtonSoundPlayer.getInstance(Activity_Inbox.this);
        loader = new LoadingDialog(Activity_Inbox.this);

        // Defaults to false when the launching intent does not carry the isFromTable extra.
        fromTable = getIntent().getBooleanExtra("isFromTable", false);
        initViews();
        initHandler();
        listView = findViewById(R.id.listView1);
        // Runs after setContentView, so the decor view it changes already holds this screen's
        // layout.
        hideSystemUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Dismisses only a dialog that is showing, so a dialog that was never built or is
            // already closed is skipped.
            if (null != chatDialog && chatDialog.isShowing()) {
                chatDialog.dismiss();
            }
            if (loader != null) {
                loader.release();
                loader = null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try block; it drops the close button's background drawable when the
        // screen is torn down.
        closeButton.setBackgroundResource(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared event helper keeps references to whichever activity resumed last, so this
        // must be set again on each resume.
        settings.eventHelper.context = this;
        settings.eventHelper.activity = this;
        // Re-registered on every resume, so socket messages go to this screen's handler again
        // after another screen has taken over.
        SocketManager.setGameHandler(handler);
        // The inbox is fetched again on every resume, not only on first creation.
        requestInbox();

        // Starts the background observable only when a reconnect is flagged and the event helper's
        // dialog has not been dismissed.
        if (settings.reconnectPending && !settings.eventHelper.dismissed) {
            PreferenceManager.createBackgroundObservable().subscribe(new InboxSuccessCallback(this));
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the immersive flags whenever focus returns, for example after a dialog or
            // the system bars took focus.
            settings.hideSystemUi(getWindow().getDecorView());
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        typeface = GameSettings.bodyTypeface;
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);

        TextView header = findViewById(R.id.notication_title);
        header.setTypeface(typeface);
        header.setText("Message");

        closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new InboxCloseListener(this));

        emptyText = findViewById(R.id.text);
        emptyText.setTypeface(typeface);
        emptyText.setText("No new Message, Check back later!");
    }

    /**
     * Sends an empty JSON object; the request type alone selects the inbox query.
     */
    public void requestInbox() {
        showMessage(getResources().getString(R.string.PleaseWait));
        JSONObject msgObj = new JSONObject();
        RequestSender.send(msgObj, RequestType.GET_INBOX);
    }

    /**
     * Forwards to loader.dismissProgress. After onDestroy sets loader to null, the resulting
     * exception is caught and printed, so late calls do nothing.
     */
    public void showLoader(int message) {
        try {
            loader.dismissProgress(message);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the work to the UI thread, so callers on any thread can pass a message here.
     */
    void showMessage(final String message) {
        try {
            Activity_Inbox.this.runOnUiThread(new ShowLoginLoaderRunnable(this, message));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
