/*
 * Declares form-value and layout-error callbacks that do nothing by default.
 */
package app.shop.filter

interface FormValueListener {
    fun setValueFromForm(value: String) {}

    fun setLayoutError(error : String?) {}
}
