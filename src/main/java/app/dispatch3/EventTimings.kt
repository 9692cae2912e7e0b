/*
 * Sets and checks the timing fields of a JSON event. Both complete methods change the given
 * JSONObject in place and return it, writing start_time and duration and adding or removing the
 * API-reported flag. validateTimingFields reads the two fields back and returns Valid with
 * start_time as the record timestamp, or Invalid with a message.
 */
package app.dispatch3

import org.json.JSONObject

internal object EventTimings {

    sealed class TimingResult {
        data class Valid(
            val recordTimestamp: Long,
        ) : TimingResult()

        data class Invalid(
            val errorMessage: String,
        ) : TimingResult()
    }

    fun completeWithStartTimeOnly(jsonObject: JSONObject, startTime: Long): JSONObject {
        return jsonObject.apply {
            put("start_time", startTime)
            put("duration", 0)
            // JSONObject treats the dotted name as one literal key, not a nested path, so only a
            // flat key of that exact name is removed.
            remove("characteristics.is_api_reported")
        }
    }

    fun completeWithTimingAndApiReportedFlag(
        jsonObject: JSONObject,
        startTime: Long,
        duration: Long,
        reportByApi: Boolean = false,
    ): JSONObject {
        return jsonObject.apply {
            put("start_time", startTime)
            put("duration", duration)
            if (reportByApi) {
                put("characteristics.is_api_reported", true)
            } else {
                remove("characteristics.is_api_reported")
            }
        }
    }

    fun validateTimingFields(jsonObject: JSONObject): TimingResult {
        val startTime = jsonObject.opt("start_time")
        // opt gives null for a missing key, so an absent, string or fractional value fails here;
        // for example, a start_time of 1.5 returns Invalid.
        if (startTime !is Long && startTime !is Int) {
            return TimingResult.Invalid(
                "The given JSON event must have a valid start_time! json: $jsonObject",
            )
        }

        val duration = jsonObject.opt("duration")
        if (duration !is Long && duration !is Int) {
            return TimingResult.Invalid(
                "The given JSON event must have a valid duration! json: $jsonObject",
            )
        }

        return TimingResult.Valid(
            recordTimestamp = (startTime as Number).toLong(),
        )
    }
}
