/*
 * Keeps a stack of drawer menu levels, the index of the level on screen and a loading flag.
 * fetchDrawerContent replaces the stack with one root level, addDrawerSubLevel pushes a level one
 * deeper than the current one, and backPressed only moves the index back. Every level passes
 * through filterAndSortSections, so login state decides what each level holds and in what order.
 */
package com.norralix.android.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import account.login.AccountRestClient
import app.telnora.DrawerContentLoader
import app.telnora.DrawerContentSource
import app.telnora.DrawerUiState
import app.util2.then
import com.norralix.android.base.model.DrawerSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DrawerViewModel (private val repository: DrawerContentSource) : ViewModel() {

    private val mutableState = MutableStateFlow(DrawerUiState())
    val drawerUIState: StateFlow<DrawerUiState> = mutableState.asStateFlow()

    fun addDrawerSubLevel(sections : List<DrawerSection>){
        // This is the index the new level takes. For example, showing level 1 with three levels
        // stored gives 2, so the loop trims the stack to two levels and the add places the new
        // level at index 2.
        val currentLevel = mutableState.value.drawerLevel + 1
        val levels = mutableState.value.drawerLevels.toMutableList()

        // Drop any deeper levels before pushing the new one
        while (levels.size > currentLevel)
            levels.removeAt(levels.lastIndex)

        levels.add(filterAndSortSections(sections))

        mutableState.update { uiState -> uiState.copy(drawerLevels = levels, drawerLevel = currentLevel) }
    }

    /**
     * Returns true when the press was used to go up one level and false at the root, so the caller
     * can handle it. Deeper levels stay stored until the next push or fetch replaces them.
     */
    fun backPressed(): Boolean {
        if (mutableState.value.drawerLevel > 0) {
            mutableState.update { uiState -> uiState.copy(drawerLevel = mutableState.value.drawerLevel - 1) }
            return true
        }
        return false
    }

    fun fetchDrawerContent() {
        mutableState.update { uiState ->  uiState.copy(isLoading = true)}
        repository.fetchDrawerContent { model ->

            if (model.isNotEmpty()) {
                mutableState.update { uiState -> uiState.copy(drawerLevels = mutableListOf(filterAndSortSections(model)), drawerLevel = 0, isLoading = false)}
            }
            else {
                // An empty result keeps the levels already shown and only clears the loading flag.
                mutableState.update { uiState -> uiState.copy(isLoading = false)}
            }
        }
    }

    companion object DrawerFactory {
        /**
         * The login state read from AccountRestClient picks the sort key. A section whose key for
         * that state is null is dropped, so it appears only in the other state.
         */
        fun filterAndSortSections(list : List<DrawerSection>) : List<DrawerSection> =
            ((AccountRestClient.loginLastChecked == 0L).then { false } ?: AccountRestClient.userLoggedIn).let { isLoggedIn ->
                if (isLoggedIn) {
                    list.filter { it.sortOrderLoggedIn != null }.sortedBy { it.sortOrderLoggedIn }
                }
                else {
                    list.filter { it.sortOrderLoggedOut != null }.sortedBy { it.sortOrderLoggedOut }
                }
            }

        /**
         * The loader is passed to the constructor as its DrawerContentSource.
         */
        fun createDrawerViewModelFactory(repository: DrawerContentLoader): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    DrawerViewModel(repository)
                }
            }
        }
    }
}
