/*
 * Pairs an option string with an image URL that may be null.
 */
package com.cyrolor.framework.nnforms.form.model

data class OptionsItem(val option: String, val imageUrl: String?)
