/*
 * Backend reply type for account deletion, with Unit as its data type.
 */
package com.norralix.android.settings.model

import com.norralix.android.utils.model.BackendResponse

class AccountDeletionResponse : BackendResponse<Unit>()
