/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a caller-given
 * 16-character key and IV and carrying ciphertext as single-line Base64. Both methods print a
 * message and return null for a null key or one not 16 characters long; Encrypt lets cipher errors
 * propagate, while Decrypt logs them and returns null. main is a timing demo that encrypts one
 * sample string under three keys and decrypts the first result.
 */
package com.evrinia.app.oa.core.utils.common;

import android.util.Base64;

import com.evrinia.app.oa.core.utils.L;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    static {
        // Asks for the transformation once at class load; a missing algorithm or padding is only
        // logged, so the class still loads and the same failure recurs on each call.
        try {
            Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            L.e(e, e.getLocalizedMessage());
        } catch (NoSuchPaddingException e) {
            L.e(e, e.getLocalizedMessage());
        }
    }

    // 加密
    public static String Encrypt(String src, String key, byte[] biv) throws Exception {
        String s = null;
        if (key == null) {
            System.out.print("Key为空null");
        } else if (key.length() != 16) {
            System.out.print("Key长度不是16位");
        } else {
            // Uses the platform default charset, while Decrypt uses ASCII; a 16-character ASCII
            // key gives 16 bytes, which is an AES-128 key.
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV must be 16 bytes, the AES block size, or init throws.
            IvParameterSpec iv = new IvParameterSpec(biv);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // Padding always adds one to sixteen bytes: a 10-byte input becomes 16 bytes and a
            // 16-byte one becomes 32, which Base64 turns into 44 characters.
            byte[] encrypted = cipher.doFinal(src.getBytes());
            s = base64Encode(encrypted);
        }
        return s;

    }

    // 解密
    public static String Decrypt(String src, String key, byte[] biv) throws Exception {
        String s = null;
        try {

            if (key == null) {
                System.out.print("Key为空null");
            } else if (key.length() != 16) {
                System.out.print("Key长度不是16位");
            } else {
                byte[] raw = key.getBytes("ASCII");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                IvParameterSpec iv = new IvParameterSpec(biv);
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                byte[] encrypted1 = base64Decode(src);
                // A wrong key or IV usually shows up here as a padding error, which is printed and
                // leaves s null.
                try {
                    byte[] original = cipher.doFinal(encrypted1);
                    s = new String(original);
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        } catch (Exception ex) {
            L.e(ex, ex.getLocalizedMessage());
        }
        return s;

    }

    static byte[] base64Decode(String text) {
        // NO_WRAP matches the encoder, which emits no line breaks; malformed input throws and is
        // caught in Decrypt.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static void main(String[] args) throws Exception {
        byte[] biv = {0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0, 8};
        String cKey = "1234567890123456";
        String cKey2 = "0234567891234567";
        String cKey3 = "8234567893234567";
        String cSrc = "中文邮件-测试Email : abcd1234@mail.example";
        System.out.println(cSrc);
        // 加密
        long lStart = System.currentTimeMillis();
        String enString = Encrypt(cSrc, cKey, biv);
        System.out.println("加密后的字串是：" + enString);

        long lUseTime = System.currentTimeMillis() - lStart;
        System.out.println("加密耗时：" + lUseTime + "毫秒");
        // 加密
        lStart = System.currentTimeMillis();
        String enString2 = Encrypt(cSrc, cKey2, biv);
        System.out.println("加密2后的字串是：" + enString2);

        lUseTime = System.currentTimeMillis() - lStart;
        System.out.println("加密2耗时：" + lUseTime + "毫秒");
        // 加密
        lStart = System.currentTimeMillis();
        String enString3 = Encrypt(cSrc, cKey3, biv);
        System.out.println("加密3后的字串是：" + enString3);

        lUseTime = System.currentTimeMillis() - lStart;
        System.out.println("加密3耗时：" + lUseTime + "毫秒");
        // 解密
        lStart = System.currentTimeMillis();
        String DeString = Decrypt(enString, cKey, biv);
        System.out.println("解密后的字串是：" + DeString);
        lUseTime = System.currentTimeMillis() - lStart;
        System.out.println("解密耗时：" + lUseTime + "毫秒");

    }

}
