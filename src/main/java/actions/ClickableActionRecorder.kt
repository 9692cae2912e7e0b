package actions

import measurement.MeasurementProvider
import useraction.UserActionFactory

internal class ClickableActionRecorder(
  private val measurementProvider: MeasurementProvider,
  private val userActionFactory: UserActionFactory,
  private val clickableInfo: ClickableInfo,
  private val actionName: String?
) {
  /**
   * Creates a user action for the click, reports its values, runs the clickable function
   * and returns its result.
   *
   * @param clickableFunction The original click handler.
   */
  fun recordAction(clickableFunction: () -> Any?): Any? {
    val actionName = ActionNameGenerator.generateActionName(clickableInfo, actionName)
    userActionFactory.createUserAction(actionName, measurementProvider.measure()).apply {
      reportValue("role", clickableInfo.role.toString())
      reportValue("function", clickableInfo.function.javaClass.name)
      reportValue("type", clickableInfo.interactionType)
    }.let {
      // The click handler runs before startTimer, so its running time is not part of the timed
      // span; if it throws, the timer never starts and the exception propagates.
      val result = clickableFunction()
      it.startTimer()
      return result
    }
  }
}
