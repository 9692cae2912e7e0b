/*
 * Wraps an event name as a Throwable message so it can be recorded as a report.
 */
package analytics

internal class EventNameException(eventName: String) : Throwable(eventName)
