package app.main

class BasketLoadCoroutine(private val viewModel: MainViewModel) {

    suspend fun run() {
        // Only checks legacy data migration; the basket itself arrives through the observed flow.
        viewModel.migrateLegacyDataInteractor.checkMigrationStatus()
    }
}
