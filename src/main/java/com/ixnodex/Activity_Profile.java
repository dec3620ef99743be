/*
 * Shows a player's profile from the JSON in the "ui" extra and offers the actions that fit whose
 * profile it is. onCreate keeps the reply's data object in user and compares its _id with the
 * stored uid to choose between own and other. It then fills the texts and avatar and wires each
 * button. Buttons either open the shared message dialog through buildDialog or send a socket
 * request through RequestSender, and replies come back on the static messageHandler, which
 * onResume registers with SocketManager and onDestroy clears. A gallery pick returns in
 * onActivityResult, where it is copied to the cache and uploaded while uploadProgressDialog shows
 * the progress.
 */
package com.ixnodex;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.CallbackManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import adapters.ChatAdapter;
import app.gift.ChatMessage;
import cropImageView.CropImage;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * A player's profile ("ui" extra, the user-profile reply): picture, name, chips and level; for the
 * own profile a new picture (avatar or photo upload) and a new name, for another player chat,
 * send chips, add as buddy and report.
 */
public class Activity_Profile extends Activity {
    /**
     * Static so that code outside this instance can post to the screen; it is created in onCreate,
     * handed to SocketManager in onResume and set to null in onDestroy.
     */
    public static Handler messageHandler;
    GameSettings layoutScaler = GameSettings.getInstance();
    ButtonSoundPlayer soundPlayer;
    Animation pressAnimation;
    Dialog commonDialog, infoDialog, usernameDialog, chatDialog;
    EditText chatInput;
    ListView chatList;
    View chatSendButton;
    ChatAdapter dataRequester;
    ArrayList<ChatMessage> selectedMessages = new ArrayList<>();
    String pendingValue = "";
    /**
     * Stays empty on the own profile; otherwise holds the viewed player's _id, which is sent as fu
     * for the chat history, as BuId when adding a buddy and as the report uid.
     */
    String friendUserId = "";
    TextView sendChipButton, nameText, chipsText;
    ProgressBar progressBar;
    ImageView avatarImage;
    ProgressDialog uploadProgressDialog;
    LoadingDialog loader;
    CallbackManager callbackManager;
    /**
     * Starts as an empty object, so if the extra is missing or unparsable the opt lookups below
     * still return their defaults instead of throwing.
     */
    JSONObject user = new JSONObject();
    String facebookId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_profile);
        soundPlayer = ButtonSoundPlayer.getInstance(this);
        pressAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        loader = new LoadingDialog(this);
        callbackManager = CallbackManager.Factory.create();
        try {
            // The extra holds the whole reply and only its "data" object is kept; a missing extra
            // makes the constructor throw NullPointerException, which is caught with the
            // JSONException.
            user = new JSONObject(getIntent().getStringExtra("ui")).getJSONObject("data");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // own decides which buttons are shown and whether friendUserId is filled.
        boolean own = user.optString("_id").equals(PreferenceManager.getUid());
        friendUserId = own ? "" : user.optString("_id");
        facebookId = user.optString("fid");
        avatarImage = (ImageView) findViewById(R.id.profile_avatar);
        progressBar = (ProgressBar) findViewById(R.id.profile_progress);
        nameText = (TextView) findViewById(R.id.profile_name);
        chipsText = (TextView) findViewById(R.id.profile_chips);
        TextView levelText = (TextView) findViewById(R.id.profile_level);
        nameText.setTypeface(GameSettings.bodyTypeface);
        chipsText.setTypeface(GameSettings.bodyTypeface);
        nameText.setText(user.optString("un"));
        // Chips is read as a long, 0 when absent, and shown through formatCount.
        chipsText.setText(layoutScaler.formatCount(user.optLong("Chips")));
        JSONObject counters = user.optJSONObject("counters");
        // Falls back to 1 both when counters is missing and when it has no lvc, so {"counters":{}}
        // shows "Level 1".
        levelText.setText("Level " + (counters == null ? 1 : counters.optInt("lvc", 1)));
        // With a picture URL the spinner stays up until loadAvatar's listener takes over; without
        // one it is hidden at once.
        if (user.optString("pp").length() > 0) loadAvatar(user.optString("pp"));
        else progressBar.setVisibility(View.GONE);
        findViewById(R.id.profile_back).setOnClickListener(new ProfileBackClickListener(this));
        View picture = findViewById(R.id.profile_picture);
        View editName = findViewById(R.id.profile_edit_name);
        View chat = findViewById(R.id.profile_chat);
        View addBuddy = findViewById(R.id.profile_add_buddy);
        View report = findViewById(R.id.profile_report);
        sendChipButton = (TextView) findViewById(R.id.profile_send_chips);
        picture.setVisibility(own ? View.VISIBLE : View.GONE);
        editName.setVisibility(own ? View.VISIBLE : View.GONE);
        // The own profile hides chat, add buddy, report and send chips, and another player's
        // profile shows them.
        for (View v : new View[]{chat, addBuddy, report, sendChipButton}) v.setVisibility(own ? View.GONE : View.VISIBLE);
        // Runs after the loop and overrides it for add buddy, which is also hidden when the
        // profile's _if equals 1.
        addBuddy.setVisibility(own || user.optInt("_if") == 1 ? View.GONE : View.VISIBLE);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pressAnimation);
                soundPlayer.playClickSound();
                // Avatar, gallery and cancel buttons; each listener receives the activity so it
                // can reach commonDialog and the upload methods.
                commonDialog = buildDialog(getString(R.string.Change_Picture), getString(R.string.Choose_Picture), getString(R.string.Avatar), getString(R.string.Gallery), getString(R.string.Cancel));
                commonDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new ProfileAvatarClickListener(Activity_Profile.this));
                commonDialog.findViewById(R.id.dia_btn_2).setOnClickListener(new ProfilePhotoClickListener(Activity_Profile.this));
                commonDialog.findViewById(R.id.dia_btn_3).setOnClickListener(new ProfileClickListener(Activity_Profile.this));
            }
        });
        editName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pressAnimation);
                soundPlayer.playClickSound();
                openNameDialog();
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pressAnimation);
                soundPlayer.playClickSound();
                // Only shows the loader and asks for the chat history with friendUserId; nothing
                // in this listener opens the chat dialog.
                showMessage(getString(R.string.PleaseWait));
                try {
                    RequestSender.send(new JSONObject().put("fu", friendUserId), RequestType.chatHistory);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        addBuddy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pressAnimation);
                soundPlayer.playClickSound();
                // BuId is put in before the dialog is built so the Yes listener, created with 1
                // and ADD_BUDDY, carries the player id.
                JSONObject data = new JSONObject();
                try {
                    data.put("BuId", friendUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The third label is passed empty, leaving Yes and No as the answers.
                commonDialog = buildDialog(getString(R.string.Add_Buddy), getString(R.string.Add_Buddy_Question), getString(R.string.Yes), getString(R.string.No), "");
                commonDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new ProfileButtonListener(Activity_Profile.this, 1, data, RequestType.ADD_BUDDY));
                commonDialog.findViewById(R.id.dia_btn_2).setOnClickListener(new ProfileButtonClickListener(Activity_Profile.this));
                // Posted to the view's queue, so it runs after this click handler has returned and
                // the dialog has been built.
                v.post(new BuddiesRefreshRunnable(Activity_Profile.this));
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pressAnimation);
                soundPlayer.playClickSound();
                Intent intent = new Intent(Activity_Profile.this, Activity_ReportUser.class);
                intent.putExtra("uid", friendUserId);
                startActivity(intent);
            }
        });
        sendChipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pressAnimation);
                soundPlayer.playClickSound();
                GameRequestDialog dialog = new GameRequestDialog(Activity_Profile.this);
                // The callback only fires because onActivityResult forwards every result to
                // callbackManager.
                dialog.registerCallback(callbackManager, new ProfileRequestCallback(Activity_Profile.this, facebookId, "send"));
                // The request is addressed to facebookId, read from the profile's fid.
                dialog.show(new GameRequestContent.Builder().setMessage("Chips for you").setTo(facebookId).build());
            }
        });
        // Replaces any handler left by an earlier profile screen, since the field is static.
        messageHandler = new Handler(new ProfileMessageHandler(this));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener5(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front it points the shared eventHelper and
        // SocketManager's handler back at itself, because other screens set them to themselves.
        layoutScaler.eventHelper.context = this;
        layoutScaler.eventHelper.activity = this;
        SocketManager.setGameHandler(messageHandler);
        PreferenceManager.createBackgroundObservable().subscribe(new ProfileSubscriber(this));
    }

    /** Shows the shared message dialog (GameSettings.showMessageDialog), its box taking every touch; the caller sets the buttons' listeners. */
    Dialog buildDialog(String title, String message, String first, String second, String third) {
        // showMessageDialog leaves the dialog in the static GameSettings.activeDialog, which is
        // read right after, so no other dialog may be shown between these calls.
        layoutScaler.showMessageDialog(this, title, message, first, second, third, null);
        // The inner box consumes touches so they do not fall through to whatever lies beneath it.
        GameSettings.activeDialog.findViewById(R.id.di_innerbk).setOnTouchListener(new ConsumeTouchListener(this));
        return GameSettings.activeDialog;
    }

    void openNameDialog() {
        usernameDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        usernameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        usernameDialog.setContentView(R.layout.profile_name_dialog);
        EditText name = (EditText) usernameDialog.findViewById(R.id.name_input);
        // The field starts with the name as currently displayed, not the one from the reply.
        name.setText(nameText.getText());
        usernameDialog.findViewById(R.id.name_save).setOnClickListener(new ProfileNameSaveListener(this, name));
        usernameDialog.findViewById(R.id.name_cancel).setOnClickListener(new ProfileClickListener3(this));
        SocketManager.showDialogSafely(usernameDialog);
    }

    /** The chat with this player, filled with the history (1090). */
    void openChatDialog() {
        chatDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        chatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chatDialog.setContentView(R.layout.profile_chat_dialog);
        chatList = (ListView) chatDialog.findViewById(R.id.chat_list);
        chatInput = (EditText) chatDialog.findViewById(R.id.chat_input);
        chatSendButton = chatDialog.findViewById(R.id.chat_send);
        // The adapter is built over selectedMessages, the list that holds the chat lines.
        dataRequester = new ChatAdapter(this, selectedMessages);
        chatList.setAdapter(dataRequester);
        chatInput.setOnEditorActionListener(new ProfileEditorActionListener(this));
        chatSendButton.setOnClickListener(new ProfileSendClickListener(this));
        chatDialog.findViewById(R.id.chat_close).setOnClickListener(new ProfileClearClickListener(this));
        SocketManager.showDialogSafely(chatDialog);
        // Posted through the list so the scroll runs after the new dialog has laid out its rows.
        scrollChatToBottom();
    }

    void scrollChatToBottom() {
        chatList.post(new ProfileScrollRunnable(this));
    }

    int scaleWidth(int value) {
        // Scales a size given for a 1280-pixel-wide layout to the screen; with screenWidth 1920,
        // scaleWidth(100) is 1920*100/1280 = 150, and the multiply comes first so integer division
        // loses little.
        return layoutScaler.screenWidth * value / 1280;
    }

    void loadAvatar(String url) {
        // The spinner is shown before the load starts; ProfileImageListener receives the result
        // and the picture is cropped to a circle.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).listener(new ProfileImageListener(this)).apply(RequestOptions.circleCropTransform()).into(avatarImage);
    }

    boolean requestStoragePermission() {
        // Returns true only when read access is already granted; otherwise it asks with request
        // code 3010 and returns false, so the caller has to wait for the permission result before
        // opening the gallery.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) return true;
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3010);
        return false;
    }

    void showMessage(String text) {
        final String message = text;
        // Goes through runOnUiThread so it can be called from socket callbacks off the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.showLoader(message);
            }
        });
    }

    void showPleaseWait() {
        showMessage(getString(R.string.PleaseWait));
    }

    void showAlert(String title, String message) {
        // A single OK button, whose listener is ProfileShareClickListener.
        infoDialog = buildDialog(title, message, getString(R.string.Ok), "", "");
        infoDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new ProfileShareClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before any check so that Facebook dialog callbacks receive their results
        // whatever the request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the image chooser with a content URI continues; cancelled or
        // unrelated results are ignored here.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // One fixed cache file, overwritten by each new pick.
                File photo = new File(getCacheDir(), "profile_photo.jpg");
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(photo);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB blocks until read returns 0 or -1.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                in.close();
                out.close();
                // A horizontal bar from 0 to 100, fed by ProfileDownloadProgressListener while the
                // upload runs.
                uploadProgressDialog = new ProgressDialog(this);
                uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                uploadProgressDialog.setMax(100);
                uploadProgressDialog.show();
                progressBar.setVisibility(View.VISIBLE);
                // Multipart upload of the file as field "image" to imageBaseUrl plus "upload?uid="
                // and the stored uid; ProfileUploadCallback receives the JSON reply.
                AndroidNetworking.upload(layoutScaler.imageBaseUrl + "upload?uid=" + PreferenceManager.getUid())
                        .addMultipartFile("image", photo).build()
                        .setUploadProgressListener(new ProfileDownloadProgressListener(this))
                        .getAsJSONObject(new ProfileUploadCallback(this));
            } catch (Exception e) {
                // A failure while copying or starting the upload is only logged and no dialog is
                // shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.release();
        // Cleared so that nothing posts to a destroyed screen through the static field.
        messageHandler = null;
    }
}
