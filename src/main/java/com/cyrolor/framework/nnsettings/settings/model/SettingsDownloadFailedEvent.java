/*
 * Carries no data; an instance signals only by its type.
 */
package com.cyrolor.framework.nnsettings.settings.model;

public class SettingsDownloadFailedEvent {
}
