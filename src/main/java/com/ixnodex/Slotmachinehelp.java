/*
 * Shows a slot machine help screen with two tabs: a grid of symbol payouts and a frame of payline
 * images, switched by a radio group. onCreate parses the bet multipliers passed in the launching
 * intent, binds and sizes the views, creates the message handler and attaches SlotHelpAdapter to
 * the grid. The adapter builds one row per entry in symbolImages and takes each row's multiplier
 * from betArray, or from betMultipliers when no bet data arrived. onResume registers the handler
 * with SocketManager and makes this activity the current one on the shared GameSettings helper.
 */
package com.ixnodex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONArray;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.SocketManager;

public class Slotmachinehelp extends Activity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Shows and dismisses the loader for reportMessage and reportValue.
	 */
	LoadingDialog messenger;
	String intentData;
	/**
	 * Multipliers parsed from the "data" extra, indexed by grid position. It stays null when
	 * parsing fails.
	 */
	JSONArray betArray;
	ButtonSoundPlayer sessionManager;
	ImageView closeButton;
	LinearLayout paylinesLayout,titleLayout;
	FrameLayout paylinesFrame, outOfChipsBackground,leaderboardBackground;
	RadioButton payoutsTab, paylinesTab;
	RadioGroup radioGroup;
	GridView payoutGrid;
	TextView titleView;
	/**
	 * onCreate fills these crosswise: screenWidth gets the scaler's screenHeight and screenHeight
	 * gets its screenWidth. scaleWidth and scaleHeight build on these values.
	 */
	int screenWidth, screenHeight;
	Animation buttonAnimation;
	SlotHelpAdapter adapter;

	GameSettings layoutScaler = GameSettings.getInstance();

	/**
	 * Static, so each onCreate replaces the handler that onResume gives to SocketManager.
	 */
	public static Handler handler;

	/**
	 * Grid order: index i pairs with betMultipliers[i] or betArray[i]. The last entry, index 7, is
	 * drawn as the wild row and never reads a multiplier.
	 */
	int symbolImages[] = { R.drawable.obj_dollar, R.drawable.obj_hearts,
			R.drawable.obj_chips, R.drawable.obj_apple, R.drawable.obj_star,
			R.drawable.obj_bell, R.drawable.obj_wineglass, R.drawable.obj_wildcard };

	/**
	 * Seven defaults for positions 0 to 6. Position 7 is the wild row and needs none.
	 */
	int betMultipliers[] = { 50, 10, 40, 5, 30, 1, 20 };

	@Override
	public void onCheckedChanged(RadioGroup group, int selectedId) {
		sessionManager.playClickSound();
		// Reads the checked id from the group rather than the selectedId argument. Each branch
		// swaps the two tab backgrounds and shows exactly one of the grid and the paylines frame.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.radio0:
			payoutsTab.setBackgroundResource(R.drawable.tab_payouts_on);
			paylinesTab.setBackgroundResource(R.drawable.tab_paylines);
			paylinesFrame.setVisibility(View.GONE);
			payoutGrid.setVisibility(View.VISIBLE);
			break;
		case R.id.radio1:
			paylinesTab.setBackgroundResource(R.drawable.tab_paylines_on);
			payoutsTab.setBackgroundResource(R.drawable.tab_payouts);
			payoutGrid.setVisibility(View.GONE);
			paylinesFrame.setVisibility(View.VISIBLE);
			break;
		}
	}



	@Override 
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// On SDK 26 no orientation is requested. On every other level the screen is held in sensor
		// landscape.
		if (Build.VERSION.SDK_INT != 26) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		hideSystemUi();

		// The sound player is fetched before any view exists, because the tab listener calls it.
		sessionManager=ButtonSoundPlayer.getInstance(this);
		setContentView(R.layout.activity_slotmachinehelp);

		messenger=new LoadingDialog(this);
		screenWidth=layoutScaler.screenHeight;
		screenHeight=layoutScaler.screenWidth;
		buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
		// The JSON text of bet multipliers. If the extra is absent or is not a JSON array, the
		// catch below leaves betArray null and the adapter uses betMultipliers.
		intentData = getIntent().getStringExtra("data");

		try {
			betArray = new JSONArray(intentData);
		}catch(Exception e){e.printStackTrace();}

		// bindViews must run after setContentView and before applyLayoutSizes and setAdapter,
		// because both read the fields it fills.
		bindViews();
		initHandler();
		applyLayoutSizes();
		adapter = new SlotHelpAdapter();
		payoutGrid.setAdapter(adapter);
	}

	@Override
	protected void onResume() {

		// Points the shared event helper at this screen and routes socket messages to this
		// activity's handler before the superclass resumes.
		layoutScaler.eventHelper.context=layoutScaler.eventHelper.activity = this;
		SocketManager.setGameHandler(handler);

		super.onResume();

		PreferenceManager.createBackgroundObservable()
		.subscribe(new SlotmachinehelpBackgroundObserver(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies full screen on each regain of focus, because dialogs or system bars can bring
		// the bars back.
		if (hasFocus) {
			layoutScaler.hideSystemUi(getWindow().getDecorView());
		}
	}
	/**
	 * Opens the Maintenance screen in a new task, passing value as the "value" extra, and plays a
	 * scale-open animation.
	 */
	final void openMaintenance(int value) {
		Intent intent = new Intent(Slotmachinehelp.this,
				Maintenance.class);
		intent.putExtra("value", value);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.dialogue_scale_anim_open,
				R.anim.none);
	}

	private class SlotHelpAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			// Eight rows, one per symbol, whatever the length of betArray.
			return symbolImages.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			ImageView symbolImage,equalImage;
			TextView text1,text2,text3;
			LinearLayout rowLayout;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View rowView = convertView;
			// Inflation, the font setup and all size calculations happen only for new rows.
			// Recycled rows reuse the holder stored in the tag. Example for a 1920-wide screen:
			// row 705x150, symbol 120x96, equal sign 45x45, and equal-sign side margins
			// ((1920*478/1280)*25)/478 = 717*25/478 = 37.
			if (rowView == null) {
				rowView = getLayoutInflater().inflate(R.layout.slothelp_item,parent, false);
				holder = new ViewHolder();
				holder.symbolImage=(ImageView)rowView.findViewById(R.id.img_obj);
				holder.equalImage=(ImageView)rowView.findViewById(R.id.img_equal);
				holder.text1=(TextView)rowView.findViewById(R.id.txt1);
				holder.text2=(TextView)rowView.findViewById(R.id.txt2);
				holder.text3=(TextView)rowView.findViewById(R.id.txt3);
				holder.rowLayout=(LinearLayout)rowView.findViewById(R.id.lin_main);
				holder.text1.setTypeface(layoutScaler.bodyTypeface,Typeface.BOLD);
				holder.text2.setTypeface(layoutScaler.bodyTypeface,Typeface.BOLD);
				holder.text3.setTypeface(layoutScaler.bodyTypeface,Typeface.BOLD);
				holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutScaler.scaleToWidth(32));
				holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutScaler.scaleToWidth(32));
				holder.text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutScaler.scaleToWidth(32));
				int w = (layoutScaler.screenWidth * 470) / 1280;
				int h = (w * 100) / 470;
				FrameLayout.LayoutParams menuParam = (FrameLayout.LayoutParams) holder.rowLayout.getLayoutParams();
				menuParam.width = w;
				menuParam.height = h;
				menuParam.bottomMargin = scaleWidth(10);
				menuParam.leftMargin = scaleHeight(30);
				w = (layoutScaler.screenWidth * 80) / 1280;
				h = (w * 64) / 80;
				LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.symbolImage.getLayoutParams();
				imageParams.width = w ;
				imageParams.height = h;
				w = (layoutScaler.screenWidth * 30) / 1280;
				h = (w * 30) / 30;
				LinearLayout.LayoutParams equalParams = (LinearLayout.LayoutParams) holder.equalImage.getLayoutParams();
				equalParams.width = w;
				equalParams.height = h;
				equalParams.leftMargin = equalParams.rightMargin = (((layoutScaler.screenWidth * 478) / 1280)*25)/478;
				LinearLayout.LayoutParams text3Param = (LinearLayout.LayoutParams) holder.text3.getLayoutParams();
				text3Param.leftMargin = (((layoutScaler.screenWidth * 478) / 1280)*30)/478;
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			// Positions 0, 3, 4 and 7 get the silver background, and 1, 2, 5 and 6 get the golden
			// one.
			if(position==0)
			{
				holder.rowLayout.setBackgroundResource(R.drawable.bg_tran_silver);
			}
			else if(position==1)
			{
				holder.rowLayout.setBackgroundResource(R.drawable.bg_tran_golden);
			}
			else if(position==2)
			{
				holder.rowLayout.setBackgroundResource(R.drawable.bg_tran_golden);
			}else if(position==3)
			{
				holder.rowLayout.setBackgroundResource(R.drawable.bg_tran_silver);
			}else if(position==4)
			{
				holder.rowLayout.setBackgroundResource(R.drawable.bg_tran_silver);
			}else if(position==5)
			{
				holder.rowLayout.setBackgroundResource(R.drawable.bg_tran_golden);
			}
			else if(position==6)
			{
				holder.rowLayout.setBackgroundResource(R.drawable.bg_tran_golden);
			}else if(position==7)
			{
				holder.rowLayout.setBackgroundResource(R.drawable.bg_tran_silver);
			}
			// Position 7 is the wildcard row. It hides the equal sign and the second and third
			// texts, adds a right margin to the symbol, and shows the wild text in text1.
			if(position==7)
			{
				int w = (layoutScaler.screenWidth * 80) / 1280;
				int h = (w * 64) / 80;
				LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.symbolImage.getLayoutParams();
				imageParams.width = w ;
				imageParams.height = h;
				imageParams.rightMargin = (((layoutScaler.screenWidth * 470) / 1280)*20)/470;
				holder.equalImage.setVisibility(View.GONE);
				holder.text2.setVisibility(View.GONE);
				holder.text3.setVisibility(View.GONE);
				holder.text1.setText(Html.fromHtml(" is <font color='#ffff00'>Wild & Substitutes </font>" +"of<br/>all symbols"));
				holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(32));
				holder.text1.setPadding(scaleHeight(20), 0, 0,0);
			}
			else
			{
				// Restores everything the wild branch changes. A recycled view that last showed
				// row 7 would otherwise keep hidden views, a right margin and padding.
				holder.equalImage.setVisibility(View.VISIBLE);
				holder.text2.setVisibility(View.VISIBLE);
				holder.text3.setVisibility(View.VISIBLE);
				((LinearLayout.LayoutParams) holder.symbolImage.getLayoutParams()).rightMargin = 0;
				holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutScaler.scaleToWidth(32));
				holder.text1.setPadding(0, 0, 0, 0);
				try {
					// fall back to the default multipliers when no bet data was passed in
					if(betArray != null && betArray.length()>0) {
						// betArray.getInt(position) throws JSONException when the array is shorter
						// than position+1 or holds a non-number. The catch below then leaves text1
						// as it was.
						holder.text1.setText("Bet  x " + betArray.getInt(position) + " ");
					}
					else
					{
						holder.text1.setText("Bet  x " + betMultipliers[position] + " ");
					}
				}catch(Exception e){e.printStackTrace();}}
			// Set on every call, because a recycled view may carry another row's symbol.
			holder.symbolImage.setBackgroundResource(symbolImages[position]);
			return rowView;
		}
	}

	private void bindViews() {

		titleLayout=(LinearLayout)findViewById(R.id.lin_title);
		outOfChipsBackground= (FrameLayout) findViewById(R.id.outofchips_frm_bk);
		leaderboardBackground=(FrameLayout)findViewById(R.id.leaderB_bk);
		payoutsTab = (RadioButton) findViewById(R.id.radio0);
		paylinesTab = (RadioButton) findViewById(R.id.radio1);
		titleView = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.close_btn);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		paylinesLayout = (LinearLayout) findViewById(R.id.lin_paylines);
		payoutGrid= (GridView) findViewById(R.id.gridView1);
		paylinesFrame=(FrameLayout)findViewById(R.id.frm2);
		// Starts on the payouts tab, with the grid shown and the paylines hidden.
		payoutGrid.setVisibility(View.VISIBLE);
		paylinesFrame.setVisibility(View.GONE);

		payoutsTab.setTypeface(layoutScaler.bodyTypeface);
		paylinesTab.setTypeface(layoutScaler.bodyTypeface);
		titleView.setTypeface(layoutScaler.bodyTypeface);
		payoutsTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
		paylinesTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(50));

		closeButton
		.setOnClickListener(new SlotmachinehelpCloseListener(
				this));
		// Checks the first tab before the listener is attached, so this setup plays no click sound
		// and does not run onCheckedChanged.
		radioGroup.check(R.id.radio0);
		radioGroup.setOnCheckedChangeListener(this);
	}

	private void initHandler() {
		// The handler runs on the thread that calls this, the main thread in onCreate, and hands
		// messages to SlotmachinehelpMessageHandler.
		handler = new Handler(new SlotmachinehelpMessageHandler(this));
	}

	private void applyLayoutSizes() {

		layoutScaler.applyLayoutMargins(outOfChipsBackground,698,-1,0,0,0,0);
		layoutScaler.applyLayoutMargins(payoutGrid,510,1000,0,40,0,0);

		layoutScaler.applyLayoutMargins(titleLayout,-2,-2,0,20,20,0);
		layoutScaler.applyLayoutMargins(closeButton,76,76,20,0,0,0);

		layoutScaler.applyLayoutMargins(payoutsTab,113,113,0,0,0,0);
		layoutScaler.applyLayoutMargins(paylinesTab,113,113,0,0,0,0);

		// The paylines frame is 1100 units wide on the scaleHeight scale. On a 1280-wide scaler
		// width it is 1100 px.
		FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)findViewById(R.id.frm2).getLayoutParams();
		int w=scaleHeight(1100);
		params.topMargin=scaleWidth(30);
		params.width=w;

		LinearLayout.LayoutParams linparams=(LinearLayout.LayoutParams)findViewById(R.id.lin1).getLayoutParams();
		linparams.bottomMargin=scaleWidth(30);
		linparams.topMargin=scaleWidth(20);
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.lin2).getLayoutParams();
		linparams.bottomMargin=scaleWidth(30);

		// Every payline image gets the same size. With a scaler of 1280x720 that is 169x125 px.
		w=scaleHeight(169);
		int h=scaleWidth(125);

		// img1, img6 and img11 have no left margin. The other four images in each run of five get
		// scaleHeight(30).
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img1).getLayoutParams();
		linparams.width=w;
		linparams.height=h;
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img2).getLayoutParams();
		linparams.width=w;
		linparams.leftMargin=scaleHeight(30);
		linparams.height=h;
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img3).getLayoutParams();
		linparams.width=w;
		linparams.height=h;
		linparams.leftMargin=scaleHeight(30);
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img4).getLayoutParams();
		linparams.width=w;
		linparams.leftMargin=scaleHeight(30);
		linparams.height=h;
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img5).getLayoutParams();
		linparams.width=w;
		linparams.leftMargin=scaleHeight(30);
		linparams.height=h;

		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img6).getLayoutParams();
		linparams.width=w;
		linparams.height=h;
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img7).getLayoutParams();
		linparams.leftMargin=scaleHeight(30);
		linparams.width=w;
		linparams.height=h;
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img8).getLayoutParams();
		linparams.width=w;
		linparams.leftMargin=scaleHeight(30);
		linparams.height=h;
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img9).getLayoutParams();
		linparams.width=w;
		linparams.height=h;
		linparams.leftMargin=scaleHeight(30);
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img10).getLayoutParams();
		linparams.width=w;
		linparams.leftMargin=scaleHeight(30);
		linparams.height=h;


		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img11).getLayoutParams();
		linparams.width=w;
		linparams.height=h;
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img12).getLayoutParams();
		linparams.leftMargin=scaleHeight(30);
		linparams.width=w;
		linparams.height=h;
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img13).getLayoutParams();
		linparams.width=w;
		linparams.leftMargin=scaleHeight(30);
		linparams.height=h;
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img14).getLayoutParams();
		linparams.width=w;
		linparams.height=h;
		linparams.leftMargin=scaleHeight(30);
		linparams=(LinearLayout.LayoutParams)findViewById(R.id.img15).getLayoutParams();
		linparams.width=w;
		linparams.leftMargin=scaleHeight(30);
		linparams.height=h;
	}




	void reportMessage(String loaderText) {

		try {
			// String concatenation turns a null loaderText into the text "null" instead of passing
			// null. Failures from the loader are printed and swallowed.
			messenger.showLoader("" + loaderText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void reportValue(int value) {

		try {
			// Any exception from the loader is printed and does not reach the caller.
			messenger.dismissProgress(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void hideSystemUi() {

		// The immersive sticky flags exist only from KitKat on. Older devices keep their system
		// bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN);

			final View decorView = getWindow().getDecorView();
			// Passes the listener the decor view so it can act on the same view whose flags were
			// set above.
			decorView
			.setOnSystemUiVisibilityChangeListener(new SlotmachinehelpSystemUiListener(
					this, decorView));
		}
	}
	/**
	 * Scales against a 720 base using the field holding the scaler's screenHeight. Example: 1080 *
	 * 30 / 720 = 45. Integer division rounds down.
	 */
	private int scaleWidth(int width) {
		return (screenWidth * width) / 720;
	}


	/**
	 * Scales against a 1280 base using the field holding the scaler's screenWidth. Example: 1920 *
	 * 30 / 1280 = 45.
	 */
	private int scaleHeight(int height) {
		return (screenHeight * height) / 1280;
	}

}
