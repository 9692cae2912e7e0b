/*
 * Runs each registered OkHttp callback listener over a finished request, on its response or its
 * failure, and merges the JSON fields they return into one WebContext. Both modifyEvent overloads
 * return null when no listener is registered.
 */
package rum.attributes

import callback.OkHttpCallbackListener
import java.util.concurrent.ConcurrentLinkedQueue
import logging.Logger
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

internal object EventEnricher {
    /**
     * Weakly consistent iteration lets listeners be added or removed while enrich loops over them.
     */
    val listeners = ConcurrentLinkedQueue<OkHttpCallbackListener>()

    // Merges the fields of all listeners; a null result from any listener drops the event
    fun enrich(modifier: (OkHttpCallbackListener) -> JSONObject?): WebContext {
        val content = JSONObject()
        var hasException = false
        for (listener in listeners) {
            try {
                val fields = modifier(listener)
                if (fields == null) {
                    Logger.devLog("dtxEnrichment", "Explicitly dropping the event in modifier ${listener::class.java.name}")
                    // Fields merged from earlier listeners are discarded here; only the exception
                    // flag gathered so far survives.
                    return WebContext(null, hasException)
                }
                content.putAllAttributesOf(fields)
            } catch (e: Exception) {
                Logger.devLog("dtxEnrichment", "OkHttp callback listener ${listener::class.java.name} threw an exception ${e::class.java.name}")
                // A throwing listener loses only its own fields; later listeners still run.
                hasException = true
            }
        }
        return WebContext(content, hasException)
    }

    fun modifyEvent(request: Request, response: Response): WebContext? {
        if (listeners.isEmpty())
            return null
        return enrich {
            it.onResult(request, response)
        }
    }

    fun modifyEvent(request: Request, exception: Throwable): WebContext? {
        if (listeners.isEmpty())
            return null
        return enrich {
            it.onError(request, exception)
        }
    }
}
