/*
 * Gson-mapped holder for a notification's alert text, its action and an internal flag. It is
 * deprecated and keeps public fields beside its accessors.
 */
package com.brabevel.core.notification;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class NotificationMessage {

    public NotificationMessage(){

    }

    @SerializedName("alert")
    public String alert;

    @SerializedName("action")
    public NotificationActions action;

    @SerializedName("isInternal")
    public boolean isInternal;

    public NotificationActions getAction() {
        return action;
    }

    public String getAlert() {
        return alert;
    }

    public boolean isInternal() {
        return isInternal;
    }

    public void setAction(NotificationActions action) {
        this.action = action;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    /**
     * Despite its name, this sets the isInternal flag that isInternal() reads.
     */
    public void setIsCustom(boolean isInternal) {
        this.isInternal = isInternal;
    }

}
