package com.norralix.android

/**
 * Older name of [SFRequest]; ApiRequest.init(...), ApiRequest.factory.init(...) and
 * ApiRequest(type) all build an SFRequest.
 */
typealias ApiRequest<T> = SFRequest<T>
