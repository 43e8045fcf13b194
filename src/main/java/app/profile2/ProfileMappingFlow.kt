/*
 * Adapts a flow of ProfileModel into a flow of Profile: each collect starts a fresh collection of
 * the upstream and routes every value through ProfileMappingCollector.
 */
package app.profile2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import userdata.Profile
import com.valtalia.user_datasource.models.profile.ProfileModel

internal class ProfileMappingFlow(
    private val upstream: Flow<ProfileModel?>,
) : Flow<Profile?> {

    override suspend fun collect(collector: FlowCollector<Profile?>) {
        upstream.collect(ProfileMappingCollector(collector))
    }
}
