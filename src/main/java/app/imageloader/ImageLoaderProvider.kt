package app.imageloader

import okhttp3.OkHttpClient

/**
 * Consulted only when the Application object implements it; ImageLoaderHolder casts
 * applicationContext to find it.
 */
interface ImageLoaderProvider {

    fun newImageLoaderOkHttpClient(): OkHttpClient? = null

    fun newImageLoaderBuilder(): oa.i_2.a_2

    fun registerImageLoaderComponents(builder: oa.b_2.a_2) {}

}
