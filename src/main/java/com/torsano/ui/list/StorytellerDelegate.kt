package com.torsano.ui.list

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.annotation.Keep
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd

/**
 * Kept by name so host apps can implement it after code shrinking.
 */
@Keep
interface StorytellerDelegate {

    /**
     * Triggered when the user interacts with the StorytellerListView or fullscreen player.
     *
     * @param type UserActivity.EventType
     * @param data UserActivity
     */
    fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity)

    /**
     * Triggered when the user taps on a button or link.
     *
     * @param url String
     */
    fun userNavigatedToApp(url: String)

    /**
     * Retrieve an ad by an externally defined request.
     *
     * @param adRequestInfo StorytellerAdRequestInfo
     * @param onComplete receives the retrieved StorytellerAd
     * @param onError invoked when no ad could be retrieved
     */
    fun getAd(
        adRequestInfo: StorytellerAdRequestInfo, onComplete: (ad: StorytellerAd) -> Unit, onError: () -> Unit
    )

    /**
     * Add/configure aspects of a WebView
     */
    fun configureWebView(view: WebView, url: String?, favicon: Bitmap?)
}
