/*
 * Turns one Base64 string and a passphrase back into UTF-8 text in a single static call that keeps
 * no state between calls. Malformed Base64 and input that is too short both surface as
 * IllegalBlockSizeException. Every other failure comes from the key factory or the cipher as one
 * of the declared checked exceptions.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the ad config reply. The data is Base64 of salt (16 bytes), IV (16 bytes) and the
 * AES/CBC/PKCS5Padding cipher text; the 256-bit AES key is derived from the passphrase with
 * PBKDF2WithHmacSHA1 over the salt, 10000 iterations.
 */
public class Decryptor {
    public static final int SALT_LENGTH = 16;
    public static final int IV_LENGTH = 16;
    public static final int ITERATIONS = 10000;
    public static final int KEY_BITS = 256;

    public static String decrypt(String data, String key) throws InvalidKeySpecException, NoSuchAlgorithmException,
            BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            IllegalBlockSizeException {
        byte[] raw;
        try {
            raw = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IllegalBlockSizeException("data is not Base64");
        }
        // Arrays.copyOfRange pads with zeros instead of throwing when the range runs past the
        // array. This check keeps salt and IV from silently taking zero bytes.
        if (raw.length < SALT_LENGTH + IV_LENGTH) {
            throw new IllegalBlockSizeException("data too short");
        }
        byte[] salt = Arrays.copyOfRange(raw, 0, SALT_LENGTH);
        byte[] iv = Arrays.copyOfRange(raw, SALT_LENGTH, SALT_LENGTH + IV_LENGTH);

        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // Asking for 256 bits makes getEncoded() return 32 bytes, which is what makes the
        // SecretKeySpec below an AES-256 key.
        byte[] keyBytes = factory.generateSecret(new PBEKeySpec(key.toCharArray(), salt, ITERATIONS, KEY_BITS)).getEncoded();

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        // Only the bytes after offset 32 are decrypted; an 80-byte blob leaves 48 bytes of cipher
        // text. A wrong passphrase usually shows up here as BadPaddingException.
        byte[] plain = cipher.doFinal(raw, SALT_LENGTH + IV_LENGTH, raw.length - SALT_LENGTH - IV_LENGTH);
        // Byte sequences that are not valid UTF-8 are replaced, not rejected.
        return new String(plain, StandardCharsets.UTF_8);
    }
}
