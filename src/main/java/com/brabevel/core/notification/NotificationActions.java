/*
 * Maps notification action names read by Gson to constants; UPDATE also accepts one alternate
 * name.
 */
package com.brabevel.core.notification;

import com.google.gson.annotations.SerializedName;

public enum NotificationActions {
    @SerializedName("insert")
    INSERT,

    @SerializedName(alternate = {"pointr-data-update"}, value = "internalDataUpdate")
    UPDATE,

    @SerializedName("delete")
    DELETE
}
