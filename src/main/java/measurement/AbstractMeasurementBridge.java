package measurement;

import analytics.MeasurementApi;

/**
 * Common base class for {@link MeasurementApi} implementations.
 */
public abstract class AbstractMeasurementBridge implements MeasurementApi {
}
