/*
 * Builds a second PendingIntent to the same main activity and back stack as
 * MainActivityPendingIntentFactory, differing only in request code.
 */
package app.di18

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SecondaryPendingIntentFactory : Function2<Scope, ParametersHolder, PendingIntent> {
    override fun invoke(scope: Scope, params: ParametersHolder): PendingIntent {
        val context = scope.get<Context>()
        val resultIntent =
            Intent().setClassName(context, "com.valtalia.app.ui.MainActivity").apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        return TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(resultIntent)

            // On S and newer IMMUTABLE is set; below S, UPDATE_CURRENT refreshes the extras of an
            // existing match.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // Request code 1 keeps this PendingIntent separate from the code-0 one; with equal
            // codes and equal intents the system would return the same PendingIntent.
            getPendingIntent(1, flag)
        }
    }
}
