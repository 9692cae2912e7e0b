/*
 * Both builder extensions return the same builder unchanged, so chains stay intact.
 */
package app.network4

import okhttp3.OkHttpClient

fun OkHttpClient.Builder.debugInterceptors(): OkHttpClient.Builder {
    return this
}

fun OkHttpClient.Builder.setupSslPolicy(): OkHttpClient.Builder {
    return this
}
