/*
 * Shows gift-shop categories as radio buttons whose checked state, background and text colour
 * follow each category's selected flag. Sizes and padding are scaled from 720 by 1280 reference
 * values when a row is inflated. Each bind attaches a CategoryClickListener. That listener marks
 * one category selected, tells the supplied handler and refreshes this adapter, so every row
 * redraws from the flags.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ixnodex.ButtonSoundPlayer;
import com.ixnodex.R;

import java.util.ArrayList;

import app.gift.Category;
import utils.GameSettings;

public class CategoryAdapter extends ArrayAdapter<Category> {

  ArrayList<Category> categories = new ArrayList<Category>();
  GameSettings settings = GameSettings.getInstance();
  int layoutId, screenWidth, screenHeight;
  ButtonSoundPlayer helper;
  Context context;
  Handler handler;

  public CategoryAdapter(Context context, int layoutResourceId, ArrayList<Category> data,
      Handler handler, boolean pEnabled) {
    super(context, layoutResourceId, data);
    layoutId = layoutResourceId;
    this.context = context;
    categories = data;
    this.handler = handler;
    screenWidth = settings.screenHeight;
    screenHeight = settings.screenWidth;
    helper = ButtonSoundPlayer.getInstance(context);
  }

  /**
   * Scales a value from a 720-unit reference: scaleWidth(80, 1080) gives 1080*80/720 = 120, and
   * integer division drops any fraction.
   */
  public int scaleWidth(int originalValue, int imageWidth) {
    int newValue = (imageWidth * originalValue) / 720;
    return newValue;
  }

  /**
   * Same as scaleWidth against a 1280-unit reference, e.g. scaleHeight(28, 1920) = 42.
   */
  public int scaleHeight(int originalValue, int imageHeight) {
    int newValue = (imageHeight * originalValue) / 1280;
    return newValue;
  }

  static class CategoryViewHolder {
    RadioButton radioButton;
    LinearLayout background;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Typeface tf = settings.bodyTypeface;
    View row = convertView;
    CategoryViewHolder viewHolder = null;
    // Padding, text size and button height are set only at inflation; recycled rows keep them, so
    // only text, checked state and colours are rebound below.
    if (row == null) {
      row = ((Activity) context).getLayoutInflater().inflate(layoutId, parent, false);
      viewHolder = new CategoryViewHolder();
      viewHolder.radioButton = (RadioButton) row.findViewById(R.id.giftshop_category);
      viewHolder.radioButton.setTypeface(tf);
      viewHolder.radioButton.setPadding(scaleHeight(6, screenHeight), scaleWidth(10, screenWidth),
          scaleHeight(6, screenHeight), scaleWidth(10, screenWidth));
      viewHolder.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          scaleHeight(28, screenHeight));
      // The height is changed on the button's own params object before the row is first laid out.
      LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) row
          .findViewById(R.id.giftshop_category).getLayoutParams();
      layoutParam.height = scaleWidth(80, screenWidth);
      viewHolder.background = (LinearLayout) row.findViewById(R.id.cat_bk);
      row.setTag(viewHolder);
    } else {
      viewHolder = (CategoryViewHolder) row.getTag();
    }

    Category category = categories.get(position);
    viewHolder.radioButton.setText(category.getName());
    viewHolder.radioButton.setChecked(category.isSelected());
    viewHolder.radioButton.setOnClickListener(new CategoryClickListener(this, position));
    // Background and text colour are set in both branches so a recycled row never keeps another
    // category's highlight.
    if (categories.get(position).isSelected()) {

      viewHolder.radioButton.setBackgroundResource(R.drawable.bg_selection_giftshop);
      viewHolder.radioButton
          .setTextColor(context.getResources().getColor(R.color.title_color_yellow));
    } else {
      viewHolder.radioButton.setBackgroundResource(0);
      viewHolder.radioButton.setTextColor(context.getResources().getColor(R.color.white));

    }
    return row;
  }

 
}
