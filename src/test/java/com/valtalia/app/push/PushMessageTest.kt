/*
 * Exercises the manifest's FirebaseMessagingService subclass directly through Robolectric. Each
 * test builds a RemoteMessage by hand and calls onMessageReceived or onNewToken, with no real
 * delivery. Results are read from the shadow NotificationManager, the application's queue of
 * started activities, the push library's CustomEvents table and the stub backend's payload maps.
 * Messages whose data include the library's sender value are handled through that library; the
 * others become the app's own notification. A tap is simulated by sending the notification's
 * PendingIntent and taking the activity start it causes.
 */
package com.valtalia.app.push

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import app.di18.AppKoinStarter
import app.push.PushTokenRepository
import app.storage.DatabaseHelper
import core.PreferenceStore
import com.google.firebase.messaging.RemoteMessage
import com.valtalia.app.ui.MainActivity
import com.norrovio.lib.push.AdvancedPushActionInApp
import com.norrovio.lib.push.DialogCreator
import com.norrovio.lib.push.PushActionInApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.idleUntil
import testing.waitFor

/** The manifest's messaging service shows a push message as a notification and keeps a new token for the app. */
@RunWith(ManifestProvidersTestRunner::class)
class PushMessageTest : WithStubBackend() {
    @Test
    fun aPushMessageIsShownAsANotification() {
        // setupService creates the service and runs onCreate before any message is delivered.
        val service = Robolectric.setupService(ValtaliaFirebaseMessagingService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("123@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Strawberries are back")
                .addData("gcm.n.body", "Fresh from the farm").addData("deeplink_url", "valtalia://product/1").build()
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails the test unless exactly one notification is posted.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Strawberries are back", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("valtalia_channel", shown.channelId)
        // a later message takes its place, and a tap on it opens the later message's link
        service.onMessageReceived(
            RemoteMessage.Builder("123@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Plums too").addData("deeplink_url", "valtalia://product/2").build()
        )
        // The PendingIntent shadow exposes the Intent it wraps, so the link can be read without
        // sending it.
        val tapped = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals("valtalia://product/2", tapped.getStringExtra("deeplink_url"))
        // the push library's own messages go through its dispatcher
        val fields = mapOf("sender" to "norrovio", "type" to "deeplink", "pushId" to "p1", "title" to "Weekend deals",
            "msg" to "Half price", "url" to "https://example.com/p1", "cid" to "c1", "mid" to "m1")
        // setData replaces all the builder's data, so this message carries only the library's
        // fields.
        service.onMessageReceived(RemoteMessage.Builder("123@fcm.googleapis.com").setData(fields).build())
        // getNotification(0) looks up the notification posted under id 0 with no tag, where the
        // library's message is expected to be.
        assertEquals("Weekend deals", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE))
    }

    /** The push library's events stored for [pushId], oldest first. */
    private fun events(pushId: String) = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).readableDatabase
        .rawQuery("SELECT eventType FROM CustomEvents WHERE params LIKE ? ORDER BY rowid", arrayOf("%\"$pushId\"%"))
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /**
     * Delivers fields through a freshly set-up service and returns the notification posted under
     * id 0. The sender pair is added last in the map plus, so it overrides any sender key in
     * fields.
     */
    private fun norrovioPush(fields: Map<String, String>): Notification {
        Robolectric.setupService(ValtaliaFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("123@fcm.googleapis.com").setData(fields + ("sender" to "norrovio")).build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).getNotification(0)
    }

    @Test
    fun aPushPictureIsDownloadedAndItsDismissalStored() {
        PreferenceStore.defaults.clear() // as at a process start: no setting read yet
        val shown = norrovioPush(mapOf("type" to "deeplink", "pushId" to "p3", "title" to "New bakery", "msg" to "Fresh bread",
            "url" to "https://example.com/p3", "cid" to "c1", "mid" to "m3", "att-type" to "png", "att-url" to "${backend.server.url}/media/bread.png"))
        // A bitmap of width 1 in the picture extra shows the attachment was fetched from the stub
        // server and decoded before the notification was posted.
        assertEquals(1, (shown.extras.get(Notification.EXTRA_PICTURE) as Bitmap).width)
        val channel = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!.getNotificationChannel(shown.channelId)
        assertTrue(channel.shouldVibrate()) // vibration is on unless the settings turn it off
        // Sending the delete intent acts as the user dismissing the notification. Its handling
        // runs on the main looper, which is idled before the events are read.
        shown.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The events come back in rowid order, so the list also checks that the display was logged
        // before the dismissal.
        assertEquals(listOf("DISPLAYED", "DISMISSED"), events("p3"))
    }

    /** The activity that tapping [shown] starts, once its campaign's payload is downloaded. */
    private fun startedByTapping(shown: Notification): android.content.Intent {
        // Sending the content intent acts as the user tapping the notification.
        shown.contentIntent.send()
        var started: android.content.Intent? = null
        // nextStartedActivity takes the start out of the shadow's queue, so the loop ends on the
        // first start and each call consumes one.
        idleUntil { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun aDialogPushTappedShowsTheCampaignsDialog() {
        // Registers what the backend returns for mid m4; the message's url points at the same
        // payload path.
        backend.server.pushPayloads["m4"] = mapOf("dialogTitle" to "Free delivery", "dialogMsg" to "On orders over 50 zl today",
            "dialogOk" to "Shop now", "dialogCancel" to "Later", "payload" to "free-delivery")
        val shown = norrovioPush(mapOf("type" to "dialog", "pushId" to "p4", "title" to "A gift", "msg" to "Open to see",
            "url" to "${backend.server.url}/push/payload/m4", "cid" to "c1", "mid" to "m4"))
        // The shadow is kept, so the activity the dialog's button starts can still be taken from
        // the queue after the click.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = startedByTapping(shown)
        assertEquals(DialogCreator::class.java.name, started.component?.className)
        // Building DialogCreator with the started intent runs its lifecycle through setup, which
        // shows the alert dialog read next.
        val dialogActivity = Robolectric.buildActivity(DialogCreator::class.java, started).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Free delivery", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The button's follow-up work is posted to the main looper, so it is idled before the
        // started activity and events are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // the app opens with the campaign's payload
        assertEquals("free-delivery", app.nextStartedActivity.getStringExtra("payload"))
        assertEquals(listOf("DISPLAYED", "ACTION_TAKEN"), events("p4"))
        assertTrue(dialogActivity.isFinishing) // no empty dialog activity is left behind
    }

    @Test
    fun anInAppPushOpensItsPageInTheForeground() {
        // An inapp push needs no payload from the backend and no tap; the page activity starts
        // during onMessageReceived.
        val fields = mapOf("sender" to "norrovio", "type" to "inapp", "pushId" to "p2", "title" to "News",
            "msg" to "See inside", "url" to "https://example.com/inapp", "cid" to "c1", "mid" to "m2")
        Robolectric.setupService(ValtaliaFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("123@fcm.googleapis.com").setData(fields).build())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PushActionInApp::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(PushActionInApp::class.java, started).setup().get()
        // The page's web view must have loaded exactly the message's url field.
        assertEquals("https://example.com/inapp", shadowOf(page.webView).lastLoadedUrl)
        // The close button must finish the activity.
        page.closeButton.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aLaunchPushTappedOpensTheApp() {
        // The launch campaign's payload holds only the value the started MainActivity is expected
        // to carry.
        backend.server.pushPayloads["m6"] = mapOf("payload" to "come-back")
        val shown = norrovioPush(mapOf("type" to "launch", "pushId" to "p6", "title" to "We miss you", "msg" to "New products inside",
            "url" to "${backend.server.url}/push/payload/m6", "cid" to "c1", "mid" to "m6"))
        val started = startedByTapping(shown)
        // the app's launcher screen, with the campaign's payload
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("come-back", started.getStringExtra("payload"))
        // ACTION_TAKEN is logged for the tap, after DISPLAYED, as for the dialog push.
        assertEquals(listOf("DISPLAYED", "ACTION_TAKEN"), events("p6"))
    }

    @Test
    fun anAdvancedInAppPushOpensItsScreenInTheForeground() {
        // An empty JSON object is enough for the activity to fetch; the test only counts the read.
        backend.server.pushPayloads["m5"] = mapOf("inAppContent" to "{}")
        Robolectric.setupService(ValtaliaFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("123@fcm.googleapis.com")
            .setData(mapOf("sender" to "norrovio", "type" to "advanced_inapp", "pushId" to "p5", "title" to "News", "msg" to "See inside",
                "url" to "${backend.server.url}/push/payload/m5", "cid" to "c1", "mid" to "m5")).build())
        // Like inapp, the advanced_inapp screen starts straight from onMessageReceived, with no
        // tap.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AdvancedPushActionInApp::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(AdvancedPushActionInApp::class.java, started).setup().get()
        // it reads its content from the push's address; what it builds from it is not in the tree (`throw null`), so it closes
        assertEquals(1, backend.server.pushPayloadReads["m5"])
        assertTrue(page.isFinishing)
    }

    @Test
    fun aNewTokenIsKeptForRegistration() {
        // Starts the app's Koin graph; GlobalContext.get() below throws if no Koin application has
        // been started.
        AppKoinStarter(RuntimeEnvironment.getApplication())
        Robolectric.setupService(ValtaliaFirebaseMessagingService::class.java).onNewToken("token-7")
        // polled with the main looper idled in between: the store's write may wait on it; a read that meets the store's
        // first write of its file (DataStore reads without the write lock) fails with FileNotFoundException and is read again
        val kept = waitFor("the kept token") { runCatching { runBlocking { GlobalContext.get().get<PushTokenRepository>().tokenFlow().first() } }.getOrNull() }
        assertEquals("token-7", kept.token)
    }
}
