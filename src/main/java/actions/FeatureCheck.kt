/*
 * Declares a feature available; check always returns true, with no state.
 */
package actions

public object FeatureCheck {
  public fun check(): Boolean {
    return true
  }
}
