/*
 * Assembles a user-agent string from the OS release, API level, manufacturer, model and a fixed
 * app version and number.
 */
package app.di18

import android.os.Build
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object UserAgentSingleDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, params: ParametersHolder): String {
        // Example: release 13, API 33, manufacturer "acme", model "X1" give "Android 13 (API 33);
        // ACME X1; 4.2.1 (2064040201)".
        return buildString {
            append("Android")
            append(' ')
            append(Build.VERSION.RELEASE)

            append(' ')
            append('(')
            append("API")
            append(' ')
            append(Build.VERSION.SDK_INT)
            append(')')

            append(';')
            append(' ')
            // Only the manufacturer is uppercased; the model stays as reported.
            append(Build.MANUFACTURER.uppercase())
            append(' ')
            append(Build.MODEL)

            append(';')
            append(' ')
            // Same literal as VersionSingleDefinition; changing one leaves the other unchanged.
            append("4.2.1")
            append(' ')
            append('(')
            append(2064040201)
            append(')')
        }
    }
}
