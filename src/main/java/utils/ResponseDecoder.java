package utils;

import android.util.Base64;

public class ResponseDecoder {
    private static int chunkSize = 10;

    // Skips the first character and then one filler character after every chunk before Base64-decoding.
    public static String decodeBase64Chunks(String base64String) {
        String chunks = "";
        // With chunkSize 10, indices 1-10, 12-21, 23-32 and so on are kept, so indices 0, 11 and
        // 22 are dropped.
        for (int index = 1; index < base64String.length(); index += chunkSize + 1) {
            chunks = chunks + base64String.substring(index, Math.min(chunkSize + index, base64String.length()));
        }
        // Flag 0 is Base64.DEFAULT.
        return new String(Base64.decode(chunks.getBytes(), 0));
    }
}
