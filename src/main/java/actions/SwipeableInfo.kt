/*
 * Holds a swipe's start value, end value and source object. It turns them into strings on each
 * read for the debug log line.
 */
package actions

public class SwipeableInfo(
  private val fromValue: Any?,
  private val toValue: Any?,
  private val source: Any
) {
  public val fromState: String
    get() = fromValue.toString()

  public val toState: String
    get() = toValue.toString()

  public val sourceName: String
    get() = source::class.java.name

  override fun toString(): String {
    return "SwipeableInfo{fromState=$fromState, toState=$toState, source=$sourceName}"
  }
}
