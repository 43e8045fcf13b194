/*
 * Bundles a poll and a quiz for parceling, each defaulting to its EMPTY value, and writes the
 * parcel by handing it to both members in turn.
 */
package com.torsano.domain.entities.pages

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.torsano.domain.entities.quiz.Quiz
import app.stories.parcel.EngagementDataCreator
import poll.Poll

@Keep
data class EngagementData(
    val poll: Poll = Poll.EMPTY,
    val quiz: Quiz = Quiz.EMPTY,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Poll is written before quiz, so whatever reads the parcel must read them in this same
        // order.
        poll.writeToParcel(out, flags)
        quiz.writeToParcel(out, flags)
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<EngagementData> = EngagementDataCreator()
    }
}
