/*
 * Binds the shared backend response wrapper to the basket payload type.
 */
package com.norralix.android.basket.model

import com.norralix.android.utils.model.BackendResponse

class RemoteBasket : BackendResponse<BasketResponse>()
