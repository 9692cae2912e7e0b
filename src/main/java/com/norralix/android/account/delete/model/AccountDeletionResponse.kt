package com.norralix.android.account.delete.model

import com.norralix.android.utils.model.BackendResponse

/**
 * Response received after account deletion
 */
class AccountDeletionResponse : BackendResponse<Unit>()
