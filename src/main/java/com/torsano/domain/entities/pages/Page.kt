/*
 * Models one story page as a record that can be passed through an Android Parcel. The constructor
 * properties are the page's identity: equals, hashCode and writeToParcel each cover all of them in
 * declaration order. The two mutable body properties are left out of all three. The companion
 * supplies the parcel creator, an EMPTY placeholder and checks on PageType. Any new constructor
 * property must be added to equals, hashCode, writeToParcel and the reading side in the same
 * position.
 */
package com.torsano.domain.entities.pages

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus
import app.stories.parcel.PageCreator

@Keep
data class Page (
    val id: String,
    val storyId: String,
    val type: PageType,
    val title: String?,
    val uri: String,
    val playCardUri: String,
    val swipeUpUrl: String,
    val swipeUpText: String,
    val actionType: ActionTypeDto = ActionTypeDto.WEB,
    val playStoreId: String,
    val showSwipeUpUi: Boolean,
    val duration: Int,
    val readStatus: ReadStatus,
    val isSkippable: Boolean,
    val isAd: Boolean = false,
    val deepLink: String = "",
    val shareMethod: ShareMethod? = ShareMethod.MEDIA,
    val trackingPixels: List<TrackingPixel> = emptyList(),
    val engagementData: EngagementData = EngagementData(),
    val timestamp: String = "",
    val adId: String = ""
) : Parcelable {

    /**
     * Set after construction and never parceled, so a page read back from a Parcel starts at 0
     * here; equals and hashCode ignore it.
     */
    @Transient
    var originalIndex = 0

    /**
     * Like originalIndex, this is mutable, not parceled and outside equality, so a restored page
     * has an empty name.
     */
    @Transient
    var advertiserName: String = ""

    /**
     * Only NONE counts as no action, so a page with the default WEB yields true.
     */
    val hasAction : Boolean
        get() = actionType != ActionTypeDto.NONE

    @Keep
    companion object {

        // Reads pages back in the order writeToParcel writes them.
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = PageCreator()

        /**
         * Placeholder with EMPTY type, a null title and duration -1, which no real playback length
         * would have.
         */
        internal val EMPTY = Page(
            id = "",
            storyId = "",
            type = PageType.EMPTY,
            title = null,
            uri = "",
            playCardUri = "",
            swipeUpUrl = "",
            swipeUpText = "",
            actionType = ActionTypeDto.WEB,
            playStoreId = "",
            showSwipeUpUi = false,
            duration = -1,
            readStatus = ReadStatus.UNREAD,
            isSkippable = true,
            isAd = false
        )

        /**
         * A page counts as video by its type, or as a poll whose background video URI is
         * non-empty. A POLL with backgroundVideoUri "" returns false, and IMAGE or QUIZ pages
         * always return false.
         */
        fun Page.containsVideo(): Boolean {
            return isVideo() || (isPoll() && engagementData.poll.backgroundVideoUri != "")
        }

        fun Page.isImage(): Boolean = type == PageType.IMAGE

        fun Page.isPoll(): Boolean = type == PageType.POLL

        fun Page.isQuiz(): Boolean = type == PageType.QUIZ

        fun Page.isVideo(): Boolean = type == PageType.VIDEO
    }

    /**
     * Checks identity first, then each constructor property in declaration order, returning false
     * at the first difference.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Page -> false
        id != other.id -> false
        storyId != other.storyId -> false
        type != other.type -> false
        title != other.title -> false
        uri != other.uri -> false
        playCardUri != other.playCardUri -> false
        swipeUpUrl != other.swipeUpUrl -> false
        swipeUpText != other.swipeUpText -> false
        actionType != other.actionType -> false
        playStoreId != other.playStoreId -> false
        showSwipeUpUi != other.showSwipeUpUi -> false
        duration != other.duration -> false
        readStatus != other.readStatus -> false
        isSkippable != other.isSkippable -> false
        isAd != other.isAd -> false
        deepLink != other.deepLink -> false
        shareMethod != other.shareMethod -> false
        trackingPixels != other.trackingPixels -> false
        engagementData != other.engagementData -> false
        timestamp != other.timestamp -> false
        adId != other.adId -> false
        else -> true
    }

    /**
     * Uses the same properties as equals, so equal pages hash equally. Booleans add 1 or 0,
     * duration is added as-is, and a null title or shareMethod adds 0. For example, flipping only
     * isAd from false to true raises the result by 31 to the sixth power, wrapping on overflow,
     * because six more properties follow it.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + storyId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + uri.hashCode()
        result = 31 * result + playCardUri.hashCode()
        result = 31 * result + swipeUpUrl.hashCode()
        result = 31 * result + swipeUpText.hashCode()
        result = 31 * result + actionType.hashCode()
        result = 31 * result + playStoreId.hashCode()
        result = 31 * result + showSwipeUpUi.toInt()
        result = 31 * result + duration
        result = 31 * result + readStatus.hashCode()
        result = 31 * result + isSkippable.toInt()
        result = 31 * result + isAd.toInt()
        result = 31 * result + deepLink.hashCode()
        result = 31 * result + (shareMethod?.hashCode() ?: 0)
        result = 31 * result + trackingPixels.hashCode()
        result = 31 * result + engagementData.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + adId.hashCode()
        return result
    }

    /**
     * Zero declares that the written contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Enums are written as their names, so the reader must map those names back to the same
     * constants; renaming a constant breaks reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(storyId)
            writeString(type.name)
            writeString(title)
            writeString(uri)
            writeString(playCardUri)
            writeString(swipeUpUrl)
            writeString(swipeUpText)
            writeString(actionType.name)
            writeString(playStoreId)
            writeInt(showSwipeUpUi.toInt())
            writeInt(duration)
            writeString(readStatus.name)
            writeInt(isSkippable.toInt())
            writeInt(isAd.toInt())
            writeString(deepLink)
            // Writes a 1 flag followed by the name, or only a 0, so a null shareMethod takes a
            // single int.
            if (shareMethod != null) {
                writeInt(1)
                writeString(shareMethod.name)
            } else {
                writeInt(0)
            }
            // The count goes first so the reader knows how many pixels follow; an empty list
            // writes just 0.
            writeInt(trackingPixels.size)
            for (pixel in trackingPixels) {
                pixel.writeToParcel(parcel, flags)
            }
            // EngagementData writes its own fields here, between the pixels and the timestamp, so
            // its layout is part of this sequence.
            engagementData.writeToParcel(parcel, flags)
            writeString(timestamp)
            writeString(adId)
        }
    }

    /**
     * Shared by hashCode and writeToParcel: true becomes 1 and false becomes 0.
     */
    private fun Boolean.toInt(): Int {
        return if(this) 1 else 0
    }
}
