/*
 * One answer of a quiz question, flagged as correct and as selected. writeToParcel writes the id,
 * the correct flag, the text and the selected flag in that order, with booleans as 1 or 0, and
 * Quiz calls it for each of its answers.
 */
package com.torsano.domain.entities.quiz

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcels.QuizAnswerCreator

@Keep
data class QuizAnswer(
    val id: String,
    val isCorrect: Boolean,
    val answer: String,
    val isSelected: Boolean,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (isCorrect) 1 else 0)
        parcel.writeString(answer)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizAnswer> = QuizAnswerCreator()
    }
}
