/*
 * Implements the window metrics calculator by forwarding each request to the compat helper
 * instance, together with the density helper given at construction, which is the library's shared
 * instance by default. Current metrics can be computed from either a Context or an Activity, while
 * maximum metrics need an Activity.
 */
package window

import android.app.Activity
import android.content.Context
import androidx.core.view.WindowInsetsCompat
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import androidx.window.layout.util.DensityCompatHelper
import androidx.window.layout.util.WindowMetricsCompatHelper

/**
 * Implementation of [WindowMetricsCalculator] that delegates to [WindowMetricsCompatHelper].
 */
internal class WindowMetricsCalculatorImpl(
    private val densityCompatHelper: DensityCompatHelper = DensityCompatHelper.getInstance()
) :
    WindowMetricsCalculator {

    /**
     * Window inset types, collected when the calculator is created.
     */
    private val systemBarTypes = arrayListOf(
        WindowInsetsCompat.Type.statusBars(),
        WindowInsetsCompat.Type.navigationBars(),
        WindowInsetsCompat.Type.captionBar(),
        WindowInsetsCompat.Type.ime(),
        WindowInsetsCompat.Type.systemGestures(),
        WindowInsetsCompat.Type.mandatorySystemGestures(),
        WindowInsetsCompat.Type.tappableElement(),
        WindowInsetsCompat.Type.displayCutout()
    )

    /**
     * The helper instance is fetched on every call instead of being held in a field.
     */
    override fun computeCurrentWindowMetrics(context: Context): WindowMetrics {
        return WindowMetricsCompatHelper.getInstance().currentWindowMetrics(context, densityCompatHelper)
    }

    /**
     * Kotlin selects this overload whenever the argument's static type is Activity.
     */
    override fun computeCurrentWindowMetrics(activity: Activity): WindowMetrics {
        return WindowMetricsCompatHelper.getInstance().currentWindowMetrics(activity, densityCompatHelper)
    }

    /**
     * Passes the same density helper as the current-metrics calls, so both kinds of result are
     * computed with the same density.
     */
    override fun computeMaximumWindowMetrics(activity: Activity): WindowMetrics {
        return WindowMetricsCompatHelper.getInstance().maximumWindowMetrics(activity, densityCompatHelper)
    }
}
