/*
 * Shows a list of plain text rows, one per string in the array given to the constructor. getView
 * inflates the row layout only when the list has no view to recycle and caches its TextView in a
 * RowHolder stored as the view's tag. On every call it then rebinds the row's string and the
 * shared body typeface from GameSettings.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnodex.Chat_screen;
import com.ixnodex.R;

import utils.GameSettings;

public class ChatRowAdapter extends BaseAdapter{
    GameSettings config = GameSettings.getInstance();
    int rowCount;
    private int screenHeight;
    private int screenWidth;
    LayoutInflater inflater;
    Activity activity;
    String[] rows ;
    public class RowHolder
    {
        TextView text;

    }
    public ChatRowAdapter(Chat_screen act, int rowCount, String[] texts)
    {
        super();
        rows = new String[texts.length];
        activity = act;
        this.rowCount = rowCount;
        // The adapter keeps its own copy of the array, so replacing elements in the caller's array
        // later does not change the rows shown.
        rows = texts.clone();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount()
    {
        // The row count is the length of the copied array, so an empty array gives an empty list.
        return rows.length;
    }

    @Override
    public Object getItem(int pos)
    {
        // Returns the position itself, boxed, not the row's string.
        return pos;
    }

    @Override
    public long getItemId(int pos)
    {
        return pos;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int pos, View convertView, ViewGroup v)
    {
        RowHolder holder;
        View view = convertView;

        // Only a freshly inflated view gets a new RowHolder; a recycled view must already carry
        // one in its tag, and every view this method returns does.
        if(convertView == null)
        {
            holder = new RowHolder();
            view = inflater.inflate(R.layout.adapter_simplerow, v,false);
            screenHeight =config.screenHeight;
            screenWidth = config.screenWidth;

            holder.text = (TextView) view.findViewById(R.id.rowTextView);

            view.setTag(holder);
        }
        else
        {
            holder = (RowHolder) convertView.getTag();
        }
        // Concatenating with "" turns a null entry into the text "null" instead of throwing.
        holder.text.setText(""+rows[pos]);
        holder.text.setTypeface(config.bodyTypeface);
        return view;
    }
}
