/*
 * Gets a LayoutInflater from the view group's own context.
 */
package app.util2

import android.view.LayoutInflater
import android.view.ViewGroup

fun ViewGroup.layoutInflater(): LayoutInflater = LayoutInflater.from(context)
