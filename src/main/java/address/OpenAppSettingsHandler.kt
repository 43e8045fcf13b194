/*
 * Opens the app settings through AppSettings, using the Context it was built with.
 */
package address

import android.content.Context
import settings.AppSettings

class OpenAppSettingsHandler(private val context: Context) : () -> Unit {
    override fun invoke() {
        AppSettings.open(context)
    }

}
