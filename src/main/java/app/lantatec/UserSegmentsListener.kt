package app.lantatec

import app.network3.ResponseCallback
import com.norralix.android.takeover.model.UserSegmentResponse

/**
 * Receives the user-segments download started in SFApplication.setupServices and keeps the
 * segment numbers the user belongs to. A failed download leaves them as they were
 * (UserSegmentsErrorListener).
 */
class UserSegmentsListener : ResponseCallback<UserSegmentResponse> {
    override fun onResponse(response: UserSegmentResponse) {
        segments = response.data.map { it.segment }
    }

    companion object {
        /** The segments of the last successful download; empty until one arrives. */
        @JvmStatic
        var segments: List<Int> = emptyList()
            private set
    }
}
