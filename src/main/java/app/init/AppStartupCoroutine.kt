package app.init

import com.valtalia.app.ValtaliaApplication
import cx.f_2
import qx.d_2
import qx.g_2
import qx.m0_2
import tx.h_2

class AppStartupCoroutine(private val app: ValtaliaApplication) {
    suspend fun run(scope: m0_2){
        val fp = app.fpProvider.value

        val migrationStatus = fp.legacyDataProvider.observeMigrationStatus()

        // waits for the migration status flow to complete
        h_2.k(MigrationStatusFlow(migrationStatus))

        // The four syncs run only when settings are not yet marked synced, so later starts skip
        // them.
        if (!(app.BestsellersDataSource.settings.isSynced.value as Boolean)) {
            app.fpService.value.prepare()
            // All four sync jobs run concurrently in the given scope and are awaited together
            // before synced is emitted.
            d_2.a(
                f_2.h(
                    g_2.a(scope) {
                        app.xiService.value.sync()
                    },
                    g_2.a(scope) {
                        app.coreService.value.syncUserData()
                    },
                    g_2.a(scope) {
                        app.navigationService.value.sync()
                    },
                    g_2.a(scope) {
                        app.zhService.value.tipsRepository.refresh()
                    }
                )
            )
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
