/*
 * Rebuilds QuizAnswer objects from a Parcel and makes arrays of them for Android's Parcelable
 * machinery.
 */
package parcels

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.quiz.QuizAnswer

class QuizAnswerCreator : Parcelable.Creator<QuizAnswer> {
    /**
     * Reads in the order QuizAnswer writes: id, isCorrect (0/1), answer, isSelected (0/1).
     */
    override fun createFromParcel(parcel: Parcel): QuizAnswer =
        QuizAnswer(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
        )

    /**
     * Returns size empty null slots, as Parcelable.Creator expects, for the caller to fill.
     */
    override fun newArray(size: Int): Array<QuizAnswer?> = arrayOfNulls(size)
}
