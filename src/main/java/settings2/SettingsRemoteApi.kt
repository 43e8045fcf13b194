package settings2

import androidx.datastore.preferences.protobuf.n_2
import com.torsano.remote.dtos.SettingsDto
import app.datasource.SettingsRemoteDataSource

class SettingsRemoteApi(
    private val settingsAuthorizedApiService: SettingsApi
) : SettingsRemoteDataSource {

    override suspend fun loadSettings() =
        (n_2.f(settingsAuthorizedApiService.fetchSettings(), SettingsDto.DEFAULT) as SettingsDto).toDomain()
}
