/*
 * Runs an Android service that shows an ongoing delivery notification with a four-step progress
 * layout. Each start intent carries a DeliveryNotificationStage, which onStartCommand publishes
 * into the shared notificationState flow and then acts on by action. The first start-or-resume
 * hands off to ForegroundStartCoroutine, a stop before delivery hands off to StopServiceCoroutine,
 * and the remaining cases call ensureNotificationChannel. That method makes sure the channel
 * exists and runs a single NotificationLoopCoroutine held in loopJob, which onDestroy cancels.
 * buildNotification turns a stage into a Notification from two RemoteViews layouts: a large one
 * with bars and icons, and a small one with text only.
 */
package com.valtalia.ui.ordernotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

import app.ordernotification.AdAnalytics
import app.ordernotification.ForegroundStartCoroutine
import app.ordernotification.DeliveryStageReader
import app.ordernotification.NotificationChannelFactory
import app.ordernotification.NotificationLoopCoroutine
import app.ordernotification.StopServiceCoroutine

import com.valtalia.app.R

import delivery.DeliveryStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * Stage state and the first-start flag live in the companion, so every instance in the process
 * shares them and they outlive a destroyed service.
 */
class DeliveryNotificationService : LifecycleService() {

    /**
     * Resolved lazily from Koin under this qualifier on first access, which is the first
     * buildNotification call; it becomes the tap action of every notification built here.
     */
    private val pendingIntent: PendingIntent by inject(named("DELIVERY_NOTIFICATION_PENDING_INTENT"))

    /**
     * Handle to the running notification loop. ensureNotificationChannel cancels the old job
     * before storing a new one, so this field tracks at most one loop, and onDestroy cancels it.
     */
    private var loopJob: Job? = null

    /**
     * Builds the notification for one stage but does not post it. Apart from the courier name,
     * which is always written, text views are written only for non-empty values, so an empty
     * string keeps the text the layout inflated with. For example, an IN_COOKING stage with an
     * empty time leaves txTime and txTimeSmall unchanged while bars 1 and 2 show 100 and 60.
     */
    fun buildNotification(deliveryNotificationStage: DeliveryNotificationStage): Notification {
        // The nested apply blocks only name the two views. The return inside them is a non-local
        // return from buildNotification, which works because apply is inline.
        RemoteViews(applicationContext.packageName, R.layout.order_notification_content).apply {
            val contentView: RemoteViews = this
            RemoteViews(applicationContext.packageName, R.layout.order_notification_content_small).apply {
                val contentViewSmall: RemoteViews = this
                // The empty stage leaves both layouts as inflated.
                if (deliveryNotificationStage != DeliveryNotificationStage.empty()) {
                    contentView.setTextViewText(R.id.txCourierName, deliveryNotificationStage.courierName)
                    contentViewSmall.setTextViewText(R.id.txCourierNameSmall, deliveryNotificationStage.courierName)
                    // Each status marks one of three bars as current. Earlier bars are full at
                    // 100, the current bar is at 60, and later bars are hidden behind their empty
                    // placeholders. Statuses not listed change nothing beyond the courier name.
                    when (deliveryNotificationStage.status) {
                        // Step one: bar 1 is at 60 and is the only filled bar shown, with empty
                        // bars 2 and 3 visible. Only the thumbs-up icon is orange and only
                        // ivValtalia1 is visible.
                        DeliveryStatus.ACCEPTED -> {
                            val courierTitle: String = deliveryNotificationStage.title
                            val courierDescription: String = deliveryNotificationStage.deliverText
                            val time: String = deliveryNotificationStage.time
                            if (time.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txTime, time)
                            }
                            if (courierTitle.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txTitle, courierTitle)
                            }
                            // The description goes only to the large view; the small layout gets
                            // time and title but no description.
                            if (courierDescription.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txDescription, courierDescription)
                            }
                            if (time.isNotEmpty()) {
                                contentViewSmall.setTextViewText(R.id.txTimeSmall, time)
                            }
                            if (courierTitle.isNotEmpty()) {
                                contentViewSmall.setTextViewText(R.id.txTitleSmall, courierTitle)
                            }
                            contentView.setViewVisibility(R.id.ivValtalia1, View.VISIBLE)
                            contentView.setViewVisibility(R.id.ivValtalia2, View.GONE)
                            contentView.setViewVisibility(R.id.ivValtalia3, View.GONE)
                            contentView.setInt(R.id.progressBar1, "setProgress", 60)
                            contentView.setInt(R.id.progressBar2, "setProgress", 0)
                            contentView.setInt(R.id.progressBar3, "setProgress", 0)
                            contentView.setViewVisibility(R.id.progressBar1, View.VISIBLE)
                            contentView.setViewVisibility(R.id.progressBar2, View.GONE)
                            contentView.setViewVisibility(R.id.progressBar3, View.GONE)
                            contentView.setViewVisibility(R.id.emptyProgressBar1, View.GONE)
                            contentView.setViewVisibility(R.id.emptyProgressBar2, View.VISIBLE)
                            contentView.setViewVisibility(R.id.emptyProgressBar3, View.VISIBLE)
                            contentView.setInt(R.id.ivThumbsUp, "setBackgroundResource", R.drawable.oval_shape_orange)
                            contentView.setInt(R.id.ivShoppingBag, "setBackgroundResource", R.drawable.oval_shape)
                            contentView.setInt(R.id.ivBicycle, "setBackgroundResource", R.drawable.oval_shape)
                            contentView.setInt(R.id.ivHome, "setBackgroundResource", R.drawable.oval_shape)
                        }
                        // Step two: bar 1 is full, bar 2 is at 60 and bar 3 is replaced by its
                        // empty placeholder. The thumbs-up and shopping-bag icons are orange, and
                        // only ivValtalia2 is visible.
                        DeliveryStatus.IN_COOKING -> {
                            val courierTitle: String = deliveryNotificationStage.title
                            val courierDescription: String = deliveryNotificationStage.deliverText
                            val time: String = deliveryNotificationStage.time
                            if (time.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txTime, time)
                            }
                            if (courierTitle.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txTitle, courierTitle)
                            }
                            if (courierDescription.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txDescription, courierDescription)
                            }
                            if (time.isNotEmpty()) {
                                contentViewSmall.setTextViewText(R.id.txTimeSmall, time)
                            }
                            if (courierTitle.isNotEmpty()) {
                                contentViewSmall.setTextViewText(R.id.txTitleSmall, courierTitle)
                            }
                            contentView.setViewVisibility(R.id.ivValtalia1, View.GONE)
                            contentView.setViewVisibility(R.id.ivValtalia2, View.VISIBLE)
                            contentView.setViewVisibility(R.id.ivValtalia3, View.GONE)
                            contentView.setInt(R.id.progressBar1, "setProgress", 100)
                            contentView.setInt(R.id.progressBar2, "setProgress", 60)
                            contentView.setInt(R.id.progressBar3, "setProgress", 0)
                            contentView.setViewVisibility(R.id.progressBar1, View.VISIBLE)
                            contentView.setViewVisibility(R.id.progressBar2, View.VISIBLE)
                            contentView.setViewVisibility(R.id.progressBar3, View.GONE)
                            contentView.setViewVisibility(R.id.emptyProgressBar1, View.GONE)
                            contentView.setViewVisibility(R.id.emptyProgressBar2, View.GONE)
                            contentView.setViewVisibility(R.id.emptyProgressBar3, View.VISIBLE)
                            contentView.setInt(R.id.ivThumbsUp, "setBackgroundResource", R.drawable.oval_shape_orange)
                            contentView.setInt(R.id.ivShoppingBag, "setBackgroundResource", R.drawable.oval_shape_orange)
                            contentView.setInt(R.id.ivBicycle, "setBackgroundResource", R.drawable.oval_shape)
                            contentView.setInt(R.id.ivHome, "setBackgroundResource", R.drawable.oval_shape)
                        }
                        // Step three: bars are at 100, 100 and 60, with no empty placeholders
                        // left. Three of the four icons are orange and only ivValtalia3 is
                        // visible; the home icon stays plain until DELIVERED.
                        DeliveryStatus.IN_DELIVERY -> {
                            val courierTitle: String = deliveryNotificationStage.title
                            val courierDescription: String = deliveryNotificationStage.deliverText
                            val time: String = deliveryNotificationStage.time
                            if (time.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txTime, time)
                            }
                            if (courierTitle.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txTitle, courierTitle)
                            }
                            if (courierDescription.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txDescription, courierDescription)
                            }
                            if (time.isNotEmpty()) {
                                contentViewSmall.setTextViewText(R.id.txTimeSmall, time)
                            }
                            if (courierTitle.isNotEmpty()) {
                                contentViewSmall.setTextViewText(R.id.txTitleSmall, courierTitle)
                            }
                            contentView.setViewVisibility(R.id.ivValtalia1, View.GONE)
                            contentView.setViewVisibility(R.id.ivValtalia2, View.GONE)
                            contentView.setViewVisibility(R.id.ivValtalia3, View.VISIBLE)
                            contentView.setInt(R.id.progressBar1, "setProgress", 100)
                            contentView.setInt(R.id.progressBar2, "setProgress", 100)
                            contentView.setInt(R.id.progressBar3, "setProgress", 60)
                            contentView.setViewVisibility(R.id.progressBar1, View.VISIBLE)
                            contentView.setViewVisibility(R.id.progressBar2, View.VISIBLE)
                            contentView.setViewVisibility(R.id.progressBar3, View.VISIBLE)
                            contentView.setViewVisibility(R.id.emptyProgressBar1, View.GONE)
                            contentView.setViewVisibility(R.id.emptyProgressBar2, View.GONE)
                            contentView.setViewVisibility(R.id.emptyProgressBar3, View.GONE)
                            contentView.setInt(R.id.ivThumbsUp, "setBackgroundResource", R.drawable.oval_shape_orange)
                            contentView.setInt(R.id.ivShoppingBag, "setBackgroundResource", R.drawable.oval_shape_orange)
                            contentView.setInt(R.id.ivBicycle, "setBackgroundResource", R.drawable.oval_shape_orange)
                            contentView.setInt(R.id.ivHome, "setBackgroundResource", R.drawable.oval_shape)
                        }
                        DeliveryStatus.DELIVERED -> {
                            val courierTitle: String = deliveryNotificationStage.title
                            val courierDescription: String = deliveryNotificationStage.deliverText
                            val time: String = deliveryNotificationStage.time
                            if (time.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txTime, time)
                            }
                            if (courierTitle.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txTitle, courierTitle)
                            }
                            if (courierDescription.isNotEmpty()) {
                                contentView.setTextViewText(R.id.txDescription, courierDescription)
                            }
                            if (time.isNotEmpty()) {
                                contentViewSmall.setTextViewText(R.id.txTimeSmall, time)
                            }
                            if (courierTitle.isNotEmpty()) {
                                contentViewSmall.setTextViewText(R.id.txTitleSmall, courierTitle)
                            }
                            // Final step: all three bars are full, every ivValtalia image is hidden
                            // and all four icons are orange. Unlike the other branches, visibility
                            // is set before progress, but every view still ends with the same
                            // settings.
                            contentView.setViewVisibility(R.id.progressBar1, View.VISIBLE)
                            contentView.setViewVisibility(R.id.progressBar2, View.VISIBLE)
                            contentView.setViewVisibility(R.id.progressBar3, View.VISIBLE)
                            contentView.setViewVisibility(R.id.emptyProgressBar1, View.GONE)
                            contentView.setViewVisibility(R.id.emptyProgressBar2, View.GONE)
                            contentView.setViewVisibility(R.id.emptyProgressBar3, View.GONE)
                            contentView.setViewVisibility(R.id.ivValtalia1, View.GONE)
                            contentView.setViewVisibility(R.id.ivValtalia2, View.GONE)
                            contentView.setViewVisibility(R.id.ivValtalia3, View.GONE)
                            contentView.setInt(R.id.progressBar1, "setProgress", 100)
                            contentView.setInt(R.id.progressBar2, "setProgress", 100)
                            contentView.setInt(R.id.progressBar3, "setProgress", 100)
                            contentView.setInt(R.id.ivThumbsUp, "setBackgroundResource", R.drawable.oval_shape_orange)
                            contentView.setInt(R.id.ivShoppingBag, "setBackgroundResource", R.drawable.oval_shape_orange)
                            contentView.setInt(R.id.ivBicycle, "setBackgroundResource", R.drawable.oval_shape_orange)
                            contentView.setInt(R.id.ivHome, "setBackgroundResource", R.drawable.oval_shape_orange)

                        }
                        else -> {}
                    }
                }
                // The channel id must name a channel registered with the system, because on API 26
                // and above Android does not show notifications posted to a channel that does not
                // exist.
                val notification = NotificationCompat.Builder(
                    this@DeliveryNotificationService,
                    "delivery_channel"
                )
                    .apply {
                        // Ongoing and not auto-cancelled, so tapping it fires pendingIntent
                        // without removing the notification.
                        setAutoCancel(false)
                        setOngoing(true)
                        setSmallIcon(R.drawable.ic_valtalia)
                        setPriority(NotificationCompat.PRIORITY_MAX)
                        // The large layout is the expanded view and the small one is the collapsed
                        // view. DecoratedCustomViewStyle wraps both in the system header that
                        // carries the small icon.
                        setCustomBigContentView(contentView)
                        setCustomContentView(contentViewSmall)
                        setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        setContentIntent(pendingIntent)
                        setColorized(true)
                    }
                    .build()
                return notification
            }
        }
    }

    /**
     * Does nothing below API 26. On later versions, a non-null channel from the lookup restarts
     * the notification loop on the main thread. A null result only creates the channel, so the
     * loop starts on the next call that finds it.
     */
    fun ensureNotificationChannel() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
            val notificationManager: NotificationManager = this
            if (Build.VERSION.SDK_INT >= 26) {
                // An existing channel is reused; otherwise it is created first.
                val channel: NotificationChannel? = AdAnalytics.getNotificationChannel(notificationManager)
                if (channel != null) {
                    // Cancelling first stops repeated calls from stacking loops. The new loop runs
                    // in a scope not tied to the service lifecycle, so cancelling loopJob is what
                    // ends it.
                    loopJob?.cancel()
                    loopJob = CoroutineScope(Dispatchers.Main).launch {
                        NotificationLoopCoroutine(
                            notificationManager,
                            this@DeliveryNotificationService
                        ).run()
                    }
                } else {
                    notificationManager.createNotificationChannel(
                        NotificationChannelFactory.create()
                    )
                }
            }
        }
    }

    /**
     * A null intent skips everything and only reaches super. Otherwise the stage is read,
     * published and stored along with the intent, and then the action decides what runs. A missing
     * or unknown action only updates notificationState and lastIntent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.apply {
            // API 33 and above reads through DeliveryStageReader; older versions use the untyped
            // getParcelableExtra under the DELIVERY_NOTIFICATION_VALUE key. Both fall back to the
            // empty stage.
            val deliveryNotificationStage: DeliveryNotificationStage = if (Build.VERSION.SDK_INT >= 33) {
                DeliveryStageReader.readStage(intent) ?: DeliveryNotificationStage.empty()
            } else {
                intent.getParcelableExtra("DELIVERY_NOTIFICATION_VALUE") ?: DeliveryNotificationStage.empty()
            }
            // Published before the action is handled, so the DELIVERED check below tests the stage
            // carried by this same intent, not the previous one.
            Companion.notificationState.value = deliveryNotificationStage
            lastIntent = intent
            this.action?.apply {
                when (this) {
                    "ACTION_STOP_SERVICE" -> {
                        // A stop before delivery hands off to StopServiceCoroutine on the IO
                        // dispatcher. A stop that carries a DELIVERED stage stops nothing here and
                        // calls ensureNotificationChannel instead.
                        if (Companion.notificationState.value.status != DeliveryStatus.DELIVERED) {
                            CoroutineScope(Dispatchers.IO).launch {
                                StopServiceCoroutine(this@DeliveryNotificationService).run()
                            }
                        } else {
                            ensureNotificationChannel()
                        }
                    }
                    "ACTION_START_OR_RESUME_SERVICE" -> {
                        // firstStart lives in the companion, and this class only ever sets it to
                        // false. So only the first start-or-resume in the process launches
                        // ForegroundStartCoroutine, and later starts, even in a new service
                        // instance, call ensureNotificationChannel. The flag is cleared right
                        // after launch, so an intent that arrives while that coroutine runs also
                        // takes the else path.
                        if (firstStart) {
                            CoroutineScope(Dispatchers.Main).launch {
                                ForegroundStartCoroutine(this@DeliveryNotificationService).run()
                            }
                            firstStart = false
                        } else {
                            ensureNotificationChannel()
                        }
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Cancels the loop so it does not keep running after the service is gone. Clearing the field
     * leaves a later ensureNotificationChannel nothing stale to cancel.
     */
    override fun onDestroy() {
        loopJob?.cancel()
        loopJob = null
        super.onDestroy()
    }

    companion object {
        /**
         * Process-wide current stage, starting as the empty stage. onStartCommand overwrites it
         * for each non-null intent, with the empty stage when the intent carries none.
         */
        val notificationState: MutableStateFlow<DeliveryNotificationStage> = MutableStateFlow(DeliveryNotificationStage.empty())
        /**
         * The most recent non-null start intent, or a blank Intent until the first one arrives.
         */
        var lastIntent: Intent = Intent()
        var firstStart: Boolean = true
    }
}
