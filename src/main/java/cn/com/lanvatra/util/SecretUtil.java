/*
 * Encrypts and decrypts strings with DES under one built-in key and carries the ciphertext as
 * Base64 text. Both public methods end in mode, which builds a fresh cipher on each call.
 */
package cn.com.lanvatra.util;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SecretUtil {
    private static final String KEY = "@time-life@";
    private static final String DES = "DES";

    /**
     * Null stays null. The text is encoded with the platform default charset, so decrypt must run
     * under the same charset to get the original string back.
     */
    public static String encrypt(String str) throws Exception {
        return str == null ? null : new String(Base64.getEncoder()
                .encode(encrypt(str.getBytes(), KEY.getBytes())));
    }

    public static String decrypt(String str) throws Exception {
        return str == null ? null : new String(decrypt(Base64.getDecoder()
                .decode(str), KEY.getBytes()));
    }

    private static byte[] encrypt(byte[] src, byte[] key) throws Exception {
        return mode(Cipher.ENCRYPT_MODE, src, key);
    }

    private static byte[] decrypt(byte[] src, byte[] key) throws Exception {
        return mode(Cipher.DECRYPT_MODE, src, key);
    }

    private static byte[] mode(int opmode, byte[] src, byte[] key)
            throws Exception {
        Cipher cipher = Cipher.getInstance(DES);
        SecretKeyFactory factory = SecretKeyFactory.getInstance(DES);
        // DESKeySpec uses only the first 8 key bytes and throws if fewer are given.
        DESKeySpec desKeySpec = new DESKeySpec(key);
        SecretKey secretKey = factory.generateSecret(desKeySpec);

        SecureRandom secureRandom = new SecureRandom();
        cipher.init(opmode, secretKey, secureRandom);

        // A wrong input length or bad padding, as from decrypting text that was not produced by
        // encrypt, is rethrown as a plain Exception without its cause.
        try {
            return cipher.doFinal(src);
        } catch (IllegalBlockSizeException e) {
            throw new Exception("解密失败，参数不合法 ");
        } catch (BadPaddingException e) {
            throw new Exception("解密失败，空位不起出错");
        }
    }

}
