/*
 * Runs the table chat. onCreate fills the history from the static lines list and scrolls to its
 * end. Both the typed input and the quick-line list lead to send, which posts an EVT_SC request
 * with the text under "m" and closes the screen. While open, the screen holds the socket handler
 * and the event helper's activity; on destroy it hands them back to PlayScreen when PlayScreen's
 * handler exists. bindOfflineAdapter swaps the list over to the friend inbox.
 */
package com.ixnodex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapters.ChatAdapter2;
import adapters.ChatAdapter3;
import adapters.ChatRowAdapter;
import app.gift.ChatMessage;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * Chat over the table: a typed line or a quick line is sent to the table, whose chat event puts it
 * at the sender's seat on PlayScreen. The history lists the table's lines; friend messages (1072)
 * replace it with the friend inbox.
 */
public class Chat_screen extends Activity {

    /** The table's chat lines (key = sender name, hint = text), kept while the app runs. */
    static final ArrayList<ChatMessage> lines = new ArrayList<>();

    Handler handler;
    Animation pressAnimation;
    ButtonSoundPlayer soundPlayer;
    LoadingDialog loader;
    GameSettings helper;
    View sendButton;
    EditText chatInput;
    ListView historyList;
    /**
     * historyAdapter wraps the static lines; offlineAdapter is built only in bindOfflineAdapter.
     */
    ListAdapter historyAdapter, offlineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_screen);
        helper = GameSettings.getInstance();
        handler = new Handler(new ChatMessageHandler(this));
        pressAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        soundPlayer = ButtonSoundPlayer.getInstance(this);
        loader = new LoadingDialog(this);
        chatInput = findViewById(R.id.chatInput);
        sendButton = findViewById(R.id.sendButton);
        historyList = findViewById(R.id.historyList);
        historyAdapter = new ChatAdapter2(this, R.layout.chat_row, lines);
        historyList.setAdapter(historyAdapter);
        // Posted so the scroll runs after the list has laid out its rows.
        historyList.post(new ChatScrollToEndRunnable(this));
        chatInput.setOnEditorActionListener(new ChatEditorListener(this));
        sendButton.setOnClickListener(v -> {
            // Blank or all-space input is not sent. The text is trimmed both for the test and for
            // sending, so "  hi " goes out as "hi".
            if (chatInput.getText().toString().trim().length() > 0) {
                send(chatInput.getText().toString().trim());
            }
        });
        findViewById(R.id.chatBack).setOnClickListener(new ChatBackClickListener(this));
        String[] quick = getResources().getStringArray(R.array.chat_quick_lines);
        ListView quickList = findViewById(R.id.quickList);
        quickList.setAdapter(new ChatRowAdapter(this, quick.length, quick));
        // The quick line at the tapped position is sent exactly as written, with no trimming.
        quickList.setOnItemClickListener((parent, view, position, id) -> send(quick[position]));
    }

    /** Sends a line to the table and closes the chat. */
    void send(String text) {
        try {
            JSONObject data = new JSONObject();
            data.put("m", text);
            // A JSONException from put skips the send, but the screen still closes below.
            RequestSender.send(data, RequestType.EVT_SC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SocketManager.setGameHandler(handler);
        helper.eventHelper.activity = this;
        // Each resume runs the background check and hands its result to ChatSuccessCallback.
        PreferenceManager.createBackgroundObservable().subscribe(new ChatSuccessCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Handler and activity go back to PlayScreen only when its messageHandler exists;
        // otherwise they are left as they are.
        if (PlayScreen.messageHandler != null) {
            SocketManager.setGameHandler(PlayScreen.messageHandler);
            helper.eventHelper.activity = PlayScreen.instance;
        }
        loader.release();
        super.onDestroy();
    }

    void bindOfflineAdapter() {
        // The inbox adapter gets the player's own uid along with the friend inbox from the
        // preference store.
        offlineAdapter = new ChatAdapter3(this, R.layout.chat_row, PreferenceManager.getUid(), helper.preferenceStore.getFriendInbox());
        historyList.setAdapter(offlineAdapter);
        historyList.post(new ChatScrollDownRunnable(this));
    }

    void showMessageOnUiThread(String message) {
        runOnUiThread(new LoaderShowRunnable4(this, message));
    }

    void showProgressDialog(String message) {
        // Same as showMessageOnUiThread: the loader text is shown on the UI thread.
        showMessageOnUiThread(message);
    }

    void showLoader(int gravity) {
        // The argument is only passed on to dismissProgress.
        loader.dismissProgress(gravity);
    }
}
