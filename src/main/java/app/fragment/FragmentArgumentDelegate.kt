package app.fragment

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import java.io.Serializable

/**
 * Fragment argument delegate that stores property values in the fragment's arguments.
 *
 * This [ReadWriteProperty] must be used in a [Fragment]
 * in order to support using these properties.
 *
 * An example usage:
 * ```
 * companion object {
 *   ...
 *   val Boolean.Companion.argument get() = FragmentArgumentDelegate<Boolean>()
 *   val String.Companion.argument get() = FragmentArgumentDelegate<String>()
 *   val Int.Companion.argument get() = FragmentArgumentDelegate<Int>()
 *   ...
 * ```
 */
class FragmentArgumentDelegate<T : Any>(
    private val defaultValue: T? = null
) : ReadWriteProperty<Fragment, T> {

    /**
     * Once a value is read or set, it is served from here, and later changes to the arguments
     * Bundle are not seen. getValue casts without a check, so a stored value of another type fails
     * where the result is used.
     */
    private var cachedValue: T? = null

    /** Retrieves the value of the [property] */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        /* If the value is already cached, return it */
        cachedValue ?: when {
            /* If fragment arguments contain the desired value, return the casted value */
            (thisRef.arguments ?: Bundle()).containsKey(property.name) ->
                ((thisRef.arguments ?: Bundle())
                    .get(property.name) as T)
                    .also { cachedValue = it }

            /* If there is a value available to assign as a default, return it */
            defaultValue != null -> defaultValue.also { cachedValue = it }

            /* Otherwise the property has no assigned value. */
            else -> throw IllegalStateException("Property ${property.name} could not be read")
        }

    /** Sets the value of the [property] */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        cachedValue = value
        // A fragment with no arguments gets a new Bundle attached, so a property can be set before
        // it is ever read.
        val fragmentBundle = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        fragmentBundle.run {
            // Branch order matters: String comes before CharSequence, and Bundle before Parcelable
            // before Serializable, so each value takes the most specific put. Types not listed,
            // such as Boolean, throw.
            when (value) {
                is String -> putString(property.name, value)
                is Int -> putInt(property.name, value)
                is Short -> putShort(property.name, value)
                is Long -> putLong(property.name, value)
                is Byte -> putByte(property.name, value)
                is ByteArray -> putByteArray(property.name, value)
                is Char -> putChar(property.name, value)
                is CharArray -> putCharArray(property.name, value)
                is CharSequence -> putCharSequence(property.name, value)
                is Float -> putFloat(property.name, value)
                is Bundle -> putBundle(property.name, value)
                is Binder -> BundleCompat.putBinder(fragmentBundle, property.name, value as IBinder)
                is Parcelable -> putParcelable(property.name, value)
                is Serializable -> putSerializable(property.name, value)
                else -> throw IllegalStateException(
                    "Type ${value::class.java.canonicalName} of property ${property.name} is not supported"
                )
            }
        }
    }
}
