/*
 * Reads the pixel size from the activity's resources' display metrics, so the result follows the
 * configuration those resources use.
 */
package util;

import android.app.Activity;

/** The screen's size in pixels. */
public class ScreenUtils {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
