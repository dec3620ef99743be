/*
 * Runs the buddies screen, with four tabs chosen through a RadioGroup: online buddies, all
 * buddies, a list fetched with FB_FRIENDS, and a search by unique id. Each request goes out
 * through RequestSender, and the reply comes back on the static handler that onCreate and onResume
 * register with SocketManager. Most request methods first put up a wait message through
 * showProgress, and applyFilter hands a value on to the LoadingDialog that holds it. The
 * table-join path runs from showTableJoinDialog through a chip check to either joinTable, which
 * opens PlayScreen and closes this screen, or checkChipsAndOpenOffer, which leads to an offer
 * screen or a buy-chips dialog and from there to the store. Both dialogs share the single dialog
 * field, so each one replaces the other, and onDestroy closes whichever is still open.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.BuddiesAdapter;
import adapters.BuddiesAdapter2;
import app.gift.NameInfo;
import app.gift.BookRecord;
import ui.view.helper.ViewAlphaHelper;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RelativeTimeFormatter;
import utils.RequestSender;
import utils.RequestType;
import utils.UidJsonBuilder;
import utils.SocketManager;

/**
 * Listens to its own grid, tab group and buttons, so each listener callback below checks which
 * view or tab fired before acting.
 */
public class Activity_Buddies extends Activity implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {
    GameSettings app = GameSettings.getInstance();
    ArrayList<BookRecord> buddyList = new ArrayList<>();
    ArrayList<NameInfo> blockedList = new ArrayList<>();
    ArrayList<BookRecord> searchResults = new ArrayList<>();
    EditText searchEdit;
    RadioButton buddyRadio, allRadio, fbFriendsRadio, searchByIdRadio;
    FrameLayout searchResultContainer, userFrame, diamondFrame;
    GridView buddiesGrid;
    ImageView closeButton, userImage, diamondIcon, searchIcon, dividerLine;
    LinearLayout middleLayout, searchBackground;
    TextView addRemoveButton, usernameText, levelText, chipsText, searchButton, titleText, emptyText;
    /**
     * Static, so each new instance's initHandler replaces the handler that SocketManager and any
     * other holder of this field see.
     */
    public static Handler handler;
    RadioGroup typeGroup;
    /**
     * True only while the online-buddies tab is selected; the all-buddies and FB_FRIENDS tabs set
     * it to false, and the search tab leaves it unchanged.
     */
    boolean onlineFilter = true, fromTable;
    /**
     * Set to 0, 1 or 2 by the online, all and FB_FRIENDS tabs; selecting the search tab keeps the
     * last value.
     */
    int screenHeight, screenWidth, filterType = 0;
    LoadingDialog listController;
    Dialog dialog;
    BuddiesAdapter2 pollTask;
    BuddiesAdapter listener;
    Typeface typeface;
    String playerName, buddyId;
    Animation buttonAnimation;
    ButtonSoundPlayer sessionManager;
    RelativeTimeFormatter buddyAdapter;


    /**
     * Parallel to gemIcons: both arrays have nine entries, and the name at index i goes with the
     * badge at the same index, so any entry added or removed must change both arrays at the same
     * position.
     */
    String[] gemNames = {"Pearl", "Emerald", "Topaz", "Blue Sapphire", "Coral", "Ruby",
            "Diamond", "Cat's Eye", "Yellow Sapphire"};

    int[] gemIcons = {R.drawable.v_icn_vip_badgeblue_pearl, R.drawable.v_icn_vip_badgeblue_emerald,
            R.drawable.v_icn_vip_badge_topaz, R.drawable.v_icn_vip_badgeblue_sapphire,
            R.drawable.v_icn_vip_badgeblue_coral, R.drawable.v_icn_vip_badgeblue_rubby,
            R.drawable.v_icn_vip_badgeblue_diamond, R.drawable.v_icn_vip_badgeblue_eye,
            R.drawable.v_icn_vip_badgeblue_saphhire};

    /**
     * Sets up the window and the views, registers the reply handler, wires the search box, and
     * then sends the first buddy-list request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The landscape lock is skipped on API level 26 (VERSION_CODES.O) alone; every other
        // version asks for sensor landscape.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Runs before setContentView and only changes decor-view flags, so it does not depend on
        // the layout being inflated.
        setupImmersiveMode();
        setContentView(R.layout.activity_buddies);
        sessionManager = ButtonSoundPlayer.getInstance(this);

        buddyAdapter = new RelativeTimeFormatter(this);
        listController = new LoadingDialog(this);
        screenHeight = app.screenHeight;
        screenWidth = app.screenWidth;
        typeface = GameSettings.bodyTypeface;
        Intent intent = getIntent();
        // Defaults to false when the starting intent has no isFromTable extra.
        fromTable = intent.getBooleanExtra("isFromTable", false);


        // The handler must exist before it is given to SocketManager on the next line, or a null
        // handler would be registered.
        initHandler();
        SocketManager.setGameHandler(handler); // before the buddy-list request below, so its reply reaches this screen
        // Must run before the searchEdit calls below, because initViews is where searchEdit is
        // looked up; calling them first would throw a NullPointerException.
        initViews();
        searchEdit.setOnClickListener(this);
        // Uses a pixel size scaled from a 1280-wide reference, so the text keeps the same share of
        // the screen width on every device.
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(30));
        searchEdit.setTypeface(typeface);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The editor-action listener gets the InputMethodManager so it can work with the keyboard
        // when the search action (set just above through IME_ACTION_SEARCH) is pressed.
        searchEdit.setOnEditorActionListener(new SearchActionListener(this, imm));
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        // This request is sent after the handler is registered with SocketManager, which is the
        // order the reply needs in order to reach this screen.
        requestBuddyList();
        // Keeps the soft keyboard closed when the screen opens, even though the search box can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Asks which table this buddy sits at (reply 1073, the join dialog). */
    final void requestProfile(String uid) {
        // The wait message goes up before the request is sent, so it is already showing when the
        // reply comes in.
        showProgress(getResources().getString(R.string.PleaseWait));
        RequestSender.send(UidJsonBuilder.uidParams(uid), RequestType.FRIEND_TABLE);
    }

    /**
     * Sends the given uid as the only field of a PLAYER_DETAILS request, after showing the wait
     * message.
     */
    final void requestPlayerDetails(String uid) {
        showProgress(getResources().getString(R.string.PleaseWait));
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestSender.send(json, RequestType.PLAYER_DETAILS);
    }

    /**
     * Wraps BuddiesMessageHandler, which gets this activity, so replies handled on this Handler
     * can reach the screen's methods.
     */
    private void initHandler() {
        handler = new Handler(new BuddiesMessageHandler(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * Switches the tab on the group's current checked id rather than the checkedId argument; a
     * selection change lands on the same id, and an unknown id falls through with no case matched.
     */
    @Override

    public void onCheckedChanged(RadioGroup group,

                                 int checkedId) {

        // Clears the search box on every tab change; the setText call also fires the attached
        // SearchTextWatcher2.
        searchEdit.setText("");

        switch (group.getCheckedRadioButtonId()) {
            case R.id.activity_buddies_buddy:
                try {
                    sessionManager.playClickSound();
                    showProgress(getResources().getString(R.string.PleaseWait));
                    // Online tab: sets the filter flag, shows the grid and reloads the buddy list,
                    // then marks its own radio with the selected drawable and the other three with
                    // unselected ones, and hides the search button and result panel.
                    onlineFilter = true;
                    buddiesGrid.setVisibility(View.VISIBLE);
                    requestBuddyList();
                    filterType = 0;
                    searchEdit.setHint("Search Buddies..");
                    buddyRadio.setBackgroundResource(R.drawable.online_1);
                    fbFriendsRadio.setBackgroundResource(R.drawable.block_2);
                    allRadio.setBackgroundResource(R.drawable.all_2);
                    searchByIdRadio.setBackgroundResource(R.drawable.search_2);
                    searchButton.setVisibility(View.GONE);
                    searchResultContainer.setVisibility(View.GONE);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                break;

            // All-buddies tab: the same reload as the online tab, but with onlineFilter set to
            // false and filterType set to 1.
            case R.id.activity_buddies_All:
                try {
                    sessionManager.playClickSound();
                    filterType = 1;
                    showProgress(getResources().getString(R.string.PleaseWait));
                    onlineFilter = false;
                    requestBuddyList();
                    searchEdit.setHint("Search Buddies..");
                    buddiesGrid.setVisibility(View.VISIBLE);
                    buddyRadio.setBackgroundResource(R.drawable.online_2);
                    fbFriendsRadio.setBackgroundResource(R.drawable.block_2);
                    allRadio.setBackgroundResource(R.drawable.all_1);
                    searchByIdRadio.setBackgroundResource(R.drawable.search_2);
                    searchButton.setVisibility(View.GONE);
                    searchResultContainer.setVisibility(View.GONE);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                break;

            // Sends an empty FB_FRIENDS request in place of a buddy-list reload; unlike the first
            // two tabs it does not change the grid's visibility.
            case R.id.activity_buddies_fbfriends:
                try {
                    sessionManager.playClickSound();
                    filterType = 2;
                    onlineFilter = false;
                    RequestSender.send(new JSONObject(), RequestType.FB_FRIENDS);
                    showProgress(getResources().getString(R.string.PleaseWait));
                    searchEdit.setHint("Search Buddies..");
                    buddyRadio.setBackgroundResource(R.drawable.online_2);
                    fbFriendsRadio.setBackgroundResource(R.drawable.block_1);
                    allRadio.setBackgroundResource(R.drawable.all_2);
                    searchByIdRadio.setBackgroundResource(R.drawable.search_2);
                    searchButton.setVisibility(View.GONE);
                    searchResultContainer.setVisibility(View.GONE);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                break;

            // Search tab: sends no request. It hides the grid and the empty-state text and shows
            // the search button and its background, so the next request only goes out when
            // searchButton is pressed.
            case R.id.activity_buddies_searchbyid:
                try {
                    sessionManager.playClickSound();
                    buddiesGrid.setVisibility(View.INVISIBLE);
                    emptyText.setVisibility(View.INVISIBLE);
                    searchEdit.setHint("Enter Unique Id..");
                    emptyText.setText("");
                    buddyRadio.setBackgroundResource(R.drawable.online_2);
                    fbFriendsRadio.setBackgroundResource(R.drawable.block_2);
                    allRadio.setBackgroundResource(R.drawable.all_2);
                    searchByIdRadio.setBackgroundResource(R.drawable.search_1);
                    searchButton.setVisibility(View.VISIBLE);
                    searchResultContainer.setVisibility(View.GONE);
                    searchBackground.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
        }

    }

    /**
     * Sends an empty BUDDY_LIST request after showing the wait message; it is used by the first
     * load, the online and all tabs, and the OK callback of showAlert.
     */
    final void requestBuddyList() {
        showProgress(getResources().getString(R.string.PleaseWait));
        RequestSender.send(new JSONObject(), RequestType.BUDDY_LIST);
    }

    /**
     * Uses the store data cached in preferenceStore when it has any content; otherwise it asks for
     * STORE_DATA and waits for the reply on the handler.
     */
    final void openStore() {
        if (app.preferenceStore.getStoreData().length() > 0) {
            Intent storeIntent = new Intent(Activity_Buddies.this, Store.class);
            // The cached data goes over as a string extra, together with isTableScreen set to true
            // and openFromKey set to false.
            storeIntent.putExtra("DATA", app.preferenceStore.getStoreData().toString());
            storeIntent.putExtra("isTableScreen", true);
            storeIntent.putExtra(GameSettings.openFromKey, false);
            startActivity(storeIntent);
            overridePendingTransition(android.R.anim.fade_in, 0);
        } else {
            showProgress(getResources().getString(R.string.PleaseWait));
            JSONObject json = new JSONObject();
            RequestSender.send(json, RequestType.STORE_DATA);
        }
    }

    /**
     * Scales a size from a 1280-pixel-wide reference to this screen, with integer math that
     * truncates; for example 30 on a 1920-wide screen gives 30 * 1920 / 1280 = 45, and on an
     * 800-wide screen gives 18 (18.75 truncated).
     */
    int scaleToScreen(int toScale) {
        return toScale * screenWidth / 1280;
    }

    /**
     * Shows a single-OK message; whatever button result comes back, the callback sends the
     * FB_FRIENDS request again, so closing the notice reloads that tab's list.
     */
    @SuppressLint("SetTextI18n")
    final void onNotice(String message, String title) {
        app.showMessageDialog(this, title, message, "OK", "", "", new utils.IntCallback() {

            @Override
            public void onResult(int button) {
                RequestSender.send(new JSONObject(), RequestType.FB_FRIENDS);
            }
        });
    }

    /**
     * Shows a single-OK message; any result from the dialog sends the buddy list request again, so
     * every alert ends with a list reload.
     */
    @SuppressLint("SetTextI18n")
    protected void     showAlert(String message, String title) {
        app.showMessageDialog(Activity_Buddies.this, title, message, "OK", "", "", new utils.IntCallback() {

            @Override
            public void onResult(int button) {
                requestBuddyList();
            }
        });
    }


    /**
     * Closes the screen with the same exit animation the close button uses.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    /**
     * Returning false means this listener never consumes a touch, so the view goes on with its
     * normal touch handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Looks up every view in activity_buddies and sets fonts, starting visibility and listeners;
     * the search result panel, search button and divider start hidden.
     */
    private void initViews() {
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);

        searchResultContainer = (FrameLayout) findViewById(R.id.llSearchResultContainer);
        searchResultContainer.setVisibility(View.GONE);

        diamondIcon = (ImageView) findViewById(R.id.buddies_diamod);
        diamondFrame = (FrameLayout) findViewById(R.id.buddies_dimond_frm);
        userImage = (ImageView) findViewById(R.id.buddies_userimage);
        middleLayout = (LinearLayout) findViewById(R.id.buddes_lin_midle);
        userFrame = (FrameLayout) findViewById(R.id.buddies_user_frm);
        usernameText = (TextView) findViewById(R.id.buddies_username);
        usernameText.setTypeface(typeface);
        levelText = (TextView) findViewById(R.id.buddies_level);
        levelText.setTypeface(typeface);
        chipsText = (TextView) findViewById(R.id.buddies_chips);
        chipsText.setTypeface(typeface);
        addRemoveButton = (TextView) findViewById(R.id.btnAddRemove);
        addRemoveButton.setOnClickListener(this);
        addRemoveButton.setTypeface(typeface);
        searchIcon = (ImageView) findViewById(R.id.ic_search);
        searchBackground = (LinearLayout) findViewById(R.id.search_bg);
        searchButton = (TextView) findViewById(R.id.buddies_search_btn);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        dividerLine = (ImageView) findViewById(R.id.buddies_line);
        dividerLine.setVisibility(View.GONE);

        FrameLayout gridLayout = (FrameLayout) findViewById(R.id.buddies_grid_frm);
        typeGroup = (RadioGroup) findViewById(R.id.activity_buddies_type);
        buddyRadio = (RadioButton) findViewById(R.id.activity_buddies_buddy);
        allRadio = (RadioButton) findViewById(R.id.activity_buddies_All);
        fbFriendsRadio = (RadioButton) findViewById(R.id.activity_buddies_fbfriends);
        searchByIdRadio = (RadioButton) findViewById(R.id.activity_buddies_searchbyid);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        titleText = (TextView) findViewById(R.id.buddies_title);
        emptyText = (TextView) findViewById(R.id.text);
        buddiesGrid = (GridView) findViewById(R.id.activity_buddies_gridview);

        emptyText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        searchButton.setTypeface(typeface);

        // The grid, the close button and the tab group all report to this activity's listener
        // methods.
        buddiesGrid.setOnItemClickListener(Activity_Buddies.this);

        closeButton.setOnClickListener(Activity_Buddies.this);
        typeGroup.setOnCheckedChangeListener(Activity_Buddies.this);
    }

    /**
     * Can be called from any thread, because the loader runnable is posted to the UI thread; any
     * exception from posting is printed and ignored.
     */
    final void showProgress(final String message) {
        try {
            Activity_Buddies.this.runOnUiThread(new BuddiesLoaderRunnable(this, message));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Below API 19 nothing is set. On API 19 and later the listener gets the decor view so it can
     * set the flags again when the system bars come back.
     */
    private void setupImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            // immersive sticky full screen with hidden status and navigation bars
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new BuddiesVisibilityListener(this, decorView));
        }
    }

    /**
     * Passes the value straight to LoadingDialog.dismissProgress; any exception is printed so that
     * a failure here does not end the caller's reply handling.
     */
    public void applyFilter(int type) {
        try {
            listController.dismissProgress(type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Each cleanup step has its own try block, so a failure in one step does not skip the steps
     * after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // The dialog is closed only if it is still showing, and the field is cleared in that
            // case.
            if (dialog != null && dialog.isShowing()) {
                SocketManager.dismissDialogSafely(dialog);
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (listController != null) {
                // The LoadingDialog is released and the field set to null, so a later call does
                // not use a released object.
                listController.release();
                listController = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Passing 0 to setBackgroundResource removes each view's background drawable as the
            // screen is destroyed.
            closeButton.setBackgroundResource(0);
            searchBackground.setBackgroundResource(0);
            searchIcon.setBackgroundResource(0);
            searchEdit.setBackgroundResource(0);
            searchButton.setBackgroundResource(0);
            dividerLine.setBackgroundResource(0);
            buddyRadio.setBackgroundResource(0);
            allRadio.setBackgroundResource(0);
            fbFriendsRadio.setBackgroundResource(0);
            searchByIdRadio.setBackgroundResource(0);
            middleLayout.setBackgroundResource(0);
            userImage.setBackgroundResource(0);
            diamondFrame.setBackgroundResource(0);
            diamondIcon.setBackgroundResource(0);
            addRemoveButton.setBackgroundResource(0);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every click first clears app.userIdle, then handles the close, search or add/remove button;
     * any other view that reports here only clears the flag.
     */
    @Override
    public void onClick(View view) {
        app.userIdle = false;
        if (view == closeButton) {
            view.startAnimation(buttonAnimation);
            sessionManager.playClickSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);

        } else if (view == searchButton) {
            view.startAnimation(buttonAnimation);
            sessionManager.playClickSound();
            // The typed id is trimmed, so input made only of spaces counts as empty and leads to
            // the alert in place of a request.
            String search = searchEdit.getText().toString().trim();
            if (search.length() > 0) {

                showProgress(getResources().getString(R.string.PleaseWait));
                JSONObject json = new JSONObject();
                try {
                    json.put("unique_id", search);
                    // Sends the text under unique_id; the reply is handled on the handler.
                    RequestSender.send(json, RequestType.SEARCH_BY_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // An empty id shows an alert, and because of showAlert's callback, closing it also
                // reloads the buddy list.
                showAlert("Please enter Unique Id!", "Alert");
            }

        } else if (view == addRemoveButton) {
            view.startAnimation(buttonAnimation);
            sessionManager.playClickSound();
            // The button is disabled and dimmed to half alpha before the request goes out, to stop
            // a second tap; nothing in this method turns it back on.
            addRemoveButton.setClickable(false);
            ViewAlphaHelper.setAlpha(addRemoveButton, 0.5f);
            // The action depends on the button's exact label: "Add Buddy" sends ADD_BUDDY and
            // "Remove Buddy" sends REMOVE_BUDDY, and any other label sends nothing but still
            // leaves the button disabled.
            if (addRemoveButton.getText().toString().equals("Add Buddy")) {

                JSONObject json = new JSONObject();
                try {
                    // buddyId is sent as it is; with the org.json library, putting a null value
                    // removes the key, so an unset buddyId sends a request with no BuId.
                    json.put("BuId", buddyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestSender.send(json, RequestType.ADD_BUDDY);
                // The success alert is shown as soon as the request is sent, without waiting for a
                // reply, and closing it reloads the buddy list.
                showAlert("Friend request sent successfully !", "Add as Friend");

            } else if (addRemoveButton.getText().toString().equals("Remove Buddy")) {

                JSONObject json = new JSONObject();
                try {
                    json.put("BuId", buddyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestSender.send(json, RequestType.REMOVE_BUDDY);
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Registers this screen's handler again on every resume, as onCreate does, and points the
     * shared eventHelper at this activity.
     */
    @Override
    protected void onResume() {
        SocketManager.setGameHandler(handler);
        app.eventHelper.context = this;
        app.eventHelper.activity = this;
        super.onResume();
        // A reconnect is started only when app.reconnectPending is set and the eventHelper has not
        // been dismissed; the result is handled by BuddiesLoginObserver.
        if (app.reconnectPending && !app.eventHelper.dismissed) {
            PreferenceManager.createBackgroundObservable().subscribe(new BuddiesLoginObserver(this));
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
        // The system bars are hidden again each time the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            app.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * uid must be a JSON string that carries a BuId field; that value is sent under the key UId.
     * If it cannot be parsed, the stack trace is printed and the request goes out with no UId.
     */
    public void confirmUnblock(final String uid) {
        app.showMessageDialog(this, "Unblock Friend", "Are you sure, want to Unblock this player?", "Yes", "No", "", new utils.IntCallback() {

            @Override
            public void onResult(int button) {
                // Only button result 0 goes on to send the unblock request; any other result
                // closes the dialog with no request.
                if (button != 0) return;
                JSONObject json = new JSONObject();
                try {
                    json.put("UId", new JSONObject(uid).getString("BuId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestSender.send(json, RequestType.UNBLOCK_BUDDY);
            }
        });
    }


    /**
     * table must be a JSON string whose data object holds _ip, bv and, for public tables, gut and
     * tbid; a missing field throws JSONException to the caller before the dialog is built.
     */
    @SuppressLint("SetTextI18n")
    public void showTableJoinDialog(final String table, String title) throws JSONException {
        JSONObject joiningDetails = new JSONObject(table).getJSONObject("data");
        // Any non-zero _ip marks the table as private; only 0 counts as public.
        boolean isPrivate = joiningDetails.getInt("_ip") != 0;

        // A dialog that is still showing is closed first, because the new dialog replaces it in
        // the shared field.
        if (dialog != null && dialog.isShowing()) {
            SocketManager.dismissDialogSafely(dialog);
        }

        dialog = new Dialog(this, R.style.Theme_TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.new_dialog);

        FrameLayout llContainer = (FrameLayout) dialog.findViewById(R.id.di_innerbk);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.di_title);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.di_message);
        LinearLayout llButtons = (LinearLayout) dialog.findViewById(R.id.di_btn_lin);
        TextView tvButtonOkay = (TextView) dialog.findViewById(R.id.dia_btn_1);
        TextView tvButtonCacel = (TextView) dialog.findViewById(R.id.dia_btn_2);
        TextView tvButtonSinge = (TextView) dialog.findViewById(R.id.dia_btn_3);

        // The container, message, title, button row and the three buttons get their sizes and
        // margins from app.applyLayoutMargins, and their text sizes from app.scaleToWidth below,
        // so the dialog scales with the screen.
        app.applyLayoutMargins(llContainer, 550, 800, 0, 0, 0, 0);
        app.applyLayoutMargins(tvMessage, LayoutParams.WRAP_CONTENT, 700, 40, 0, 40, 0);
        app.applyLayoutMargins(tvTitle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 60, 0, 0);
        app.applyLayoutMargins(llButtons, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 40);
        app.applyLayoutMargins(tvButtonOkay, 64, 165, 0, 0, 0, 15);
        app.applyLayoutMargins(tvButtonCacel, 64, 165, 40, 0, 0, 15);
        app.applyLayoutMargins(tvButtonSinge, 64, 165, 0, 0, 0, 15);

        tvTitle.setTypeface(typeface);
        tvMessage.setTypeface(typeface);
        tvButtonOkay.setTypeface(typeface);
        tvButtonCacel.setTypeface(typeface);
        tvButtonSinge.setTypeface(typeface);

        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(40));
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(34));
        tvButtonOkay.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30));
        tvButtonCacel.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30));
        tvButtonSinge.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30));
        tvButtonSinge.setVisibility(View.GONE);

        tvTitle.setText(title);
        String alertMessage = null;
        // Private table: the join button is hidden and the cancel button is relabelled "Ok", so
        // the only action left is closing the dialog.
        if (isPrivate) {
            alertMessage = app.firstToken(playerName) + " is playing on a table with initial boot value of " + joiningDetails.get("bv") + ". But They are playing in private table. You cannot join them!";
            tvButtonOkay.setVisibility(View.GONE);
            tvButtonCacel.setText("Ok");
        } else {
            // Public table: the message shows the first token of playerName, the gut table type
            // and the boot value formatted by app.formatCount.
            alertMessage = app.firstToken(playerName) + " is playing on a Public table \n\nTable Type: " + joiningDetails.getString("gut").toString() + "\n\nBoot Amount: " + app.formatCount(joiningDetails.getInt("bv"));
            tvButtonOkay.setText("Join Now!");
            tvButtonCacel.setText("Cancel");
        }

        tvMessage.setText(alertMessage);
        tvButtonOkay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

                // The chip rule is boot <= app.lastChips / 100; for example 50,000 chips allows a
                // boot of up to 500, so 500 joins and 600 leads to the offer. If parsing fails,
                // checkBoot stays false and the offer path runs.
                boolean checkBoot = false;
                try {
                    JSONObject data = new JSONObject(table).getJSONObject("data");
                    int boot = data.getInt("bv");
                    if (boot <= app.lastChips / 100) {
                    checkBoot = true;
                    } else {
                        checkBoot = false;
                    }
                } catch (JSONException e) {

                }
                if (checkBoot) {
                    try {
                        JSONObject data = new JSONObject(table).getJSONObject("data");
                        // The table data is parsed again for tbid and bv; if that fails, the
                        // exception is swallowed and nothing else happens, since the dialog is
                        // already closed.
                        joinTable(data.getString("tbid"), data.getLong("bv"));

                    } catch (JSONException e) {

                    }


                } else {
                    checkChipsAndOpenOffer();
                }
            }
        });

        tvButtonCacel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        // The dialog is shown only while the activity is not finishing, so it does not attach to a
        // window that is going away.
        if (!isFinishing()) {
            SocketManager.showDialogSafely(dialog);
        }
    }

    /**
     * Builds the join payload from the saved user name and uid, the table id and boot, with _fj
     * set to 1, and opens PlayScreen with OPEN_FROM_BUDDIES as its source.
     */
    private void joinTable(String tableId, long boot) {
        try {

            JSONObject customData = new JSONObject();
            customData.put("un", PreferenceManager.getUserName());
            customData.put("uid", PreferenceManager.getUid());
            customData.put("tbid", tableId);
            customData.put("bv", boot);
            customData.put("_fj", 1);

            Intent buddiestable = new Intent(Activity_Buddies.this, PlayScreen.class);
            buddiestable.putExtra("data", customData.toString());
            buddiestable.putExtra(RequestType.OPEN_FROM, RequestType.OPEN_FROM_BUDDIES);
            startActivity(buddiestable);
            // The buddies screen is closed once PlayScreen starts, so pressing back there does not
            // come back here.
            finish();
            overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

    /**
     * Reuses the new_dialog layout with smaller sizes than the join dialog, and shows a Buy Chips
     * button that leads to openStore and a Cancel button.
     */
    @SuppressLint("SetTextI18n")
    private void showBuyChipsDialog(String msg) {
        // This condition holds whenever a dialog exists: if it is showing it is closed, and in
        // every case the field is cleared before the new dialog is built.
        if (dialog != null || (dialog != null && dialog.isShowing())) {
            if (dialog.isShowing()) {
                SocketManager.dismissDialogSafely(dialog);
            }
            dialog = null;
        }
        dialog = new Dialog(this, R.style.Theme_TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.new_dialog);
        // The dialog cannot be cancelled, so the back key and outside taps do not close it; only
        // its two buttons do.
        dialog.setCancelable(false);
        FrameLayout llContainer = (FrameLayout) dialog.findViewById(R.id.di_innerbk);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.di_title);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.di_message);
        LinearLayout llButtons = (LinearLayout) dialog.findViewById(R.id.di_btn_lin);
        TextView tvButtonOkay = (TextView) dialog.findViewById(R.id.dia_btn_1);
        TextView tvButtonCacel = (TextView) dialog.findViewById(R.id.dia_btn_2);
        TextView tvButtonSinge = (TextView) dialog.findViewById(R.id.dia_btn_3);

        app.applyLayoutMargins(llContainer, 361, 656, 0, 0, 0, 0);
        app.applyLayoutMargins(tvMessage, LayoutParams.WRAP_CONTENT, 560, 40, 0, 40, 0);
        app.applyLayoutMargins(tvTitle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
        app.applyLayoutMargins(llButtons, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 30);
        app.applyLayoutMargins(tvButtonOkay, 64, 165, 0, 0, 0, 0);
        app.applyLayoutMargins(tvButtonCacel, 64, 165, 40, 0, 0, 0);
        app.applyLayoutMargins(tvButtonSinge, 64, 165, 0, 0, 0, 0);

        tvTitle.setTypeface(typeface);
        tvMessage.setTypeface(typeface);
        tvButtonOkay.setTypeface(typeface);
        tvButtonCacel.setTypeface(typeface);
        tvButtonSinge.setTypeface(typeface);

        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(40));
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(34));
        tvButtonOkay.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30));
        tvButtonCacel.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30));
        tvButtonSinge.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30));
        tvButtonSinge.setVisibility(View.GONE);

        tvTitle.setText("Buy Chips");
        tvButtonOkay.setText("Buy Chips");
        tvButtonCacel.setText("Cancel");
        tvMessage.setText(msg);

        // Buy Chips closes the dialog and then calls openStore, which either opens the store right
        // away from cached data or requests STORE_DATA.
        tvButtonOkay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openStore();
            }
        });

        tvButtonCacel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            SocketManager.showDialogSafely(dialog);
        }
    }

    /**
     * Called when the boot is more than the player can afford: an offer that has a Chips key opens
     * New_special_offer, and in every other case, including no offer at all, the buy-chips dialog
     * appears.
     */
    final void checkChipsAndOpenOffer() {

        JSONObject object = app.preferenceStore.offerData;

        if (object != null) {
            if (object.has("Chips")) {
                Intent intent = new Intent(Activity_Buddies.this, New_special_offer.class);
                // The whole offer object goes over as a string under the promp extra.
                intent.putExtra("promp", app.preferenceStore.offerData.toString());
                startActivity(intent);
                overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } else {
                showBuyChipsDialog("You don't have enough chips to play on this table!");
            }
        } else {
            showBuyChipsDialog("You don't have enough chips to play on this table!");
        }
    }


}
