/*
 * Converts a flow of stored PushTokenModel values into a flow of PushToken values. collect wraps
 * the caller's collector in DomainTokenCollector and collects upstream with it, so each upstream
 * value is mapped and emitted in the same coroutine and order, with no buffering.
 */
package app.pushtoken

import app.push.PushToken
import com.valtalia.user_datasource.models.pushToken.PushTokenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class is used to map the PushTokenModel to the PushToken
 */
class DomainTokenFlow(
    val upstream: Flow<PushTokenModel?>,
) : Flow<PushToken?> {

    class DomainTokenCollector(
        val downstream: FlowCollector<PushToken?>,
    ) : FlowCollector<PushTokenModel?> {
        override suspend fun emit(value: PushTokenModel?) {
            // A null model stays null and is still emitted downstream.
            val pushToken = value?.let {
                PushToken(
                    token = it.token,
                    appVersion = it.appVersion,
                    language = it.language,
                    isRegistered = it.isRegistered,
                )
            }
            downstream.emit(pushToken)
        }
    }

    override suspend fun collect(collector: FlowCollector<PushToken?>) {
        upstream.collect(
            DomainTokenCollector(
                collector
            )
        )
    }
}
