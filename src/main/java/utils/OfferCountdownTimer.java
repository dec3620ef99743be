/*
 * Drives an on-screen offer countdown. Each tick splits the remaining time into four digits,
 * writes them to the given views and mirrors them to matching views on the shared GameSettings
 * owner. Above one hour it shows hours and minutes; in the last hour it shows minutes and seconds.
 * Once the whole minutes left reach owner.offerThresholdMinutes, the digits blink red and white
 * each second and a Limited Edition offer signals the dashboard once. When time runs out it
 * signals the dashboard and clears the owner's offer state.
 */
package utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixnodex.Dashboard;

final class OfferCountdownTimer extends CountDownTimer {

    final GameSettings owner;
    /**
     * The four digit views are used without null checks and must be set; the two unit labels may
     * be null.
     */
    final TextView hourTens, hourOnes, minuteTens, minuteOnes, hourLabel, minuteLabel;

    /**
     * durationMs is the total duration in ms and intervalMs the tick interval, as CountDownTimer expects.
     */
    OfferCountdownTimer(final GameSettings gameSettings, long durationMs, long intervalMs, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6) {
        super(durationMs, intervalMs);
        owner = gameSettings;
        hourTens = tv1;
        hourOnes = tv2;
        minuteTens = tv3;
        minuteOnes = tv4;
        hourLabel = tv5;
        minuteLabel = tv6;
    }

    @Override
    public void onFinish() {
        try {
            if (Dashboard.messageHandler != null)
                Dashboard.messageHandler.sendEmptyMessage(38);
            // If sending the message throws, the catch skips these two resets.
            owner.offerRunning = false;
            owner.offerLabel = "";
        } catch (final Exception e) {
            e.printStackTrace();
            Logger.log("_FREE_CHIPS exception while sending event 2");
        }
    }

    @Override
    public void onTick(long millisecondsUntilDone) {
        // Example: 5025 s left gives hr 1 and min 83 - 60 = 23, so res is "0123".
        long sec = millisecondsUntilDone / 1000L;
        long hr = sec / 3600;
        long min = (sec / 60) - (hr * 60);
        // Each of the four characters goes to its own view, so res must have four characters,
        // which holds while hr stays below 100.
        String res = String.format("%02d%02d", hr, min);
        Logger.log("New OFFER LOGIC >>> Time >>> " + hr + " : " + min);
        hourTens.setText(String.valueOf(res.charAt(0)));
        hourOnes.setText(String.valueOf(res.charAt(1)));
        minuteTens.setText(String.valueOf(res.charAt(2)));
        minuteOnes.setText(String.valueOf(res.charAt(3)));

        if (hourLabel != null)
            hourLabel.setText("Hr");
        if (minuteLabel != null)
            minuteLabel.setText("Min");

        // The owner's views mirror the same digits and labels; any that is null is skipped.
        if (owner.titleView != null)
            owner.titleView.setText(String.valueOf(res.charAt(0)));
        if (owner.messageView != null)
            owner.messageView.setText(String.valueOf(res.charAt(1)));
        if (owner.firstButtonView != null)
            owner.firstButtonView.setText(String.valueOf(res.charAt(2)));
        if (owner.secondButtonView != null)
            owner.secondButtonView.setText(String.valueOf(res.charAt(3)));
        if (owner.hourLabelView != null)
            owner.hourLabelView.setText("Hr");
        if (owner.thirdButtonView != null)
            owner.thirdButtonView.setText("Min");
        Logger.log("New OFFER LOGIC >>> Time >>> " + "222222 :" + millisecondsUntilDone);
        // The comparison uses the total whole minutes left, not the minute within the hour.
        if (sec / 60 <= owner.offerThresholdMinutes) {
            Logger.log("New OFFER LOGIC >>> Time >>> " + "222222");
            // limitedNotified makes the dashboard message go out at most once; this class sets it
            // but never clears it.
            if (owner.limitedNotified == false) {
                owner.limitedNotified = true;
                try {
                    if (Dashboard.messageHandler != null) {
                        // A null offerType throws here and the exception is caught, but the flag
                        // is already set, so no later tick retries.
                        if (owner.offerType.equalsIgnoreCase("Limited Edition"))
                            Dashboard.messageHandler.sendEmptyMessage(37);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Colour follows the parity of the whole seconds left, so inside the threshold window
            // the digits switch between red and white every second.
            if (sec % 2 == 0) {
                hourTens.setTextColor(Color.RED);
                hourOnes.setTextColor(Color.RED);
                minuteTens.setTextColor(Color.RED);
                minuteOnes.setTextColor(Color.RED);

                if (owner.titleView != null)
                    owner.titleView.setTextColor(Color.RED);
                if (owner.messageView != null)
                    owner.messageView.setTextColor(Color.RED);
                if (owner.firstButtonView != null)
                    owner.firstButtonView.setTextColor(Color.RED);
                if (owner.secondButtonView != null)
                    owner.secondButtonView.setTextColor(Color.RED);

            } else {
                hourTens.setTextColor(Color.WHITE);
                hourOnes.setTextColor(Color.WHITE);
                minuteTens.setTextColor(Color.WHITE);
                minuteOnes.setTextColor(Color.WHITE);

                if (owner.titleView != null)
                    owner.titleView.setTextColor(Color.WHITE);
                if (owner.messageView != null)
                    owner.messageView.setTextColor(Color.WHITE);
                if (owner.firstButtonView != null)
                    owner.firstButtonView.setTextColor(Color.WHITE);
                if (owner.secondButtonView != null)
                    owner.secondButtonView.setTextColor(Color.WHITE);

            }
        } else {
            // Keeps the digits white until the threshold is reached.
            Logger.log("New OFFER LOGIC >>> Time >>> " + "33333");
            hourTens.setTextColor(Color.WHITE);
            hourOnes.setTextColor(Color.WHITE);
            minuteTens.setTextColor(Color.WHITE);
            minuteOnes.setTextColor(Color.WHITE);

            if (owner.titleView != null)
                owner.titleView.setTextColor(Color.WHITE);
            if (owner.messageView != null)
                owner.messageView.setTextColor(Color.WHITE);
            if (owner.firstButtonView != null)
                owner.firstButtonView.setTextColor(Color.WHITE);
            if (owner.secondButtonView != null)
                owner.secondButtonView.setTextColor(Color.WHITE);
        }

        // When hr is 0, min is always at most 59, so this branch covers the whole last hour and
        // overwrites the hour/minute text set above. Example: 754 s left gives min 12 and asec 34,
        // shown as "1234" with the labels Min and Sec.
        if (hr == 0 && min <= 59) {
            long asec = sec % 60;
            String ares = String.format("%02d%02d", min, asec);
            Logger.log("New OFFER LOGIC >>> Time >>> " + min + " : " + asec);
            hourTens.setText(String.valueOf(ares.charAt(0)));
            hourOnes.setText(String.valueOf(ares.charAt(1)));
            minuteTens.setText(String.valueOf(ares.charAt(2)));
            minuteOnes.setText(String.valueOf(ares.charAt(3)));

            if (hourLabel != null)
                hourLabel.setText("Min");
            if (minuteLabel != null)
                minuteLabel.setText("Sec");

            if (owner.titleView != null)
                owner.titleView.setText(String.valueOf(ares.charAt(0)));
            if (owner.messageView != null)
                owner.messageView.setText(String.valueOf(ares.charAt(1)));
            if (owner.firstButtonView != null)
                owner.firstButtonView.setText(String.valueOf(ares.charAt(2)));
            if (owner.secondButtonView != null)
                owner.secondButtonView.setText(String.valueOf(ares.charAt(3)));
            if (owner.hourLabelView != null)
                owner.hourLabelView.setText("Min");
            if (owner.thirdButtonView != null)
                owner.thirdButtonView.setText("Sec");
        }
    }

}
