/*
 * Builds a PendingIntent that opens the main activity on top of its parent back stack.
 */
package app.di18

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object MainActivityPendingIntentFactory : Function2<Scope, ParametersHolder, PendingIntent> {
    override fun invoke(scope: Scope, params: ParametersHolder): PendingIntent {
        val context = scope.get<Context>()
        // The activity is named by a string, so a renamed class fails only when the intent is
        // launched.
        val resultIntent =
            Intent().setClassName(context, "com.valtalia.app.ui.MainActivity").apply {
                // CLEAR_TOP closes activities above an existing instance in the task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        return TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(resultIntent)

            // Android S and later require a mutability flag, hence IMMUTABLE; older versions use
            // UPDATE_CURRENT so a matching pending intent gets new extras.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // Request code 0 keeps this distinct from the code-1 intent built in
            // SecondaryPendingIntentFactory.
            getPendingIntent(0, flag)
        }
    }
}
