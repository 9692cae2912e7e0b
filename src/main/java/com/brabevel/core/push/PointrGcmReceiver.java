/*
 * Intercepts the "com.brabevel.push.OPEN" broadcast sent when a push notification is tapped and
 * brings the app's launcher activity to the front on a freshly built task stack. Any other action
 * goes on to the GCM receiver unchanged.
 */
package com.brabevel.core.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.gcm.GcmReceiver;
import com.brabevel.core.nativecore.wrappers.Plog;

/**
 * Handles clicks on push notifications and passes other broadcasts on to the GCM receiver.
 */
public class PointrGcmReceiver extends GcmReceiver
{
    // ------------------------------------------------------------------------
    //
    //                          STATIC VARIABLES
    //
    // ------------------------------------------------------------------------

	public static final String TAG = PointrGcmReceiver.class.getSimpleName();

    // ------------------------------------------------------------------------
    //
    //                          PUBLIC METHODS
    //
    // ------------------------------------------------------------------------

    @Override
    public void onReceive(Context context, final Intent intent)
    {
        Plog.i("onReceive: ");

        // Branches on the action string; only the notification-tap action is handled here.
        switch (intent.getAction())
        {
            case "com.brabevel.push.OPEN":
            {
                relaunchApp(context, intent);

                break;
            }
            default:
            {
                // Other broadcasts take the normal GCM receiver path, which delivers push messages
                // to the listener service.
                super.onReceive(context, intent);
            }
        }
    }

    /**
     * Brings the last app back to front.
     */
    public void relaunchApp(Context context, final Intent intent)
    {
        // Without a resolvable launch activity nothing is started, and the tap only logs.
        Class launchActivityClass = getLaunchActivityClass(context);
        if (launchActivityClass == null)
        {
            Plog.i("relaunchApp: no launch activity found");
            return;
        }
        Intent launchIntent = new Intent(context, launchActivityClass);

        TaskStackBuilder builder = TaskStackBuilder.create(context);

        // Adds the launch activity's declared parents before it so that Back moves through them.
        builder.addParentStack(launchActivityClass);
        builder.addNextIntent(launchIntent);

        builder.startActivities();
    }

    public Class<? extends Activity> getLaunchActivityClass(Context context)
    {
        String packageName = context.getPackageName();

        // The launcher intent comes from the package manager; null means the package declares no
        // launcher activity.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (launchIntent == null)
        {
            return null;
        }

        String className = launchIntent.getComponent().getClassName();

        try
        {
            // Loads the launcher class by name; a class that cannot be found gives null rather
            // than an exception.
            return (Class<? extends Activity>)Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }
}
