package app.main

import app.core.update

class BasketLoadCoroutine(private val viewModel: MainViewModel) {

    suspend fun run() {
        // Only checks legacy data migration; the basket itself arrives through the observed flow.
        // MainActivity's loading overlay stands over the screens while the check (and a migration) runs.
        viewModel.basketState.update { it.copy(isLoading = true) }
        viewModel.migrateLegacyDataInteractor.checkMigrationStatus()
        viewModel.basketState.update { it.copy(isLoading = false) }
    }
}
