/*
 * Exposes PollType's kotlinx serializer as a plain function that takes no arguments.
 */
package poll

import com.torsano.domain.entities.polls.PollType
import kotlinx.serialization.KSerializer

internal object PollSerializerProvider : () -> KSerializer<PollType> {
    override fun invoke(): KSerializer<PollType> {
        return PollType.serializer()
    }
}
