/*
 * Implements MeasurementApi on top of a MeasurementService. Most calls are passed unchanged to the
 * events object, which the constructor fetches once. The user-property limit comes from the
 * service config, and the timing calls send the service clock's elapsedRealtime reading to its
 * timer.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import analytics.MeasurementService;
import analytics.MeasurementEvents;

import com.google.android.gms.common.internal.Preconditions;

import util.Clock;

public final class MeasurementBridge extends AbstractMeasurementBridge {

    public final MeasurementService measurement;
    public final MeasurementEvents eventStore;

    public MeasurementBridge(MeasurementService measurement) {
        // The null check runs before the service is used, so a null argument fails in the
        // constructor and never at a later call.
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
        // The events object is fetched once and reused by every forwarding method except
        // logEventRaw.
        this.eventStore = measurement.getEvents();
    }

    @Override
    public final void logEvent(String group, String name, Bundle data) {
        eventStore.logEvent(group, name, data);
    }

    @Override
    public final Map getUserProperties(String group, String key, boolean flag) {
        return eventStore.getUserProperties(group, key, flag);
    }

    @Override
    public final String getAppInstanceId() {
        return eventStore.getAppInstanceId();
    }

    @Override
    public final String getGmpAppId() {
        return eventStore.getGmpAppId();
    }

    @Override
    public final String getAppIdOrigin() {
        return eventStore.getAppIdOrigin();
    }

    @Override
    public final String getCurrentScreenClass() {
        return eventStore.getCurrentScreenClass();
    }

    @Override
    public final long getMaxUserProperties() {
        return measurement.getConfig().getMaxUserProperties();
    }

    @Override
    public final void beginTiming(String token) {
        // The timestamp is read when the call is made and passed to the timer with the token; the
        // cast requires getClock to return a Clock.
        measurement.getTimer().beginTiming(token, ((Clock) measurement.getClock())
                .elapsedRealtime());
    }

    @Override
    public final void endTiming(String token) {
        measurement.getTimer().endTiming(token, ((Clock) measurement.getClock())
                .elapsedRealtime());
    }

    @Override
    public final void setDefaultEventParameters(Bundle defaultParameters) {
        eventStore.setDefaultEventParameters(defaultParameters);
    }

    @Override
    public final void logEventRaw(String origin, String name, Bundle params) {
        // Unlike the other forwarding methods, this one asks the service for its events object on
        // every call and does not use eventStore.
        measurement.getEvents().logEventRaw(origin, name, params);
    }

    @Override
    public final List getConditionalUserProperties(String group, String key) {
        return eventStore.getConditionalUserProperties(group, key);
    }

    @Override
    public final int validateEventName(String name) {
        // The store's validation is called for its side effects only; whenever that call returns
        // normally, this method returns the fixed value 25.
        eventStore.validateEventName(name);
        return 25;
    }
}
