// Stand-in game server (test and run support, not the real server): the AES/CBC envelope of
// every socket message and the layered body of the HTTPS lookup, as the app reads them.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Envelope {
    final String key;
    final String iv;

    public Envelope(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    /** Base64(AES/CBC/PKCS5(UTF-8 text)), the form of every "req" and "res" argument. */
    public String seal(String text) {
        return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Inverse of seal; line breaks in the Base64 text (Android's Base64.DEFAULT) are ignored. */
    public String open(String sealed) {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(sealed)), StandardCharsets.UTF_8);
    }

    /**
     * The lookup body: Base64 of the JSON cut into 10-character slices, each preceded by one filler
     * character (utils.ResponseDecoder drops them), then sealed.
     */
    public String sealLookup(String json) {
        String b64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b64.length(); i += 10) {
            sb.append('x').append(b64, i, Math.min(i + 10, b64.length()));
        }
        return seal(sb.toString());
    }

    private byte[] crypt(int mode, byte[] in) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
