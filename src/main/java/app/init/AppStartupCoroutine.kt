/*
 * Runs startup work once the legacy migration status flow yields its first status that
 * MigrationStatusFlow lets through. If the enabled state is false, it starts user data sync, runs
 * four refreshes at once, waits for all of them, then emits true. In every case it then registers
 * the basket synchronizer's four handlers and starts inventory sync on the application scope.
 */
package app.init

import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job

class AppStartupCoroutine(private val app: ValtaliaApplication) {
    suspend fun run(scope: CoroutineScope){
        val fp = app.fpProvider.value

        val migrationStatus = fp.legacyDataProvider.migrationStatusFlow

        // waits for the migration status flow to complete
        MigrationStatusFlow(migrationStatus).first()

        // The cast throws if the value is not a Boolean.
        if (!(Flows.enabledState.value as Boolean)) {
            app.fpService.value.userDataSynchronizer.start()
            // awaitAll fails as soon as any of the four fails, so the emit below is skipped in
            // that case.
            listOf(
                    scope.async {
                        app.xiService.value.refresh()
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
            Flows.enabled.emit(true)
        }
        // The handlers get the application scope's job, not the job of the scope passed to run.
        val appJob = app.appScope.coroutineContext.job
        app.navigationService.value.basketDataSynchronizer.onRemoved(appJob)
        app.navigationService.value.basketDataSynchronizer.onDeleted(appJob)
        app.navigationService.value.basketDataSynchronizer.onAdded(appJob)
        app.navigationService.value.basketDataSynchronizer.onUpdated(appJob)
        app.metricsService.value.inventorySynchronizer.start(app.appScope)
    }
}
