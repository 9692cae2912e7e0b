/*
 * Wraps another MeasurementApi and holds no state besides that target. Each method passes its
 * arguments through unchanged and returns the target's result as is, so it adds no behaviour
 * beyond the null check at construction.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import analytics.MeasurementApi;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Delegates all {@link MeasurementApi} calls to another
 * {@link MeasurementApi}.
 */
public final class MeasurementDelegate extends AbstractMeasurementBridge {

    public final MeasurementApi delegate;

    public MeasurementDelegate(MeasurementApi delegate) {
        // A null delegate is rejected here, so the forwarding methods can dereference the delegate
        // without checking it again.
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }


    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        delegate.logEvent(origin, name, params);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return delegate.getUserProperties(origin, name, includeInternal);
    }

    @Override
    public final String getAppInstanceId() {
        return delegate.getAppInstanceId();
    }

    @Override
    public final String getGmpAppId() {
        return delegate.getGmpAppId();
    }

    @Override
    public final String getAppIdOrigin() {
        return delegate.getAppIdOrigin();
    }

    @Override
    public final String getCurrentScreenClass() {
        return delegate.getCurrentScreenClass();
    }

    @Override
    public final long getMaxUserProperties() {
        return delegate.getMaxUserProperties();
    }

    @Override
    public final void beginTiming(String name) {
        delegate.beginTiming(name);
    }

    @Override
    public final void endTiming(String name) {
        delegate.endTiming(name);
    }

    @Override
    public final void setDefaultEventParameters(Bundle params) {
        delegate.setDefaultEventParameters(params);
    }

    @Override
    public final void logEventRaw(String origin, String name, Bundle params) {
        delegate.logEventRaw(origin, name, params);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String filter) {
        return delegate.getConditionalUserProperties(origin, filter);
    }

    @Override
    public final int validateEventName(String name) {
        // Unlike MeasurementBridge, which returns a fixed 25, this returns whatever the wrapped
        // implementation reports.
        return delegate.validateEventName(name);
    }
}
