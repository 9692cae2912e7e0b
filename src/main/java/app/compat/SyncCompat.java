/*
 * Creates a named SurfaceSyncGroup, and widens a SearchBar's handwriting bounds horizontally only,
 * with zero top and bottom offsets.
 */
package app.compat;

import android.window.SurfaceSyncGroup;

import com.google.android.material.search.SearchBar;

public final class SyncCompat {
  public static SurfaceSyncGroup createSurfaceSyncGroup() {
    return new SurfaceSyncGroup("exo-sync-b-334901521");
  }

  public static void setSearchBarHandwritingOffsets(SearchBar view, float left, float right) {
    view.setHandwritingBoundsOffsets(left, 0, right, 0);
  }
}
