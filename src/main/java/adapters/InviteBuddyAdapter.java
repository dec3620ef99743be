/*
 * Lists buddies who can be invited. The constructor copies the name, id, picture, URL and flag
 * arrays and keeps the caller's invitedList as is. getView caches an InviteViewHolder per inflated
 * view, loads each avatar with Glide as a circle crop and shows the first word of the name. It
 * sets the button to a dimmed, unclickable "Invited" state when the row's id is in invitedList,
 * and to a live "Invite" otherwise. Each bind attaches an InviteClickListener that reads ids,
 * invitedList and manager and writes invited. Because ids and images are read at the same position
 * as titles, they must be at least as long as titles.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnodex.ButtonSoundPlayer;
import com.ixnodex.R;

import java.util.ArrayList;

import utils.GameSettings;
import utils.Logger;

public class InviteBuddyAdapter extends BaseAdapter {
    int screenHeight, screenWidth;
    LayoutInflater inflater;
    Activity activity;
    String[] titles, ids, extras, images;
    boolean[] invited;
    /**
     * Holds the caller's list itself, so ids added to it elsewhere show as invited the next time a
     * row is bound.
     */
    ArrayList<String> invitedList;
    ButtonSoundPlayer manager;
    GameSettings config = GameSettings.getInstance();
    public class InviteViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView inviteButton;
    }

    /**
     * The cast requires act to be an Activity; any other Context throws ClassCastException.
     */
    public InviteBuddyAdapter(Context act, String[] buddyNames, String[] buddyIds, String[] profilePics, boolean[] invitedFlags, String[] profileUrls, ArrayList<String> invitedIds) {
        super();
        activity = (Activity) act;
        manager = ButtonSoundPlayer.getInstance(act);
        titles = new String[buddyNames.length];
        ids = new String[buddyIds.length];
        images = new String[profileUrls.length];
        extras = new String[profilePics.length];
        invited = new boolean[invitedFlags.length];
        titles = buddyNames.clone();
        ids = buddyIds.clone();
        invitedList = invitedIds;
        images = profileUrls.clone();
        Logger.log("CLICKEDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD => 1 " + invitedList.toString());
        extras = profilePics.clone();
        invited = invitedFlags.clone();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int pos) {
        return titles[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        InviteViewHolder holder;
        View view = convertView;
        Typeface typeface = config.bodyTypeface;
        // Typefaces are applied only when a view is first inflated; recycled views keep them.
        if (convertView == null) {
            view = inflater.inflate(R.layout.new_invite_in_playsreen, parent, false);
            screenHeight = config.screenHeight;
            screenWidth = config.screenWidth;
            holder = new InviteViewHolder();
            holder.avatar = view.findViewById(R.id.buddies_userimage);
            holder.nameText = view.findViewById(R.id.buddies_username);
            holder.nameText.setTypeface(typeface);
            holder.nameText.setTypeface(typeface);
            holder.inviteButton = view.findViewById(R.id.buddies_sendbtn);
            holder.inviteButton.setTypeface(typeface);
            holder.inviteButton.setTag(pos);
            view.setTag(holder);
        } else {
            holder = (InviteViewHolder) view.getTag();
        }
        // relative upload paths are loaded from the configured image base URL
        if (images[pos].contains("uploads") && !images[pos].contains("amazonaws.com")) {
            Glide.with(activity).load(config.imageBaseUrl + images[pos]).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(holder.avatar);
        } else {
            Glide.with(activity).load(images[pos]).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(holder.avatar);
        }
        // The name is split on single spaces and only the first part is shown: "A B" shows "A",
        // and a name with no space shows whole.
        String[] nameParts = titles[pos].toString().split(" ");
        holder.nameText.setText(nameParts[0]);
        // The button state is worked out again from invitedList on every bind, because a recycled
        // view keeps the previous row's text, alpha and clickability.
        if (invitedList.contains(ids[pos])) {
            holder.inviteButton.setText("Invited");
            holder.inviteButton.setAlpha(0.5f);
            holder.inviteButton.setClickable(false);                                      //button not clickable for "invited" players
        } else {
            holder.inviteButton.setText("Invite");
            holder.inviteButton.setAlpha(1.0f);
            holder.inviteButton.setClickable(true);
        }
        // A new listener on every bind carries the row's current position into the click.
        holder.inviteButton.setOnClickListener(new InviteClickListener(this, pos));
        return view;
    }
}
