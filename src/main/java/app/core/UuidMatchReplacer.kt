/*
 * Serves as a regex replace transform: each match is replaced by a new 32-character lowercase hex
 * UUID, and the pair of new and matched values is added to the shared list.
 */
package app.core

import java.util.Locale
import java.util.UUID
import kotlin.text.MatchResult

internal class UuidMatchReplacer(
    val collectedPairs: MutableList<Pair<String, String>>,
) : (MatchResult) -> CharSequence {

    override fun invoke(matchResult: MatchResult): CharSequence {
        val newUuid: String = UUID.randomUUID().toString().replace("-", "").lowercase(Locale.ROOT)
        val otherUuid = matchResult.value
        val pair = Pair(newUuid, otherUuid)
        collectedPairs.add(pair)
        return newUuid
    }
}
