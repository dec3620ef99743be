/*
 * Shows the player's Facebook friends in a grid, lets them pick friends, and sends the picks
 * Facebook game requests in batches. onCreate binds and scales the views, builds the static
 * handler and shows a loader. When a stored Facebook id exists, it then checks permissions through
 * the Graph API or starts a login. The adapter draws rows from a friend list, with a tick for each
 * true slot of selectedfrnd. The invite button turns the ticked friends into comma-separated id
 * batches in buildInviteBatches and opens a GameRequestDialog for the first one. Facebook login
 * and request results return through onActivityResult into the shared CallbackManager, which is
 * why every Facebook callback is registered on callbackManager.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import app.gift.Friend;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.SocketManager;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public class New_invite_freind_ds extends Activity implements View.OnClickListener {
    FrameLayout mainBk;
    FrameLayout f_1;
    FrameLayout f_invite;
    ImageView searchIcon;
    ImageView linImage;
    ImageView btnClose;
    LinearLayout l_invite;
    LinearLayout srch_lin;
    LinearLayout titleLin;
    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime; onClick drops taps that come
     * within 1000 ms of it.
     */
    private long mLastClickTime = 0;
    Animation buttonpressed;
    ButtonSoundPlayer helper;
    /**
     * Static, so one handler is reachable from outside the instance; createHandler replaces it on
     * every onCreate, and onResume hands it to SocketManager.
     */
    public static Handler mhandler;
    /**
     * The full friend list; buildInviteBatches reads it when the search box is empty.
     */
    ArrayList<Friend> friends = new ArrayList<>();
    /**
     * The list buildInviteBatches reads instead of friends while the search box holds text,
     * indexed by the same selectedfrnd positions.
     */
    ArrayList<Friend> friendlist = new ArrayList<>();
    FriendsAdapter adapter;
    GridView friendGrid;
    Dialog inviteDialog;
    Dialog myDialog;
    CheckBox c_btn;
    TextView title;
    TextView search_btn;
    TextView nodeText;
    TextView selectAllText;
    EditText search;
    TextView no_data;
    TextView invite_selectall;
    int retryCount;
    int finalpos;
    CallbackManager callbackManager;
    LoginManager loginManager;

    /**
     * Asks for the public_profile and user_friends read permissions. The result arrives through
     * onActivityResult, which passes it to callbackManager, so the callback registered here is
     * reached only if onActivityResult keeps forwarding.
     */
    final void loginFacebook() {
        loginManager = LoginManager.getInstance();
        loginManager.logInWithReadPermissions(this, Arrays.asList(new String[]{"public_profile", "user_friends"}));
        loginManager.registerCallback(callbackManager, new FacebookLoginCallback6(this));
    }

    LoadingDialog loader;
    GameSettings gameSettings = GameSettings.getInstance();
    boolean inviting = false;
    /**
     * Index into batches of the request being sent; buildInviteBatches resets it to 0.
     */
    int batchIndex = 0;
    /**
     * Comma-separated id strings, one per game request, replaced on each invite tap.
     */
    JSONArray batches = new JSONArray();
    /**
     * One flag per adapter position; getView draws a tick for true slots and buildInviteBatches
     * invites them, so it must be at least as long as whichever list is shown.
     */
    boolean[] selectedfrnd;
    boolean multiSelect = false;
    /**
     * The number of friends that can be ticked; setSelectAll compares the selected count against
     * it to decide whether the select-all box is checked.
     */
    int selectableCount;
    int pos = 0;
    String ids = "";

    /**
     * Attached to c_btn in bindViews, so it also fires when setSelectAll calls setChecked and
     * changes the state.
     */
    CompoundButton.OnCheckedChangeListener selectAllListener = new SelectAllCheckListener(this);

    /**
     * Recounted from selectedfrnd in setSelectAll; onClick shows the "select a friend" dialog
     * while it is 0.
     */
    int selectedFriendsCount = 0;
    String pendingTitle = "";
    private final int inviteLimit = 50;
    private int currentApiVersion;

    /**
     * Finds the views and sizes their text against a 1280 px reference width. It colours the
     * invite message and wires the search box. It must run after setContentView, because every
     * findViewById here reads that layout.
     */
    private void bindViews() {
        mainBk = (FrameLayout) findViewById(R.id.mainbk);
        searchIcon = (ImageView) findViewById(R.id.ic_search);
        srch_lin = (LinearLayout) findViewById(R.id.search_bg);
        titleLin = (LinearLayout) findViewById(R.id.lin_title);
        title = (TextView) findViewById(R.id.title);
        search_btn = (TextView) findViewById(R.id.search_btn);
        nodeText = (TextView) findViewById(R.id.node_text);
        f_invite = (FrameLayout) findViewById(R.id.invitefriends_bk);
        f_1 = (FrameLayout) findViewById(R.id.invite1_frm2);
        l_invite = (LinearLayout) findViewById(R.id.invite1_lin2);
        linImage = (ImageView) findViewById(R.id.lin);
        title.setTypeface(gameSettings.bodyTypeface);
        search_btn.setTypeface(gameSettings.bodyTypeface);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(50.0F));
        search_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(25));

        btnClose = (ImageView) findViewById(R.id.btnClose);
        selectAllText = (TextView) findViewById(R.id.selectalltext);
        invite_selectall = (TextView) findViewById(R.id.invite_selectalltext);
        invite_selectall.setOnClickListener(this);
        friendGrid = (GridView) findViewById(R.id.gridview);
        no_data = (TextView) findViewById(R.id.no_data);
        no_data.setVisibility(View.GONE);
        c_btn = (CheckBox) findViewById(R.id.select_all);
        c_btn.setOnCheckedChangeListener(selectAllListener);
        search = (EditText) findViewById(R.id.search);
        search.setTypeface(gameSettings.bodyTypeface);
        no_data.setTypeface(gameSettings.bodyTypeface);
        search_btn.setTypeface(gameSettings.bodyTypeface);
        nodeText.setTypeface(gameSettings.bodyTypeface);
        selectAllText.setTypeface(gameSettings.bodyTypeface);
        invite_selectall.setTypeface(gameSettings.bodyTypeface);
        no_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(40));
        search.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        search_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        nodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
        // nodeText is taken as 425/1280 of the screen, with 30/425 of that as side padding; for
        // example, a 1920 px screen gives 637 px and 44 px.
        int nodeTextWidth = ((gameSettings.screenWidth * 425) / 1280);
        int nodeTextPadding_1 = ((nodeTextWidth * 30) / 425);
        nodeText.setPadding(nodeTextPadding_1, 0, nodeTextPadding_1, 0);
        selectAllText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        invite_selectall.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        btnClose.setOnClickListener(this);
        Logger.log("<<<<<<<<<<<<<< invite " + gameSettings.inviteMessage);
        String split[];
        // If inviteMessage has no "$", split[1] throws. The catch only logs, so nodeText keeps its
        // layout text.
        try {
            // The text before "$" is white, the first word after it yellow, the rest white again
            split = gameSettings.inviteMessage.split(Pattern.quote("$"));
            String beforeDollar = split[0];
            String afterDollar = split[1].trim();
            String[] split1 = afterDollar.split(Pattern.quote(" "));
            // Example: "Invite $500 coins now" gives white "Invite ", a yellow "500" and a white "
            // coins now", because the words after the first are joined back with single spaces.
            String htmlmsg = "<font color='#ffffff'>" + beforeDollar + "</font><font color='#ffff00'>" + split1[0] + "</font><font color='#ffffff'>";
            for (int s = 1; s < split1.length; s++) {
                htmlmsg = htmlmsg + " " + split1[s];
            }
            htmlmsg = htmlmsg + "</font>";
            nodeText.setText(Html.fromHtml(htmlmsg));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The keyboard shows a search action. The same SearchTextWatcher instance goes to both the
        // action listener and the text listener, so they share one watcher.
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        SearchTextWatcher mTextEditorWatcher;
        mTextEditorWatcher = new SearchTextWatcher(this);
        search.setOnEditorActionListener(new InviteEditorActionListener(this, imm, mTextEditorWatcher));
        search.addTextChangedListener(mTextEditorWatcher);
    }

    private void createHandler() {
        // Handler messages are processed by InviteHandlerCallback, which is given this activity.
        mhandler = new Handler(new InviteHandlerCallback(this));
    }

    /**
     * The decor flags and the visibility-change listener are set only on API 19 and above. The
     * listener gets the same decorView so it can act on it again.
     */
    private void setupImmersiveMode() {
        currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new NewInviteFriendImmersiveListener(this, decorView));
        }
    }

    /**
     * Forwards every result to callbackManager. Both the login callback and the GameRequestDialog
     * callback are registered there and are only reached through this call.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Grid adapter over a list passed in by the caller. The list reference is kept, not copied, so
     * changes to that list show after the grid is refreshed.
     */
    public class FriendsAdapter extends BaseAdapter {
        final New_invite_freind_ds outer = New_invite_freind_ds.this;
        Activity activity;
        int dheight;
        LayoutInflater inflater;
        ArrayList<Friend> items = new ArrayList<>();
        int screenWidth;

        public class ViewHolder {
            ImageView f_image;
            ImageView f_image_check;
            ImageView profile_bk;
            TextView frnd_name;

            public ViewHolder() {
            }
        }

        public FriendsAdapter(Context context, ArrayList<Friend> arrayList) {
            this.activity = (Activity) context;
            this.items = arrayList;
            this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.items.size();
        }

        /**
         * Returns the position itself, boxed, rather than the Friend object; callers must index
         * items themselves.
         */
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }


        /**
         * Glide loads the url into the image view with a circular crop, tied to the activity's
         * lifecycle.
         */
        private void loadImage(String url, ImageView imageView) {
            Logger.log("print image url:" + url);
            com.bumptech.glide.Glide.with(New_invite_freind_ds.this)
                    .load(url)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .into(imageView);
        }


        /**
         * Reuses recycled row views through the ViewHolder stored in the tag, so views are looked
         * up and text sizes set only when a row is first inflated. Any exception while filling the
         * row is printed, and the view is returned with whatever was set so far.
         */
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            if (view == null) {
                view = this.inflater.inflate(R.layout.new_adapter_invite_friends, viewGroup, false);
                this.dheight = view.getResources().getDisplayMetrics().heightPixels;
                this.screenWidth = view.getResources().getDisplayMetrics().widthPixels;
                viewHolder = new ViewHolder();
                viewHolder.profile_bk = (ImageView) view.findViewById(R.id.profile_bk);
                viewHolder.f_image = (ImageView) view.findViewById(R.id.frnd_image);
                viewHolder.f_image_check = (ImageView) view.findViewById(R.id.frnd_image_check);
                viewHolder.frnd_name = (TextView) view.findViewById(R.id.frnd_name);
                viewHolder.frnd_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scale(20));
                viewHolder.frnd_name.setTypeface(gameSettings.bodyTypeface);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            try {
                // getNote holds the picture url for the row.
                this.loadImage(items.get(i).getNote(), viewHolder.f_image);
                // A row with a true flag gets the check drawable; background 0 clears it, so a
                // recycled row does not keep the tick of an earlier friend.
                if (selectedfrnd[i]) {
                    viewHolder.f_image_check.setBackgroundResource(R.drawable.ic_check);
                } else {
                    viewHolder.f_image_check.setBackgroundResource(0);
                }
                // Only the first space-separated word of getSummary is shown; for example, "Jane
                // Doe" displays as "Jane".
                String[] userData = items.get(i).getSummary().toString().split(" ");
                String uName = userData[0];
                viewHolder.frnd_name.setText(uName);
                viewHolder.frnd_name.setTypeface(gameSettings.bodyTypeface, Typeface.BOLD);
                // A new listener with this row's position is set on every bind, so a recycled view
                // always reports its current position.
                viewHolder.f_image_check.setOnClickListener(new InviteFriendClickListener(this, i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Closes with the scale-exit animation and no enter animation, the same as the close button.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }


    /**
     * Handles taps on the invite button and the close button. Only the first tap in any 1000 ms
     * window is acted on.
     */
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - this.mLastClickTime < 1000) {
            return;
        }
        this.mLastClickTime = SystemClock.elapsedRealtime();


        // With nothing selected, the dialog asking for a selection opens. Otherwise the
        // multiSelect and single-select branches take the same steps. A tap does nothing when
        // friends is empty.
        if (v == invite_selectall) {
            invite_selectall.startAnimation(buttonpressed);
            helper.playClickSound();
            if (selectedFriendsCount == 0) {
                showInviteDialog();
            } else if (multiSelect) {
                if (friends.size() > 0) {
                    inviting = true;
                    batches = new JSONArray();

                    boolean invitesel = buildInviteBatches();
                    try {
                        if (invitesel) {
                            // buildInviteBatches has already set batchIndex to 0, so this reads
                            // the first batch. The request for it goes out through
                            // sendGameRequest.
                            String batch = batches.getString(batchIndex);
                            batchIndex = 0;
                            sendGameRequest(batch);
                        } else {
                            showInviteDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (! multiSelect && friends.size() > 0) {
                inviting = true;
                batches = new JSONArray();

                boolean invitesel = buildInviteBatches();
                try {
                    if (invitesel) {
                        String batch = batches.getString(batchIndex);
                        batchIndex = 0;
                        sendGameRequest(batch);
                    } else {
                        showInviteDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else if (v == btnClose) {
            btnClose.startAnimation(buttonpressed);
            helper.playClickSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
    }

    /**
     * The order matters: callbackManager must exist before bindViews and any Facebook call, and
     * the handler is created before onResume hands it to SocketManager.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape is requested on every version except API 26, where the orientation
        // request is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.new_activity_invite_freind_ds);
        helper = ButtonSoundPlayer.getInstance(this);
        loader = new LoadingDialog(this);
        buttonpressed = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
        // The soft keyboard starts hidden even though the search box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        createHandler();

        try {
            loader.showLoader(getResources().getString(R.string.PleaseWait));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Facebook permissions are checked, or a login started, only when a Facebook id is stored;
        // otherwise the loader shown above is left as is here.
        if (!PreferenceManager.getFid().equals("")) {
            checkPermissions();
        }

        setupImmersiveMode();
    }

    /**
     * Each cleanup step has its own try, so a failure while closing dialogs does not stop the
     * loader release or the background clearing.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
            }
            if (inviteDialog != null) {
                if (inviteDialog.isShowing()) {
                    SocketManager.dismissDialogSafely(inviteDialog);
                }
                inviteDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (loader != null) {
                loader.release();
                loader = null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Setting the background resource to 0 drops the drawables from these views when the
        // activity is destroyed.
        try {
            mainBk.setBackgroundResource(0);
            f_invite.setBackgroundResource(0);
            srch_lin.setBackgroundResource(0);
            searchIcon.setBackgroundResource(0);
            search.setBackgroundResource(0);
            search_btn.setBackgroundResource(0);
            c_btn.setBackgroundResource(0);
            invite_selectall.setBackgroundResource(0);
            btnClose.setBackgroundResource(0);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Points the shared SocketManager at this activity and its handler each time the screen
     * returns to the front, then subscribes InviteCheckObserver to a background observable.
     */
    protected void onResume() {
        super.onResume();
        SocketManager eventHelper = gameSettings.eventHelper;
        eventHelper.context = this;
        eventHelper.activity = this;
        SocketManager.setGameHandler(mhandler);
        PreferenceManager.createBackgroundObservable().subscribe(new InviteCheckObserver(this));
    }

    /**
     * Hides the system bars again each time the window regains focus.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            gameSettings.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * With a current access token, it reads /{fid}/permissions asynchronously and sends the result
     * to FriendsPermissionCallback. Without a token, it starts a login instead.
     */
    private void checkPermissions() {
        if (AccessToken.getCurrentAccessToken() != null) {
            String permprofileimage = "/" + PreferenceManager.getFid() + "/permissions";
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), permprofileimage, null, HttpMethod.GET, new FriendsPermissionCallback(this));
            request.executeAsync();
        } else {
            loginFacebook();
        }
    }

    /**
     * Returns false when no friend is ticked. Otherwise it fills the batches field, resets
     * batchIndex and stores the batch count in finalpos.
     */
    private boolean buildInviteBatches() {
        int len;
        JSONArray invitable = new JSONArray();
        // The source list is chosen by whether the search box holds text, and selectedfrnd is
        // indexed against that list; getCaption supplies the id for each ticked friend.
        if (search.getText().toString().length() > 0) {
            for (int selectf = 0; selectf < friendlist.size(); selectf++) {
                if (multiSelect) {
                    if (selectedfrnd[selectf]) {
                        invitable.put(friendlist.get(selectf).getCaption());
                    }
                } else {
                    if (selectedfrnd[selectf]) {
                        invitable.put(friendlist.get(selectf).getCaption());
                    }
                }
            }
        } else if (friends != null) {
            for (int selectf2 = 0; selectf2 < friends.size(); selectf2++) {

                if (multiSelect) {
                    if (selectedfrnd[selectf2]) {
                        invitable.put(friends.get(selectf2).getCaption());
                    }
                } else {
                    if (selectedfrnd[selectf2]) {
                        invitable.put(friends.get(selectf2).getCaption());
                    }

                }
            }
        }
        len = invitable.length();

        // Group the selected ids into comma-separated strings, one per game request
        String ids = new String();
        // This local array is built fully and only then assigned to the field, so the field
        // changes only when at least one friend is selected.
        JSONArray batches = new JSONArray();
        if (len > 0) {

            for (int invite = 0; invite < len; invite++) {

                // A batch is flushed when invite+1 is a multiple of 50, before that id is added.
                // For example, with 120 ids, flushes at invite 49 and 99 give batches of 49, 50
                // and 21 ids. Flushed batches lose their trailing comma, while the last batch is
                // stored as built.
                if ((invite > 0) && (((invite + 1) % 50 == 0))) {
                    batches.put(ids.substring(0, ids.length() - 1));
                    ids = "";
                }
                try {
                    ids += invitable.getString(invite) + ",";
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            batches.put(ids);
            this.batchIndex = 0;
            this.finalpos = batches.length();
            this.batches = batches;
        } else {
            return false;
        }

        return true;
    }


    /**
     * Scales a size given for a 1280 px wide screen to the real width, with integer division; for
     * example, scale(28) on 1920 px gives 42.
     */
    private int scale(int i) {
        return ((gameSettings.screenWidth * i) / 1280);
    }

    /**
     * Recounts the ticked friends. It checks the select-all box when every selectable friend is
     * ticked, and unchecks it when none are. Any count in between leaves the box as it is. For
     * example, with selectableCount 10, a count of 10 checks the box and a count of 4 leaves it
     * unchanged.
     */
    public void setSelectAll() {
        try {
            selectedFriendsCount = 0;
            for (int i = 0; i < selectedfrnd.length; i++) {
                if (selectedfrnd[i]) {
                    selectedFriendsCount++;
                }
            }
            if (selectedFriendsCount == selectableCount && !c_btn.isChecked()) {
                c_btn.setChecked(true);
            }
            if (selectedFriendsCount == 0) {
                c_btn.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier invite dialog with a one-button dialog that asks the player to select a
     * friend. The Ok button is handled by NewInviteFriendClickListener.
     */
    private void showInviteDialog() {
        if (inviteDialog != null) {
            if (inviteDialog.isShowing()) {
                SocketManager.dismissDialogSafely(inviteDialog);
            }
            inviteDialog = null;
        }
        inviteDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        inviteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inviteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        inviteDialog.setContentView(R.layout.new_dialog);
        // Not cancelable, so Back cannot close it; the Ok button listener is the way out.
        inviteDialog.setCancelable(false);
        FrameLayout di_innerbk = (FrameLayout) inviteDialog.findViewById(R.id.di_innerbk);
        TextView di_title = (TextView) inviteDialog.findViewById(R.id.di_title);
        TextView di_message = (TextView) inviteDialog.findViewById(R.id.di_message);
        LinearLayout di_btn_lin = (LinearLayout) inviteDialog.findViewById(R.id.di_btn_lin);
        TextView dia_btn_1 = (TextView) inviteDialog.findViewById(R.id.dia_btn_1);
        TextView dia_btn_2 = (TextView) inviteDialog.findViewById(R.id.dia_btn_2);
        TextView dia_btn_3 = (TextView) inviteDialog.findViewById(R.id.dia_btn_3);

        gameSettings.applyLayoutMargins(di_innerbk, 361, 656, 0.0f, 0.0f, 0.0f, 0.0f);
        gameSettings.applyLayoutMargins(di_message, -2, 560, 40.0f, 0.0f, 40.0f, 0.0f);
        gameSettings.applyLayoutMargins(di_title, -2, -2, 0.0f, 30.0f, 0.0f, 0.0f);
        gameSettings.applyLayoutMargins(di_btn_lin, -2, -2, 0.0f, 0.0f, 0.0f, 30.0f);
        gameSettings.applyLayoutMargins(dia_btn_1, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
        gameSettings.applyLayoutMargins(dia_btn_2, 64, 165, 40.0f, 0.0f, 0.0f, 0.0f);
        gameSettings.applyLayoutMargins(dia_btn_3, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);

        di_title.setTypeface(gameSettings.bodyTypeface);
        di_message.setTypeface(gameSettings.bodyTypeface);
        dia_btn_1.setTypeface(gameSettings.bodyTypeface);
        dia_btn_2.setTypeface(gameSettings.bodyTypeface);
        dia_btn_3.setTypeface(gameSettings.bodyTypeface);

        di_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(40.0f));
        di_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(34.0f));
        dia_btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30.0f));
        dia_btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30.0f));
        dia_btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30.0f));

        dia_btn_2.setVisibility(View.GONE);
        dia_btn_3.setVisibility(View.GONE);
        di_title.setText("Invite");
        dia_btn_1.setText("Ok");
        di_message.setText(getResources().getString(R.string.Please_select_a_friend_to_invite_for_playing_Multiplayer_Tonk));

        dia_btn_1.setOnClickListener(new NewInviteFriendClickListener(this));

        // The dialog is not shown once the activity is finishing, since it would attach to a
        // window that is going away.
        if (!isFinishing()) {
            SocketManager.showDialogSafely(inviteDialog);
        }
    }

    /**
     * Requests up to 50 invitable friends with their name and a 150 px picture, asynchronously,
     * with results going to FriendsGraphCallback. Nothing is requested when there is no access
     * token.
     */
    protected void fetchInvitableFriends() {
        if (AccessToken.getCurrentAccessToken() != null) {
            String token = AccessToken.getCurrentAccessToken().getToken();
            String requestStr = "me/invitable_friends?fields=name,picture.width(150).height(150)&access_token=" + token;
            // The token is replaced with *** before the url is logged.
            Logger.log("_INVITABLE url : " + requestStr.replace(token, "***"));
            try {
                requestStr = requestStr + "&limit=50";
            } catch (Exception e) {
                Logger.log("_INVITABLE exception");
            }
            Logger.log("_INVITABLE url : " + requestStr.replace(token, "***"));
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), requestStr, null, HttpMethod.GET, new FriendsGraphCallback(this));
            request.executeAsync();
        }
    }

    /**
     * Replaces any earlier general dialog with a one-button dialog whose title, message and button
     * text are the three arguments. Unlike the invite dialog, it keeps the default cancelable
     * setting.
     */
    final void showDialog(String secondValue, String thirdValue, String fourthValue) {
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                SocketManager.dismissDialogSafely(myDialog);
            }
            myDialog = null;
        }
        myDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        myDialog.setContentView(R.layout.new_dialog);
        FrameLayout di_innerbk = (FrameLayout) myDialog.findViewById(R.id.di_innerbk);
        TextView di_title = (TextView) myDialog.findViewById(R.id.di_title);
        TextView di_message = (TextView) myDialog.findViewById(R.id.di_message);
        LinearLayout di_btn_lin = (LinearLayout) myDialog.findViewById(R.id.di_btn_lin);
        TextView dia_btn_1 = (TextView) myDialog.findViewById(R.id.dia_btn_1);
        TextView dia_btn_2 = (TextView) myDialog.findViewById(R.id.dia_btn_2);
        TextView dia_btn_3 = (TextView) myDialog.findViewById(R.id.dia_btn_3);

        gameSettings.applyLayoutMargins(di_innerbk, 361, 656, 0.0f, 0.0f, 0.0f, 0.0f);
        gameSettings.applyLayoutMargins(di_message, -2, 560, 40.0f, 0.0f, 40.0f, 0.0f);
        gameSettings.applyLayoutMargins(di_title, -2, -2, 0.0f, 30.0f, 0.0f, 0.0f);
        gameSettings.applyLayoutMargins(di_btn_lin, -2, -2, 0.0f, 0.0f, 0.0f, 30.0f);
        gameSettings.applyLayoutMargins(dia_btn_1, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
        gameSettings.applyLayoutMargins(dia_btn_2, 64, 165, 40.0f, 0.0f, 0.0f, 0.0f);
        gameSettings.applyLayoutMargins(dia_btn_3, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);

        di_title.setTypeface(gameSettings.bodyTypeface);
        di_message.setTypeface(gameSettings.bodyTypeface);
        dia_btn_1.setTypeface(gameSettings.bodyTypeface);
        dia_btn_2.setTypeface(gameSettings.bodyTypeface);
        dia_btn_3.setTypeface(gameSettings.bodyTypeface);

        di_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(40.0f));
        di_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(34.0f));
        dia_btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30.0f));
        dia_btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30.0f));
        dia_btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaleToWidth(30.0f));

        dia_btn_2.setVisibility(View.GONE);
        dia_btn_3.setVisibility(View.GONE);

        di_title.setText(secondValue);
        di_message.setText(thirdValue);
        dia_btn_1.setText(fourthValue);
        // The button is handled by InviteBackClickListener, which is given this activity.
        dia_btn_1.setOnClickListener(new InviteBackClickListener(this));

        if (!isFinishing()) {
            SocketManager.showDialogSafely(myDialog);
        }
    }

    /**
     * Opens the Facebook game request dialog for one comma-separated id batch, with
     * gameRequestData attached. Its result goes to InviteResultCallback through callbackManager,
     * so it depends on onActivityResult forwarding.
     */
    void sendGameRequest(String batch) {
        final GameRequestDialog dialog = new GameRequestDialog(this);
        dialog.registerCallback(callbackManager, new InviteResultCallback(this));
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage("Invited you to play GinRummy Multiplayer")
                .setData(gameSettings.gameRequestData)
                .setTo(batch).build();
        dialog.show(content);
    }


    /**
     * Starts the Maintenance activity in a new task, passing totalVal under the "value" extra and
     * using the scale-open animation.
     */
    private void openMaintenance(int totalVal) {
        Intent entCom = new Intent(this, Maintenance.class);
        entCom.putExtra("value", totalVal);
        entCom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(entCom);
        overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
    }


    /**
     * Despite the name, this passes the id to loader.dismissProgress; exceptions are only printed.
     */
    void showLoadingId(int id) {
        try {
            loader.dismissProgress(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixing "" turns a null argument into the text "null" instead of passing null to the
     * loader.
     */
    void showLoadingText(String finalText) {
        try {
            loader.showLoader("" + finalText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
