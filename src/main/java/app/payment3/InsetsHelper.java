/*
 * Applies the fixed system-bar behavior value 1 through the given WindowInsetsController.
 */
package app.payment3;

import android.view.WindowInsetsController;

public final class InsetsHelper {
    public static void setBarsBehavior(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(1);
    }
}
