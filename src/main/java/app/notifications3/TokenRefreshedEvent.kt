package app.notifications3

/**
 * Posted on the EventBus by [PushNotificationService.onNewToken] once the push registration has
 * been refreshed with a new FCM token.
 */
class TokenRefreshedEvent
