/*
 * Callback that receives each new orientation as an integer value.
 */
package orientation

interface OrientationListener {

    fun notifyChange(orientation: Int)

}
