/*
 * Binds the generic SuperGraphResponse wrapper to SortByResponse as its payload.
 */
package com.norralix.android.shop.productlist.model

import com.norralix.android.networking.model.SuperGraphResponse

class SortByData: SuperGraphResponse<SortByResponse>()
