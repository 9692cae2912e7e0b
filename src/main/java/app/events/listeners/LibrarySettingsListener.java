/*
 * Callback that receives the library settings once they are updated.
 */
package app.events.listeners;

import settings.LibrarySettings;

public interface LibrarySettingsListener extends BaseListener {
    void onLibrarySettingsUpdated(LibrarySettings librarySettings);
}
