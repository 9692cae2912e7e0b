/*
 * Builds UserSession values with random hex ids drawn from one shared SecureRandom. On reuse it
 * keeps any supplied user and session ids and advances the sequence. On a fresh start it generates
 * both ids and sets the sequence to 1.
 */
package app.defaults

import java.security.SecureRandom

internal object SessionIdFactory {

    private val random = SecureRandom()

    internal fun computeSessionIds(
        reuseSession: Boolean,
        reuseInfo: UserSession?,
    ): UserSession {
        // When reuse is requested but reuseInfo is null, both ids are generated and the sequence
        // starts at 1, the same result as no reuse.
        return if (reuseSession) {
            val userId = reuseInfo?.userId ?: generateUserId()
            val sessionId = reuseInfo?.sessionId ?: generateSessionId()
            val sessionSeq =
                if (reuseInfo != null) {
                    nextSessionSequence(reuseInfo.sequenceNumber)
                } else {
                    1
                }
            UserSession(sessionId, userId, sessionSeq, true)
        } else {
            val userId = generateUserId()
            val sessionId = generateSessionId()
            UserSession(sessionId, userId, 1, true)
        }
    }

    /**
     * Eight random bytes give a 16-character lowercase hex string, while generateUserId uses 16
     * bytes to give 32 characters.
     */
    internal fun generateSessionId(): String = ByteArray(8).apply { random.nextBytes(this) }.joinToString(separator = "") {
        "%02x".format(it)
    }

    internal fun generateUserId(): String = ByteArray(16).apply { random.nextBytes(this) }.joinToString(separator = "") {
        "%02x".format(it)
    }

    /**
     * Generate a new sequence number for one increase, wrapping back to 1 after 15 digits
     */
    internal fun nextSessionSequence(sequence: Long): Long {
        if (sequence >= 999_999_999_999_999) {
            return 1
        }

        return sequence + 1
    }
}
