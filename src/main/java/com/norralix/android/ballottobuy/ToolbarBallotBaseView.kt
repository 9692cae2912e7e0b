/*
 * Common base for the dropdown's header and details rows; draw holds the bound ballot so the click
 * handler can tell which draw a tapped row shows.
 */
package com.norralix.android.ballottobuy

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.norralix.android.ballottobuy.model.BallotDraw

abstract class ToolbarBallotBaseView: ConstraintLayout {

    var draw: BallotDraw? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
