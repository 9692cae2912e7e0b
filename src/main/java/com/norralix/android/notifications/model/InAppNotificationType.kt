/*
 * Lists the kinds an in-app notification can be: LOW_STOCK or UNDEFINED.
 */
package com.norralix.android.notifications.model

enum class InAppNotificationType {
  LOW_STOCK,
  UNDEFINED;
}
