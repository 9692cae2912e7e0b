// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.dispatcher

import java.util.UUID

/** One tracked call: a key/value payload. */
interface Dispatch {
    val id: String
    var timestamp: Long?
    fun payload(): Map<String, Any>
    fun addAll(data: Map<String, Any>)
    operator fun get(key: String): Any? = payload()[key]
}

object DispatchType {
    const val EVENT = "event"
    const val VIEW = "view"
}

const val TEALIUM_EVENT = "tealium_event"
const val TEALIUM_EVENT_TYPE = "tealium_event_type"
const val SCREEN_TITLE = "screen_title"

/** The common part of [TealiumEvent] and [TealiumView]. */
abstract class GenericDispatch(data: Map<String, Any>?) : Dispatch {
    override val id: String = UUID.randomUUID().toString()
    override var timestamp: Long? = System.currentTimeMillis()
    private val payload: MutableMap<String, Any> = data?.toMutableMap() ?: mutableMapOf()

    override fun payload(): Map<String, Any> = payload.toMap()

    override fun addAll(data: Map<String, Any>) {
        payload.putAll(data)
    }

    protected fun put(key: String, value: Any) {
        payload[key] = value
    }

    override fun toString(): String = "${javaClass.simpleName}(${payload()})"
}

/** An event: [eventName] goes in as "tealium_event". */
class TealiumEvent @JvmOverloads constructor(val eventName: String, data: Map<String, Any>? = null) :
    GenericDispatch(data) {
    init {
        put(TEALIUM_EVENT_TYPE, DispatchType.EVENT)
        put(TEALIUM_EVENT, eventName)
    }
}

/** A screen view: [viewName] goes in as "tealium_event" and "screen_title". */
class TealiumView @JvmOverloads constructor(val viewName: String, data: Map<String, Any>? = null) :
    GenericDispatch(data) {
    init {
        put(TEALIUM_EVENT_TYPE, DispatchType.VIEW)
        put(TEALIUM_EVENT, viewName)
        put(SCREEN_TITLE, viewName)
    }
}
