package intents

import android.content.Context
import app.core.MailIntents

/**
 * Opens a mail app on a new message to the support address (the drawer's mail intent).
 */
fun openEmailApp(context: Context) = MailIntents.start(context)
