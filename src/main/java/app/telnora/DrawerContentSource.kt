/*
 * Supplies drawer sections asynchronously through the success callback.
 */
package app.telnora

import com.norralix.android.base.model.DrawerSection

interface DrawerContentSource {
    fun fetchDrawerContent(success: (List<DrawerSection>) -> Unit)
}
