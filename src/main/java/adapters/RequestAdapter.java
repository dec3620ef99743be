/*
 * Binds a JSONArray of inbox requests to list rows, one row per entry, each with a picture, name,
 * message, relative time and a go/decline button pair. getView builds or recycles a row through
 * RequestViewHolder and resets visibilities. It then picks a branch from the entry's "t" value
 * (joinTable, sendChips or send, askChips, ifs, buddyReq, buddyRes) that sets texts, labels and
 * which views show. Pictures load through Glide and times go through parseDate and
 * RelativeTimeFormatter. Button clicks go to ReplyClickListener and DeclineClickListener with the
 * row's position, and the selected array, fixed at construction, controls each row's title strip.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnodex.R;
import com.ixnodex.ButtonSoundPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;

import utils.GameSettings;
import utils.RelativeTimeFormatter;

public class RequestAdapter extends BaseAdapter {

	Handler handler;
	GameSettings settings = GameSettings.getInstance();

	/**
	 * Holds one flag per position, read in getView to decide whether a row's header strip is
	 * shown. The constructor keeps a clone, so later changes to the caller's array are not seen
	 * here.
	 */
	boolean selected[];

	/**
	 * Each entry is a JSON object dispatched on its "t" field. It is held by reference, and
	 * getCount reads its length on each call.
	 */
	JSONArray requests;
	Activity activity;
	Animation pressAnimation;
	LayoutInflater inflater = null;
	ButtonSoundPlayer session;
	RelativeTimeFormatter timeFormatter;
	long lastUpdateTime;

	int textColorA;
	int textColorB;

	/**
	 * context must be an Activity, because it is cast and then used for inflation, resources and
	 * Glide; any other Context throws ClassCastException here.
	 */
	public RequestAdapter(Context context, int id, JSONArray items,
			JSONArray inboxItems, boolean[] selected, Handler handler) {
		this.selected = new boolean[selected.length];
		this.selected = selected.clone();
		this.requests = items;
		session = ButtonSoundPlayer.getInstance(context);
		this.handler = handler;
		timeFormatter = new RelativeTimeFormatter(context);
		activity = (Activity) context;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pressAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.buttonpressed);
	}

	@Override
	public int getCount() {
		return requests.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, as the item; getItemId mirrors it, so
		// ids follow positions and are not tied to entries.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's views so a bind skips findViewById; one instance is stored as the tag of the
	 * row it was built for.
	 */
	class RequestViewHolder {
		ImageView pictureView;
		ImageView backgroundView;
		TextView bootValueView;
		TextView requestTitleView;
		TextView timeView;
		TextView pointsNotiView;
		TextView bootTextView;
		TextView pointTextView;
		TextView nameView;
		TextView requestTextView;
		Button goButton;
		Button declineButton;
		LinearLayout notificationLayout;
		LinearLayout requestLayout;

	}

	/**
	 * Rows are recycled. The visibility of the row's views and the decline label are reset on
	 * each bind; any other property a branch changes (text, button label) stays on a reused row
	 * unless the branch for the new entry sets it again.
	 */
	@Override
	@SuppressLint("SetTextI18n")
	public View getView(int position, View convertView, ViewGroup parent) {

		RequestViewHolder holder;

		// Only new rows are set up here: view lookups, typefaces, the emptied title and the fixed
		// side padding are applied once per inflated row.
		if (convertView == null) {
			holder = new RequestViewHolder();

			convertView = inflater.inflate(R.layout.adapter_request, null);
			textColorA = settings.screenHeight;
			textColorB = settings.screenWidth;

			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.picture);
			holder.bootValueView = (TextView) convertView
					.findViewById(R.id.Bootvalue);
			holder.pointsNotiView = (TextView) convertView
					.findViewById(R.id.tvPointsNoti);
			holder.backgroundView = (ImageView) convertView
					.findViewById(R.id.adapter_image_bk);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adapter_name);
			holder.requestTextView = (TextView) convertView
					.findViewById(R.id.adapter_req_text);

			holder.requestLayout = (LinearLayout) convertView
					.findViewById(R.id.ad_req_lin);
			holder.requestLayout.setVisibility(View.GONE);

			holder.requestTitleView = (TextView) convertView
					.findViewById(R.id.ad_req_title);
			holder.requestTitleView.setText("");
			holder.requestTitleView.setTypeface(settings.bodyTypeface);

			holder.goButton = (Button) convertView.findViewById(R.id.go_btn);
			holder.declineButton = (Button) convertView
					.findViewById(R.id.decline_btn);
			holder.timeView = (TextView) convertView.findViewById(R.id.Time);
			holder.notificationLayout = (LinearLayout) convertView
					.findViewById(R.id.notification_ad_lin11);
			holder.bootTextView = (TextView) convertView
					.findViewById(R.id.adapter_boottext);
			holder.pointTextView = (TextView) convertView
					.findViewById(R.id.adapter_point_text);

			holder.bootTextView.setTypeface(settings.bodyTypeface);
			holder.pointTextView.setTypeface(settings.bodyTypeface);
			holder.requestTextView.setTypeface(settings.bodyTypeface);
			holder.nameView.setTypeface(settings.bodyTypeface);
			holder.declineButton.setTypeface(settings.bodyTypeface);
			holder.bootValueView.setTypeface(settings.bodyTypeface);
			holder.pointsNotiView.setTypeface(settings.bodyTypeface);
			holder.goButton.setTypeface(settings.bodyTypeface);
			holder.timeView.setTypeface(settings.bodyTypeface);

			// Converts 15 dp to pixels for the screen density and truncates to int; at density 2.0
			// this gives 30 px, used as the left and right padding.
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					15, activity.getResources().getDisplayMetrics());

			convertView.setPadding(px, 0, px, 0);
			holder.declineButton.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else
			holder = (RequestViewHolder) convertView.getTag();

		// What the branches below hide or relabel is shown again first, as a recycled row may
		// have held an entry of another type.
		holder.goButton.setVisibility(View.VISIBLE);
		holder.declineButton.setVisibility(View.VISIBLE);
		holder.declineButton.setText(R.string.Decline);
		holder.requestTitleView.setVisibility(View.VISIBLE);
		holder.requestTextView.setVisibility(View.VISIBLE);
		holder.timeView.setVisibility(View.VISIBLE);
		holder.bootValueView.setVisibility(View.VISIBLE);
		holder.bootTextView.setVisibility(View.VISIBLE);
		holder.pointsNotiView.setVisibility(View.VISIBLE);
		holder.pointTextView.setVisibility(View.VISIBLE);

		// Each entry's "t" value selects one branch. An unknown type sets nothing, so a recycled
		// row keeps the texts and picture of its previous entry, with the visibilities reset
		// above. A failed JSON lookup, or a position beyond the selected array, is caught at the
		// end and leaves the row partly bound.
		try {

			if (requests.getJSONObject(position).getString("t").equals("joinTable")) {

				// selected decides whether the header strip with the type title is shown. Every
				// branch repeats this check except buddyRes, which always hides the strip.
				if (selected[position]) {
					holder.requestLayout.setVisibility(View.VISIBLE);
					holder.requestTitleView.setText("Join Table");
				} else {

					holder.requestLayout.setVisibility(View.GONE);
					holder.requestTitleView.setText("");
				}
				// A picture value containing "facebook" is loaded as given; any other value is
				// treated as a path appended to settings.imageBaseUrl. Glide crops both to a
				// circle. This branch reads "sp", while the others read "spp" or "pp".
				String spp = requests.getJSONObject(position).getString("sp");

				if (spp.contains("facebook")) {

					Glide.with(activity).load(spp).apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				} else {

					Glide.with(activity)
							.load(settings.imageBaseUrl + spp)
							.apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				}

				// An "_ip" value of 1 selects the private-table wording; both cases show the same
				// shortened name.
				if(requests.getJSONObject(position).getInt("_ip") == 1){

					// Only the first name is shown, cut to ten characters
					String name = requests.getJSONObject(position).getString("sn").toString().split(" ")[0];
					// For "Abcdefghijkl Xyz" the first word has 12 characters, so it becomes
					// "Abcdefghij " and is then shown with one more trailing space.
					if(name.length() > 10)
					{
						name = name.substring(0, 10) + " ";
					}

					holder.nameView.setText(name + " ");
					holder.requestTextView.setText(" Invited you to join private table.");
					
				}else{

					String name = requests.getJSONObject(position).getString("sn").toString().split(" ")[0];
					if(name.length() > 10)
					{
						name = name.substring(0, 10) + " ";
					}

					holder.nameView.setText(name + " ");
					holder.requestTextView.setText("Invited you to join table.");
					
				
				}

				// bv is formatted with settings.countFormat, while rp is shown as a raw number.
				// The time here comes from "jcd", whereas every other type reads "cd".
				int bv = requests.getJSONObject(position).getInt("bv");

				holder.bootValueView.setText(""
						+ settings.countFormat.format(bv));
				holder.pointsNotiView.setText(""
						+ requests.getJSONObject(position).getInt("rp"));
				holder.timeView
						.setText(timeFormatter
								.timeAgo(parseDate(requests.getJSONObject(position)
										.getString("jcd"))));

				holder.goButton.setText(activity.getResources().getString(R.string.Join));
				// The points label is set back to its default before the gt check, so a row
				// recycled from a quick-mode entry does not keep showing "Mode:".
				holder.pointTextView.setText(R.string.game_points);

				if(requests.getJSONObject(position).has("gt")){

					// A gt value of qmd replaces the points pair with a mode label. An entry
					// without gt, or with any other value, keeps the game points label and the rp
					// value.
					if(requests.getJSONObject(position).getString("gt").equals("qmd")){
						holder.pointTextView.setText("Mode:");
						holder.pointsNotiView.setText("Quick");
					} 
				}


			} else if (requests.getJSONObject(position).getString("t")
					.equals("sendChips")|| requests.getJSONObject(position).getString("t")
					.equals("send")) {

				if (selected[position]) {
					holder.requestLayout.setVisibility(View.VISIBLE);
					holder.requestTitleView.setText("Send Chips");
				} else {

					holder.requestLayout.setVisibility(View.GONE);
					holder.requestTitleView.setText("");

				}

				// sendChips and send share this branch, which reads the picture from "spp" and the
				// name from "sn".
				String spp = requests.getJSONObject(position).getString("spp");

				if (spp.contains("facebook")) {

					Glide.with(activity).load(spp).apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				} else {

					Glide.with(activity)
							.load(settings.imageBaseUrl + spp)
							.apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				}

				String name = requests.getJSONObject(position).getString("sn").toString().split(" ")[0];
				if(name.length() > 10)
				{
					name = name.substring(0, 10) + " ";
				}
				holder.nameView.setText(" " + name);
				holder.requestTextView.setText(" " + activity.getResources().getString(R.string.sentyouchips));

				// The boot and points pairs are made INVISIBLE rather than GONE, so they still
				// take up their space in the row layout.
				holder.bootValueView.setVisibility(View.INVISIBLE);
				holder.bootTextView.setVisibility(View.INVISIBLE);
				holder.pointsNotiView.setVisibility(View.INVISIBLE);
				holder.pointTextView.setVisibility(View.INVISIBLE);

				holder.timeView
						.setText(timeFormatter
								.timeAgo(parseDate(requests.getJSONObject(position)
										.getString("cd"))));

				holder.goButton.setText(activity.getResources().getString(R.string.Accept));
				// Received chips offer no decline; only the go button, labelled Accept, is shown.
				holder.declineButton.setVisibility(View.GONE);

			} else if (requests.getJSONObject(position).getString("t")
					.equals("askChips")) {

				if (selected[position]) {
					holder.requestLayout.setVisibility(View.VISIBLE);
					holder.requestTitleView.setText("Ask Chips");
				} else {

					holder.requestLayout.setVisibility(View.GONE);
					holder.requestTitleView.setText("");

				}

				String spp = requests.getJSONObject(position).getString("spp");

				if (spp.contains("facebook")) {

					Glide.with(activity).load(spp).apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				} else {

					Glide.with(activity)
							.load(settings.imageBaseUrl + spp)
							.apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				}

				String name = requests.getJSONObject(position).getString("sn").toString().split(" ")[0];
				if(name.length() > 10)
				{
					name = name.substring(0, 10) + " ";
				}
				holder.nameView.setText(" " + name);
				holder.requestTextView.setText(" sent you chip request.Would you \nlike to send.");

				holder.bootValueView.setVisibility(View.INVISIBLE);
				holder.bootTextView.setVisibility(View.INVISIBLE);
				holder.pointsNotiView.setVisibility(View.INVISIBLE);
				holder.pointTextView.setVisibility(View.INVISIBLE);

				holder.timeView
						.setText(timeFormatter
								.timeAgo(parseDate(requests.getJSONObject(position)
										.getString("cd"))));

				holder.goButton.setText(activity.getResources().getString(R.string.Send));
				holder.declineButton.setVisibility(View.VISIBLE);

				
				
			} else if (requests.getJSONObject(position).getString("t")
					.equals("ifs")) {

				if (selected[position]) {
					holder.requestLayout.setVisibility(View.VISIBLE);
					holder.requestTitleView.setText("Friend Reward");
				} else {

					holder.requestLayout.setVisibility(View.GONE);
					holder.requestTitleView.setText("");

				}

				// ifs and both buddy types read the picture from "pp" and the name from "un"
				// instead of "spp" and "sn".
				String spp = requests.getJSONObject(position).getString("pp");

				if (spp.contains("facebook")) {

					Glide.with(activity).load(spp).apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				} else {

					Glide.with(activity)
							.load(settings.imageBaseUrl + spp)
							.apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				}

				String name = requests.getJSONObject(position).getString("un").toString().split(" ")[0];
				if(name.length() > 10)
				{
					name = name.substring(0, 10) + " ";
				}
				holder.nameView.setText(" " + name);
				// The reward amount shown comes from settings.winChips, not from the entry.
				holder.requestTextView.setText(" Joined the game.You won " + settings.winChips
						+ " chips");

				holder.bootValueView.setVisibility(View.INVISIBLE);
				holder.bootTextView.setVisibility(View.INVISIBLE);
				holder.pointsNotiView.setVisibility(View.INVISIBLE);
				holder.pointTextView.setVisibility(View.INVISIBLE);

				holder.timeView
						.setText(timeFormatter
								.timeAgo(parseDate(requests.getJSONObject(position)
										.getString("cd"))));

				holder.goButton.setText("Ok Great!");
				holder.declineButton.setVisibility(View.GONE);

			}

			else if (requests.getJSONObject(position).getString("t")
					.equals("buddyReq")) {

				if (selected[position]) {
					holder.requestLayout.setVisibility(View.VISIBLE);
					holder.requestTitleView.setText("Invite");
				} else {

					holder.requestLayout.setVisibility(View.GONE);
					holder.requestTitleView.setText("");

				}
				String spp =  requests.getJSONObject(position).getString("pp");

				if (spp.contains("facebook")) {

					Glide.with(activity).load(spp).apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				} else {

					Glide.with(activity)
							.load(settings.imageBaseUrl + spp)
							.apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				}

				String name = requests.getJSONObject(position).getString("un").toString().split(" ")[0];
				if(name.length() > 10)
				{
					name = name.substring(0, 10) + " ";
				}
				holder.nameView
						.setText(" " + name);
				holder.requestTextView.setText("  " + activity.getResources().getString(R.string.buddyrequest));

	
				holder.bootValueView.setVisibility(View.INVISIBLE);
				holder.bootTextView.setVisibility(View.INVISIBLE);
				holder.pointsNotiView.setVisibility(View.INVISIBLE);
				holder.pointTextView.setVisibility(View.INVISIBLE);
				holder.timeView
						.setText(timeFormatter
								.timeAgo(parseDate(requests.getJSONObject(position)
										.getString("cd"))));

				holder.goButton.setText(activity.getResources().getString(R.string.Accept));
				holder.declineButton.setVisibility(View.VISIBLE);

				
				
				
			} else if (requests.getJSONObject(position).getString("t")
					.equals("buddyRes")) {
			
				
				// buddyRes hides both the header strip and the title view, whatever selected
				// holds. The reset before the try shows the title again for the next entry bound
				// to this row.
				holder.requestLayout.setVisibility(View.GONE);
				holder.requestTitleView.setVisibility(View.GONE);
				
				
				holder.requestTitleView.setText("");

				String spp = requests.getJSONObject(position).getString("pp");

				if (spp.contains("facebook")) {

					Glide.with(activity).load(spp).apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				} else {

					Glide.with(activity)
							.load(settings.imageBaseUrl + spp)
							.apply(RequestOptions.circleCropTransform())
							.into(holder.pictureView);

				}
				// The key is read as "accpet": 1 selects friend_request1 and any other number
				// selects friend_request2. The full "un" name is shown here, without the
				// first-word cut used in the other branches.
				if(requests.getJSONObject(position).getInt("accpet") == 1){
					
					holder.nameView
					.setText(requests.getJSONObject(position)
							.getString("un")
							+ " " + activity.getResources().getString(R.string.friend_request1));
				}else{
					
					holder.nameView
					.setText(requests.getJSONObject(position)
							.getString("un")
							+ " " + activity.getResources().getString(R.string.friend_request2));
				}
				

				holder.bootValueView.setVisibility(View.INVISIBLE);
				holder.timeView
						.setText(timeFormatter
								.timeAgo(parseDate(requests.getJSONObject(position)
										.getString("cd"))));
				
				

				// Go is relabelled and then made INVISIBLE, so only the decline button, relabelled
				// OK, can be pressed. Its label goes back to Decline at the next bind.
				holder.goButton.setText(activity.getResources().getString(R.string.Accept));
				holder.declineButton.setText(activity.getResources().getString(R.string.OK));
				
			
				holder.goButton.setVisibility(View.INVISIBLE);
				holder.declineButton.setVisibility(View.VISIBLE);
				
				holder.bootValueView.setVisibility(View.INVISIBLE);
				holder.bootTextView.setVisibility(View.INVISIBLE);
				holder.pointsNotiView.setVisibility(View.INVISIBLE);
				holder.pointTextView.setVisibility(View.INVISIBLE);
				holder.requestTextView.setVisibility(View.INVISIBLE);
				holder.timeView.setVisibility(View.INVISIBLE);
				

			} 

			

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// Listeners are replaced on every bind, after the try. Even a row whose binding failed
		// gets handlers for its current position, and a recycled row never keeps the previous
		// position's listener.
		holder.goButton.setOnClickListener(new ReplyClickListener(this, position));
		holder.declineButton.setOnClickListener(new DeclineClickListener(this, position));
		return convertView;

	}

	/**
	 * Parses a UTC timestamp with milliseconds and a literal Z, in GMT, into epoch milliseconds.
	 * On a parse failure it returns the current time, so timeAgo receives the present moment.
	 */
	public long parseDate(String time) {
		Date parsed = new Date();
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			parsed = format.parse(time);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parsed.getTime();
	}

}
