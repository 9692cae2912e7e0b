/*
 * Fixes the generic supergraph response wrapper to carry a BundlesResponse payload.
 */
package com.norralix.android.shop.productdetails.model

import com.norralix.android.networking.model.SuperGraphResponse

class Bundles : SuperGraphResponse<BundlesResponse>()
