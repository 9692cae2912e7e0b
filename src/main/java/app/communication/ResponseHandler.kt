package app.communication

import app.data.ActiveEndPoint
import app.data.DataPoint
import app.network.ResponseData
import kotlin.time.Duration

/** Interface that provides functions that handle responses from the server. */
internal interface ResponseHandler {
    /**
     * Handle server configuration responses and return its context.
     *
     * @param response the response data.
     * @param endPoint the active endpoint.
     * @param remoteMessenger the remote messenger that sends messages to the server.
     *
     * @return the context of the request.
     */
    suspend fun handleConfigResponse(
            response: ResponseData,
            endPoint: ActiveEndPoint,
            remoteMessenger: RemoteMessenger
    ): CommunicationContext

    /**
     * Handle server data responses and return its context.
     *
     * @param response the response data.
     * @param endPoint the active endpoint.
     * @param dataPoints the list of datapoints that were sent.
     * @param remoteMessenger the remote messenger that sends messages to the server.
     * @param isRetry true if the request is a retry.
     *
     * @return the context of the request.
     */
    suspend fun handleDataResponse(
            response: ResponseData,
            endPoint: ActiveEndPoint,
            dataPoints: List<DataPoint>,
            remoteMessenger: RemoteMessenger,
            isRetry: Boolean
    ): CommunicationContext

    /**
     * Return the age of the last config update.
     *
     * @return the age of the last config update.
     */
    fun ageOfLastConfig(): Duration
}
