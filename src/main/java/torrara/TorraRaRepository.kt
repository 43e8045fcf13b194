package torrara

import marketing.TorraRaEvent

/**
 * The marketing tracker: sends events and follows the app's visible session
 * (implemented by telredor.TorraRaSync).
 */
interface TorraRaRepository {

    suspend fun sendEvent(sales: TorraRaEvent)

    fun startSession()

    fun stopSession()
}
