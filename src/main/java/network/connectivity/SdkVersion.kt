package network.connectivity

import android.os.Build

/** The device's API level, read through one place so the version check can be swapped in tests. */
internal object SdkVersion {
    val versionSdk: Int
        get() = Build.VERSION.SDK_INT
}
