/*
 * Shows lucky-draw winners from a JSONArray as rows with a circle-cropped picture, a rank, a
 * username and a prize amount. The array is held by reference and read on each bind, so its length
 * sets the row count. Views are recycled through WinnerViewHolder kept in the view tag. Errors
 * while reading a winner are printed and leave that row partly bound.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnodex.R;

import org.json.JSONArray;

import utils.GameSettings;

public class LuckyDrawWinnerAdapter extends BaseAdapter implements View.OnTouchListener {
    LayoutInflater inflater = null;
    private JSONArray winners;
    Activity act;
    /**
     * Shared across getView calls and replaced on each one, so it only points at the holder of the
     * row most recently bound.
     */
    WinnerViewHolder holder;
    GameSettings settings = GameSettings.getInstance();
    int screenWidth, screenHeight;

    public LuckyDrawWinnerAdapter(JSONArray resultWinners, Context context) {

        this.winners = resultWinners;
        act = (Activity) context;

        inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return winners.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read winners directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Typeface tf = GameSettings.bodyTypeface;
        // A holder is created on every call, but for a recycled view it is immediately replaced by
        // the one stored in the tag.
        holder = new WinnerViewHolder();
        if (v == null) {
            v = inflater.inflate(R.layout.adapter_luckydraw_winner, null);
            screenWidth = settings.screenHeight;
            screenHeight = settings.screenWidth;

            holder.picture = (ImageView) v.findViewById(R.id.pic);
            holder.rankText = (TextView) v.findViewById(R.id.rank);
            holder.rankText.setTypeface(tf);
            holder.usernameText = (TextView) v.findViewById(R.id.username);
            holder.usernameText.setTypeface(tf);
            holder.totalChipsText = (TextView) v.findViewById(R.id.totle_chips);
            holder.totalChipsText.setTypeface(tf);

            v.setTag(holder);
        } else {
            holder = (WinnerViewHolder) v.getTag();
        }

        try {
            // Only a "pp" containing "uploads" and not "amazonaws.com" gets imageBaseUrl
            // prepended; every other value, including full links, is loaded unchanged.
            if ((winners.getJSONObject(position).getString("pp")).contains("uploads") && !(winners.getJSONObject(position).getString("pp")).contains("amazonaws.com")) {
                Glide.with(act)
                        .load((settings.imageBaseUrl + winners.getJSONObject(position).getString("pp")))
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                        .into(holder.picture);
            } else {
                Glide.with(act).load((winners.getJSONObject(position).getString("pp")))
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(holder.picture);
            }

            // The rank comes from the list position, so the array order is the ranking: position 0
            // shows "#1".
            holder.rankText.setText("#" + (position + 1));
            holder.usernameText.setText(winners.getJSONObject(position).getString("un").toString());
            // Every row shows the same settings.luckyDrawPrize, formatted by formatCount, rather
            // than a per-winner value.
            holder.totalChipsText.setText(settings.formatCount(settings.luckyDrawPrize));

        } catch (Exception e) {
            // Swallowing the exception keeps the list drawing even when a winner object lacks "pp"
            // or "un".
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    class WinnerViewHolder {
        TextView rankText, usernameText, totalChipsText;
        ImageView picture;
    }
}
