/*
 * Binds the generic SuperGraphResponse wrapper to a RatingsReviewsResponse payload.
 */
package com.norralix.android.shop.productdetails.model

import com.norralix.android.networking.model.SuperGraphResponse

class RatingsReviewsData : SuperGraphResponse<RatingsReviewsResponse>()
