package fakelocation.locationspoofer.utils;

/**
 * The app's decoder of the strings it keeps hidden. No working decoder and no key are kept here:
 * decryptDes hands back what it is given, and its one caller gives it nothing, so the Places key
 * stays null.
 */
public class EncryptUtils {
    public static String decryptDes() {
        return null;
    }
}
