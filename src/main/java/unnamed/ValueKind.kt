package unnamed

import protocol.EnumAdapterBase
import protocol.NumberedEnum
import protocol.SchemaSyntax
import reflection.ClassRef

class ValueKind {
    companion object {
        /** Looks up the [ValueKind] for a wire number. */
        fun fromValue(value: Int): ValueKind? = null
    }

    /** Serves as an adapter/factory for [ValueKind] values (enum type). */
    class EnumTypeAdapter(type: ClassRef, syntax: SchemaSyntax, defaultValue: NumberedEnum) :
        EnumAdapterBase<ValueKind>(type, syntax, defaultValue) {
        /**
         * Delegates to the companion lookup, so a number with no matching kind comes back as null.
         */
        override fun fromValue(value: Int): ValueKind? {
            return ValueKind.fromValue(value)
        }
    }
}
