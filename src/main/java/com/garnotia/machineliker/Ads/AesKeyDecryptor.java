/*
 * Turns a hex string into plaintext by deriving an AES key from a seed and decrypting with that
 * key. decryptString chains the steps: the seed's bytes go to deriveAesKey, the hex goes through
 * hexToBytes, and aesDecrypt combines the two results. The decrypted bytes are read back as a
 * String in the platform default charset. The constructor runs this once for a fixed pair and
 * stores the result in key.
 */
package com.garnotia.machineliker.Ads;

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

public class AesKeyDecryptor {

    public String key = "nhkjhkjj";

    public AesKeyDecryptor() {
        try {
            // Any exception is swallowed, so key keeps its initial value when derivation or
            // decryption fails.
            key = decryptString("YOUR_KEY_SEED", "F326C74D4E93ECC8600F0DDBD4B7B9B40711888E1EC9017B0CF7C9BB9A9D30EC8ACCB120A9FCDC6CF61768CA0998449C");
        } catch (Exception ex) {

        }
    }

    public static String decryptString(String seed, String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = deriveAesKey(seed.getBytes());
        byte[] enc = hexToBytes(encrypted);
        byte[] result = aesDecrypt(rawKey, enc);
        return new String(result);
    }

    public static byte[] hexToBytes(String str) {
        // Two hex digits make one byte, and an odd length drops the last digit. For example,
        // "7F80" gives 127 and then -128, since byteValue keeps only the low eight bits.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return bytes;
    }


    // Derives a 128-bit AES key from the seed through a seeded SHA1PRNG
    private static byte[] deriveAesKey(byte[] keyminus) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(keyminus);
        generator.init(128, sr);
        byte[] key = generator.generateKey().getEncoded();
        return key;
    }


    private static byte[] aesDecrypt(byte[] keyBytes, byte[] input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skey);
        // A wrong key or corrupted input can end in BadPaddingException here, which decryptString
        // passes up to its caller.
        byte[] decrypted = cipher.doFinal(input);
        return decrypted;
    }
}
