/*
 * Callback that receives updated user consent preferences together with the consent state.
 */
package app.events.listeners;

import consent.ConsentPreferences;
import consent.ConsentState;

public interface ConsentPreferencesListener extends BaseListener {
    void onUserConsentPreferencesUpdated(ConsentPreferences consentPreferences, ConsentState consentState);
}
