/*
 * Fills one row per TableItem with its name, three values formatted by the shared countFormat, and
 * its cap. A fresh row is inflated on every call rather than reusing the recycled view. showPoints
 * only decides whether the points column is visible, and setShowPoints redraws the list after
 * changing it.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.R;

import java.util.ArrayList;

import app.gift.TableItem;
import utils.GameSettings;
import utils.Logger;

public class TableAdapter extends ArrayAdapter<TableItem> {

    ArrayList<TableItem> items = new ArrayList<>();
    Context context;
    int layoutRes;
    GameSettings settings = GameSettings.getInstance();


    /**
     * Defaults to true, so points show until setShowPoints(false) is called. Hidden points keep
     * their space, because INVISIBLE is used rather than GONE.
     */
    private boolean showPoints = true;

    public TableAdapter(Context context, int layoutResource, ArrayList<TableItem> items) {
        // The same list goes to ArrayAdapter and to items, so the superclass's count and items.get
        // in getView read the same entries.
        super(context, layoutResource, items);

        this.layoutRes = layoutResource;
        this.context = context;
        this.items = items;
    }

    public void setShowPoints(boolean showPoints) {
        this.showPoints = showPoints;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        Typeface bodyFont = GameSettings.bodyTypeface;
        // context must be an Activity for this cast; otherwise a ClassCastException is thrown.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        // The passed-in view is never reused: a new row is inflated on each call, so the holder
        // stored as its tag is never read back here.
        view = inflater.inflate(layoutRes, parent, false);
        TableViewHolder holder = new TableViewHolder();

        holder.name = (TextView) view.findViewById(R.id.adapter_table_name);
        holder.name.setTypeface(bodyFont);
        holder.bootValue = (TextView) view.findViewById(R.id.adapter_table_bootvalue);
        holder.bootValue.setTypeface(bodyFont);

        holder.betValue = (TextView) view.findViewById(R.id.adapter_table_betvalue);
        holder.points = (TextView) view.findViewById(R.id.adapter_points);
        holder.points.setTypeface(bodyFont);
        holder.betValue.setTypeface(bodyFont);
        holder.players = (TextView) view.findViewById(R.id.adapter_table_players);
        holder.players.setTypeface(bodyFont);
        LinearLayout sLinearLayout = (LinearLayout) view.findViewById(R.id.table_ad_lin1);

        view.setTag(holder);
        TableItem item = items.get(pos);

        holder.name.setText(String.valueOf(item.getName()));
        holder.bootValue.setText("" + GameSettings.getInstance().countFormat.format(item.getMinBalance()));
        holder.betValue.setText("" + GameSettings.getInstance().countFormat.format(item.getMinCount()));
        holder.points.setText("" + GameSettings.getInstance().countFormat.format(item.getRewardPoints()));
        holder.players.setText("" + item.getCap());
        Logger.log("VIP COLOR....." + pos);

        if (showPoints) {
            holder.points.setVisibility(View.VISIBLE);
        } else {
            holder.points.setVisibility(View.INVISIBLE);
        }

        // A feature flag of 1 only logs; any other value sets the row visible.
        if (item.getFeatureFlag() == 1) {
            Logger.log("VIP COLOR.....");
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return view;
    }

    static class TableViewHolder {
        TextView name;
        TextView bootValue;
        TextView betValue;
        TextView points;
        TextView players;
    }
}
