package app.token;

import com.google.android.gms.tasks.Task;

/**
 * Supplies tokens and lets listeners register for token changes.
 */
public interface TokenProvider {

  /**
   * Declares no methods, so a listener passed to addNewTokenListener has no callback defined by
   * this type.
   */
  interface TokenListener {

  }

  /**
   * Provides a task that will fetch a token.
   *
   * @return a {@link Task} that will produce a token.
   */
  Task<String> getTokenTask();

  /**
   * Adds a listener that gets called when the token is changed.
   *
   * @param listener that needs to be notified on token change.
   */
  void addNewTokenListener(TokenListener listener);
}
