package app.init

import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first

class AppStartupCoroutine(private val app: ValtaliaApplication) {
    suspend fun run(scope: CoroutineScope){
        val fp = app.fpProvider.value

        val migrationStatus = fp.legacyDataProvider.migrationStatusFlow

        // waits for the migration status flow to complete
        MigrationStatusFlow(migrationStatus).first()

        // The four syncs run only when settings are not yet marked synced, so later starts skip
        // them.
        if (!(app.BestsellersDataSource.settings.isSynced.value as Boolean)) {
            app.fpService.value.prepare()
            // All four sync jobs run concurrently in the given scope and are awaited together
            // before synced is emitted.
            listOf(
                    scope.async {
                        app.xiService.value.sync()
                    },
                    scope.async {
                        app.coreService.value.syncUserData()
                    },
                    scope.async {
                        app.navigationService.value.sync()
                    },
                    scope.async {
                        app.zhService.value.tipsRepository.refreshTips()
                    }
            ).awaitAll()
            // Reached only after every sync finishes, so a failed sync leaves the flag unset.
            app.BestsellersDataSource.synced.emit(true)
        }
        // Basket and inventory work runs on every start, in the app scope rather than the caller's
        // scope.
        app.navigationService.value.basketDataSynchronizer.startSync(app.appScope)
        app.navigationService.value.basketDataSynchronizer.startObserving(app.appScope)
        app.navigationService.value.basketDataSynchronizer.startRefreshing(app.appScope)
        app.navigationService.value.basketDataSynchronizer.startUpdates(app.appScope)
        app.metricsService.value.inventorySynchronizer.start(app.appScope)
    }
}
