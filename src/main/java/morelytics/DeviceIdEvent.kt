package morelytics

/**
 * Posted on the EventBus by the Morelytics SDK when the backend hands out a device id that differs
 * from the one stored before.
 */
class DeviceIdEvent(val deviceId: String?)
