/*
 * Round-trips data through CryptoUtil with a fixed 16-byte key and IV to pin the padding: the
 * output always grows to the next 16-byte block.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CryptoUtilTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);

    @Test
    public void encryptPadsToTheNextBlockAndDecryptRestoresIt() throws Exception {
        byte[] plain = "{\"en\":\"SP\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = CryptoUtil.encrypt(IV, KEY, plain);
        // 21 bytes of JSON become 32, and exactly 16 bytes also become 32 because a whole block is
        // added.
        assertEquals(32, sealed.length);
        assertEquals(32, CryptoUtil.encrypt(IV, KEY, new byte[16]).length);
        assertArrayEquals(plain, CryptoUtil.decrypt(IV, KEY, sealed));
    }
}
