/*
 * Predicate reporting whether a card's paragraph is non-empty; the view argument is ignored.
 */
package com.norralix.android.homescreen.modules

import android.view.View
import com.norralix.android.homescreen.models.HeadlessCard

private class ParagraphVisibility(private val card: HeadlessCard) : Function1<View, Boolean> {
    override fun invoke(view: View) = card.paragraph.isNotEmpty()
}
