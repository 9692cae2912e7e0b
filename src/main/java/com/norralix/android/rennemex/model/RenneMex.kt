package com.norralix.android.rennemex.model

import com.norralix.android.networking.model.SuperGraphResponse

/**
 * Fixes the SuperGraphResponse type argument to RenneMexResponse.
 */
class RenneMex : SuperGraphResponse<RenneMexResponse>()
