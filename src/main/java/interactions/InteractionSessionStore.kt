package interactions

import com.torsano.domain.entities.InteractionSession

/** The current viewing session: pages seen and time spent (MarkPageAsReadUseCase counts pages). */
class InteractionSessionStore {
    @Volatile
    var session: InteractionSession = InteractionSession.EMPTY
}
