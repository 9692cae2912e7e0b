package app.telnora

import com.norralix.android.base.model.DrawerSection

// The backing data container for the main drawer. In here lies important
// drawer nesting information and loading progress.
data class DrawerUiState(
    val isLoading: Boolean = true,
    val drawerLevels: List<List<DrawerSection>> = ArrayList(),
    val drawerLevel: Int = 0,
)
