/*
 * Shows chat messages as rows of a name followed by a colon and the message text. Text sizes and
 * left margins are scaled against a 1280-unit reference when a row is first inflated, using screen
 * sizes copied from GameSettings at that moment. Recycled rows reuse the stored holder and have
 * only their text and typeface rebound.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.R;

import java.util.ArrayList;

import app.gift.ChatMessage;
import utils.GameSettings;

public class ChatAdapter2 extends ArrayAdapter<ChatMessage> {

	ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	GameSettings settings = GameSettings.getInstance();
	Activity activity;
	int resourceId,screenWidth,screenHeight;

	public ChatAdapter2(Context context, int resource, ArrayList<ChatMessage> objects) {
		super(context, resource, objects);		
		resourceId = resource;
		activity = (Activity) context;
		this.messages = objects;		
	}

	
	// Scales a size designed for a 1280-unit reference dimension
	private int scaleHeight(int originalValue) {
		// Example: with screenHeight 1080, scaleHeight(32) = 34560/1280 = 27 pixels; the field is
		// zero until the first row is inflated.
		return (screenHeight*originalValue)/1280;
	}

	static class ChatViewHolder{
		TextView nameText,messageText;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		Typeface tf = settings.bodyTypeface;
		View row = pConvertView;
		ChatViewHolder viewHolder = null;
		if (row == null) {
			row =  activity.getLayoutInflater().inflate(resourceId, pParent, false);
			// The sizes are read before any scaleHeight call below, so the scaled values rely on
			// them being set here first.
			screenWidth = settings.screenHeight;
			screenHeight = settings.screenWidth;
			viewHolder = new ChatViewHolder();

			viewHolder.nameText = (TextView) row.findViewById(R.id.username);
			viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
			viewHolder.nameText.setTypeface(tf);
			
			viewHolder.messageText = (TextView) row.findViewById(R.id.text);
			viewHolder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
			viewHolder.messageText.setTypeface(tf);
			row.setTag(viewHolder);
			
			LinearLayout.LayoutParams convertParam= (LinearLayout.LayoutParams) row.findViewById(R.id.chat_top_ad_lin).getLayoutParams();
			convertParam.leftMargin = scaleHeight(20);
			
			convertParam= (LinearLayout.LayoutParams) row.findViewById(R.id.text).getLayoutParams();
			convertParam.leftMargin = scaleHeight(10);
			
		} else {
			viewHolder = (ChatViewHolder) row.getTag();
		}
		ChatMessage chat = messages.get(pPosition);
		// The key is shown as the sender label with a trailing colon, and the hint as the message
		// body.
		viewHolder.nameText.setText(chat.getKey()+":");
		viewHolder.messageText.setText(chat.getHint());
		// Typefaces are reapplied on every bind so rows follow the current settings.bodyTypeface.
		viewHolder.nameText.setTypeface(settings.bodyTypeface);
		viewHolder.messageText.setTypeface(settings.bodyTypeface);
		return row;
	}
}
