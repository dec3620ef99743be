/*
 * Checks GameSettings' formatting helpers, its scaling of a 1280x720 design to a 640x360 display,
 * and that lookup text is always opened with the built-in APP_KEY.
 */
package utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class GameSettingsTest {

    @Test
    public void chipsAndTimesAreShownAsThePlayerReadsThem() {
        GameSettings settings = GameSettings.getInstance();
        // Counts get comma thousands separators; values under 1000, and zero, are left unchanged.
        assertEquals("1,500,000", settings.formatCount(1500000));
        assertEquals("999", settings.formatCount(999));
        assertEquals("0", settings.formatCount(0));
        assertEquals("John", settings.firstToken("John Smith"));
        assertEquals("", settings.firstToken(null));
        // 75 s reads 01:15 with no hours part, while 3725 s (one hour, two minutes and five
        // seconds) gains one and reads 01:02:05.
        assertEquals("01:15", settings.formatTimer(75));
        assertEquals("01:02:05", settings.formatTimer(3725));
        assertEquals(1519899630000L, settings.parseDate("2018-03-01T10:20:30.000Z").getTime());
    }

    @Test
    public void layoutScalesFromThe1280x720DesignToTheDisplay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSettings settings = GameSettings.getInstance();
        // The qualifiers give a 640x360 dp landscape mdpi screen, so the pixel size is also
        // 640x360, half the design in both directions.
        settings.computeScreenSize(activity);
        assertEquals(640, settings.screenWidth);
        assertEquals(360, settings.screenHeight);
        // The width scale 640/1280 and the height scale 360/720 are both 0.5, so 40 becomes 20 and
        // 360 becomes 180.
        assertEquals(20f, settings.scaleToWidth(40), 0.001f);
        assertEquals(180f, settings.scaleToHeight(360), 0.001f);

        FrameLayout parent = new FrameLayout(activity);
        TextView button = new TextView(activity);
        parent.addView(button);
        // The asserts give the argument order: 64 is the height and becomes 32, 164 is the width
        // and becomes 82, 40 is the left margin and becomes 20, and 30 is the bottom margin and
        // becomes 15.
        settings.applyLayoutMargins(button, 64, 164, 40, 0, 0, 30);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        assertEquals(32, params.height);
        assertEquals(82, params.width);
        assertEquals(20, params.leftMargin);
        assertEquals(15, params.bottomMargin);
        // WRAP_CONTENT and MATCH_PARENT are negative constants and must pass through unscaled.
        settings.applyLayoutMargins(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, button.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, button.getLayoutParams().width);
    }

    @Test
    public void lookupTextIsDecryptedWithTheBuiltInKeyWhateverTheSocketKeyAndGarbageGivesNothing() throws Exception {
        GameSettings settings = GameSettings.getInstance();
        settings.cipherKey = "LookupEncKey0016"; // an earlier lookup's encKey, for the socket
        try {
            byte[] sealed = CryptoUtil.encrypt(settings.cipherIv.getBytes(StandardCharsets.UTF_8),
                    GameSettings.APP_KEY.getBytes(StandardCharsets.UTF_8), "{\"host\":\"localhost\"}".getBytes(StandardCharsets.UTF_8));
            // decryptString must ignore cipherKey and open this text with APP_KEY.
            assertEquals("{\"host\":\"localhost\"}", settings.decryptString(Base64.encodeToString(sealed, Base64.DEFAULT)));
            // Base64 text that does not decrypt under the key yields an empty string rather than
            // an exception.
            assertEquals("", settings.decryptString("bm90IGVuY3J5cHRlZA=="));
        } finally {
            // Puts APP_KEY back into cipherKey for later tests that share the singleton.
            settings.cipherKey = GameSettings.APP_KEY;
        }
    }
}
