/*
 * Declares the backend response type whose payload is parsed as an OrderWrapper.
 */
package com.norralix.android.checkout.model

import com.norralix.android.utils.model.BackendResponse

internal class ParseOrderCompleteV9Response : BackendResponse<OrderWrapper>()
