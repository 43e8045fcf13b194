/*
 * Starts an inventory search for the activity's main view model. It launches in that view model's
 * scope, not the scope passed to invoke.
 */
package com.valtalia.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.main.searchInventory

class InitViewModelLambda(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loggingOut = MainActivity.loggingOut
        val mainViewModel = activity.mainViewModel
        mainViewModel.viewModelScope.launch { searchInventory(mainViewModel) }
    }
}
