/*
 * Types a backend response whose payload is an OrderDetailsWrapper, fixing BackendResponse's
 * generic parameter.
 */
package com.norralix.android.orders.model

import com.norralix.android.utils.model.BackendResponse

class OrderDetailsParseResponse : BackendResponse<OrderDetailsWrapper>()
