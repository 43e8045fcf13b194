/*
 * Keeps a tracker's e-mail address current and forwards sales events to an API. The constructor
 * initializes the tracker only when Google Play services report success. It then starts two
 * collectors on the IO dispatcher, one on the token flow and one on the profile flow, and either
 * collector may pass a non-blank e-mail to the tracker. Events become a DTO carrying the event
 * type's name, and session start and stop go straight to the tracker.
 */
package telredor

import android.content.Context
import app.torrara.TorraRaApi
import app.token2.TokenRepository
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.valtalia.model_datasource.analytics.TorraRaEventDto
import marketing.TorraRaEvent
import profile.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import torrara.TorraRaRepository
import torrara.TorraRaTracker

class TorraRaSync(
    context: Context,
    tokenRepository: TokenRepository,
    profileRepository: ProfileRepository,
    private val torraRaApi: TorraRaApi,
    private val torraRa: TorraRaTracker
) : TorraRaRepository {

    init {
        val availability = GoogleApiAvailability.getInstance()
        // Any other status leaves the tracker uninitialized, yet the collectors below still start
        // and call setEmail on it.
        if (availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            torraRa.initialize()
        }

        // Each collector is launched in its own scope on the IO dispatcher; mask 3 keeps default context and start
        val dispatcher = Dispatchers.IO
        CoroutineScope(dispatcher).launch {
            tokenRepository.tokenFlow().collect { token ->
                // Users without an e-mail get a placeholder address built from their id
                val email = token?.user?.email?.takeIf { it.isNotBlank() }
                    ?: token?.user?.id?.let { id -> "anonuser_${id}_donotsend@shop.example" }
                // When the token has neither a usable e-mail nor a user id, nothing is set.
                email?.let {
                    torraRa.setEmail(it)
                }
            }
        }

        CoroutineScope(dispatcher).launch {
            profileRepository.profileFlow().collect { profile ->
                val email = profile?.email?.takeIf { it.isNotBlank() }
                // Unlike the token path, this path has no fallback, so a blank or missing e-mail
                // sets nothing.
                email?.let {
                    torraRa.setEmail(it)
                }
            }
        }
    }

    /**
     * Only the event type's name, the product id and the category id reach the API.
     */
    override suspend fun sendEvent(sales: TorraRaEvent) {
        torraRaApi.sendTorraRaEvent(
            event = TorraRaEventDto(
                eventType = sales.eventType.name,
                productId = sales.productId,
                categoryId = sales.categoryId
            )
        )
    }

    override fun startSession() {
        torraRa.startTracking()
    }

    override fun stopSession() {
        torraRa.stopTracking()
    }
}
