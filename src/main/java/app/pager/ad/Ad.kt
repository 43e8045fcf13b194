/*
 * Holds one ad's display and tracking fields as a data class of read-only properties; defaults
 * cover the rest, so callers must supply only id, adId, relatedId, title, swipeUpText, duration,
 * url, trackingPixels and showSwipeUpUi.
 */
package app.pager.ad

import app.ads.ClickAction
import com.torsano.remote.dtos.PageType

data class AdData(
  val id: String,
  val adId: String,
  val relatedId: String,
  val relatedPageId: String? = null,
  val title: String,
  val type: PageType = PageType.EMPTY,
  val swipeUpUrl: String = "",
  val swipeUpText: String?,
  val duration: Int,
  val url: String,
  val profilePictureUrl: String = "",
  val trackingPixels: List<String>,
  val actionType: ClickAction = ClickAction.NONE,
  val playStoreBundleId: String = "",
  val playcardUrl: String = "",
  val showSwipeUpUi: Boolean,
  val adIndex: Int? = null,
  val categories: List<String> = emptyList()
)
