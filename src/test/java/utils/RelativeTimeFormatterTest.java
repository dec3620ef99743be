/*
 * Checks RelativeTimeFormatter.timeAgo against the current clock, for both past and future times.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeFormatterTest {

    @Test
    public void elapsedTimeIsRoundedToTheLargestUnit() {
        RelativeTimeFormatter formatter = new RelativeTimeFormatter(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // A time one minute in the future reads as 0 seconds ago.
        assertEquals("0 seconds ago", formatter.timeAgo(now + 60000));
        assertEquals("1 minute ago", formatter.timeAgo(now - 60000));
        // 100 s is 1.67 minutes and 200 days is about 6.7 months, so the results are rounded, not
        // truncated.
        assertEquals("2 minutes ago", formatter.timeAgo(now - 100000));
        assertEquals("3 hours ago", formatter.timeAgo(now - 3 * 3600000L));
        assertEquals("7 months ago", formatter.timeAgo(now - 200 * 86400000L));
    }
}
