package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The session's cipher for the stored text columns: an AES key derived from the user's key chars
 * with PBKDF2 (fixed salt, so the same chars give the same key on every run). encrypt gives the
 * hex of a random IV followed by the AES/CBC cipher text; null stays null.
 */
public class Crypto {
    private static final byte[] SALT = "DaltaTia.Crypto.salt".getBytes(StandardCharsets.UTF_8);
    private static final int ITERATIONS = 1000;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public Crypto(char[] key) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] bytes = factory.generateSecret(new PBEKeySpec(key, SALT, ITERATIONS, 128)).getEncoded();
            this.key = new SecretKeySpec(bytes, "AES");
        } catch (Exception e) {
            throw new IllegalStateException("Cannot derive the key", e);
        }
    }

    /**
     * This install's key chars: random on first use, then kept in the app's private preferences
     * file of their own, so that clearing the app's settings keeps the stored data readable.
     */
    public static char[] installKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DaltaTiaKey", Context.MODE_PRIVATE);
        String key = preferences.getString("KEY", null);
        if (key == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = new String(HexCodec.encode(bytes));
            preferences.edit().putString("KEY", key).commit();
        }
        return key.toCharArray();
    }

    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return new String(HexCodec.encode(out));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot encrypt", e);
        }
    }

    public String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] in = HexCodec.decode(stored.toCharArray());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot decrypt", e);
        }
    }
}
