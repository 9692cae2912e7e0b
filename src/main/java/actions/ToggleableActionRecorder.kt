package actions

import measurement.MeasurementProvider
import useraction.UserActionFactory

public class ToggleableActionRecorder(
  private val measurementProvider: MeasurementProvider,
  private val userActionFactory: UserActionFactory,
  private val toggleableInfo: ToggleableInfo,
  private val actionName: String?
) {
  /**
   * Creates a user action for the toggle, reports its values, runs the function
   * and returns its result.
   *
   * @param function The original toggle handler.
   */
  public fun recordAction(function: () -> Any?): Any? {
    val actionName = ActionNameGenerator.generateActionName(toggleableInfo, actionName)
    userActionFactory.createUserAction(actionName, measurementProvider.measure()).apply {
      reportValue("role", toggleableInfo.role.toString())
      reportValue("function", toggleableInfo.sourceName)
      // This is the state given at construction, reported before the handler runs.
      reportValue("fromState", toggleableInfo.state.name)
      reportValue("type", "toggle")
    }.let {
      // The toggle handler runs before startTimer, so its running time is excluded; if it throws,
      // the timer never starts.
      val result = function()
      it.startTimer()
      return result
    }
  }
}
