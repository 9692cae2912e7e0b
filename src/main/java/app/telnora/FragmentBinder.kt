package app.telnora

import screen.ViewTrackable

/**
 * Takes a ViewTrackable fragment and declares no members.
 */
class FragmentBinder(fragment: ViewTrackable)
