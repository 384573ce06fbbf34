/*
 * Formats an ARGB color as eight lowercase hex digits with red and blue swapped, so the result
 * reads AABBGGRR.
 */
package app.location;

public class ColorFormatter {

    // Swaps the red and blue channels before formatting.
    public static String colorToHex(int colorInt) {
        String hex = Integer.toHexString(
                colorInt & ~0xff0000 & ~0xff | (colorInt & 0xff) << 16 | (0xff0000 & colorInt) >> 16);
        // Every branch left-pads to eight digits: 0x000000FF becomes ff0000, which is padded to
        // 00ff0000.
        if (hex.length() <= 3) {
            hex = "00000000".substring(hex.length()) + hex;
        } else if (hex.length() == 4) {
            hex = "0000" + hex;
        } else if (hex.length() == 5) {
            hex = "000" + hex;
        } else if (hex.length() == 6) {
            hex = "00" + hex;
        } else if (hex.length() == 7) {
            hex = "0" + hex;
        }
        return hex;
    }
}
