/*
 * Holds one shared Triple DES cipher. initCipher builds the key from the bytes of keyString and
 * creates the Cipher, and decrypt reuses both, so initCipher must be called first. readFully is a
 * separate helper that reads an InputStream into a byte array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DesCipher
{

	private static String keyString = "REPLACE_WITH_24_BYTE_KEY";

	private static String assetsPath = "D:\\DaltaTia\\workspace\\DaltaTiaSignatureBeta\\assets\\";

	private static String algorithm = "DESede";

	private static Key secretKey = null;

	private static Cipher cipher = null;

	public static void initCipher() throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException
	{
		/* Get key */
		secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(
				new DESedeKeySpec(keyString.getBytes()));

		/* Create cipher */
		cipher = Cipher.getInstance(algorithm);
	}

	public static String decrypt(byte[] data) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException
	{
		// The cipher is re-initialised on every call, so each decryption starts fresh.
		cipher.init(Cipher.DECRYPT_MODE, secretKey);

		byte[] cipherText = cipher.doFinal(data);

		// The plaintext is decoded with the platform's default charset.
		return new String(cipherText);
	}

	public static byte[] readFully(InputStream is) throws IOException
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		// Reads until read returns -1 at the end of the stream; the method then closes the stream
		// itself, so callers cannot reuse it.
		while ((len = is.read(buf)) > 0) {
			data.write(buf, 0, len);
		}
		is.close();

		return data.toByteArray();
	}
}
