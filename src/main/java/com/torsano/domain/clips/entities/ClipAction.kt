package com.torsano.domain.clips.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.ads.ClickAction
import app.clip.model.ClipParcelCreator

/**
 * The action of a clip's or category's button: where it goes ([url], or [playStoreBundleId] for a
 * store action) and the button text ([title]).
 */
@Keep
data class ClipAction(
    val type: ClickAction,
    val url: String?,
    val title: String?,
    val playStoreBundleId: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Written in the order ClipParcelCreator reads: type name, text, action url, bundle id.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(title)
        out.writeString(url)
        out.writeString(playStoreBundleId)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ClipAction> = ClipParcelCreator(0) as Parcelable.Creator<ClipAction>
    }
}
