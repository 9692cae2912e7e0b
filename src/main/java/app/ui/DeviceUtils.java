/*
 * Detects whether the device reports a Meizu manufacturer.
 */
package app.ui;

import android.os.Build;

import java.util.Locale;

public final class DeviceUtils {

    /**
     * 判断是否是魅族设备。
     *
     * @return 是否是魅族设备
     */
    public static boolean isMeizuDevice() {
        String manufacturer = Build.MANUFACTURER;
        // A null manufacturer becomes an empty string and never matches; Locale.ENGLISH keeps the
        // lowercasing independent of the device locale.
        return (manufacturer != null ? manufacturer.toLowerCase(Locale.ENGLISH) : "").equals("meizu");
    }

}
