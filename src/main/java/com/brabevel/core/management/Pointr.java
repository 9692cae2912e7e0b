package com.brabevel.core.management;

import android.content.Context;

import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.license.LicenseKey;
import com.brabevel.core.nativecore.wrappers.Plog;

/**
 * Represents the interface to work with the Pointr SDK.
 * For the first time in your app process call Pointr.with(Context applicationContext, LicenseKey licenseKey)
 * Then, as long as your application process is alive, you can simply call Pointr.getPointr()
 */
@Singleton
public class Pointr extends PointrBase {

    public Pointr(LicenseKey licenseKey) {
        super(licenseKey);
    }

    @Override
    public void validateLicense(boolean result) {
    }

    /**
     * Get access to the Pointr SDK.
     *
     * @return - Pointr instance, or null if it is not available.
     */
    public static Pointr getPointr() {

        // A missing Context is only logged. The lookup below still runs and may fail.
        if (Injector.findObjectForClass(Context.class) == null) {
            Plog.e("Context is not ready. Please call Pointr.with(Context applicationContext, LicenseKey licenseKey) first");
        }

        // Errors and exceptions from the injector are caught and logged, so callers get null
        // instead of a throw and must check for it.
        try {
            return Injector.objectForClass(Pointr.class);
        }
        catch (Error error) {
            Plog.e("Error with message : " + error.getMessage());
            Plog.e("Did you call Pointr.with(Context applicationContext, LicenseKey licenseKey) " +
                    "before accessing the Pointr class?");
        }
        catch (Exception ex) {
            Plog.e("Exception with message : " + ex.getMessage());
            Plog.e("Did you call Pointr.with(Context applicationContext, LicenseKey licenseKey) " +
                    "before accessing the Pointr class?");
        }

        return null;
    }

}
