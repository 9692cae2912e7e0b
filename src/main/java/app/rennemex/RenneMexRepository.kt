/*
 * Declares a callback-based fetch of carousel recommendations and exposes one shared
 * implementation instance.
 */
package app.rennemex

import com.norralix.android.views.model.StandardProductCarouselProduct

interface RenneMexRepository {
    fun fetchRenneMex(count:Int, callback: (List<StandardProductCarouselProduct>?) -> Unit)

    companion object {
        val instance = RenneMexRepositoryImpl()
    }
}
