/*
 * Shows gifts in a grid of cells, each with an image loaded through Glide, a formatted price, an
 * optional tag and dimming for gifts the user cannot afford. Scaled padding is applied only when a
 * cell is inflated. Visibility, image and transparency are set on every bind so recycled cells
 * show the current gift. Locked gifts are hidden unless the adapter was built with showLocked.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnodex.R;

import java.util.ArrayList;

import app.gift.Gift;
import ui.view.helper.ViewAlphaHelper;
import utils.GameSettings;

public class GiftAdapter extends ArrayAdapter<Gift> {
	
    ArrayList<Gift> gifts = new ArrayList<Gift>();
    GameSettings settings = GameSettings.getInstance();
	Context context;
	int layoutId,screenWidth,screenHeight;
	private RequestOptions requestOptions;
	/**
	 * When false, gifts whose locked value is 1 have their frame hidden.
	 */
	private boolean showLocked = false;

	public GiftAdapter(Context context, int layoutId, ArrayList<Gift> pObjects,boolean showLocked) {
		super(context, layoutId, pObjects);		
		this.layoutId = layoutId;
		this.context = context;
		this.gifts = pObjects;
		this.showLocked = showLocked;
		 requestOptions = new RequestOptions()
	                .dontAnimate()
	                .diskCacheStrategy(DiskCacheStrategy.ALL)
	                .apply(RequestOptions.placeholderOf(R.drawable.progress_loader_anim))
	                .dontAnimate();
	}
	
	/**
	 * Scales against a 720-unit reference: with screenWidth 1080, scaleWidth(10) = 15; screenWidth
	 * stays zero until the first cell is inflated.
	 */
	private int scaleWidth(int originalValue) {
		int newValue;
		newValue = (screenWidth*originalValue)/720;
		return newValue;
	}
	
	/**
	 * Same against a 1280-unit reference, e.g. screenHeight 1920 gives scaleHeight(10) = 15.
	 */
	private int scaleHeight(int originalValue) {
		int newValue;
		newValue = (screenHeight*originalValue)/1280;
		return newValue;
	}
	
	static class GiftViewHolder	{
		ImageView giftImage,tagImage,checkImage;
		FrameLayout frame;
		FrameLayout adFrame;
		ImageView adImage;
		TextView prizeText;
		ProgressBar loader;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		View row = pConvertView;
		
		GiftViewHolder viewHolder = null;
		Gift gift = gifts.get(pPosition);
		
		if (row == null) {
			row = ((Activity)context).getLayoutInflater().inflate(layoutId, pParent, false);
			screenWidth = settings.screenHeight;
			screenHeight = settings.screenWidth;
			viewHolder = new GiftViewHolder();
						
			viewHolder.tagImage = (ImageView)row.findViewById(R.id.tag_24);
			// Starts gone at inflation; each bind then shows or hides it by category.
			viewHolder.tagImage.setVisibility(View.GONE);
			viewHolder.giftImage = (ImageView)row.findViewById(R.id.gift_image);
			viewHolder.checkImage = (ImageView)row.findViewById(R.id.check_image);
			viewHolder.frame = (FrameLayout)row.findViewById(R.id.frm);
			viewHolder.adFrame = (FrameLayout)row.findViewById(R.id.ad_g_frm);
			viewHolder.adImage = (ImageView)row.findViewById(R.id.ad_g_img);
			viewHolder.prizeText = (TextView)row.findViewById(R.id.ad_g_prize);	
			viewHolder.giftImage.setPadding(scaleHeight(10), scaleWidth(10),
			scaleHeight(10), scaleWidth(10));
			viewHolder.giftImage.setImageDrawable(null);
			viewHolder.loader = (ProgressBar)row.findViewById(R.id.prgImageLoader);
			row.setTag(viewHolder);

		} else {
			viewHolder = (GiftViewHolder) row.getTag();
		}
		// The locked and category visibility is set on every bind, as a recycled row may have
		// shown a gift of another state.
		if(!showLocked && gift.getLocked() == 1){
			viewHolder.frame.setVisibility(View.GONE);
		}else{
			viewHolder.frame.setVisibility(View.VISIBLE);
		}
		// Horoscope and Fun gifts show the tag; for other gifts it keeps its space but is hidden
		// with INVISIBLE.
		if(gift.getCategoryName().equals("Horoscope") || gift.getCategoryName().equals("Fun")){
			viewHolder.tagImage.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tagImage.setVisibility(View.INVISIBLE);
		}
		viewHolder.prizeText.setText(settings.countFormat.format(gift.getPrice()));

		// Paths containing "gif" are loaded as animated GIFs. Both branches load from imageBaseUrl
		// with a loader placeholder, fit-centre scaling, full disk caching and a 20-second
		// timeout.
		if(gift.getImage().contains("gif")){
			try {

					RequestBuilder thumbnailRequest =	Glide.with(context).asGif();
					thumbnailRequest.load(settings.imageBaseUrl+ gift.getImage());

				thumbnailRequest.apply(RequestOptions.placeholderOf(R.drawable.progress_loader_anim)).
						apply(RequestOptions.fitCenterTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).apply(new RequestOptions().timeout(20000)).into(viewHolder.giftImage);

				} catch (Exception e) {
				// Any exception while building the request is only logged, so binding still
				// finishes.
				e.printStackTrace();
			}
		}else{
			try {
				Glide.with(context).load(settings.imageBaseUrl+ gift.getImage()).apply(RequestOptions.placeholderOf(R.drawable.progress_loader_anim)).
						apply(RequestOptions.fitCenterTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
						.apply(new RequestOptions().timeout(20000)).into(viewHolder.giftImage);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		// Dim gifts that cost more than the user's chips
		if(gift.getPrice() > settings.lastChips) {
			ViewAlphaHelper.setAlpha(viewHolder.giftImage, 0.6f);
			ViewAlphaHelper.setAlpha(viewHolder.adImage, 0.6f);
			ViewAlphaHelper.setAlpha(viewHolder.prizeText, 0.6f);
		}
		else {
			ViewAlphaHelper.setAlpha(viewHolder.giftImage, 1.0f);
			ViewAlphaHelper.setAlpha(viewHolder.adImage, 1.0f);
			ViewAlphaHelper.setAlpha(viewHolder.prizeText, 1.0f);
		}
		// The check mark is hidden on every bind; nothing in this adapter shows it.
		viewHolder.checkImage.setVisibility(View.GONE);
		return row;
	}
}
