package app.telnora

/**
 * State of a form's call-to-action: READY to submit, SENDING while the request runs, SENT or ERROR
 * once it answers, DISABLED while it cannot be submitted.
 */
enum class SubmissionStatus {
    READY,
    SENDING,
    SENT,
    ERROR,
    DISABLED
}
