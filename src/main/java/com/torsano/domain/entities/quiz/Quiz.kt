/*
 * Holds one quiz question with its answers, derives answered and correctness flags, and writes
 * itself into an Android Parcel field by field; the order in writeToParcel fixes the layout the
 * CREATOR reader must follow, with answers written inline.
 */
package com.torsano.domain.entities.quiz

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.quiz.QuizCreator
import uris.splitUris

@Keep
data class Quiz(
    val questionId: String? = null,
    val title: String = "",
    val quizId: String,
    val isSummary: Boolean,
    val question: String,
    val background: String,
    val sortOrder: Int? = 0,
    val answers: List<QuizAnswer>,
    val questionCount: Int = 0,
    val questionIds: Set<String> = setOf(),
    val answered: Boolean = false,
    val timeout: Boolean = false,
) : Parcelable {
    val answeredOrTimeout: Boolean = answered || timeout

    /**
     * Summary entries are never correct; otherwise true when any answer is both correct and
     * selected, so an empty answer list gives false.
     */
    val isCorrect: Boolean =
        if (isSummary) {
            false /* a summary is never correct */
        } else {
            answers.any { it.isCorrect && it.isSelected }
        }

    /**
     * Recomputed on each access; empty entries from the split are filtered out.
     */
    val imageUris: List<String> get() = background.splitUris().filter { it != "" }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionId)
        parcel.writeString(title)
        parcel.writeString(quizId)
        parcel.writeInt(if (isSummary) 1 else 0)
        parcel.writeString(question)
        parcel.writeString(background)
        // presence flag, then the value when present
        if (sortOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sortOrder)
        }
        // Each list or set is written as its size and then its items, so a reader knows how many
        // items to read back.
        parcel.writeInt(answers.size)
        answers.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(questionCount)

        parcel.writeInt(questionIds.size)
        questionIds.forEach { parcel.writeString(it) }
        parcel.writeInt(if (answered) 1 else 0)
        parcel.writeInt(if (timeout) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quiz> = QuizCreator()

        /**
         * The positional arguments leave every string empty, isSummary false, sortOrder 0 and the
         * answer list empty.
         */
        val EMPTY = Quiz("", "", "", false, "", "", 0, listOf())
    }
}
