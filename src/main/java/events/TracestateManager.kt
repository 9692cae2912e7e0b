package events

import app.defaults.UserSession
import logging.Logger

/**
 * Manages W3C Trace Context `tracestate` header generation.
 *
 * All state lives inside a single immutable [TracestateContext] snapshot.  The
 * config is published as a `@Volatile` reference so concurrent readers never
 * observe partially-updated state.  Writes replace the whole snapshot via
 * copy-on-write, decoupling reads from writes.
 *
 * Custom tracestate format:
 * 2nd gen format:
 * ```
 * {keyPrefix}@dtr=2;{parentId};0;{shortAppId};{instanceId};{userSessionId};{traceparentSource}
 * ```
 *
 * 3rd gen format includes sequence number:
 * ```
 * {keyPrefix}@dtr=3;{parentId};0;{shortAppId};{userId};{sessionId};{traceparentSource};{seqNo}
 * ```
 */
internal object TracestateManager {

    // ───────────────────────────────────────────────────────────────────────────
    // ── Types
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Discriminated union representing whether session state is fully configured.
     *
     * A [SecondGenSession] instance is only created when both identifiers are
     * non-empty, and a [ThirdGenSession] only when a valid [UserSession] is
     * present.
     */
    internal sealed interface ActiveSession {
        class SecondGenSession(val instanceId: String, val userSessionId: String) : ActiveSession
        class ThirdGenSession(val userSession: UserSession) : ActiveSession
    }

    /**
     * Complete, immutable state for W3C Trace Context **tracestate** generation.
     *
     * Aggregated into one object so that readers always see a consistent snapshot.
     * The [activeSession] helper derives type-safe session availability from the
     * raw fields.
     */
    internal data class TracestateContext(
        val tracestateKeyPrefix: String = "",
        val instanceId: String = "",
        val userSessionId: String = "",
        val applicationId: String = "",
        val userSession: UserSession? = null,
        val rum3gIDsEnabled: Boolean = false
    ) {

        /** The session usable for a custom trace-context header, or null if the required identifiers are missing. */
        val activeSession: ActiveSession?
            get() {
                // Both generations need the key prefix and applicationId. Without them no header
                // is produced at all.
                if (tracestateKeyPrefix.isEmpty() || applicationId.isEmpty()) return null
                // The flag alone picks the generation. When it is true, the 2nd-gen identifiers
                // are ignored and never used as a fallback.
                return when (rum3gIDsEnabled) {
                    true -> {
                        val session = userSession ?: return null
                        if (session == UserSession.DISABLED || !session.active ||
                            session.sessionId.isEmpty() || session.userId.isEmpty()
                        ) null
                        else ActiveSession.ThirdGenSession(session)
                    }
                    false -> run {
                        if (tracestateKeyPrefix.isEmpty() || instanceId.isEmpty() ||
                            userSessionId.isEmpty() || applicationId.isEmpty()
                        ) null
                        else ActiveSession.SecondGenSession(instanceId, userSessionId)
                    }
                }
            }
    }

    // ───────────────────────────────────────────────────────────────────────────
    // ── State
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Current snapshot of all trace-context state.
     *
     * Published as a single `@Volatile` reference so that readers always observe
     * a fully-initialised snapshot — never an inconsistent mix from concurrent writes.
     */
    @Volatile
    internal var config = TracestateContext()

    /**
     * Whether W3C trace-context propagation is enabled by configuration.
     */
    @Volatile
    var isTraceContextEnabled = true

    // ───────────────────────────────────────────────────────────────────────────
    // ── Public API
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Builds the W3C `tracestate` header value for an outbound request.
     *
     * Lock-free: reads the current [config] snapshot and derives the [ActiveSession]
     * type in a single volatile read, ensuring a consistent view even when concurrent
     * config updates are in flight.
     *
     * @param tracestate        The existing `tracestate` value already present on the
     *                          outgoing request, if any. The own vendor entry
     *                          is prepended to this string.
     * @param parentId          The span identifier for the current request — used as
     *                          the parent ID in the tracestate.
     * @param traceparentSource How the traceparent was obtained — used as tracestate suffix.
     * @return The full tracestate header value to set on the request, or null if not enough context is set.
     */
    fun calculateTracestateHeader(
        tracestate: String?,
        parentId: String,
        traceparentSource: TraceparentSource
    ): String? {
        // Read the volatile once so that session, prefix and applicationId all come from the same
        // snapshot.
        val current = config
        val session = current.activeSession
        if (parentId.isEmpty() || session == null) {
            Logger.devLog("dtxWebRequestHeader", "Tracestate header cannot be generated, not enough context is set")
            return null
        }

        // For example, prefix "abc", parentId "p1", applicationId "a-b-c-d", userId "u", sessionId
        // "s", source value "x" and sequence 5 give "abc@dtr=3;p1;0;abc;u;s;x;5".
        val dtKeyValue = when (session) {
            is ActiveSession.ThirdGenSession ->
                "${current.tracestateKeyPrefix}@dtr=3;$parentId;0;${shortenApplicationId(current.applicationId)};" +
                    "${session.userSession.userId};${session.userSession.sessionId};" +
                    "${traceparentSource.value};${session.userSession.sequenceNumber}"
            is ActiveSession.SecondGenSession ->
                "${current.tracestateKeyPrefix}@dtr=2;$parentId;0;${shortenApplicationId(current.applicationId)};" +
                    "${session.instanceId};${session.userSessionId};${traceparentSource.value}"
        }

        // Build header: own key first, then existing tracestate entries
        var header = if (tracestate != null) "$dtKeyValue,$tracestate" else dtKeyValue

        // If exceeding 512 chars, drop entries longer than 128 chars, leftmost first
        if (header.length > 512) {
            // entries stays unchanged while the loop runs, so removing from mutableList does not
            // disturb the iteration. remove() drops the first equal element, so a duplicated long
            // entry loses one copy per pass.
            val entries = header.split(",").toMutableList()
            val mutableList = entries.toMutableList()
            header = mutableList.joinToString(",")
            for (entry in entries) {
                if (header.length <= 512) break
                // Our own entry sits at index 0, so if it is longer than 128 chars it is the first
                // one dropped.
                if (entry.length > 128) {
                    mutableList.remove(entry)
                    header = mutableList.joinToString(",")
                }
            }
            // Fallback: drop from the end until we fit
            while (header.length > 512 && mutableList.isNotEmpty()) {
                // Trimming from the end drops foreign entries before our own. If our entry alone
                // exceeds 512 chars, the list empties and an empty string, not null, is returned.
                mutableList.removeAt(mutableList.size - 1)
                header = mutableList.joinToString(",")
            }
        }
        Logger.devLog("dtxWebRequestHeader", "Tracestate header is generated $header")
        return header
    }

    /**
     * Checks whether the given **tracestate** header value already contains the
     * own vendor entry (`{keyPrefix}@dtr`).
     *
     * Performs an **exact string match** on the vendor key **before** the `=` sign
     * in each comma-separated entry.
     */
    fun containsDynatraceKey(tracestate: String?): Boolean {
        val current = config
        if (tracestate == null || current.tracestateKeyPrefix.isEmpty()) return false
        val targetKey = "${current.tracestateKeyPrefix}@dtr"
        // Members without '=' never match. Surrounding spaces are trimmed, but the key must
        // otherwise equal the prefix plus "@dtr" exactly.
        return tracestate.split(",").any { member ->
            // Exact-match on vendor key (before '=')
            val eqIdx = member.indexOf('=')
            eqIdx >= 0 && member.substring(0, eqIdx).trim() == targetKey
        }
    }

    /** Whether a valid context (active session) is currently available for header generation. */
    fun hasContext(): Boolean {
        // This reads config separately from calculateTracestateHeader, so a true result does not
        // guarantee that a later call sees the same snapshot.
        return config.activeSession != null
    }

    // ───────────────────────────────────────────────────────────────────────────
    // ── State mutation
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Updates static config fields and the 3rd-gen flag.
     */
    fun setConfig(tracestateKeyPrefix: String, applicationId: String, rum3gIDsEnabled: Boolean) {
        // Only these three fields are replaced. Session fields set earlier are carried over by
        // copy().
        config = config.copy(
            tracestateKeyPrefix = tracestateKeyPrefix,
            applicationId = applicationId,
            rum3gIDsEnabled = rum3gIDsEnabled,
        )
    }

    /**
     * Updates 2nd-gen active session identifiers.
     * Passing empty strings leaves no 2nd-gen active session.
     */
    fun update2ndGenSession(instanceId: String, userSessionId: String) {
        // Either identifier left empty makes the 2nd-gen activeSession null.
        config = config.copy(instanceId = instanceId, userSessionId = userSessionId)
    }

    /**
     * Updates 3rd-gen active session with a copy of the given user session.
     * Passing [UserSession.DISABLED] or null leaves no 3rd-gen active session.
     */
    fun update3rdGenSession(userSession: UserSession?) {
        // Null clears the 3rd-gen session. The snapshot holds the result of copy(), not the
        // caller's reference.
        config = config.copy(
            userSession = userSession?.copy()
        )
    }

    private fun shortenApplicationId(applicationId: String): String {
        // Only the first three dash-separated groups of the application id are used, joined without separators.
        val parts = applicationId.split("-")
        // With fewer than three groups, all of them are kept. For example, "ab12-cd34-ef56-gh78"
        // becomes "ab12cd34ef56" and "abc" stays "abc".
        val firstParts = if (parts.size >= 3) parts.take(3) else parts
        return firstParts.joinToString("")
    }
}
