/*
 * Shows purchasable coin packs in a list. The constructor copies the label and coin arrays, keeps
 * the VIP point array, and loads a shared typeface, sound player and press animation. Each bound
 * row shows the formatted coin count, the label and "+N VIP", picks one of five coin images by
 * position, and attaches a CoinPackClickListener. That listener reads this adapter's
 * lastClickTime, sound player and animation. Coins and VIP points are read at the same position as
 * labels, and labels sets the row count, so both arrays must be at least as long as labels.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.ButtonSoundPlayer;
import com.ixnodex.Coin_per;
import com.ixnodex.R;

import utils.GameSettings;
import utils.Logger;

public class CoinPackAdapter extends BaseAdapter{

    Typeface typeface ;
    int[] coinAmounts, vipPoints;
    String[] labels;
    LayoutInflater inflater;
    Context context;
    GameSettings config = GameSettings.getInstance();
    /**
     * Every row's listener reads and writes this one value, so the tap delay applies across all
     * packs, not per row.
     */
    long lastClickTime = 0;
    ButtonSoundPlayer manager;
    public class CoinViewHolder {
        TextView perText,coinsText, vipText;
        ImageView coinImage, coinImageAlt;
        LinearLayout coinsLayout;
    }
    Animation clickAnimation;

    public CoinPackAdapter(int[] vip, Coin_per act, String[] labels, int[] coins) {
        super();
        this.labels = new String[labels.length];
        this.coinAmounts = new int[coins.length];
        this.vipPoints = new int[vip.length];
        this.labels = labels.clone();
        this.coinAmounts = coins.clone();
        Logger.log("Adapter >>>>>>>>>>>>> "+ java.util.Arrays.toString(vipPoints));
        // Unlike labels and coins, which are copied, this keeps the caller's array itself.
        this.vipPoints = vip;
        context = act;
        manager = ButtonSoundPlayer.getInstance(context);
        typeface = config.bodyTypeface;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clickAnimation = AnimationUtils.loadAnimation(context, R.anim.buttonpressed);
    }

    @Override
    public int getCount() {
        // The labels array alone decides how many rows the list shows.
        return labels.length;
    }

    @Override
    public Object getItem(int pos) {
        return labels[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup v) {
        CoinViewHolder holder;
        View view = convertView;
        // Views are inflated and given their typefaces only when there is no view to recycle,
        // because recycled views keep both.
        if (convertView == null) {
            view = inflater.inflate(R.layout.new_adapter_coinper, v, false);
            holder = new CoinViewHolder();
            holder.coinsText = view.findViewById(R.id.ad_co_coins);
            holder.perText = view.findViewById(R.id.ad_co_per);
            holder.vipText = view.findViewById(R.id.tvVipPoints);
            holder.coinImage = view.findViewById(R.id.ad_coin_store_image);
            holder.coinImageAlt = view.findViewById(R.id.ad_coin_store_image1);
            holder.coinsLayout = view.findViewById(R.id.ad_co_coins_lin);
            holder.coinsText.setTypeface(typeface);
            holder.perText.setTypeface(typeface);
            holder.vipText.setTypeface(typeface);
            view.setTag(holder);
        } else {
            holder = (CoinViewHolder) convertView.getTag();
        }
        // The amount goes through GameSettings' shared countFormat, and " Coins" is appended after
        // it.
        holder.coinsText.setText("" + (config.countFormat.format(coinAmounts[position]) + " Coins"));
        holder.perText.setText("" + labels[position]);
        holder.vipText.setText("+"+vipPoints[position]+" VIP");
        // Positions 0 to 3 each get their own image, and every position from 4 up shares
        // img_coins_5. The image is set on every bind because a recycled view still carries the
        // previous row's background.
        if (position == 0) {
            holder.coinImage.setBackgroundResource(R.drawable.img_coins_1);
        } else if (position == 1) {
            holder.coinImage.setBackgroundResource(R.drawable.img_coins_2);
        } else if (position == 2) {
            holder.coinImage.setBackgroundResource(R.drawable.img_coins_3);
        } else if(position == 3) {
            holder.coinImage.setBackgroundResource(R.drawable.img_coins_4);
        } else {
            holder.coinImage.setBackgroundResource(R.drawable.img_coins_5);
        }
        // A new listener is attached on every bind so that a recycled row always reports its
        // current position, not the one it was first made for.
        holder.coinsLayout.setOnClickListener(new CoinPackClickListener(this, position));
        return view;
    }
}
