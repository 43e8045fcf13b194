package productdetails

import kotlin.text.MatchResult

// Returns the second capture group of a match
object GroupTwoExtractor : (MatchResult) -> String {
    override fun invoke(result: MatchResult): String {
        // Index 2 is the second group because index 0 is the whole match; a match with fewer than
        // two groups throws IndexOutOfBoundsException.
        return result.groupValues[2]
    }
}
