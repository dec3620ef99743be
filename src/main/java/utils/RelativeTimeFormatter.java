/*
 * Turns a past timestamp in milliseconds into a localized "time ago" string. It picks a unit from
 * the elapsed seconds and wraps the result in the optional prefix and suffix resources.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;

import com.ixnodex.R;

import java.util.Date;

public class RelativeTimeFormatter {

    protected Context context;

    public RelativeTimeFormatter(Context context) {
        this.context = context;
    }

    public String timeAgo(long j) {
        long grabTheRightTimeBabyLol = new Date().getTime() - j;
        Resources resources = this.context.getResources();
        String string = resources.getString(R.string.time_ago_prefix);
        String string2 = resources.getString(R.string.time_ago_suffix);
        // whole seconds elapsed
        double abs = Math.abs(grabTheRightTimeBabyLol) / 1000L;
        // A timestamp in the future counts as zero seconds ago.
        if (grabTheRightTimeBabyLol < 0) {
            abs = 0.0d;
        }
        double d = abs / 60.0d;
        double d2 = d / 60.0d;
        double d3 = d2 / 24.0d;
        double d4 = d3 / 365.0d;
        // Cut-offs, checked in order: under 45 s gives seconds, under 90 s one minute, under 45
        // min minutes, under 90 min one hour, under 24 h hours, under 42 h one day, under 30 days
        // days, under 45 days one month, and under 365 days months as days/30. Under 1.5 years
        // gives one year, and anything longer gives years. Example: 7,200,000 ms is 120 min, or 2
        // h, so it shows hours with 2.
        String string3 = abs < 45.0d ? resources.getString(R.string.time_ago_seconds, new Object[]{Long.valueOf(Math.round(abs))}) : abs < 90.0d ? resources.getString(R.string.time_ago_minute, new Object[]{1}) : d < 45.0d ? resources.getString(R.string.time_ago_minutes, new Object[]{Long.valueOf(Math.round(d))}) : d < 90.0d ? resources.getString(R.string.time_ago_hour, new Object[]{1}) : d2 < 24.0d ? resources.getString(R.string.time_ago_hours, new Object[]{Long.valueOf(Math.round(d2))}) : d2 < 42.0d ? resources.getString(R.string.time_ago_day, new Object[]{1}) : d3 < 30.0d ? resources.getString(R.string.time_ago_days, new Object[]{Long.valueOf(Math.round(d3))}) : d3 < 45.0d ? resources.getString(R.string.time_ago_month, new Object[]{1}) : d3 < 365.0d ? resources.getString(R.string.time_ago_months, new Object[]{Long.valueOf(Math.round(d3 / 30.0d))}) : d4 < 1.5d ? resources.getString(R.string.time_ago_year, new Object[]{1}) : resources.getString(R.string.time_ago_years, new Object[]{Long.valueOf(Math.round(d4))});
        StringBuilder sb = new StringBuilder();
        // A null or empty prefix or suffix adds no space, and trim removes stray edges.
        if (string != null && string.length() > 0) {
            sb.append(string).append(" ");
        }
        sb.append(string3);
        if (string2 != null && string2.length() > 0) {
            sb.append(" ").append(string2);
        }
        return sb.toString().trim();
    }
}
