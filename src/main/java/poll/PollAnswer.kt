package poll

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable, so answers travel inside a parcelled Poll.
 */
data class PollAnswer(
    val imageUri: String,
    val voteCount: Int,
    val title: String,
    val id: String
) : Parcelable {
    /** The answer's id under the name the poll views read (PollView, PollIndexCollector). */
    val answerId: String get() = id

    override fun describeContents(): Int = 0

    /** Fields in constructor order; CREATOR reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUri)
        out.writeInt(voteCount)
        out.writeString(title)
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollAnswer> = object : Parcelable.Creator<PollAnswer> {
            override fun createFromParcel(parcel: Parcel): PollAnswer =
                PollAnswer(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<PollAnswer?> = arrayOfNulls(size)
        }
    }
}
