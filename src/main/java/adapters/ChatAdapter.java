/*
 * Displays a list of chat messages, each row holding a right-hand frame for the current user's
 * messages and a left-hand frame for everyone else's. A row is placed on the right when the
 * message's getIcon value equals the stored user id. The row's image size, margins, padding and
 * text sizes are computed from the screen width only when the row is first inflated; reused rows
 * keep them through ChatViewHolder. Each message's getLabel text is parsed by parseTimestamp into
 * epoch milliseconds and passed to RelativeTimeFormatter.timeAgo for display.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gift.ChatMessage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnodex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import utils.GameSettings;
import utils.Logger;
import utils.PreferenceManager;
import utils.RelativeTimeFormatter;

public class ChatAdapter extends BaseAdapter {
    Context context;
    Typeface typeface;
    /**
     * Held by reference, not copied, so getCount and getView always reflect the caller's current
     * list.
     */
    ArrayList<ChatMessage> messages;
    GameSettings appConfig = GameSettings.getInstance();
    int screenHeight,screenWidth;

    RelativeTimeFormatter timeFormatter;

    public ChatAdapter(Context c, ArrayList<ChatMessage> results){
     messages = results;
        typeface = appConfig.bodyTypeface;
     context = c;
        timeFormatter = new RelativeTimeFormatter(context);
 }

    /**
     * Parses text in the form year-month-dayTHH:mm:ss.SSS followed by a literal Z, read as GMT,
     * into epoch milliseconds. If parsing fails, the stack trace is printed and the current time's
     * milliseconds are returned instead.
     */
    private long parseTimestamp(String dateString) {
        Date date = new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT")); // Set time zone to GMT
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

 @SuppressLint("SetTextI18n")
 @Override
 public View getView(int i, View convertView, ViewGroup viewGroup) {
     ChatViewHolder holder;

     // Inflates with the parent but without attaching it, so the layout's own layout params are
     // kept.
     if (convertView == null) {
         convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.adapter_chatitem, viewGroup, false);
         holder = new ChatViewHolder();

         // Copied from the shared settings here, and used for the size calculations that follow in
         // this block.
         screenHeight = appConfig.screenHeight;
         screenWidth = appConfig.screenWidth;

         // Opponent (left) user views
         holder.userImage = convertView.findViewById(R.id.ivUserProfilePic);
         holder.userDetailContainer = convertView.findViewById(R.id.llUserDetailContainer);
         holder.userName = convertView.findViewById(R.id.tvChatUserName);
         holder.message = convertView.findViewById(R.id.tvChatMessage);
         holder.messageTime = convertView.findViewById(R.id.tvMesageTime);

         // Current user (right) views
         holder.myUserImage = convertView.findViewById(R.id.myivUserProfilePic);
         holder.myUserDetailContainer = convertView.findViewById(R.id.myllUserDetailContainer);
         holder.myUserName = convertView.findViewById(R.id.mytvChatUserName);
         holder.myMessage = convertView.findViewById(R.id.mytvChatMessage);
         holder.myMessageTime = convertView.findViewById(R.id.mytvMesageTime);

         holder.mainFrame = convertView.findViewById(R.id.frmMainView);
         holder.opponentFrame = convertView.findViewById(R.id.oppfrm);
         holder.myFrame = convertView.findViewById(R.id.myfrm);
         // Both side frames start hidden; binding below makes exactly one of them visible.
         holder.myFrame.setVisibility(View.GONE);
         holder.opponentFrame.setVisibility(View.GONE);

         // Calculate scale values
         int scaleW = screenWidth * 770 / 1280;

         // Set frame padding
         int padding = scaleW * 10 / 785;
         holder.mainFrame.setPadding(padding, padding, padding, padding);

         // Set user image scaling
         int scale = scaleW * 76 / 770;
         FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(scale, scale, Gravity.TOP);
         // Gap between the avatar and the row's edge: 20 px when scaleW is 770. The left avatar
         // uses it as a left margin and the right avatar as a right margin.
         int margin = scaleW * 20 / 770;
         imgParams.leftMargin = margin;
         holder.userImage.setLayoutParams(imgParams);

         // Set my user image scaling
         FrameLayout.LayoutParams myImgParams = new FrameLayout.LayoutParams(scale, scale, Gravity.TOP | Gravity.RIGHT);
         myImgParams.rightMargin = margin;
         holder.myUserImage.setLayoutParams(myImgParams);

         // Set user detail container margin
         FrameLayout.LayoutParams detailParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
         // Offset of the text block from the edge it hugs: 104 px when scaleW is 770. This is more
         // than the 76-px avatar plus its 20-px margin, so the text sits beside the avatar.
         int detailMargin = scaleW * 104 / 770;
         detailParams.leftMargin = detailMargin;
         holder.userDetailContainer.setLayoutParams(detailParams);

         // Set my user detail container margin
         FrameLayout.LayoutParams myDetailParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
         myDetailParams.rightMargin = detailMargin;
         holder.myUserDetailContainer.setLayoutParams(myDetailParams);

         // Set text styles
         holder.userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(27));
         holder.message.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(24));
         holder.messageTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(15));

         // Set opponent typefaces
         holder.message.setTypeface(typeface);
         holder.messageTime.setTypeface(typeface);
         holder.userName.setTypeface(typeface, Typeface.BOLD);

         holder.myUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(27));
         holder.myMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(24));
         holder.myMessageTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(15));
         holder.myMessage.setTypeface(typeface);
         holder.myMessageTime.setTypeface(typeface);
         holder.myUserName.setTypeface(typeface, Typeface.BOLD);

         convertView.setTag(holder);
     } else {
         holder = (ChatViewHolder) convertView.getTag();
     }

     // Read on every bind, so a change of the stored user id affects rows drawn after it.
     String currentUserId = PreferenceManager.getUid();

     // Shows the "Me" frame and hides the other one, so a reused row never displays both sides.
     if (messages.get(i).getIcon().contentEquals(currentUserId)) {
         // Current user messages are shown in the right frame
         holder.myUserName.setText("Me");
         holder.myFrame.setVisibility(View.VISIBLE);
         holder.opponentFrame.setVisibility(View.GONE);
         holder.myMessage.setText(messages.get(i).getHint());
         // getLabel holds the message time, getHint the text and getColor the avatar URL.
         holder.myMessageTime.setText(timeFormatter.timeAgo(parseTimestamp(messages.get(i).getLabel())));

         String imageUrl = messages.get(i).getColor();

         // Load current user's profile image into the right side
         Logger.log("=============== " + messages.get(i).getIcon() + " " +
                 PreferenceManager.getUid() + " " + messages.get(i).getKey());
         // Both branches load the image the same way; the first one only prefixes imageBaseUrl to
         // an "uploads" path not hosted on amazonaws.com.
         if (imageUrl.contains("uploads") && !imageUrl.contains("amazonaws.com")) {
             imageUrl = appConfig.imageBaseUrl + imageUrl;
             Glide.with(context).load(imageUrl)
                     .apply(RequestOptions.circleCropTransform())
                     .into(holder.myUserImage);
         } else {
             Glide.with(context).load(imageUrl)
                     .apply(RequestOptions.circleCropTransform())
                     .into(holder.myUserImage);
         }
     } else {
         // Opponent messages are shown in the left frame
         holder.userName.setText(messages.get(i).getKey());
         holder.opponentFrame.setVisibility(View.VISIBLE);
         holder.myFrame.setVisibility(View.GONE);
         holder.message.setText(messages.get(i).getHint());
         holder.messageTime.setText(timeFormatter.timeAgo(parseTimestamp(messages.get(i).getLabel())));

         String imageUrl = messages.get(i).getColor();

         // Load opponent's profile image into the left side
         Logger.log("=============== " + messages.get(i).getIcon() + " " +
                 PreferenceManager.getUid() + " " + messages.get(i).getKey());
         // Three URL cases: an "uploads" path without amazonaws.com is prefixed, a URL containing
         // "facebook" is loaded as given, and anything else is also prefixed with imageBaseUrl.
         if (imageUrl.contains("uploads") && !imageUrl.contains("amazonaws.com")) {
             imageUrl = appConfig.imageBaseUrl + imageUrl;
             Glide.with(context).load(imageUrl)
                     .apply(RequestOptions.circleCropTransform())
                     .into(holder.userImage);
         } else if (imageUrl.contains("facebook")) {
             Glide.with(context).load(imageUrl)
                     .apply(RequestOptions.circleCropTransform())
                     .into(holder.userImage);
         } else {
             imageUrl = appConfig.imageBaseUrl + imageUrl;
             Glide.with(context).load(imageUrl)
                     .apply(RequestOptions.circleCropTransform())
                     .into(holder.userImage);
         }
     }
     return convertView;
 }

    private float scale(float base) {
        // Scales a size designed for a 1280-px-wide screen to the current width. It reads
        // appConfig directly rather than the cached screenWidth field.
        return base * appConfig.screenWidth / 1280f;
    }




/**
 * Cached view references for one row, set as the row view's tag. Being a non-static inner class,
 * each instance keeps a reference to its adapter.
 */
public class ChatViewHolder {
    // Left/opponent side views
    ImageView userImage;
    LinearLayout userDetailContainer;
    TextView userName;
    TextView message;
    TextView messageTime;

    // Right/current user side views
    ImageView myUserImage;
    LinearLayout myUserDetailContainer;
    TextView myUserName;
    TextView myMessage;
    TextView myMessageTime;

    FrameLayout mainFrame;
    FrameLayout opponentFrame;
    FrameLayout myFrame;

}
}
