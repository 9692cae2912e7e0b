package com.norralix.android.orders.model

import com.norralix.android.utils.model.BackendResponse

/**
 * A `BackendResponse` model class for [OrderWrapper].
 */
internal class OrderParseResponse : BackendResponse<OrderWrapper>()
