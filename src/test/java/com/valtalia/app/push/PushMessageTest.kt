package com.valtalia.app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.di18.AppKoinStarter
import app.push.PushTokenRepository
import com.google.firebase.messaging.RemoteMessage
import com.norrovio.lib.push.PushActionInApp
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend

/** The manifest's messaging service shows a push message as a notification and keeps a new token for the app. */
@RunWith(ManifestProvidersTestRunner::class)
class PushMessageTest : WithStubBackend() {
    @Test
    fun aPushMessageIsShownAsANotification() {
        val service = Robolectric.setupService(ValtaliaFirebaseMessagingService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("123@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Strawberries are back")
                .addData("gcm.n.body", "Fresh from the farm").addData("deeplink_url", "valtalia://product/1").build()
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Strawberries are back", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("valtalia_channel", shown.channelId)
        // the push library's own messages go through its dispatcher
        val fields = mapOf("sender" to "norrovio", "type" to "deeplink", "pushId" to "p1", "title" to "Weekend deals",
            "msg" to "Half price", "url" to "https://example.com/p1", "cid" to "c1", "mid" to "m1")
        service.onMessageReceived(RemoteMessage.Builder("123@fcm.googleapis.com").setData(fields).build())
        assertEquals("Weekend deals", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun anInAppPushOpensItsPageInTheForeground() {
        val fields = mapOf("sender" to "norrovio", "type" to "inapp", "pushId" to "p2", "title" to "News",
            "msg" to "See inside", "url" to "https://example.com/inapp", "cid" to "c1", "mid" to "m2")
        Robolectric.setupService(ValtaliaFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("123@fcm.googleapis.com").setData(fields).build())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PushActionInApp::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(PushActionInApp::class.java, started).setup().get()
        assertEquals("https://example.com/inapp", shadowOf(page.webView).lastLoadedUrl)
        page.closeButton.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aNewTokenIsKeptForRegistration() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        Robolectric.setupService(ValtaliaFirebaseMessagingService::class.java).onNewToken("token-7")
        val kept = runBlocking { withTimeout(30_000) { GlobalContext.get().get<PushTokenRepository>().tokenFlow().filterNotNull().first() } }
        assertEquals("token-7", kept.token)
    }
}
