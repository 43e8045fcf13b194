/*
 * Holds a poll's ids, background media, answers, chosen answer, layout flag and question, and is
 * Parcelable by hand. writeToParcel and CREATOR must read and write fields in the same order, and
 * the answers are sent as a count followed by each answer's own fields.
 */
package poll

import android.os.Parcel
import android.os.Parcelable

data class Poll(
    val pollId: String,
    val engagementUnitId: String,
    val backgroundUri: String,
    val backgroundVideoUri: String,
    val answers: List<PollAnswer>,
    val selectedAnswerId: String? = null,
    val sideBySideLayout: Boolean = false,
    val question: String = ""
) : Parcelable {
    /**
     * Only the empty string means there is no video; any other value, even whitespace, counts as a
     * video.
     */
    fun hasBackgroundVideo(): Boolean =
        backgroundVideoUri != ""

    companion object {
        val EMPTY = Poll("", "0", "", "", emptyList())

        @JvmField
        val CREATOR: Parcelable.Creator<Poll> = object : Parcelable.Creator<Poll> {
            // Every read except selectedAnswerId uses !!, so a missing string throws here. Only
            // the selected answer may be null.
            override fun createFromParcel(parcel: Parcel): Poll = Poll(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { PollAnswer.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Poll?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /** Fields in constructor order, answers as count then each answer; the creator reads the same order. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pollId)
        out.writeString(engagementUnitId)
        out.writeString(backgroundUri)
        out.writeString(backgroundVideoUri)
        out.writeInt(answers.size)
        for (answer in answers) answer.writeToParcel(out, flags)
        out.writeString(selectedAnswerId)
        // The boolean is stored as 1 or 0, and the creator treats any nonzero int as true.
        out.writeInt(if (sideBySideLayout) 1 else 0)
        out.writeString(question)
    }
}
