package app.mapping

/** Posted on the EventBus once downloaded settings replaced the stored ones. */
class SettingsDownloadedEvent

/** Posted by SynchronousSettings once downloaded settings replaced the stored ones. */
class SettingsUpdatedEvent

/** Posted when no settings URL could be reached; the stored or bundled settings stay in use. */
class SettingsUnavailableEvent

/** Posted by SynchronousSettings when the list of settings URLs could not be fetched. */
class SettingsFailedEvent
