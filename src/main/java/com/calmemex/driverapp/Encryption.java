package com.calmemex.driverapp;

import android.util.Base64;

import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the protocol's encrypted fields, shared by the app and the replacement server.
 * AES/CBC/PKCS5Padding with a 256-bit key, the SHA-256 of the type's key text. The IV is derived
 * from the key too, so a given text and type always give the same output: local login compares
 * OFFLINE ciphertexts in SQL. The output is URL-safe Base64 without padding or line breaks, so it
 * can stand unescaped inside JSON quotes, in a URL path segment and in a file name.
 * Stateless, so safe on any thread.
 */
public class Encryption {

    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * Empty or null text gives "".
     */
    public static String encryptString(String plainText, EnumEncryptionType type) {
        if (plainText == null || plainText.length() == 0) {
            return "";
        }
        try {
            byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, type).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, BASE64_FLAGS);
        } catch (Exception e) {
            throw new IllegalStateException("AES not available", e);
        }
    }

    /**
     * Empty or null text gives "", and so does text that is not this type's ciphertext: the
     * callers use the result as a value (dates are checked for length first), and most of them
     * would only catch an exception to drop the rest of a reply.
     */
    public static String decryptString(String cipherText, EnumEncryptionType type) {
        if (cipherText == null || cipherText.length() == 0) {
            return "";
        }
        try {
            byte[] decrypted = getCipher(Cipher.DECRYPT_MODE, type).doFinal(Base64.decode(cipherText, BASE64_FLAGS));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher getCipher(int mode, EnumEncryptionType type) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(type.getEncryptionKey().getBytes(StandardCharsets.UTF_8));
        // The IV is the first half of the key's own digest.
        byte[] iv = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
