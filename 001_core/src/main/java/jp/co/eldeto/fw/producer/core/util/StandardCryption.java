/*
 * Implements Cryption with a DES Cipher keyed by getKey(). encrypt maps the plaintext to
 * ISO-8859-1 bytes, ciphers them and writes the result through BASE64EncodeOutputStream. decrypt
 * Base64-decodes the text, deciphers it and maps the bytes back to ISO-8859-1. Both lock the
 * instance because they reinitialise the one shared Cipher on each call. Both return null for null
 * input, a missing cipher or any exception.
 */
package jp.co.eldeto.fw.producer.core.util;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandardCryption implements Cryption {

    private final static String ALGORITHM = "DES";
    private final static String SECLET_KEY = "YOUR_SECRET_KEY";
    private Cipher cipher = null;
    private SecretKeySpec secretKey = null;

    public StandardCryption() {
        // 鍵が8バイトに満たない場合の残りを埋める既定値
        byte[] byteKey = new byte[8];

        // getBytes uses the platform default charset, and only the first 8 bytes are kept, so a
        // 12-byte key uses just its first 8.
        byte[] tmpKey = getKey().getBytes();

        for (int i = 0; i < tmpKey.length && i < byteKey.length ; i++) {
            byteKey[i] = tmpKey[i];
        }

        secretKey = new SecretKeySpec(byteKey, ALGORITHM);

        try {
            // On failure cipher stays null, and every later encrypt or decrypt returns null.
            cipher = Cipher.getInstance(ALGORITHM);
        } catch (Exception e) {
			e.printStackTrace();
        }
    }

    /**
     * The constructor calls this, so an override must not rely on subclass fields that are set
     * after the superclass constructor runs.
     */
    protected String getKey() {
        return SECLET_KEY;
    }

    public String decrypt(String secret) {
        String s;
        BASE64DecodeOutputStream writer = null;

        try {
			synchronized (this) {
		        if (cipher == null || secret == null) {
		            return null;
		        }

		        // The init call and doFinal must run under the same lock, or another thread could
		        // switch the cipher's mode between them.
		        cipher.init(Cipher.DECRYPT_MODE, this.secretKey);

		        ByteArrayOutputStream out = new ByteArrayOutputStream();
		        writer = new BASE64DecodeOutputStream(out);
		        writer.write(secret.getBytes("8859_1"));
		        writer.flush();

		        // Characters outside ISO-8859-1 are replaced during encryption, so only text in
		        // that charset round-trips unchanged.
		        s = new String(cipher.doFinal(out.toByteArray()), "8859_1");
			}
        } catch (Exception e) {
            // A wrong key, bad padding or malformed input all give null, the same result as a null
            // argument.
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                }
                writer = null;
            }
        }

        return s;
    }

    public String encrypt(String plane) {
        String s;
        BASE64EncodeOutputStream writer = null;

        try {
			synchronized (this) {
		        if (cipher == null || plane == null) {
		            return null;
		        }

		        cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);

		        byte[] secret = cipher.doFinal(plane.getBytes("8859_1"));

		        ByteArrayOutputStream out = new ByteArrayOutputStream();
		        writer = new BASE64EncodeOutputStream(out);
		        writer.write(secret);
		        writer.finish();
		        writer.flush();

		        s = out.toString();
			}
        } catch (Exception e) {
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                }
                writer = null;
            }
        }

        return s;
    }
}
