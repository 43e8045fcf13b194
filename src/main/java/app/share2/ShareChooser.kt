/*
 * Wraps a share intent in a system chooser and starts it. The constructor builds the chooser.
 * createCallbackChooser replaces it with one that reports the pick to a broadcast receiver, and
 * prepareEmailChooser adds extras to whichever chooser is current. Replacing the chooser drops
 * those extras, so call createCallbackChooser before prepareEmailChooser and call startChooser
 * last.
 */
package app.share2

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.valtalia.app.R
import app.storyteller3.queryActivities

class ShareChooser(private val context: Context, private val intent: Intent, title: String?) {

    constructor(context: Context, intent: Intent) : this(
            context,
            intent,
            context.getString(R.string.storyteller_share)
    )

    /**
     * A var so createCallbackChooser can swap it, and startChooser launches whatever it holds at
     * that moment.
     */
    private var chooserIntent: Intent = Intent.createChooser(intent, title)
    /**
     * Android 12 and later require an explicit mutability flag, and a mutable one lets the system
     * add the chosen component to the broadcast.
     */
    private val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    fun startChooser() {
        chooserIntent.apply {
            // Starting an activity from a context that is not an Activity requires a new task.
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        if (uri != null) {
            // Every package that can handle the chooser gets read access to the stream
            // URI, so whichever app is picked can open it.
            context.packageManager.queryActivities(chooserIntent).forEach {
                context.grantUriPermission(
                        it.activityInfo.packageName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
        }
        context.startActivity(chooserIntent)
    }

    fun createCallbackChooser(params: Bundle, broadcastReceiverClass: Class<out BroadcastReceiver>) {
        val broadcastIntent = Intent(context, broadcastReceiverClass).apply {
            replaceExtras(params)
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls for one receiver class reuse
        // a single PendingIntent, and its extras are replaced by the latest params.
        val shareCallback = PendingIntent.getBroadcast(
                context,
                0,
                broadcastIntent,
                flags
        ).intentSender
        // Uses the default share title rather than the constructor's, and drops any extras put on
        // the previous chooser.
        chooserIntent = Intent.createChooser(intent, context.getString(R.string.storyteller_share), shareCallback)
    }

    fun prepareEmailChooser(emailShareText: String) {
        val extraIntents: MutableList<LabeledIntent> = mutableListOf()
        context.packageManager.queryActivities(intent).forEach {
            if (emailClients.any { emailClient ->
                        it.activityInfo.packageName.equals(emailClient, ignoreCase = true)
                    }) {
                // A plain-text send aimed at that exact component, so the email app receives
                // emailShareText rather than the original payload.
                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                    component = ComponentName(
                            it.activityInfo.packageName, it.activityInfo.name
                    )
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, emailShareText)
                }
                extraIntents.add(
                        LabeledIntent(
                                emailIntent,
                                it.activityInfo.packageName,
                                it.loadLabel(context.packageManager),
                                it.icon
                        )
                )
            }
        }
        // If no email app resolves, the chooser is unchanged. If Gmail does, its original entry is
        // excluded and its labeled text intent is offered instead, so it is not listed twice.
        if (extraIntents.isNotEmpty()) {
            val excludedComponents: MutableList<ComponentName> = mutableListOf()
            context.packageManager.queryActivities(intent).forEach {
                val resolvedActivityInfo = it.activityInfo
                val packageName = resolvedActivityInfo.packageName
                val name = resolvedActivityInfo.name
                if (emailClients.any { emailClient ->
                            packageName.equals(emailClient, ignoreCase = true)
                        }) {
                    excludedComponents.add(ComponentName(packageName, name))
                }
            }
            chooserIntent.apply {
                putExtra(
                        Intent.EXTRA_EXCLUDE_COMPONENTS,
                        excludedComponents.toTypedArray()
                )
                putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toTypedArray())
            }
        }
    }

    private companion object {

        private val emailClients = listOf("com.microsoft.office.outlook", "com.google.android.gm")
    }
}
