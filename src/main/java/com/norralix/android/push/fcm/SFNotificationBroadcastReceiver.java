/*
 * Handles taps on notification action buttons. The button model arrives as a parcelable extra, and
 * the intent action, compared with action names read from NNSettings, picks the behaviour. A
 * promo-code action dismisses the notification with ID 1 and copies the button's data to the
 * clipboard. An add-to-calendar action dismisses it, parses the button data as Event JSON and
 * opens a calendar insert screen prefilled from the event. Intents that lack a button or an action
 * do nothing.
 */
package com.norralix.android.push.fcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;

import app.session.AppUtils;
import settings.NNSettings;
import storage.JsonMapper;

import androidx.core.content.IntentCompat;

import com.cyrolor.framework.nnnotifications.notifications.database.model.NotificationButton;
import com.cyrolor.framework.nnnotifications.notifications.notifications.model.Event;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SFNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NotificationButton buttonModel = IntentCompat.getParcelableExtra(intent, SFFirebaseListenerService.EXTRA_BUTTON, NotificationButton.class);

        if (buttonModel != null && !TextUtils.isEmpty(action)) {

            if (NNSettings.string("NotificationButtonPROMO_CODE").equals(action)) {

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Dismisses the notification posted with the fixed ID 1 before the data is copied.
                notificationManager.cancel(1);
                AppUtils.INSTANCE.copyToClipboard(context, buttonModel.getData());

            } else if (NNSettings.string("NotificationButtonADD_TO_CALENDAR").equals(action)) {

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(1);
                Intent calendarIntent = null;
                // If the mapper returns null, calendarIntent stays null and nothing is launched,
                // although the notification has already been cancelled.
                Event event = JsonMapper.object(buttonModel.getData(), Event.class);
                if (event != null) {
                    Calendar beginTime = Calendar.getInstance();
                    // Event dates are in epoch seconds; for example, 1,700,000,000 s becomes
                    // 1,700,000,000,000 ms for the calendar extras.
                    beginTime.setTimeInMillis(TimeUnit.SECONDS.toMillis(event.getStartDate()));
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTimeInMillis(TimeUnit.SECONDS.toMillis(event.getEndDate()));
                    // Builds an ACTION_INSERT intent on the calendar provider's events URI, so the
                    // user confirms the event in a calendar app; a null or empty title or location
                    // is sent as an empty string, and the slot is marked busy.
                    calendarIntent = new Intent(Intent.ACTION_INSERT)
                            .setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                            .putExtra(CalendarContract.Events.TITLE, event.getTitle() == null || event.getTitle().isEmpty() ? "" : event.getTitle())
                            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.getLocation() == null || event.getLocation().isEmpty() ? "" : event.getLocation())
                            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    calendarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                if (calendarIntent != null)
                    context.startActivity(calendarIntent);
            }

        }
    }
}
