/*
 * Callback that calls AppSettings.openLocationSettings with the context captured at construction.
 */
package app.login

import android.content.Context
import settings.AppSettings

class OpenLocationSettingsAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        AppSettings.openLocationSettings(context)
    }
}
