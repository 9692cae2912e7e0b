/*
 * Records which lifecycle stage a user-action instance is in. Every variant takes instanceId from
 * the object it wraps, so callers can read the id without matching the variant.
 */
package useraction

sealed class UserActionState(val instanceId: String) {

    data class Active(val userAction: UserAction) : UserActionState(userAction.instanceId)
    data class Graveyard(val entry: GraveyardEntry) : UserActionState(entry.instanceId)
    data class Retired(val retired: UserActionCompletion) : UserActionState(retired.instanceId)
    data class SelfRetired(val retired: UserActionCompletion) : UserActionState(retired.instanceId)
}
