/*
 * Rebuilds EngagementData from a Parcel by reading a Poll and then a Quiz, so whatever writes the
 * parcel must put them in that order.
 */
package app.stories.parcel

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.quiz.Quiz
import poll.Poll

class EngagementDataCreator : Parcelable.Creator<EngagementData> {
    override fun createFromParcel(parcel: Parcel): EngagementData =
        EngagementData(Poll.CREATOR.createFromParcel(parcel), Quiz.CREATOR.createFromParcel(parcel))
    override fun newArray(s: Int): Array<EngagementData?> = arrayOfNulls(s)
}
