package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a mail app on a new message to the support address, as the drawer's mail icon does.
 */
object MailIntents {

    fun start(context: Context) {
        // Setting data after type clears the type, so the intent keeps only the mailto URI,
        // which SENDTO needs to match mail apps.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            data = Uri.parse("mailto:contact@shop.example")
        }
        // A chooser each time, so no default app is kept.
        context.startActivity(Intent.createChooser(emailIntent, "Select your Email app"))
    }
}
