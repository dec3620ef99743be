/*
 * Fills a horizontal list with one icon per entry of settings.installedGamesJson. Each icon starts
 * with a placeholder drawable and is swapped for its "i" image through Glide when that URL is
 * non-empty. All package names are collected into one array first, and each icon's listener gets
 * that array with its own index. The close button and the back key both finish with the scale exit
 * animation. An empty list or any parse error shows a no-data toast.
 */
package com.ixnodex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import org.json.JSONArray;

import utils.GameSettings;
import utils.LoadingDialog;

/**
 * "More games": a strip of the other games' icons (the games list the server sent, each with its
 * name n, package pn and icon i); tapping one opens its store page, the arrows scroll the strip.
 */
public class new_more_game extends Activity implements View.OnClickListener {

    GameSettings settings = GameSettings.getInstance();
    Animation clickAnimation;
    ButtonSoundPlayer soundManager;
    HorizontalScrollView scroller;
    LoadingDialog loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_more_game);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        soundManager = ButtonSoundPlayer.getInstance(this);
        loadingHelper = new LoadingDialog(this);
        scroller = (HorizontalScrollView) findViewById(R.id.more_game_scroller);
        findViewById(R.id.more_game_left).setOnClickListener(new MoreGameScrollClickListener2(this));
        findViewById(R.id.more_game_right).setOnClickListener(new MoreGameScrollClickListener(this));
        findViewById(R.id.more_game_close).setOnClickListener(this);
        LinearLayout list = (LinearLayout) findViewById(R.id.more_game_list);
        try {
            JSONArray games = new JSONArray(settings.installedGamesJson);
            // The package array is filled before any view is made, so a missing "pn" in any entry
            // throws before the first icon is added and only the no-data toast appears.
            String[] packages = new String[games.length()];
            for (int i = 0; i < games.length(); i++) {
                packages[i] = games.getJSONObject(i).getString("pn");
            }
            for (int i = 0; i < games.length(); i++) {
                ImageView icon = new ImageView(this);
                icon.setImageResource(R.drawable.more_game_icon);
                // A missing "n" throws here, which keeps the icons already added and also shows
                // the no-data toast.
                icon.setContentDescription(games.getJSONObject(i).getString("n"));
                icon.setOnClickListener(new MoreGameClickListener(this, packages, i));
                // Icons are square, 160 design units each, scaled to the screen width by
                // scaleToWidth.
                list.addView(icon, new LinearLayout.LayoutParams((int) settings.scaleToWidth(160), (int) settings.scaleToWidth(160)));
                String url = games.getJSONObject(i).optString("i");
                if (url.length() > 0) {
                    // Glide loads asynchronously and hands the bitmap to MoreGameImageTarget along
                    // with the icon, so the placeholder shows until it arrives.
                    Glide.with(this).asBitmap().load(url).into(new MoreGameImageTarget(this, icon));
                }
            }
            if (games.length() == 0) {
                // An empty array raises no exception, so the toast has to be triggered separately
                // here.
                runOnUiThread(new NoDataToastRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new NoDataToastRunnable(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button uses this listener; it plays the press animation and click sound,
        // then closes like the back key.
        v.startAnimation(clickAnimation);
        soundManager.playClickSound();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    protected void onResume() {
        settings.eventHelper.context = this;
        settings.eventHelper.activity = this;
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system UI is hidden again each time the window regains focus, and the listener is
        // set on the decor view anew each time.
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            settings.hideSystemUi(decorView);
            decorView.setOnSystemUiVisibilityChangeListener(new NewMoreGameFullscreenListener(this, decorView));
        }
    }
}
