/*
 * Turns incoming GCM push messages into Android system notifications. onMessageReceived parses the
 * bundle's "Data" JSON with Gson into nested maps, checks the required keys one group at a time,
 * logs a warning and stops at the first gap, then builds a NotificationModel from the JSON and the
 * top-level bundle entries. Models whose type is not internal go through sendNotification, which
 * builds a notification whose tap sends the "com.brabevel.push.OPEN" broadcast back to this
 * package, and showNotification posts it. The context field is set only in onMessageReceived, so
 * the methods that use it need a message to have arrived first or the field set by the caller.
 */
package com.brabevel.core.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.notification.NotificationMessage;
import com.brabevel.core.notification.NotificationModel;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PointrGcmListenerService extends GcmListenerService
{
    // ------------------------------------------------------------------------
    //
    //                   VARIABLES AND CONSTANTS
    //
    // ------------------------------------------------------------------------
    public static final String TAG = PointrGcmListenerService.class.getSimpleName();
    /**
     * Manifest meta-data key whose integer value is the resource id of the notification's small
     * icon.
     */
    public static final String PROPERTY_PUSH_ICON = "com.brabevel.push.notification_icon";

    /**
     * Starts null and is filled with the application context on the first message; getDisplayName,
     * sendNotification and getApplicationInfo dereference it.
     */
    public Context context;


    // ------------------------------------------------------------------------
    //
    //                          PUBLIC METHODS
    //
    // ------------------------------------------------------------------------
    public Bundle getApplicationMetadata()
    {
        // getApplicationInfo returns null when the package lookup fails, which makes this return
        // null too.
        final ApplicationInfo applicationInfo = getApplicationInfo(PackageManager.GET_META_DATA);
        return applicationInfo != null ? applicationInfo.metaData : null;

    }

    public String getDisplayName()
    {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Application label from the package manager, used as the title by the deprecated
        // sendNotification.
        return context.getPackageManager().getApplicationLabel(applicationInfo).toString();

    }

    public int getIconId()
    {
        // Reads the icon from the Context looked up through Injector rather than from the context
        // field.
        Context applicationContext = Injector.findObjectForClass(Context.class);
        return applicationContext.getApplicationInfo().icon;
    }

    public int getSmallIconId()
    {
        int smallIconId = 0;

        final Bundle applicationMetadata = getApplicationMetadata();
        // Bundle.getInt gives 0 when the key is missing or not an int, so both a missing bundle
        // and a missing key lead to the fallback below.
        smallIconId = applicationMetadata != null ? applicationMetadata.getInt(PROPERTY_PUSH_ICON) : 0;

        // Still not set? Set to the application's icon then.
        if(smallIconId == 0)
        {
            // Falls back to the application's own launcher icon so the notification always has a
            // small icon id to pass to the builder.
            smallIconId = getIconId();
        }

        return smallIconId;
    }


    // ------------------------------------------------------------------------
    //
    //                          OVERRIDDEN METHODS
    //
    // ------------------------------------------------------------------------


    @Override
    public void onMessageReceived(String mFrom, Bundle data)
    {

        // Keeps the application context rather than the service itself for the notification work
        // below.
        if(context == null)
        {
            context = getApplicationContext();
        }

        if(data ==null)
        {
            Plog.w("The push data is null.");
        }
        else
        {
            // Logs every key so the shape of the received bundle can be checked in verbose logs.
            for(String key :  data.keySet())
            {
                Plog.v("key ." + key);
            }

            Gson gson = new Gson();


            // "Data" holds a JSON string carrying the alert, badge, sound and category.
            if(data.containsKey("Data") == false)
            {
                Plog.w("The data cannot be null.");
            }
            else
            {
                String jsonData = data.getString("Data");

                // Uses a TypeToken so Gson parses into a generic map; JSON objects become nested
                // maps, arrays lists and numbers Doubles.
                Type typeOfHashMap = new TypeToken<Map<String, Object>>(){}.getType();

                Map<String, Object> dataMap = gson.fromJson(jsonData, typeOfHashMap);

                // alert must be a JSON object, hence the Map check before it is cast.
                if(dataMap.containsKey("alert") == false)
                {
                    Plog.w("The alert cannot be null.");
                }
                else if(dataMap.get("alert") instanceof  Map == false)
                {
                    Plog.w("The alert needs to be instance of map.");
                }
                else
                {
                    Map<String, Object> alertMap = (Map<String, Object>)dataMap.get("alert");
                    if(alertMap.containsKey("title") == false || alertMap.containsKey("body") == false)
                    {
                        Plog.w("Title and body cannot be null.");
                    }
                    else
                    {
                        // title and body are cast to String, so they must be JSON strings.
                        String title = (String)alertMap.get("title");
                        String body = (String)alertMap.get("body");

                        if(dataMap.containsKey("badge") == false || dataMap.containsKey("sound") == false || dataMap.containsKey("category") == false)
                        {
                            Plog.w("Badge, sound and category needs to be non-null.");
                        }
                        else
                        {
                            // Concatenation turns whatever Gson parsed into text; a JSON badge of
                            // 3 arrives as the Double 3.0 and becomes "3.0".
                            String badge = "" + dataMap.get("badge");
                            String sound = (String)dataMap.get("sound");
                            // Re-parses the category's text with Gson so the enum's serialized
                            // names apply; text matching no constant gives null.
                            String category = dataMap.get("category").toString();
                            NotificationModel.Category notificationCategory = gson.fromJson(category, NotificationModel.Category.class);

                            // Unlike alert, badge, sound and category, these keys are top-level
                            // bundle entries outside the "Data" JSON.
                            if(data.containsKey("id") == false || data.containsKey("type") == false || data.containsKey("imageURL") == false || data.containsKey("webURL") == false || data.containsKey("dueDate") == false)
                            {
                                Plog.w("Id, type, imageUrl, webUrl and dueDate needs to be non-null.");
                            }
                            else
                            {
                                // A non-numeric id throws NumberFormatException out of this
                                // method.
                                Integer id = data.getString("id") == null ? null  : Integer.valueOf(data.getString("id"));
                                NotificationModel.Type type = gson.fromJson(data.getString("type"), NotificationModel.Type.class);

                                String imageUrl = data.getString("imageURL");
                                String webUrl = data.getString("webURL");
                                String dueDate = data.getString("dueDate");



                                // Survey fields stay null when the message carries no
                                // "surveyInfo".
                                Boolean isSurveyOn = null;
                                List<String> options = null;
                                if(data.containsKey("surveyInfo"))
                                {
                                    // surveyInfo is itself a JSON string and is parsed the same
                                    // way as "Data".
                                    Map<String, Object> surveyMap = gson.fromJson(data.getString("surveyInfo"), new TypeToken<Map<String, Object>>(){}.getType());
                                    // A JSON boolean and array map to Boolean and a list here, so
                                    // these casts match what Gson produces.
                                    isSurveyOn = (Boolean)surveyMap.get("isResponseMandatory");
                                    options = (List<String>)(surveyMap.get("options"));
                                }

                                String extraData = null;
                                if(data.containsKey("extraData") )
                                {
                                    extraData = data.getString("extraData");
                                }

                                NotificationModel model =
                                        new NotificationModel(id, title, body, imageUrl, webUrl, notificationCategory, type, sound, badge, dueDate, isSurveyOn, options, extraData);


                                // Only the internal type is suppressed; a type that Gson could not
                                // match is null, differs from internal and is therefore still
                                // shown.
                                if(model.getType() != NotificationModel.Type.internal )
                                {
                                    sendNotification(model);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void sendNotification(NotificationModel notificationModel)
    {
        String mpeTitle = notificationModel.getSubject();
        String mpeMessage = notificationModel.getBody();
        // Ticker is "title: body", for example "Sale: 20% off" for title "Sale" and body "20%
        // off".
        String ticker = String.format(Locale.getDefault(), "%s: %s", mpeTitle, mpeMessage);

        Random randomInt = new Random();
        // A random request code keeps each PendingIntent distinct; with the same code,
        // FLAG_UPDATE_CURRENT would reuse one PendingIntent for these otherwise equal intents.
        final int REQUEST_CODE = randomInt.nextInt();

        String packageName = context.getPackageName();
        // PointrGcmReceiver handles this action, and setPackage keeps the broadcast inside this
        // app's package.
        Intent notificationIntent = new Intent("com.brabevel.push.OPEN");
        notificationIntent.setPackage(packageName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(mpeTitle);
        builder.setContentText(mpeMessage);
        builder.setTicker(ticker);
        builder.setSmallIcon(getSmallIconId());
        builder.setLargeIcon(null);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        // -1 sets every default bit, so sound, vibration and lights are all requested.
        builder.setDefaults(-1);

        Notification notification = builder.build();

        showNotification(notification);
    }

    public void showNotification(Notification notification)
    {
        if (context != null && notification != null)
        {
            // get the notification manager.
            NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Current time in milliseconds cast to int gives each notification its own id, so a
            // new one does not replace an earlier one unless both are posted in the same
            // millisecond.
            int notificationId = (int) System.currentTimeMillis();

            try
            {
                notifManager.notify(notificationId, notification);
            }
            catch (SecurityException e)
            {
                // Retries with only the sound and lights defaults, dropping the vibrate default
                // that -1 had requested.
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
                notifManager.notify(notificationId, notification);
            }
        }
    }

    @Deprecated
    private void onCustomPushReceive(NotificationMessage message)
    {
        // UPDATE is accepted without doing anything; every other action only logs a warning.
        switch (message.getAction())
        {
            case UPDATE:
            {
                break;
            }
            default:
            {
                Plog.w("Unsupported 'action'");
            }
        }
    }

    @Deprecated
    public void sendNotification(NotificationMessage message)
    {
        // Uses the application label as the title and the message's alert as the body; the rest
        // matches the NotificationModel variant.
        String mpeTitle = getDisplayName();
        String mpeMessage = message.getAlert();
        String ticker = String.format(Locale.getDefault(), "%s: %s", mpeTitle, mpeMessage);

        Random randomInt = new Random();
        final int REQUEST_CODE = randomInt.nextInt();

        String packageName = context.getPackageName();
        Intent notificationIntent = new Intent("com.brabevel.push.OPEN");
        notificationIntent.setPackage(packageName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(mpeTitle);
        builder.setContentText(mpeMessage);
        builder.setTicker(ticker);
        builder.setSmallIcon(getSmallIconId());
        builder.setLargeIcon(null);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(-1);

        Notification notification = builder.build();

        showNotification(notification);
    }


    // ------------------------------------------------------------------------
    //
    //                          PRIVATE METHODS
    //
    // ------------------------------------------------------------------------
    private ApplicationInfo getApplicationInfo(int flags)
    {
        try
        {
            // Looks up this app's own package, so NameNotFoundException yields null instead of
            // propagating.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), flags);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }

    }


}
