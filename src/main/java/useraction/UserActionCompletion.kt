/*
 * Pairs a user action with its end time and completion reason, exposing its id and start.
 */
package useraction

class UserActionCompletion(
    val userAction: UserAction,
    val endTime: Long,
    val completeReason: UserAction.CompleteReason,
    closingUiaInstanceId: String?
) {
    val instanceId: String get() = userAction.instanceId
    val startTime: Long get() = userAction.startTime
}
