/*
 * Background work that reads four notification strings from its input data and, when the
 * should_send_event flag is set, reports a select_notification analytics event carrying them.
 * Missing keys become empty strings. If all four are empty the work fails without tracking;
 * otherwise it succeeds whether or not an event was sent.
 */
package com.valtalia.app.push

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEventTracker
import org.koin.java.KoinJavaComponent.inject

class NotificationDataExtractionWorker(
  context: Context,
  workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

  private val analyticsLazy = inject<AnalyticsTracker>(AnalyticsEventTracker::class.java)

  override suspend fun doWork(): Result {
    val keyDeeplinkUrl = "deeplink_url"
    val keyName = "name"
    val keyDate = "date"
    val keyBrandName = "brand_name"

    val deepLinkUrl = inputData.getString(keyDeeplinkUrl) ?: ""
    val name = inputData.getString(keyName) ?: ""
    val date = inputData.getString(keyDate) ?: ""
    val brandName = inputData.getString(keyBrandName) ?: ""

    val shouldSendDeepLinkEvent =
      inputData.getBoolean("should_send_event", false)

    // Fails only when every field is empty, so a single non-empty value is enough to continue.
    if (deepLinkUrl.isEmpty() && name.isEmpty() && date.isEmpty() && brandName.isEmpty()) {
      return Result.failure()
    }

    // The flag defaults to false, so input without should_send_event succeeds without tracking
    // anything.
    if (shouldSendDeepLinkEvent) {
      analyticsLazy.value.track(
        AnalyticsEvent.CustomEvent(
          "select_notification", mapOf(
            "name" to name,
            "date" to date,
            "brand_name" to brandName,
            "deeplink" to deepLinkUrl
          )
        )
      )
    }

    return Result.success()
  }
}
