// Stand-in for the settings of the Toasty toast library (es.dmoral:toasty is not served here): the
// static fields App.onCreate sets. Toasts are shown by ui.Toaster with the platform Toast.
package fonts;

import android.graphics.Typeface;

public final class FontConfig {
    public static Typeface typeface = null;
    public static int textSize = 16;
    public static boolean iconTint = true;
    public static boolean queueing = true;
}
