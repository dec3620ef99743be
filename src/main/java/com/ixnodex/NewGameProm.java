/*
 * Promotional popup activity that reads the first banner entry from the shared settings' db JSON.
 * It loads that banner's image and close-button image with Glide, and reports a display action
 * over HTTP on a background AsyncTask. It finishes at once when db is empty, has no banners or
 * fails to parse. On resume it registers its static uiHandler with SocketManager and redirects the
 * event helper to itself. The loader is shown through sendTrack and dismissed through trackAction.
 */
package com.ixnodex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.SocketManager;

public class NewGameProm extends Activity {

    ProgressBar progressBar;
    ImageView bannerImage, closeButton;
    ConstraintLayout rootLayout;
    public static Handler uiHandler;
    /**
     * Set from the banner's pn field; it stays empty when no banner loads.
     */
    String bannerName="";
    LoadingDialog gameController;
    GameSettings appConfig = GameSettings.getInstance();
    /**
     * Base of the tracking request; an action name such as display is appended to it.
     */
    String trackingUrl = "https://games.example:3501/onlinetrack?det=android&game_name=ginrummy&action=";
    long lastTrackTime = 0;

    /**
     * Shows the loader with the action text; does nothing once onDestroy has nulled
     * gameController.
     */
    final void sendTrack(String action){
        if(gameController != null) {
            gameController.showLoader("" + action);
        }
    }

    final private void initImmersiveMode(){
        if(Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            View decorView2 = getWindow().getDecorView();
            decorView2
                    .setOnSystemUiVisibilityChangeListener(new NewGameUiListener(this, decorView2));
        }
    }

    private void initHandler() {
        uiHandler = new Handler(new NewGameMessageHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game_prom);
        bindViews();
        // finish() only schedules closing, so the handler and immersive mode below are still set
        // up.
        if(appConfig.db.length()>0)
            loadBanner();
        else
            finish();
        initHandler();
        initImmersiveMode();
    }
    private void loadBanner() {
        try {
            String jsonStr =  appConfig.db;
            JSONObject dbData = new JSONObject(jsonStr);
            // The banner array is read from db four times, and only index 0 is used. It supplies
            // pn, the bcpath image for the close button and the banner image.
            if(dbData.getJSONObject("game").getJSONArray("banner").length()>0) {
                bannerImage.setVisibility(View.VISIBLE);
                bannerName = dbData.getJSONObject("game").getJSONArray("banner").getJSONObject(0).getString("pn");
                String craftImage = dbData.getJSONObject("game").getJSONArray("banner").getJSONObject(0).getString("bcpath");
                String banner =  dbData.getJSONObject("game").getJSONArray("banner").getJSONObject(0).getString("banner");

                RequestBuilder<Drawable> glideRequest = Glide.with(this).load(craftImage);
                glideRequest.listener(new NewGameGlideListener(this));
                glideRequest.into(closeButton);
                RequestBuilder<Drawable> bannerReq = Glide.with(this).load(banner);
                bannerReq.listener(new NewGameImageListener(this));
                bannerReq.into(bannerImage);
                // Keeps the close button drawn above the banner.
                closeButton.bringToFront();
                // Fire-and-forget request; the reply is only logged in onPostExecute.
                new GameClickTask().execute(trackingUrl+"display");
            }else{
                finish();
            }
        }catch (Exception exc){
            exc.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears images and backgrounds first, then releases the loader and empties the root
        // layout.
        rootLayout.setBackgroundResource(0);
        bannerImage.setBackgroundResource(0);
        bannerImage.setImageResource(0);
        closeButton.setBackgroundResource(0);
        closeButton.setImageResource(0);

        try{
            if(gameController != null) {
                gameController.release();
                gameController = null;
            }
            removeBannerViews();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The event helper and socket handler are pointed at this screen before super.onResume
        // runs.
        appConfig.eventHelper.context = this;
        appConfig.eventHelper.activity = this;
        SocketManager.setGameHandler(uiHandler);
        super.onResume();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            appConfig.hideSystemUi(getWindow().getDecorView());
        }
    }


    private void bindViews(){
        bannerImage = (ImageView) findViewById(R.id.banner_Image);
        closeButton  = (ImageView) findViewById(R.id.imgclose);
        progressBar  = (ProgressBar) findViewById(R.id.pbar);
        rootLayout  = (ConstraintLayout) findViewById(R.id.main);

        // Close and banner clicks go to separate listeners, each given this activity.
        closeButton.setOnClickListener(new DebouncedFinishClickListener(this));


        bannerImage.setOnClickListener(new BannerClickListener(this));


        ConstraintLayout.LayoutParams closeButtonLayout;
        closeButtonLayout = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();


        // The close button is sized and placed through the settings' scaling: 88 units square and
        // 20 units from the top and right. scaleToHeight is used only for the top margin.
        closeButtonLayout.width = (int)appConfig.scaleToWidth(88);
        closeButtonLayout.height = (int)appConfig.scaleToWidth(88);
        closeButtonLayout.topMargin = (int)appConfig.scaleToHeight(20);
        closeButtonLayout.rightMargin = (int)appConfig.scaleToWidth(20);
    }

    /**
     * Dismisses the loader's progress for the event type; skipped when gameController is null.
     */
    final void trackAction(final int eventType){
        if(gameController != null) {
            gameController.dismissProgress(eventType);
        }
    }



    private void removeBannerViews(){
        try{
            if(rootLayout != null) {
                rootLayout.removeAllViews();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static, so the task holds no reference to the activity; it runs fetchUrl off the UI thread.
     */
    static class GameClickTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... uri) {
            return fetchUrl(uri[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Logger.log("<<< game result "+result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the body on HTTP 200, read line by line, or the text Did not work. if the stream is
     * null. Any other status or an exception returns an empty string.
     */
    public static  String fetchUrl(String url){

        String data ="";
        try{
            Logger.log("<<<<<<<<<<<< game click  "+url);
            HttpURLConnection urlConnection=(HttpURLConnection)(new URL(url).openConnection());
            if(urlConnection.getResponseCode() == 200){
                InputStream in = urlConnection.getInputStream();
                if(in != null){
                    data = readStream(in);
                }else{
                    data = "Did not work.";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Joins lines without separators, so a two-line reply a and b comes back as ab. Only the
     * underlying stream is closed.
     */
    private static String readStream(InputStream is) throws IOException {
        String data = "";

        BufferedReader in = new BufferedReader(new InputStreamReader(is));

        String s = "";
        while ((s = in.readLine()) != null) {
            data += s;
        }

        // Close streams.
        is.close();

        return data;
    }


}
