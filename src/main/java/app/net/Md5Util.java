/*
 * Returns the MD5 digest of the string's default-charset bytes as lowercase hex, or null if MD5 is
 * unavailable.
 */
package app.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String msg) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(msg.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<digest.length; i++) {
                // Adding 256 forces three hex digits and substring(1) drops the leading 1. For
                // example, byte 0x0A gives 266, then "10a", then "0a".
                hexString.append(Integer.toString((digest[i] & 0xFF) + 256, 16).substring(1));
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
