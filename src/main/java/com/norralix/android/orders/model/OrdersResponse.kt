package com.norralix.android.orders.model

import com.norralix.android.utils.model.BackendResponse

/**
 * A `BackendResponse` model class for [Orders].
 */
internal class OrdersResponse : BackendResponse<Orders>()
