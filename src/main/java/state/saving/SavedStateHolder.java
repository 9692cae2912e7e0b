package state.saving;

import android.os.Parcelable;

/** Saves and restores state as Parcelable objects. */
public interface SavedStateHolder {

  /**
   * Save the current states
   *
   * @return Parcelable object
   */
  Parcelable saveState();

  /**
   * Restore states from saved Parcelable object
   *
   * @param state parcelable whose content is used to restore states
   */
  void restoreState(Parcelable state);
}
