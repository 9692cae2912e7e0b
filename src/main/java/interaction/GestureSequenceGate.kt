package interaction

import gesture.ResolveResult

/**
 * Controls gesture sequence suppression for native touch/click event emission.
 */
public interface GestureSequenceGate {
  fun recordSequenceStart()
  /**
   * isGesture separates a gesture from a plain touch when deciding the result.
   */
  fun resolveSequence(isGesture: Boolean): ResolveResult
}
