package app.callbacks

import app.telnora.SubmissionStatus

/** State of a call-to-action button: the same values as [SubmissionStatus] (READY, SENDING, SENT, ERROR, DISABLED). */
typealias CtaStatus = SubmissionStatus
