/*
 * Refreshes the dashboard's profile area from preferences and the shared state: badges, the
 * play-with-friends label, user name, progress bar and profile picture. The picture is loaded
 * circle-cropped with Glide from the stored path, or the placeholder drawable is used when no
 * usable path exists.
 */
package com.ixnodex;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import utils.PreferenceManager;

class DashboardProfileUpdateRunnable implements Runnable {
    final Dashboard dashboard;

    DashboardProfileUpdateRunnable(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void run() {
        this.dashboard.refreshBadges();
        // Any non-empty stored Fid hides the label, and an empty one shows it.
        if (PreferenceManager.getFid().length() > 0) {
            this.dashboard.playWithFriendsText.setVisibility(View.GONE);
        } else {
            this.dashboard.playWithFriendsText.setVisibility(View.VISIBLE);
        }
        this.dashboard.levelText.setText(PreferenceManager.getUserName());
        // progressPercent is applied directly as the seek bar progress.
        this.dashboard.levelSeekBar.setProgress(this.dashboard.state.progressPercent);
        String profilePath = this.dashboard.state.profilePath;
        // null, the literal string "null" and an empty path fall back to the built-in placeholder.
        if (profilePath != null && !profilePath.equals("null") && profilePath.length() > 0) {
            // relative paths are resolved against the profile base URL
            if (!profilePath.contains("http")) {
                // A path such as "p/1.png" is appended to imageBaseUrl, while any path containing
                // "http" anywhere is used unchanged.
                profilePath = this.dashboard.state.imageBaseUrl + profilePath;
            }
            Glide.with(this.dashboard).load(profilePath).apply(RequestOptions.circleCropTransform()).into(this.dashboard.profilePic);
            // The return skips the placeholder assignment below.
            return;
        }
        this.dashboard.profilePic.setImageResource(R.drawable.photo_profile);
    }
}
