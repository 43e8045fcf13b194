package app.di18

import androidx.work.WorkerParameters
import com.valtalia.ui.ordernotification.NotificationWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the order-status notification worker for Koin's WorkManager factory, which passes the
 * WorkerParameters at index 0; the order repository and Crashlytics come from the graph.
 */
object DeliveryNotificationWorkerDefinition : Function2<Scope, ParametersHolder, NotificationWorker> {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationWorker =
        NotificationWorker(scope.androidContext(), params.get<WorkerParameters>(0), scope.get(), scope.get())
}
