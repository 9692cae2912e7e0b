/*
 * Records a swipe on a SwipeableState as a user action. When the build flag allows, it snapshots
 * the state's current and target values into a SwipeableInfo. It builds a new measurement provider
 * and action factory on each call, then hands them to SwipeableActionCapture with the stored
 * action name.
 */
package actions

import androidx.compose.material.SwipeableState
import core.BuildConfig
import core.Clocks
import logging.Logger
import measurement.DefaultMeasurementProvider
import useraction.DefaultUserActionFactory

public object SwipeableActionRecorder {
  private val TAG = "dtxSwipeableCompose"

  public fun enterAction(state: SwipeableState<*>, isConfirmSwipe: Boolean) {
    // Returns before allocating anything when swipe capture is turned off.
    if (!BuildConfig.swipeableEnabled.get()) return
    val measurementProvider = DefaultMeasurementProvider(Clocks.monotonic)
    val userActionFactory = DefaultUserActionFactory()
    val info = SwipeableInfo(state.currentValue, state.targetValue, state)

    if (BuildConfig.DEBUG) {
      Logger.zlogD(TAG, "onUA: $info")
    }
    SwipeableActionCapture(
        measurementProvider,
        userActionFactory,
        info,
        ActionNameStore.fetchNameAndClear(),
        isConfirmSwipe
    )
        .recordAction()
  }
}
