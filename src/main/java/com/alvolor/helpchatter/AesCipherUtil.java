/*
 * Decrypts a Base64 string whose decoded bytes are hex text. decrypt decodes it, turns the hex
 * into bytes with hexToBytes and passes them to aesDecrypt with a key chosen by API level. Below
 * API 24 the key comes from generateAesKey, seeded with the client key bytes. From API 24 it comes
 * from KeyDerivator.deriveKey with a requested length of 32. decrypt catches nothing, so parsing
 * and cipher errors reach its caller.
 */
package com.alvolor.helpchatter;

import android.os.Build;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {
    public static final byte[] zeroBlock = "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0".getBytes();

    public static String decrypt(String clientKey, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Flag 0 is Base64.DEFAULT. The decoded bytes are read as text in the platform charset and
        // must be hex digits, two per cipher byte.
        byte[] decoded = Base64.decode(data, 0);
        byte[] decrypted = null;
        String hex = new String(decoded);
        byte[] keyBytes = clientKey.getBytes();
        int length = keyBytes.length;
        byte[] block = zeroBlock;
        if (length < 16) {
            length = keyBytes.length;
        } else {
            length = 16;
        }
        System.arraycopy(keyBytes, 0, block, 0, length);
        // A key is generated once regardless of the API level; its result is not used
        generateAesKey(keyBytes);
        if(Build.VERSION.SDK_INT < 24){
            decrypted = aesDecrypt(generateAesKey(keyBytes), hexToBytes(hex));
        } else{
            decrypted = aesDecrypt(KeyDerivator.deriveKey(keyBytes, 32), hexToBytes(hex));
        }
        return new String(decrypted);
    }

    /**
     * Reads two characters per byte in base 16, so "0aff" gives 0x0a and 0xff, stored as -1. An
     * odd trailing character is dropped, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = Integer.valueOf(str.substring(index * 2, (index * 2) + 2), 16).byteValue();
        }
        return bytes;
    }

    public static byte[] generateAesKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom;
        if (Build.VERSION.SDK_INT >= 24) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        } else {
            // Below API 24 the "Crypto" provider is asked for first; if the device lacks it, the
            // default SHA1PRNG is used.
            try {
                secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            } catch (NoSuchProviderException unused) {
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            }
        }
        secureRandom.setSeed(seed);
        // Tries 256, then 192, then 128 bits. The 128-bit attempt is not guarded, so its failure
        // reaches the caller.
        try {
            keyGenerator.init(256, secureRandom);
        } catch (Exception e) {
            try {
                keyGenerator.init(192, secureRandom);
            } catch (Exception e1) {
                keyGenerator.init(128, secureRandom);
            }
        }
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] aesDecrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 2 is Cipher.DECRYPT_MODE. Plain "AES" leaves the cipher mode and padding to the
        // provider's default.
        cipher.init(2, secretKeySpec);
        return cipher.doFinal(data);
    }
}
