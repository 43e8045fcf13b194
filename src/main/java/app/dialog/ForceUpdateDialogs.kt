/*
 * Shows a dialog telling the user to update the app, with a confirm button and no dismiss button.
 * Confirming opens the app's store listing through an intent limited to the store app's package.
 * If no activity can handle that, it falls back to the web listing in whatever app opens the URL.
 */
package app.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.valtalia.app.R

object ForceUpdateDialogs {
    @Composable
    fun showForceUpdateDialog() {
        // Read during composition, because the confirm callback runs outside composition and
        // cannot read LocalContext there.
        val context = LocalContext.current

        InfoDialog(
            title = stringResource(R.string.force_update_dialog_title),
            message = stringResource(R.string.force_update_dialog_subtitle),
            confirmLabel = stringResource(R.string.force_update_dialog_update),
            dismissLabel = null,
            events = {
                if (it == DialogEvent.Confirm) {
                    // Events other than Confirm do nothing in this callback.
                    try {
                        val goToMarket = Intent(Intent.ACTION_VIEW)
                        goToMarket.data = Uri.parse("market://details?id=${context.packageName}")
                        // setPackage limits resolution to that one package, so when it is not
                        // installed startActivity throws ActivityNotFoundException and the browser
                        // fallback runs.
                        goToMarket.setPackage("com.android.vending")
                        ContextCompat.startActivity(context, goToMarket, null)
                    } catch (e: ActivityNotFoundException) {
                        // No store app: open the store page in a browser
                        val goToMarket = Intent(Intent.ACTION_VIEW)
                        goToMarket.data = Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}")
                        ContextCompat.startActivity(context, goToMarket, null)
                    }
                }
            },
        )
    }
}
