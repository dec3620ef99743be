/*
 * Backs a list of buddy rows built from NameInfo entries. allUsers is the full source and
 * filteredUsers is the visible subset that getCount, getItem and getView read. The constructor
 * copies every entry into filteredUsers. filterUsers later rebuilds it by case-insensitive name
 * match, posts message 20070 with a messageFlag to Activity_Buddies.handler, then refreshes the
 * list. Each bound row gets a BlockClickListener for its position, which reads lastClickTime,
 * buddyHelper, pressAnimation and filteredUsers from this adapter.
 */
package adapters;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnodex.Activity_Buddies;
import com.ixnodex.ButtonSoundPlayer;
import com.ixnodex.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.gift.NameInfo;
import utils.GameSettings;
import utils.Logger;

public class BuddiesAdapter2 extends BaseAdapter {

    /**
     * screenHeight and screenWidth are copied from settings in getView before scale is first used,
     * so scale is only meaningful after a row has been inflated.
     */
    int layoutRes, screenHeight, screenWidth;
    Activity_Buddies activity;
    ArrayList<NameInfo> allUsers = new ArrayList<NameInfo>();
    ArrayList<NameInfo> filteredUsers = new ArrayList<NameInfo>();
    /**
     * Shared by every row's BlockClickListener, so the two-second guard applies across all rows,
     * not per row.
     */
    long lastClickTime = 0;
    ButtonSoundPlayer buddyHelper;
    Animation pressAnimation;
    GameSettings settings = GameSettings.getInstance();

    /**
     * vipNames and vipBadges are parallel arrays: the alias at index i selects the badge at the
     * same index, so both must keep the same length and order.
     */
    String vipNames[] = {"Pearl", "Emerald", "Topaz", "Blue Sapphire", "Coral", "Ruby", "Diamond", "Cat's Eye", "Yellow Sapphire"};

    int vipBadges[] = {R.drawable.v_icn_vip_badgeblue_pearl,
            R.drawable.v_icn_vip_badgeblue_emerald,
            R.drawable.v_icn_vip_badge_topaz,
            R.drawable.v_icn_vip_badgeblue_sapphire,
            R.drawable.v_icn_vip_badgeblue_coral,
            R.drawable.v_icn_vip_badgeblue_rubby,
            R.drawable.v_icn_vip_badgeblue_diamond,
            R.drawable.v_icn_vip_badgeblue_eye,
            R.drawable.v_icn_vip_badgeblue_saphhire};


    public BuddiesAdapter2(Activity_Buddies activity, int layoutRes, ArrayList<NameInfo> allUsers) {

        this.layoutRes = layoutRes;
        this.activity = activity;
        this.allUsers = allUsers;

        buddyHelper = ButtonSoundPlayer.getInstance(activity);
        pressAnimation = AnimationUtils.loadAnimation(activity, R.anim.buttonpressed);

        // filteredUsers starts as a full copy, so every user shows before any filter runs.
        // allUsers holds the caller's list itself, not a copy.
        filteredUsers.clear();
        filteredUsers.addAll(this.allUsers);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        Typeface bodyFont = GameSettings.bodyTypeface;
        BuddyViewHolder holder;
        // A row view is inflated and its holder built only when no recycled view is given;
        // otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(layoutRes, parent, false);

            screenHeight = settings.screenHeight;
            screenWidth = settings.screenWidth;

            holder = new BuddyViewHolder();
            holder.userImage = view.findViewById(R.id.buddies_userimage);
            holder.diamondIcon = view.findViewById(R.id.buddies_diamod);
            holder.diamondFrame = view.findViewById(R.id.buddies_dimond_frm);


            holder.username = view.findViewById(R.id.buddies_username);
            holder.username.setTypeface(bodyFont);

            holder.level = view.findViewById(R.id.buddies_level);
            holder.level.setTypeface(bodyFont);

            holder.chips = view.findViewById(R.id.buddies_chips);
            holder.chips.setTypeface(bodyFont);

            holder.sendButton = view.findViewById(R.id.buddies_sendbtn);
            // Text size is scaled to screen width against a 1280-pixel baseline; on a 1920-wide
            // screen scale(25) gives 1920*25/1280 = 37 pixels.
            holder.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(25));
            holder.sendButton.setTypeface(bodyFont);
            view.setTag(holder);
            holder.sendButton.setText("Unblocked");

        } else {
            holder = (BuddyViewHolder) view.getTag();
        }

        // The alias Garnet hides the badge frame; an alias found in vipNames shows the frame with
        // the badge at the same index.
        if (filteredUsers.get(pos).getAlias().equals("Garnet")) {
            holder.diamondFrame.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < vipNames.length; i++) {

                if (filteredUsers.get(pos).getAlias().equals(vipNames[i])) {
                    holder.diamondFrame.setVisibility(View.VISIBLE);
                    holder.diamondIcon.setBackgroundResource(vipBadges[i]);

                }
            }

        }


        Logger.log("<<<<< block user data:" + pos);

        // A first-name value containing "uploads" but not "amazonaws.com" is treated as a relative
        // path and prefixed with settings.imageBaseUrl; anything else is loaded as given, and both
        // are cropped to a circle.
        if (filteredUsers.get(pos).getFirstName().contains("uploads") && !filteredUsers.get(pos).getFirstName().contains("amazonaws.com")) {
            Glide.with(activity)
                    .load(settings.imageBaseUrl + filteredUsers.get(pos).getFirstName())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.userImage);
        } else {

            Glide.with(activity)
                    .load(filteredUsers.get(pos).getFirstName())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.userImage);
        }

        // Names longer than 10 characters keep their first 10 and get "..", so a 14-character name
        // shows 10 characters plus two dots before passing through settings.firstToken.
        String username = filteredUsers.get(pos).getName();
        String sufiix = ".." ;
        if (username.length() > 10)
            username = username.substring(0, 10) + sufiix;

        holder.username.setText("" + settings.firstToken(username));
        holder.level.setText("Level: " + filteredUsers.get(pos).getCount());

        // The timestamp is turned into text and cut at the first dot, so 1500.75 becomes 1500
        // before parsing; text without a dot parses whole.
        String[] splitValue = ("" + filteredUsers.get(pos).getTimestamp()).split("\\.",
                2); // splits at the first dot
        String intValue = splitValue[0]; // first element in the array
        long chips = Long.parseLong(intValue);

        holder.chips.setText("" + settings.formatCount(chips));
        // A fresh listener on each bind ties the button to the current position, replacing the
        // listener left from the view's earlier row.
        holder.sendButton.setOnClickListener(new BlockClickListener(this, pos));
        return view;
    }

    @Override
    public int getCount() {
        return filteredUsers.size();
    }

    @Override
    public NameInfo getItem(int position) {
        return filteredUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts a pixel size designed for a 1280-wide screen to the current screenWidth, using
     * integer division.
     */
    private int scale(int dimension) {
        return screenWidth * dimension / 1280;
    }

    /**
     * Caches a row's child views in the view tag, so recycled rows skip the findViewById lookups.
     */
    public class BuddyViewHolder {
        ImageView userImage;
        FrameLayout diamondFrame;
        ImageView diamondIcon;

        TextView username;
        TextView level;
        TextView chips;
        TextView sendButton;
    }

    /**
     * Lowercases and trims the query, then keeps users whose lowercased name contains it; an empty
     * query restores every user. For the query "an", both "Dan" and "ANNA" match.
     */
    public void filterUsers(String ChatText) throws JSONException {


        ChatText = ChatText.toLowerCase().trim();
        filteredUsers.clear();
        Logger.log("ChatText sIze 1 " + ChatText.length());
        if (ChatText.length() == 0) {
            Logger.log("ChatText sIze 2 " + ChatText.length());
            filteredUsers.addAll(allUsers);
        } else {
            Logger.log("ChatText sIze 3 " + ChatText.length());
            for (NameInfo item : allUsers) {
                if (item.getName().toLowerCase().contains(ChatText)) {
                    filteredUsers.add(item);
                }

            }
        }

        JSONObject data = new JSONObject();
        Logger.log("Seatch data From Block User=>>" + filteredUsers.toString() + " " + allUsers.toString() + " " + filteredUsers.size() + " " + ChatText);
        // messageFlag is true only when the filter matched nobody; the message goes out before
        // notifyDataSetChanged redraws the list.
        if (filteredUsers.size() <= 0) {
            data.put("messageFlag", true);
        } else {
            data.put("messageFlag", false);
        }
        Message message = new Message();
        message.what = 20070;
        message.obj = data;
        Activity_Buddies.handler
                .sendMessage(message);
        notifyDataSetChanged();
    }

}
