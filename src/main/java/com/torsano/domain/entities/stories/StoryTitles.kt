package com.torsano.domain.entities.stories

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.StoryTitlesCreator

@Keep
data class StoryTitles(
    val internal: String,
    val longDisplay: String,
    val shortDisplay: String
) : Parcelable {

    /**
     * Uses one title for the internal, long and short forms.
     */
    constructor(title: String) : this(title, title, title)

    /**
     * The write order must match the order StoryTitlesCreator reads: internal, long, then short.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(internal)
        parcel.writeString(longDisplay)
        parcel.writeString(shortDisplay)
    }

    override fun describeContents() = 0

    companion object {
        val EMPTY = StoryTitles("", "", "")

        @JvmField
        val CREATOR: Parcelable.Creator<StoryTitles> = StoryTitlesCreator()
    }
}
