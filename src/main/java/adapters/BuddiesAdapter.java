/*
 * Binds buddy records to rows that show an avatar, a shortened name, a level, a chip count, a
 * level badge and a join button. It keeps a full list and a filtered visible list, and every row
 * position indexes the visible one. filterBuddies rebuilds the visible list from the full list,
 * posts whether it ended empty to Activity_Buddies.handler and refreshes the rows. getView
 * attaches a BuddyJoinClickListener and a BuddyImageClickListener to each row. Those listeners
 * read this adapter's visible list, press animation, sound player and last-click time, so the
 * one-second tap guard is shared by every row.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Message;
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

import app.gift.BookRecord;
import utils.GameSettings;

public class BuddiesAdapter extends BaseAdapter{

	/**
	 * Full list passed to the constructor; filterBuddies reads it as the source and this adapter
	 * never modifies it.
	 */
	ArrayList<BookRecord> allBuddies = new ArrayList<BookRecord>();
	/**
	 * Rows actually shown; getCount, getItem, getView and both click listeners index into this
	 * list, so positions refer to the filtered order.
	 */
	ArrayList<BookRecord> visibleBuddies = new ArrayList<BookRecord>();

	GameSettings settings = GameSettings.getInstance();
	Context context;
	Animation pressAnimation;
	int layoutId;
	/**
	 * Elapsed-realtime timestamp of the last accepted tap, written by both click listeners so taps
	 * within one second of each other are dropped across the whole list.
	 */
	long lastClickTime = 0;
	ButtonSoundPlayer helper;
	boolean showActions;
	/**
	 * Badge names matched against a record's code; entry i selects badgeIcons[i], so the two
	 * arrays must keep the same length and order.
	 */
	String[] levelNames = new String[]{"Pearl", "Emerald", "Topaz", "Blue Sapphire", "Coral", "Ruby", "Diamond", "Cat's Eye", "Yellow Sapphire"};
	int[] badgeIcons = new int[]{R.drawable.v_icn_vip_badgeblue_pearl, R.drawable.v_icn_vip_badgeblue_emerald, R.drawable.v_icn_vip_badge_topaz, R.drawable.v_icn_vip_badgeblue_sapphire, R.drawable.v_icn_vip_badgeblue_coral, R.drawable.v_icn_vip_badgeblue_rubby,
			R.drawable.v_icn_vip_badgeblue_diamond, R.drawable.v_icn_vip_badgeblue_eye, R.drawable.v_icn_vip_badgeblue_saphhire};
	
	public BuddiesAdapter(Context context, int layoutId, ArrayList<BookRecord> items, boolean showActions) {
		this.layoutId = layoutId;
		this.context = context;
		this.allBuddies = items;
		this.showActions = showActions;
		helper = ButtonSoundPlayer.getInstance(context);
		pressAnimation = AnimationUtils.loadAnimation(context, R.anim.buttonpressed);
		// Starts with every record visible, which is what an empty filter also gives.
		visibleBuddies.addAll(allBuddies);
	}

	@Override
	public int getCount() {
		return visibleBuddies.size();
	}

	@Override
	public BookRecord getItem(int position) {
		return visibleBuddies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Typeface tf = settings.bodyTypeface;
		View row = convertView;
		BuddyViewHolder viewHolder = null;

		// Views are looked up and given the body typeface only when a row is first inflated;
		// recycled rows reuse the holder stored in the tag.
		if (row == null) {
			row = ((Activity)context).getLayoutInflater().inflate(layoutId, parent, false);
			viewHolder = new BuddyViewHolder();
			viewHolder.avatarImage = row.findViewById(R.id.buddies_userimage);
			viewHolder.middleImage = row.findViewById(R.id.buddes_lin_midle1);
			
			viewHolder.diamondImage = row.findViewById(R.id.buddies_diamod);
			viewHolder.diamondFrame = row.findViewById(R.id.buddies_dimond_frm);

			viewHolder.nameText = row.findViewById(R.id.buddies_username);
			viewHolder.nameText.setTypeface(tf);
			viewHolder.levelText = row.findViewById(R.id.buddies_level);
			viewHolder.levelText.setTypeface(tf);
			viewHolder.chipsText = row.findViewById(R.id.buddies_chips);
			viewHolder.chipsText.setTypeface(tf);
			viewHolder.joinButton = row.findViewById(R.id.buddies_sendbtn);
			viewHolder.joinButton.setTypeface(tf);
			row.setTag(viewHolder);
		} else {
			viewHolder = (BuddyViewHolder) row.getTag();
		}
		
		
		
		// Join is enabled only when the record's index is 1; any other value greys the button out
		// and disables it.
		viewHolder.joinButton.setText("Join Table");
		if (visibleBuddies.get(position).getIndex() == 1) {
			viewHolder.joinButton.setEnabled(true);
			viewHolder.joinButton.setBackgroundResource(R.drawable.btn_active);
			viewHolder.joinButton.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			viewHolder.joinButton.setEnabled(false);
			viewHolder.joinButton.setBackgroundResource(R.drawable.btn_deactive);
			viewHolder.joinButton.setTextColor(context.getResources().getColor(R.color.joindisable));
		}
		// A Garnet code hides the badge frame; a code found in levelNames shows the icon from the
		// same slot, e.g. "Ruby" at slot 5 picks the sixth icon.
		if(visibleBuddies.get(position).getCode().equals("Garnet")){
			viewHolder.diamondFrame.setVisibility(View.GONE);
		}else{
			for (int i = 0; i < levelNames.length; i++) {
				if(visibleBuddies.get(position).getCode().equals(levelNames[i])){
					viewHolder.diamondFrame.setVisibility(View.VISIBLE);
					viewHolder.diamondImage.setBackgroundResource(badgeIcons[i]);
				}
			}
		}

		// Uploaded avatars not hosted on S3 are relative to the image base URL
		if(visibleBuddies.get(position).getSubtitle().contains("uploads") && !visibleBuddies.get(position).getSubtitle().contains("amazonaws.com")) {
			Glide.with(context).load(settings.imageBaseUrl + visibleBuddies.get(position).getSubtitle()).apply(RequestOptions.circleCropTransform()).into(viewHolder.avatarImage);
		} else {
			Glide.with(context).load(visibleBuddies.get(position).getSubtitle()).apply(RequestOptions.circleCropTransform()).into(viewHolder.avatarImage);
		}
		// Names longer than ten characters are cut to their first ten followed by "..", so a
		// 13-character name loses three characters before firstToken is applied.
		String uname = visibleBuddies.get(position).getAuthor();
		if(uname.length()>10){
			uname = uname.substring(0, 10)+"..";
		}
		viewHolder.nameText.setText(settings.firstToken(uname));
		viewHolder.levelText.setText("Level: "+ visibleBuddies.get(position).getPageCount());
		// The creation value is turned to text and everything from the first dot on is dropped, so
		// "1500.0" gives "1500", which is parsed as a long for formatCount.
		String ch = (visibleBuddies.get(position).getCreatedAt()+"");
		
		String[] stmp = ch.split("\\.",2);
		ch=stmp[0];
		viewHolder.chipsText.setText(""+ settings.formatCount(Long.parseLong(ch)));
		// Listeners are recreated on every bind so they carry the current position, not the one a
		// recycled row was first built for.
		viewHolder.joinButton.setOnClickListener(new BuddyJoinClickListener(this, position));

		
		viewHolder.middleImage.setOnClickListener(new BuddyImageClickListener(this, position));
		
		return row;
	}

	/**
	 * Matching is case-insensitive and ignores surrounding spaces: "  Jo " becomes "jo" and keeps
	 * any author containing it, while an empty text restores the full list. JSONException can only
	 * come from building the flag message.
	 */
	public void filterBuddies(String text) throws JSONException {
		text = text.toLowerCase();
		text = text.trim();
		visibleBuddies.clear();
		if (text.length() == 0) {
			visibleBuddies.addAll(allBuddies);
		} else {
			for (BookRecord buddy : allBuddies) {
				if (buddy.getAuthor().toLowerCase().contains(text)) {
					visibleBuddies.add(buddy);
				}
			}
		}
		JSONObject messageObj = new JSONObject();
		// messageFlag is true when no buddy matched, letting the activity react to an empty result
		// before the list is redrawn.
		if (visibleBuddies.size() <= 0) {
			messageObj.put("messageFlag", true);
		} 
		else {
			messageObj.put("messageFlag", false);
		}
		Message chatMsg = new Message();
		chatMsg.what = 20070;
		chatMsg.obj = messageObj;
		Activity_Buddies.handler.sendMessage(chatMsg);
		// Refreshing last makes the list redraw from the rebuilt visible list.
		notifyDataSetChanged();
	}

	public class BuddyViewHolder{
		ImageView avatarImage,middleImage,diamondImage;
		FrameLayout diamondFrame;
		TextView nameText,levelText,chipsText,joinButton;
	}
}
