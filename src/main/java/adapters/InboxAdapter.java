/*
 * Binds a list of FeedItem entries to inbox rows for an AdapterView. Each row shows a truncated
 * name with a text field, a circle-cropped picture, a relative time, reply and decline buttons,
 * and an optional request strip driven by a per-position boolean array. Rows are recycled through
 * InboxViewHolder stored in the view tag. Sizes scale from GameSettings screen dimensions captured
 * on the first inflation. Button taps go to listener objects that receive this adapter and the row
 * position.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnodex.R;
import com.ixnodex.ButtonSoundPlayer;

import java.util.ArrayList;

import app.gift.FeedItem;
import utils.GameSettings;
import utils.RelativeTimeFormatter;

public class InboxAdapter extends BaseAdapter implements View.OnTouchListener {
    Activity act;
    ArrayList<FeedItem> arrayList_items;
    LayoutInflater inflate = null;
    int screenWidth, screenHeight;
    GameSettings screenConfig = GameSettings.getInstance();
    Animation pressAnimation;
    RelativeTimeFormatter formatter;
    ButtonSoundPlayer session;
    Handler handler;
    boolean[] showRequest;

    /**
     * The items and the showRequest flags are copied at construction, so later changes to the
     * caller's list or array do not reach this adapter; a fresh adapter is needed to show new
     * data.
     */
    public InboxAdapter(Context con, int settings, ArrayList<FeedItem> items, Handler handler, boolean[] showRequest) {
        arrayList_items = new ArrayList();
        arrayList_items.addAll(items);
        session = ButtonSoundPlayer.getInstance(con);
        this.showRequest = new boolean[showRequest.length];
        this.showRequest = showRequest.clone();
        this.handler = handler;
        formatter = new RelativeTimeFormatter(con);
        act = (Activity) con;
        inflate = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pressAnimation = AnimationUtils.loadAnimation(act, R.anim.buttonpressed);
    }

    @Override
    public int getCount() {

        return arrayList_items.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position rather than the FeedItem, so callers of getItem get an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Inflates and sizes a row once, then rebinds the holder's views for each position. Any
     * exception while reading the item's data is printed and stops binding, leaving the rest of
     * the recycled row's earlier content, but the click listeners are still attached.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View v, ViewGroup parent) {

        InboxViewHolder holder;
        if (v == null) {
            holder = new InboxViewHolder();

            v = inflate.inflate(R.layout.adapter_inbox, null);
            // These fields are only set here, so scaleHeight and scaleWidth compute 0 until the
            // first new row is inflated; layoutViews runs after this assignment and gets real
            // sizes.
            screenWidth = screenConfig.screenHeight;
            screenHeight = screenConfig.screenWidth;
            holder.username = (TextView) v.findViewById(R.id.inbox_username);
            holder.username.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scaleHeight(26));
            holder.username.setTypeface(GameSettings.bodyTypeface);
            holder.unreadCount = (TextView) v
                    .findViewById(R.id.inbox_ad_unreadmsg111);
            holder.unreadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scaleHeight(24));
            holder.unreadCount.setTypeface(GameSettings.bodyTypeface);
            holder.picture = (ImageView) v.findViewById(R.id.inbox_userpic);
            holder.replyButton = (Button) v.findViewById(R.id.go_btn);
            holder.replyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scaleHeight(28));
            holder.replyButton.setTypeface(GameSettings.bodyTypeface);
            holder.declineButton = (Button) v.findViewById(R.id.decline_btn);
            holder.declineButton.setTypeface(GameSettings.bodyTypeface);
            holder.declineButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scaleHeight(28));
            holder.requestLayout = (LinearLayout) v.findViewById(R.id.ad_req_lin);
            holder.requestLayout.setVisibility(View.GONE);
            holder.requestTitle = (TextView) v.findViewById(R.id.ad_req_title);
            holder.requestTitle.setText("");
            holder.requestTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scaleHeight(30));
            holder.requestTitle.setTypeface(GameSettings.bodyTypeface);
            holder.replyButton.setText(R.string.reply);
            layoutViews(v);
            v.setTag(holder);
        } else {
            holder = (InboxViewHolder) v.getTag();
        }
        // Reset on every bind because a recycled row may carry text from a previous position.
        holder.replyButton.setText(R.string.reply);
        try {
            // Indexes showRequest by position. If the array is shorter than the item list, the
            // resulting exception is caught below and the row keeps its old state.
            if (showRequest[position]) {
                holder.requestLayout.setVisibility(View.VISIBLE);
                holder.requestTitle.setText("" + arrayList_items.get(position).getMessage());
            } else {
                holder.requestLayout.setVisibility(View.GONE);
                holder.requestTitle.setText("");
            }
            // Takes the first space-separated word of "fun". For example, "Alexandrina Smith"
            // gives "Alexandrina", which exceeds 10 characters and becomes "Alexandrin " before "
            // : " and the "m" string are appended.
            String fname = (arrayList_items.get(position).getData()
                    .getString("fun")).split(" ")[0];
            if (fname.length() > 10) {
                fname = fname.substring(0, 10) + " ";
            }
            holder.username.setText(fname + " : "
                    + arrayList_items.get(position).getData()
                    .getString("m"));

            // A "pp" value containing "facebook" is loaded as given; any other value is prefixed
            // with screenConfig.imageBaseUrl.
            if ((arrayList_items.get(position).getData()
                    .getString("pp")).contains("facebook")) {
                Glide.with(act)
                        .load((arrayList_items.get(position).getData()
                                .getString("pp")))
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                        .into(holder.picture);
            } else {
                Glide.with(act)
                        .load(screenConfig.imageBaseUrl + (arrayList_items.get(position).getData()
                                .getString("pp")))
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(holder.picture);
            }

            // Parses "cd" through screenConfig.parseDate and passes its millisecond time to the
            // formatter to get the relative-time text.
            holder.unreadCount
                    .setText(formatter
                            .timeAgo(screenConfig.parseDate(arrayList_items.get(
                                    position).getData().getString("cd")).getTime()));

            // Both branches leave the decline button enabled; only the second also forces it
            // visible.
            if (arrayList_items.get(position).getData()
                    .getInt("_iv") == 1) {
                holder.declineButton.setEnabled(true);

            } else {
                holder.declineButton.setVisibility(View.VISIBLE);
                holder.declineButton.setEnabled(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // New listeners are created on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        holder.replyButton
                .setOnClickListener(new ItemClickListener(this, position));
        holder.declineButton.setOnClickListener(new ItemIdClickListener(this, position));
        return v;
    }

    /**
     * Scales a size designed for a 1280-unit dimension. With screenHeight 720, scaleHeight(26) is
     * 26*720/1280 = 14 after integer division.
     */
    private int scaleHeight(int value) {
        return value * this.screenHeight / 1280;
    }

    private int scaleWidth(int value) {
        return value * this.screenWidth / 720;
    }

    /**
     * Applies scaled sizes to the freshly inflated row's layout params; it is called only once per
     * inflated view.
     */
    private void layoutViews(View v) {
        LinearLayout.LayoutParams layoutParams;

        layoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.inbox_userpic).getLayoutParams();
        layoutParams.height=scaleHeight(100);
        layoutParams.width=scaleHeight(100);

        int w = scaleHeight(111);
        // Keeps the buttons at a 111:56 ratio. With screenHeight 720, w = 62 and h = 62*56/111 =
        // 31.
        int h = (w * 56) / 111;

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v.findViewById(R.id.go_btn).getLayoutParams();
        rlp.width = w;
        rlp.height = h;

        rlp = (RelativeLayout.LayoutParams) v.findViewById(R.id.decline_btn).getLayoutParams();
        // Unlike the other sizes, this margin reads screenConfig.screenWidth directly instead of
        // going through the scale helpers.
        rlp.leftMargin = screenConfig.screenWidth * 5 / 1280;
        rlp.width = w;
        rlp.height = h;

        rlp = (RelativeLayout.LayoutParams) v.findViewById(R.id.inbox_username).getLayoutParams();
        rlp.rightMargin = scaleHeight(40);
        //Request Layout
        layoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.ad_req_lin).getLayoutParams();
        // scaleWidth divides by 720. With screenWidth 1280, the strip is 80*1280/720 = 142 pixels
        // tall.
        layoutParams.height = scaleWidth(80);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch event unconsumed, so normal click handling continues.
        return false;
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip findViewById.
     */
    class InboxViewHolder {
        TextView unreadCount, requestTitle, username;
        ImageView picture;
        Button replyButton, declineButton;
        LinearLayout requestLayout;
    }
}
