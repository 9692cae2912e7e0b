package start;

import java.lang.reflect.Field;

import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowCookieManager;

/**
 * A device's CookieManager may be called from any thread; Robolectric's keeps its cookies in a
 * plain list, and the app sets cookies from its network threads and the main thread at once.
 * Before the app starts, this plugin gives the host a cookie manager whose calls take one lock.
 * Registered through META-INF/services.
 */
public final class ThreadSafeCookiesPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field field = ShadowCookieManager.class.getDeclaredField("cookieManager");
            field.setAccessible(true);
            field.set(null, new LockedCookieManager());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot install the cookie manager", e);
        }
    }

    static final class LockedCookieManager extends RoboCookieManager {
        @Override public synchronized void setCookie(String url, String value) { super.setCookie(url, value); }
        @Override public synchronized void setCookie(String url, String value, ValueCallback<Boolean> callback) { super.setCookie(url, value, callback); }
        @Override public synchronized void removeAllCookies(ValueCallback<Boolean> callback) { super.removeAllCookies(callback); }
        @Override public synchronized void removeSessionCookies(ValueCallback<Boolean> callback) { super.removeSessionCookies(callback); }
        @Override public synchronized String getCookie(String url) { return super.getCookie(url); }
        @Override public synchronized String getCookie(String url, boolean privateBrowsing) { return super.getCookie(url, privateBrowsing); }
        @Override public synchronized void removeAllCookie() { super.removeAllCookie(); }
        @Override public synchronized void removeExpiredCookie() { super.removeExpiredCookie(); }
        @Override public synchronized boolean hasCookies() { return super.hasCookies(); }
        @Override public synchronized boolean hasCookies(boolean privateBrowsing) { return super.hasCookies(privateBrowsing); }
        @Override public synchronized void removeSessionCookie() { super.removeSessionCookie(); }
        @Override public synchronized void flush() { super.flush(); }
    }
}
