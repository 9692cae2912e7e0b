/*
 * Adds no members; ResultTransition's onSuccess and onError calls resolve through Target.
 */
package app.transition

import image.target.Target

interface TransitionCallback : Target
