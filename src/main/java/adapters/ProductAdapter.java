/*
 * Shows purchasable items as cells with a circle-cropped image, a price badge and a check mark for
 * the selected image. Each bind decides badge visibility in three passes, and the later pass wins.
 * Hidden items lose the badge, a price of "0" removes it, and the item matching
 * settings.selectedImage shows the check mark instead. Images load through Glide with an
 * ImageLoadListener holding this adapter and the row's holder.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ixnodex.R;

import java.util.ArrayList;

import app.gift.ProductItem;
import utils.GameSettings;
import utils.Logger;

public class ProductAdapter extends ArrayAdapter<ProductItem> {
	
    ArrayList<ProductItem> items = new ArrayList<ProductItem>();
    GameSettings settings = GameSettings.getInstance();
	Activity activity;
	int resourceId,screenWidth,screenHeight;
	boolean enabled = true;

	public ProductAdapter(Context context, int pResource, ArrayList<ProductItem> pObjects, boolean pEnabled) {
		super(context, pResource, pObjects);
		resourceId = pResource;
		activity = (Activity) context;
		this.items = pObjects;
		enabled = pEnabled;
		Logger.log("Data................=> "+items.size());
		screenWidth = settings.screenHeight;
		screenHeight = settings.screenWidth;
		
	}
	
	

	static class ProductViewHolder {
		ImageView halfCircleImage,avatarImage,checkImage,chipImage;
		TextView priceText;
		ProgressBar loader;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		Typeface tf = settings.bodyTypeface;
		View row = pConvertView;		
		ProductViewHolder viewHolder = null;
		ProductItem currentData = items.get(pPosition);
		// The loader starts hidden, and the price size comes from settings.scaleToWidth, only when
		// a cell is inflated.
		if (row == null) {
			viewHolder = new ProductViewHolder();
			row =  activity.getLayoutInflater().inflate(resourceId, pParent, false);
			
			viewHolder.halfCircleImage = (ImageView) row.findViewById(R.id.halfcirclr);
			viewHolder.checkImage = (ImageView) row.findViewById(R.id.dialog_check_image);
			viewHolder.avatarImage = (ImageView) row.findViewById(R.id.avtar_image);
			viewHolder.loader = (ProgressBar) row.findViewById(R.id.prgImageLoader);
			viewHolder.loader.setVisibility(View.GONE);
			
			viewHolder.priceText = (TextView) row.findViewById(R.id.avtar_price);		
			viewHolder.chipImage = (ImageView) row.findViewById(R.id.ad_chip);		
			viewHolder.checkImage.setVisibility(View.GONE);
			viewHolder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleToWidth(20.0f));
			viewHolder.priceText.setTypeface(tf);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ProductViewHolder) row.getTag();
		}

		if(currentData.isHidden()){
			viewHolder.priceText.setText("");
			viewHolder.halfCircleImage.setVisibility(View.GONE);
			viewHolder.chipImage.setVisibility(View.GONE);
			viewHolder.priceText.setVisibility(View.GONE);
		}else{
			viewHolder.halfCircleImage.setVisibility(View.VISIBLE);
			viewHolder.chipImage.setVisibility(View.VISIBLE);
			viewHolder.priceText.setVisibility(View.VISIBLE);
		}
		// A price of "0" hides the badge even for items that are not hidden. Any other price must
		// parse as an int, e.g. "2500" is shown as a space followed by countFormat's form of 2500.
		if(currentData.getPrice().equals("0")) {
			viewHolder.halfCircleImage.setVisibility(View.GONE);
			viewHolder.chipImage.setVisibility(View.GONE);
			viewHolder.priceText.setVisibility(View.GONE);
			viewHolder.priceText.setText("");
		} else {
			viewHolder.priceText.setText(" " + settings.countFormat.format(Integer.parseInt(currentData.getPrice())));
		}

		String path = currentData.getImageId();

		// Relative image paths are resolved against the image base URL
		if(!currentData.getImageId().contains("http")) {
			path = settings.imageBaseUrl + currentData.getImageId();
		}
		// The loader is made visible before every load, and the listener is given this row's
		// holder along with the adapter.
		viewHolder. loader.setVisibility(View.VISIBLE);
		RequestBuilder<Drawable> thumbnailRequest = Glide.with(activity).load(path);
		thumbnailRequest.listener(new ImageLoadListener(this, viewHolder));
        thumbnailRequest.apply(RequestOptions.circleCropTransform()).into(viewHolder.avatarImage);

		// Runs after the price logic so the selected item shows the check and no badge whatever
		// its price; contentEquals compares against the text of settings.selectedImage.
		if(currentData.getImageId().contentEquals(settings.selectedImage)){
			viewHolder.checkImage.setVisibility(View.VISIBLE);
			viewHolder.halfCircleImage.setVisibility(View.GONE);
			viewHolder.chipImage.setVisibility(View.GONE);
			viewHolder.priceText.setVisibility(View.GONE);
		}else{
			viewHolder.checkImage.setVisibility(View.GONE);
		}
		return row;
	}
}
