package images

import android.content.Context
import com.squareup.picasso.Picasso

/**
 * Entry of the views' image loads: ImageLoader.with(context).load(url).into(view, callback) is
 * Picasso's request chain, on one Picasso instance built for the application.
 */
object ImageLoader {

    private var picasso: Picasso? = null

    @JvmStatic
    @Synchronized
    fun with(context: Context): Picasso =
        picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }
}
