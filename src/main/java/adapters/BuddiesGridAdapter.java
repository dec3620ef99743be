/*
 * Shows one buddy card per index of a set of parallel string arrays, with the row count taken from
 * userIds. getView builds or reuses a card through BuddyViewHolder, then fills it in: join button
 * state, badge icon, avatar loaded with Glide, shortened name, level and chip count. It also
 * attaches three listener objects, each holding this adapter and the row position. Those listeners
 * read and write this adapter's lastClickTime and use its clicksEnabled flag, joinAnimation and
 * sound player. As a result, one debounce window is shared across every card and every button.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.ixnodex.R;
import com.ixnodex.ButtonSoundPlayer;

import utils.GameSettings;
import utils.PreferenceManager;

public class BuddiesGridAdapter extends BaseAdapter implements  View.OnTouchListener{

    /**
     * Shared settings object that supplies the body typeface, imageBaseUrl, firstToken and
     * formatCount used in getView.
     */
    GameSettings settings = GameSettings.getInstance();
    /**
     * elapsedRealtime value, in milliseconds, of the last click accepted by any of the three
     * listeners; they compare against it to drop taps less than 1000 ms apart.
     */
    long lastClickTime = 0;
    Activity activity;
    /**
     * Parallel arrays in which index i describes the same buddy. getView indexes each one by
     * position up to userIds.length, so each must be at least that long or it throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] userIds, usernames, chips,joinEnabled,imageUrls,levels;

    String[] badgeTypes,extras;
    boolean  isPremium;
    /**
     * Badge names matched by index against levelImage. For example, "Ruby" is at index 5, so it
     * selects the sixth drawable.
     */
    String[] levelText = {"Pearl", "Emerald", "Topaz", "Blue Sapphire", "Coral",
            "Ruby", "Diamond", "Cat's Eye", "Yellow Sapphire"};
    int[] levelImage = {
            R.drawable.v_icn_vip_badgeblue_pearl,
            R.drawable.v_icn_vip_badgeblue_emerald,
            R.drawable.v_icn_vip_badge_topaz,
            R.drawable.v_icn_vip_badgeblue_sapphire,
            R.drawable.v_icn_vip_badgeblue_coral,
            R.drawable.v_icn_vip_badgeblue_rubby,
            R.drawable.v_icn_vip_badgeblue_diamond,
            R.drawable.v_icn_vip_badgeblue_eye,
            R.drawable.v_icn_vip_badgeblue_saphhire};

    /**
     * Checked by ImageClickListener and SecondaryClickListener before they act; JoinButtonListener
     * does not read it.
     */
    boolean clicksEnabled = false;
    LayoutInflater inflater;
    ButtonSoundPlayer gameRoomManager;

    Animation joinAnimation;
    /**
     * Each array is replaced by a clone, so later writes to the caller's arrays do not change the
     * grid. The context must be an Activity, because it is cast to one below.
     */
    public BuddiesGridAdapter(String[] chips,String[] usernames, String[] userIds,String[] imageUrls,String[] joinEnabled,
                              String[] level,String[] badgeTypes,boolean isPremium, Context context,String[] extras, boolean clickEnabled){
        this.chips = new String[chips.length];
        this.userIds = new String[userIds.length];
        this.usernames = new String[usernames.length];
        this.imageUrls = new String[imageUrls.length];
        this.joinEnabled = new String[joinEnabled.length];
        this.levels = new String[level.length];
        this.extras = new String[extras.length];
        this.isPremium = isPremium;
        gameRoomManager =  ButtonSoundPlayer.getInstance(context);
        this.chips = chips.clone();
        this.usernames = usernames.clone();
        this.userIds = userIds.clone();
        this.imageUrls = imageUrls.clone();
        this.joinEnabled = joinEnabled.clone();
        this.levels = level.clone();
        this.badgeTypes = badgeTypes.clone();

        this.extras = extras.clone();

        this.clicksEnabled = clickEnabled;

        activity = (Activity) context;

        inflater =(LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loaded once and shared by all listeners, which start it on the tapped view.
        joinAnimation = AnimationUtils.loadAnimation(activity, R.anim.buttonpressed);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so other handlers still receive it.
        return false;
    }

    @Override
    public int getCount() {
        return userIds.length;
    }

    @Override
    public Object getItem(int position) {
        return userIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BuddyViewHolder holder;
        Typeface typeface = settings.bodyTypeface;
        // On first use the layout is inflated and its views are cached in a holder stored as the
        // tag. Typeface and the fixed "Join Table" label are set only here, since they are the
        // same for every row.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.adapter_buddiesgrid,
                    null);

            holder = new BuddyViewHolder();

            holder.userImage = (ImageView) convertView.findViewById(R.id.buddies_userimage);
            holder.diamondFrame = (FrameLayout) convertView.findViewById(R.id.buddies_dimond_frm);

            holder.usernameView = (TextView) convertView.findViewById(R.id.buddies_username);
            holder.usernameView.setTypeface(typeface);

            holder.levelView = (TextView) convertView.findViewById(R.id.buddies_level);
            holder.levelView.setTypeface(typeface);

            holder.chipsView = (TextView) convertView.findViewById(R.id.buddies_chips);
            holder.chipsView.setTypeface(typeface);

            holder.middleImage = (ImageView) convertView.findViewById(R.id.buddes_lin_midle1);

            holder.joinButton = (TextView) convertView.findViewById(R.id.buddies_sendbtn);
            // Raises the join button above its sibling views so it draws on top of them.
            holder.joinButton.bringToFront();
            holder.joinButton.setTypeface(typeface);
            holder.joinButton.setText("Join Table");

            holder.diamondIcon = (ImageView) convertView.findViewById(R.id.buddies_diamod);

            convertView.setTag(holder);

        } else {

            holder = (BuddyViewHolder) convertView.getTag();

        }

        // A value of "0" disables the button and any other value enables it. Both branches set
        // enabled state, background and text colour, because a reused view still carries the
        // previous row's settings.
        if(joinEnabled[position].equals("0")){
            holder.joinButton.setEnabled(false);
            holder.joinButton.setBackgroundResource(R.drawable.btn_deactive);
            holder.joinButton.setTextColor(activity.getResources().getColor(R.color.joindisable));
        }else{
            holder.joinButton.setEnabled(true);
            holder.joinButton.setBackgroundResource(R.drawable.btn_active);
            holder.joinButton.setTextColor(activity.getResources().getColor(R.color.white));
        }

        // Runs after the joinEnabled check, so the current user's own card is always disabled
        // whatever joinEnabled says.
        if(userIds[position].equals(PreferenceManager.getUid())){
            holder.joinButton.setEnabled(false);
            holder.joinButton.setBackgroundResource(R.drawable.btn_deactive);
            holder.joinButton.setTextColor(activity.getResources().getColor(R.color.joindisable));
        }

        String badgeType = badgeTypes[position];
        // "Garnet" hides the badge frame. Any other name that matches an entry in levelText shows
        // the frame with the drawable at the same index.
        if(!badgeType.equals("Garnet")){
            for (int i = 0; i < levelText.length; i++) {
                if (badgeType.equals(levelText[i])) {

                    holder.diamondFrame.setVisibility(View.VISIBLE);
                    holder.diamondIcon.setBackgroundResource(levelImage[i]);

                }
            }
        }else {
            holder.diamondFrame.setVisibility(View.GONE);
        }
        String url = imageUrls[position];
        // A path containing "uploads" but not "amazonaws.com" is treated as relative and prefixed
        // with imageBaseUrl. For example, "uploads/a.png" becomes imageBaseUrl + "uploads/a.png";
        // any other value is loaded as given.
        if(imageUrls[position].contains("uploads") && !imageUrls[position].contains("amazonaws.com")){
            url = settings.imageBaseUrl+imageUrls[position];
        }

        Glide.with(activity).load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.userImage);

        String user = usernames[position];

        // Names longer than 10 characters are cut to 10 and followed by "..". For example,
        // "Christopher" (11) becomes "Christophe..". The result is then passed through firstToken.
        if (user.length() > 10) {
            user = user.substring(0, 10) + "..";
        }
        holder.usernameView.setText(settings.firstToken(user));
        holder.levelView.setText(activity.getResources().getString(R.string.Level)+" : "+levels[position]);
        // Keeps only the part before the first dot and writes it back into chips, so later calls
        // see the value already stripped. For example, "1500.75" becomes "1500", which is parsed
        // as a long and formatted. A value that is not numeric throws NumberFormatException.
        String[] tableChips = chips[position].split("\\.",2);
        chips[position] = tableChips[0];
        holder.chipsView.setText(""+settings.formatCount(Long.parseLong(chips[position].toString())));

        // New listeners are created on every bind, so a reused view always reports the position it
        // is currently showing.
        holder.joinButton.setOnClickListener(new JoinButtonListener(this, position));
        holder.middleImage.setOnClickListener(new SecondaryClickListener(this, position));
        holder.userImage.setOnClickListener(new ImageClickListener(this, position));




        return convertView;

    }

    class BuddyViewHolder {

        ImageView userImage,middleImage,diamondIcon;
        TextView usernameView,chipsView,joinButton,levelView;
        FrameLayout diamondFrame;

    }
}
