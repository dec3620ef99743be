/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, creating a new Cipher
 * on each call. Decryption needs the same IV and key that were used to encrypt.
 */
package utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * vec must be 16 bytes and key a valid AES key length. Input that isn't a multiple of 16
     * bytes, or fails the padding check, throws instead of returning.
     */
    public static byte[] decrypt(byte[] vec, byte[] key, byte[] encBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, NoSuchPaddingException, BadPaddingException {
        IvParameterSpec iv = new IvParameterSpec(vec);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] decrypted = cipher.doFinal(encBytes);
        return decrypted;
    }

    public static byte[] encrypt(byte[] vec, byte[] key, byte[] decBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, NoSuchPaddingException, BadPaddingException {
        IvParameterSpec iv = new IvParameterSpec(vec);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Output is padded up to the next multiple of 16, adding a full block when the input
        // already fits: 16 bytes in give 32 out.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(decBytes);
        return encrypted;
    }
}
