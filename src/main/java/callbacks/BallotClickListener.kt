package callbacks

import com.norralix.android.ballottobuy.ToolbarBallotBaseView

/**
 * Told when a ballot header row or details row is tapped; the row is passed on, so the listener
 * reads the draw from it (ToolbarBallotsDropdownView).
 */
interface BallotClickListener {
    fun viewClicked(view: ToolbarBallotBaseView)
}
