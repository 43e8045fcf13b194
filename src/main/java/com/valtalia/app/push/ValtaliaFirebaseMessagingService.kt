/*
 * Receives Firebase Cloud Messaging messages and new registration tokens. A message whose
 * normalized data has the norrovio sender value goes to PushDispatcher, but only after its type
 * passes validation. Otherwise, a message with a notification payload is shown as a local
 * notification that opens MainActivity, carrying deeplink_url, name, date and brand_name as
 * extras. Data-only messages from other senders are dropped. A new token is wrapped in a PushToken
 * with the default locale and sent to the token repository and to AppsFlyer.
 */
package com.valtalia.app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.push.PushToken
import app.push3.ChannelFactory
import app.push3.PushDispatcher
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.RemoteMessage
import com.valtalia.app.R
import com.valtalia.app.ui.MainActivity
import java.util.Locale
import com.google.firebase.messaging.FirebaseMessagingService
import notification.NotificationDataParser
import util.NotificationTypeValidator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.PushTokenHolder

class ValtaliaFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
  private val pushServiceLazy = inject<PushTokenHolder>()

  override fun onMessageReceived(message: RemoteMessage) {
    super.onMessageReceived(message)
    val notificationManager =
      getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val normalized = NotificationDataParser.toBundle(message.data)
    // Messages sent by NorroVio are handed over to the dispatcher
    if ("norrovio" == normalized.getString("sender")) {
      val typeValue = normalized.getString("type")
      // A type that fails validation drops the message without showing any notification.
      if (NotificationTypeValidator.isValid(typeValue)) {
        PushDispatcher(applicationContext, normalized).dispatch(typeValue)
      }
    } else if (message.notification != null) {
      val title = message.notification?.title
      val body = message.notification?.body
      var deepLinkUrl = ""
      // Absent keys leave empty strings, so MainActivity always receives all four extras.
      if (message.data.containsKey("deeplink_url"))
        deepLinkUrl = message.data["deeplink_url"].toString()
      var name = ""
      if (message.data.containsKey("name"))
        name = message.data["name"].toString()
      var date = ""
      if (message.data.containsKey("date"))
        date = message.data["date"].toString()
      var brandName = ""
      if (message.data.containsKey("brand_name"))
        brandName = message.data["brand_name"].toString()

      val intent = Intent(this, MainActivity::class.java)
      intent.putExtra("deeplink_url", deepLinkUrl)
      intent.putExtra("name", name)
      intent.putExtra("date", date)
      intent.putExtra("brand_name", brandName)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

      // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
      // holding the latest extras, and FLAG_ONE_SHOT lets it fire only once.
      val pendingIntent = PendingIntent.getActivity(
        this,
        0,
        intent,
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )
      val notificationChannelId = "valtalia_channel"

      // Notification channels exist only from API 26; creating one again with the same id does not
      // duplicate it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationCh = ChannelFactory.createChannel(notificationChannelId, getString(R.string.app_name))
        notificationManager.createNotificationChannel(notificationCh)
      }

      val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)

      notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
      notificationBuilder.setContentTitle(title)
      notificationBuilder.setContentText(body)
      notificationBuilder.setAutoCancel(true)
      notificationBuilder.setContentIntent(pendingIntent)

      // The fixed id 2 makes each new notification replace the previous one if it is still shown.
      notificationManager.notify(2, notificationBuilder.build())
    }
  }

  override fun onNewToken(token: String) {
    super.onNewToken(token)
    val pushModel = PushToken(
      token,
      "4.2.1",
      Locale.getDefault().toString(),
      false
    )
    // The token is sent on every change, and the same token then goes to AppsFlyer as its
    // uninstall token.
    pushServiceLazy.value.pushTokenRepository.updateRegistration(pushModel)
    AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
  }
}
