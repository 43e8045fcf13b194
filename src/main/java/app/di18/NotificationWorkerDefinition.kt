/*
 * Creates the WorkManager worker that extracts notification data, giving it the Android context
 * and caller-supplied WorkerParameters.
 */
package app.di18

import androidx.work.WorkerParameters
import com.valtalia.app.push.NotificationDataExtractionWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NotificationWorkerDefinition : Function2<Scope,
    ParametersHolder, NotificationDataExtractionWorker> {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationDataExtractionWorker {
        // The WorkerParameters must be the first injection parameter; otherwise creation throws.
        return NotificationDataExtractionWorker(scope.androidContext(), params.get<WorkerParameters>(0))
    }
}
