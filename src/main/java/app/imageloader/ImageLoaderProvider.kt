/*
 * Lets the application customize the shared image loader. Only the builder is required. The OkHttp
 * client and extra components default to none.
 */
package app.imageloader

import okhttp3.OkHttpClient

interface ImageLoaderProvider {

    fun newImageLoaderOkHttpClient(): OkHttpClient? = null

    fun newImageLoaderBuilder(): coil3.ImageLoader.Builder

    fun registerImageLoaderComponents(builder: coil3.ComponentRegistry.Builder) {}

}
