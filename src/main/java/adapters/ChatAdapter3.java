/*
 * Binds a JSONArray of chat messages to list rows, one row per array entry. getView inflates the
 * row layout passed to the constructor and caches its three TextViews in a ChatViewHolder kept as
 * the row's tag. On each bind it fills in the sender label, the message text, and a relative time
 * built by parseDate and RelativeTimeFormatter. getCount reads the array's length on every call.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnodex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;

import utils.GameSettings;
import utils.PreferenceManager;
import utils.RelativeTimeFormatter;

public class ChatAdapter3 extends BaseAdapter {

	Activity activity;

	int itemLayout;
	JSONArray messages;

	String chatId;

	RelativeTimeFormatter timeFormatter;
	int textColorA;
	int textColorB;

	GameSettings settings = GameSettings.getInstance();

	public ChatAdapter3(Context context, int itemLayout, String chatId, JSONArray messages) {

		this.itemLayout = itemLayout;
		activity = (Activity) context;
		this.chatId = chatId;
		this.messages = messages;
		timeFormatter = new RelativeTimeFormatter(context);

	}

	/**
	 * Parses a UTC timestamp with milliseconds and a literal trailing Z, read in GMT, into epoch
	 * milliseconds. If parsing fails, the Date created before the try is returned, so the caller
	 * gets the current moment instead of an error.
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

	@Override
	public int getCount() {
		return messages.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChatViewHolder holder;

		// A row is built only when there is none to recycle: view lookups and fonts are applied
		// once here, and a reused row gets its holder back from the tag.
		if (convertView == null) {

			Typeface custom_font = settings.bodyTypeface;
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(itemLayout, parent, false);
			textColorA = settings.screenHeight;
			textColorB = settings.screenWidth;
			holder = new ChatViewHolder();
			holder.usernameView = (TextView) convertView
					.findViewById(R.id.username);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.text);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time);
			holder.usernameView.setTypeface(custom_font);
			holder.messageView.setTypeface(custom_font);
			holder.timeView.setTypeface(custom_font);

			holder.timeView.setVisibility(View.VISIBLE);

			convertView.setTag(holder);

		} else {

			holder = (ChatViewHolder) convertView.getTag();

		}

		try {

			// Entries whose "fu" equals the stored user id are labelled with the localized You
			// string; others use the name in "fun". A missing key jumps to the catch, so a
			// recycled row keeps its earlier text in any field not yet set.
			if (messages.getJSONObject(position).getString("fu")
					.equals(PreferenceManager.getUid())) {

				holder.usernameView.setText(activity.getResources().getString(R.string.You) + ": ");

			} else {

				holder.usernameView.setText(messages.getJSONObject(position)
						.getString("fun") + ": ");

			}

			holder.messageView.setText(messages.getJSONObject(position)
					.getString("m"));

			holder.timeView
					.setText(timeFormatter.timeAgo(parseDate(messages
							.getJSONObject(position).getString("cd"))));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}

	static class ChatViewHolder {

		TextView usernameView;
		TextView messageView;
		TextView timeView;

	}

}
