package com.dorrimex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;

public class MOMUtil {

    /**
     * Does nothing when the view is null, or when it has no parent or its parent is not a
     * ViewGroup.
     */
    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Turns dp into px by the display's density.
     */
    public static int adjustPx(Context context, int dp) {
        // Math.round of a float gives an int; at density 2.0, 30 dp gives 60 px, and at 1.5, 25 dp
        // gives 37.5, which rounds to 38.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Whether the package came with the device's system image. The caller has no Context at hand,
     * so the running application's is used.
     */
    public static boolean checkPreinstallApp(String packageName) {
        try {
            // ActivityThread.currentApplication() is static, so it is invoked with a null
            // receiver.
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
            // A system app that was updated from the store counts as preinstalled as well.
            return (ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (Exception e) {
            // Any failure, including an unknown package or an unreachable ActivityThread, is
            // printed and gives false.
            e.printStackTrace();
        }
        return false;
    }
}
