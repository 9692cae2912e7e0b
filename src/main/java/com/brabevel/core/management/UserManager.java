/*
 * Declares the singleton contract around the current user session. Callers read the session, set
 * the preferred language, and register the device or log out with a UserManagerCallback.
 * Registered listeners learn of new sessions and languages.
 */
package com.brabevel.core.management;

import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.user.interfaces.UserManagerCallback;

@Singleton
public interface UserManager {
    void addListener(Listener listener);
    void removeListener(Listener listener);

    UserSession getCurrentUserSession();
    void setPreferredLanguage(String language, boolean saveChange);

    void registerDevice(UserManagerCallback userCallback);
    void logout(UserManagerCallback userCallback);

    interface Listener {
        void onUserSessionUpdatedTo(UserSession userUserSession);
        void onPreferredLanguageUpdatedTo(String language);
    }
}
