/*
 * Rebuilds a Quiz from a Parcel by reading its fields in one fixed order, which must match the
 * order they were written in.
 */
package app.quiz

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.quiz.QuizAnswer

class QuizCreator : Parcelable.Creator<Quiz> {
   override fun createFromParcel(parcel: Parcel): Quiz {
      // Only the first string may be null; the others are asserted non-null, and booleans are ints
      // where any nonzero value means true.
      return Quiz(
         parcel.readString(),
         parcel.readString()!!,
         parcel.readString()!!,
         parcel.readInt() != 0,
         parcel.readString()!!,
         parcel.readString()!!,
         // A zero marker means the value is absent; otherwise the value follows
         if (parcel.readInt() == 0) null else parcel.readInt(),
         List(parcel.readInt()) { QuizAnswer.CREATOR.createFromParcel(parcel) },
         parcel.readInt(),
         parcel.readInt().let { size ->
            LinkedHashSet<String>(size).apply {
               repeat(size) { add(parcel.readString()!!) }
            }
         },
         parcel.readInt() != 0,
         parcel.readInt() != 0,
      )
   }

   override fun newArray(size: Int): Array<Quiz?> = arrayOfNulls(size)
}
