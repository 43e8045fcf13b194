/*
 * Holds three thumbnail strings keyed by size and makes them Parcelable. They are written in
 * small, medium, large order, so the reading side must consume them in that same order.
 */
package com.torsano.domain.entities.thumbnails

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel2.ThumbnailsCreator
import thumbnail.ThumbnailSize

@Keep
data class Thumbnails(
    private val small: String,
    private val medium: String,
    private val large: String
) : Parcelable {

  /**
   * Any size other than SMALL or LARGE falls back to the medium string.
   */
  fun getThumbnail(thumbnailSize: ThumbnailSize): String {
    return when (thumbnailSize) {
      ThumbnailSize.SMALL -> small
      ThumbnailSize.LARGE -> large
      else -> medium
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(small)
    out.writeString(medium)
    out.writeString(large)
  }

  companion object {
    /**
     * EMPTY gives all three sizes an empty string.
     */
    val EMPTY = Thumbnails("", "", "")

    @JvmField
    val CREATOR: Parcelable.Creator<Thumbnails> = ThumbnailsCreator()
  }
}
