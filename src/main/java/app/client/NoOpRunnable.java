package app.client;

/** A {@link Runnable} that does nothing. */
public final class NoOpRunnable implements Runnable {
  /**
   * Shared instance; the class holds no state, so one is enough.
   */
  public static final NoOpRunnable INSTANCE = new NoOpRunnable();

  @Override
  public final void run() {
    // Do nothing.
  }
}
