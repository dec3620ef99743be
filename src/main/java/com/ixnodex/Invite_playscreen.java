/*
 * Shows a grid of friends that can be selected for a play invitation, fed by server replies.
 * onCreate builds the views, creates the static messageHandler, posts the intent's "data" extra to
 * it as message 103 and sends a friendList request of type "global". loadFriends fills parallel
 * arrays from a reply's "data" array and binds them to an InviteBuddyAdapter. Selection state
 * lives in selectedFlags, checkedFlags and the selectedIds list, which each adapter also receives.
 * The handler is passed to SocketManager.setGameHandler on every resume.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.InviteBuddyAdapter;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;

public class Invite_playscreen extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Public and static. Each onCreate replaces it through initHandler, and onResume hands it to
     * SocketManager.
     */
    public static Handler messageHandler;
    private int sdkVersion;
    Animation buttonAnimation;
    ImageView closeButton;
    InviteBuddyAdapter inviteAdapter;
    int heightPx;
    int widthPx;
    LinearLayout titleBar;
    LinearLayout listLayout;
    FrameLayout listFrame;
    ImageView divider;
    ImageView searchIcon;
    LinearLayout searchBackground;
    EditText searchField;
    GridView friendsGrid;
    TextView titleView;
    TextView noDataView;
    ButtonSoundPlayer clickSound;
    TextView selectAllText;
    LoadingDialog loader;
    /**
     * The full friend list from loadFriends, index-aligned with userIds and pictures. userIds
     * drives select-all.
     */
    String[] displayNames;
    String[] userIds;
    String[] pictures;
    String[] extraNames;
    /**
     * Both flag arrays are null until loadFriends runs. A select-all click before then fails in
     * its try block and only closes the screen.
     */
    boolean[] selectedFlags;
    /**
     * The filter arrays and extras are what the adapters receive. loadFriends fills them with the
     * same values as the full arrays, and every array has the same length.
     */
    String[] filterNames;
    String[] filterIds;
    String[] extras;
    String[] filterPictures;
    boolean[] checkedFlags;
    /**
     * One list is shared with every adapter built here, so selections survive each rebind.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    GameSettings settings = GameSettings.getInstance();

    /**
     * Must run after setContentView, because every view is looked up by id. It also wires the
     * click, item-click, editor-action and text-watch listeners, so none of those handlers fire
     * before it runs.
     */
    private void initViews() {
        this.buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
        this.searchIcon = (ImageView) findViewById(R.id.ic_search);
        this.searchBackground = (LinearLayout) findViewById(R.id.search_bg);
        this.titleBar = (LinearLayout) findViewById(R.id.lin_title);
        this.titleView = (TextView) findViewById(R.id.title);
        this.listFrame = (FrameLayout) findViewById(R.id.invite1_frm2);
        this.listLayout = (LinearLayout) findViewById(R.id.invite1_lin2);
        this.divider = (ImageView) findViewById(R.id.lin);
        this.titleView.setTypeface(GameSettings.bodyTypeface);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.scaleToWidth(50.0f));
        this.closeButton = (ImageView) findViewById(R.id.btnClose);
        this.selectAllText = (TextView) findViewById(R.id.invite_selectalltext);
        this.selectAllText.setOnClickListener(this);
        this.friendsGrid = (GridView) findViewById(R.id.gridview);
        this.noDataView = (TextView) findViewById(R.id.no_data);
        this.noDataView.setVisibility(View.GONE);
        this.searchField = (EditText) findViewById(R.id.search);
        this.searchField.setTypeface(GameSettings.bodyTypeface);
        this.noDataView.setTypeface(GameSettings.bodyTypeface);
        this.selectAllText.setTypeface(GameSettings.bodyTypeface);
        this.closeButton.setOnClickListener(this);
        this.friendsGrid.setOnItemClickListener(this);
        this.selectAllText.setOnClickListener(this);
        this.searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        this.searchField.setOnEditorActionListener(new InvitePlayEditorListener(this, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)));
        this.searchField.addTextChangedListener(new InviteSearchWatcher(this));
    }

    /**
     * Only API 19 and up get these flags and the listener that reapplies them. Older devices keep
     * the default system UI.
     */
    private void setupImmersiveMode() {
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (this.sdkVersion >= 19) {
            // Fullscreen immersive sticky flags
            getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new InvitePlayScreenUiVisibilityListener(this, decorView));
        }
    }

    private void initHandler() {
        messageHandler = new Handler(new InviteMessageHandler(this));
    }

    /**
     * Back closes the screen like the close button, but without the click animation or sound.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    public void onClick(View view) {
        if (view == this.closeButton) {
            view.startAnimation(this.buttonAnimation);
            this.clickSound.playClickSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        } else if (view == this.selectAllText) {
            view.startAnimation(this.buttonAnimation);
            this.clickSound.playClickSound();
            try {
                Arrays.fill(this.selectedFlags, Boolean.FALSE.booleanValue());
                Arrays.fill(this.checkedFlags, Boolean.FALSE.booleanValue());
                Logger.log("clickIds Before => " + this.selectedIds.toString());
                for (int i = 0; i < this.userIds.length; i++) {
                    if (this.selectedIds.contains(this.userIds[i])) {
                        this.selectedIds.remove(this.userIds[i]);
                    } else if (i < this.checkedFlags.length) {
                        this.selectedFlags[i] = true;
                        this.checkedFlags[i] = true;
                        this.selectedIds.add(this.userIds[i]);
                    }
                }
                Logger.log("clickIds After => " + this.selectedIds.toString());
                // Message 1 carries the first user id, not the selection. With an empty userIds,
                // index 0 throws, and the catch still lets the screen close.
                Message message = new Message();
                message.what = 1;
                message.obj = this.userIds[0];
                messageHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The screen closes whether or not the selection step succeeded.
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every API level except 26 gets a fixed requested orientation.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(6);
        }
        setContentView(R.layout.new_invite_playscreen);
        setupImmersiveMode();
        this.clickSound = ButtonSoundPlayer.getInstance(this);
        this.heightPx = this.settings.screenWidth;
        this.widthPx = this.settings.screenHeight;
        this.loader = new LoadingDialog(this);
        initViews();
        // initHandler must run before the message below is sent. Otherwise messageHandler would
        // still hold null or an earlier instance's handler.
        initHandler();
        Message message = new Message();
        message.what = 103;
        message.obj = getIntent().getStringExtra("data");
        messageHandler.sendMessage(message);
        // The first list request always uses the global type, which may add the table's bet value.
        requestFriends("global");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The two try blocks are separate, so the view resets below still run if the loader
        // release or releaseBackgrounds throws.
        try {
            if (this.loader != null) {
                this.loader.release();
                // Once the loader is null, a later setLoaderState call ends in its catch instead
                // of reaching a released dialog.
                this.loader = null;
            }
            releaseBackgrounds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.searchIcon.setBackgroundResource(0);
            this.selectAllText.setBackgroundResource(0);
            this.closeButton.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the clicked position in checkedFlags and binds a fresh adapter over the filter arrays.
     * The adapter receives selectedFlags and selectedIds, not checkedFlags. The grid position i
     * indexes checkedFlags directly.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        view.startAnimation(this.buttonAnimation);
        this.clickSound.playClickSound();
        this.checkedFlags[i] = true;
        this.inviteAdapter = new InviteBuddyAdapter(this, this.filterNames, this.filterIds, this.extras, this.selectedFlags, this.filterPictures, this.selectedIds);
        this.friendsGrid.setAdapter(this.inviteAdapter);
    }

    /**
     * Each return to the screen points the shared event helper's context and activity at this
     * instance and registers messageHandler again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.settings.eventHelper.context = this;
        this.settings.eventHelper.activity = this;
        SocketManager.setGameHandler(messageHandler);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hides the system UI again each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.settings.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * The reply's "data" field is a JSON array held as a string, so it is parsed a second time.
     * Each entry needs "un", "_id" and "pp"; otherwise a JSONException reaches the caller with the
     * arrays already replaced and only partly filled.
     */
    protected void loadFriends(JSONObject reply) throws JSONException {
        JSONArray friends = new JSONArray(reply.getString("data"));
        Logger.log("SIZE OF ARRAY 222:" + friends.length());
        this.displayNames = new String[friends.length()];
        this.userIds = new String[friends.length()];
        this.pictures = new String[friends.length()];
        this.extraNames = new String[friends.length()];
        this.selectedFlags = new boolean[friends.length()];
        this.filterNames = new String[friends.length()];
        this.filterIds = new String[friends.length()];
        this.extras = new String[friends.length()];
        this.checkedFlags = new boolean[friends.length()];
        this.filterPictures = new String[friends.length()];
        for (int i = 0; i < friends.length(); i++) {
            // Because this runs inside the loop, an empty array leaves the no-data view's
            // visibility unchanged.
            this.noDataView.setVisibility(View.GONE);
            this.displayNames[i] = friends.getJSONObject(i).getString("un");
            this.userIds[i] = friends.getJSONObject(i).getString("_id");
            this.pictures[i] = friends.getJSONObject(i).getString("pp");
            this.selectedFlags[i] = false;
            this.filterNames[i] = friends.getJSONObject(i).getString("un");
            this.filterIds[i] = friends.getJSONObject(i).getString("_id");
            this.filterPictures[i] = friends.getJSONObject(i).getString("pp");
            this.extras[i] = this.extraNames[i];
            this.checkedFlags[i] = false;
        }
        // An empty list hides search and select-all, but an adapter over zero-length arrays is
        // still bound below.
        if (friends.length() <= 0) {
            this.searchField.setVisibility(View.INVISIBLE);
            this.selectAllText.setVisibility(View.INVISIBLE);
        } else {
            this.searchField.setVisibility(View.VISIBLE);
            this.selectAllText.setVisibility(View.VISIBLE);
        }
        this.inviteAdapter = new InviteBuddyAdapter(this, this.filterNames, this.filterIds, this.extras, this.selectedFlags, this.filterPictures, this.selectedIds);
        this.friendsGrid.setAdapter(this.inviteAdapter);
    }

    private void requestFriends(String listType) {
        try {
            showLoader(getResources().getString(R.string.PleaseWait));
            JSONObject request = new JSONObject();
            try {
                request.put("type", listType);
                // The negated condition adds bv only when the bet value is non-zero and the type
                // is "global". Example: type "global" with bet 500 gives
                // {"type":"global","bv":500}, while bet 0 sends only the type.
                if (!(this.settings.preferenceStore.getTableInfo().getBetValue() == 0 || !listType.equals("global"))) {
                    request.put("bv", this.settings.preferenceStore.getTableInfo().getBetValue());
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
            // Sent even when building the JSON failed, in which case fields may be missing.
            RequestSender.send(request, RequestType.friendList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFriends(String[] names, String[] ids, String[] extraValues, boolean[] flags, String[] pictureUrls) {
        // Null or empty names, ids or flags show "No friends found!" and clear the grid. extraValues
        // and pictureUrls may be null without taking this path.
        if (names == null || ids == null || flags == null || names.length == 0 || ids.length == 0 || flags.length == 0) {
            this.selectAllText.setVisibility(View.INVISIBLE);
            this.noDataView.setText("No friends found!");
            this.noDataView.setVisibility(View.VISIBLE);
            this.friendsGrid.setAdapter(null);
            return;
        }
        this.selectAllText.setVisibility(View.VISIBLE);
        this.noDataView.setVisibility(View.GONE);
        // The adapter always gets this screen's selectedFlags and selectedIds. The flags argument
        // only takes part in the empty check above.
        this.inviteAdapter = new InviteBuddyAdapter(this, names, ids, extraValues, this.selectedFlags, pictureUrls, this.selectedIds);
        this.friendsGrid.setAdapter(this.inviteAdapter);
    }

    private void releaseBackgrounds() {
        this.searchBackground.setBackgroundResource(0);
        this.searchIcon.setBackgroundResource(0);
        this.selectAllText.setBackgroundResource(0);
        this.closeButton.setBackgroundResource(0);
    }

    /**
     * Forwards i to dismissProgress, and any failure is printed and ignored.
     */
    public void setLoaderState(int i) {
        try {
            this.loader.dismissProgress(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a LoginLoaderTask2 to the UI thread, so this can be called from any thread.
     */
    void showLoader(String message) {
        try {
            runOnUiThread(new LoginLoaderTask2(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
