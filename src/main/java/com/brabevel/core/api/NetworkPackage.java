/*
 * Wraps an HttpRequest with a priority, persistence flag, retry budget, creation time and
 * callbacks. Packages are ordered by an adjusted priority value, where smaller comes first and
 * persisted packages get a two-point boost. The retry budget is set from the priority at
 * construction, and callers change it through the increment and decrement methods.
 */
package com.brabevel.core.api;

import com.brabevel.HttpRequest;

public class NetworkPackage implements Comparable {

    public HttpRequest apiRequest;

    /**
     * Marked transient, so serializers that honor the modifier leave the callbacks out; after such
     * a round trip, setCallback must supply them again.
     */
    public transient NetworkCoordinatorCallback callback;
    public transient NetworkCoordinatorCallback.Progress progressCallback;
    public int repeatCount;
    public boolean shouldPersist;
    public ApiTypes.HttpPriority priority;
    public long timestamp;

    /**
     * Used as the fallback in calculateRepeatCount, which is what HIGHEST_PRIORITY gets because it
     * has no case of its own.
     */
    public static final int kNetworkPackageDefaultRepeatCount = 16;

    /**
     * Keeps its own defaults of 3 retries and HIGH_PRIORITY rather than calling
     * calculateRepeatCount, which would give HIGH_PRIORITY 64.
     */
    public NetworkPackage() {
        this.apiRequest = new HttpRequest();
        repeatCount = 3;
        shouldPersist = false;
        priority = ApiTypes.HttpPriority.HIGH_PRIORITY;
        timestamp = System.currentTimeMillis();
    }


    public NetworkPackage(HttpRequest apiRequest) {
        this(apiRequest, ApiTypes.HttpPriority.NORMAL_PRIORITY, false, null);
    }

    public NetworkPackage(HttpRequest apiRequest, ApiTypes.HttpPriority priority, boolean shouldPersist, NetworkCoordinatorCallback callback) {
        this(apiRequest, priority, shouldPersist, callback, null);
    }

    /**
     * The priority must be assigned before calculateRepeatCount runs, because the switch reads
     * this.priority, and a null priority throws there.
     */
    public NetworkPackage(HttpRequest apiRequest, ApiTypes.HttpPriority priority, boolean shouldPersist, NetworkCoordinatorCallback callback, NetworkCoordinatorCallback.Progress progressCallback) {
        super();

        this.apiRequest = apiRequest;

        this.priority = priority;
        this.shouldPersist = shouldPersist;
        this.timestamp = System.currentTimeMillis();
        this.repeatCount = calculateRepeatCount();
        this.callback = callback;
        this.progressCallback = progressCallback;
    }

    /**
     * Maps LOW to 1, NORMAL to 16 and HIGH to 64; HIGHEST falls to the default of 16.
     */
    private int calculateRepeatCount() {
        int repeatCount = kNetworkPackageDefaultRepeatCount;

        switch (this.priority) {
            case LOW_PRIORITY:
                repeatCount = 1;
                break;
            case NORMAL_PRIORITY:
                repeatCount = 16;
                break;
            case HIGH_PRIORITY:
                repeatCount = 64;
                break;
            default:
                break;
        }

        return repeatCount;
    }

    /**
     * A persisted package subtracts 2, so a persisted NORMAL gives 9 - 2 = 7, which ranks ahead of
     * a plain NORMAL at 9 but behind HIGH at 6.
     */
    private int getPriorityValue() {
        return (this.shouldPersist) ? this.priority.getVal() - 2 : this.priority.getVal();
    }

    /**
     * The result is negative when this package has the smaller adjusted value, so ascending order
     * puts urgent packages first; any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object object) {
        NetworkPackage package2 = (NetworkPackage) object;

        return this.getPriorityValue() - package2.getPriorityValue();
    }

    public void decrementRepeatCount() {
        this.repeatCount = this.repeatCount - 1;
    }

    public HttpRequest getApiRequest() {
        return this.apiRequest;
    }

    public NetworkCoordinatorCallback getCallback() {
        return this.callback;
    }

    public ApiTypes.HttpPriority getPriority() {
        return priority;
    }

    public NetworkCoordinatorCallback.Progress getProgressCallback() {
        return progressCallback;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void incrementRepeatCount() {
        this.repeatCount = this.repeatCount + 1;
    }

    public void setCallback(NetworkCoordinatorCallback callback) {
        this.callback = callback;
    }

    public boolean shouldPersist() {
        return this.shouldPersist;
    }

    /**
     * Prints only the adjusted priority, such as "4" for a persisted HIGH_PRIORITY package.
     */
    @Override
    public String toString() {
        return String.valueOf(getPriorityValue());
    }
}
