/*
 * Gives CoreMetricsIntercept entries a named list type with plain ArrayList behaviour.
 */
package com.norralix.android.tracking.model

import java.util.ArrayList

class CoreMetricsIntercepts : ArrayList<CoreMetricsIntercept>()
