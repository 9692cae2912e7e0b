/*
 * Declares a class built from a ViewTrackable, with no body.
 */
package app.telnora

import views.ViewTrackable

class FragmentObserver(fragment: ViewTrackable)
