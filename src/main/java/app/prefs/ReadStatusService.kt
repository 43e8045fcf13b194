package app.prefs

import com.torsano.domain.entities.UserStatusStore

/** The stories' read statuses of the current user (PreferencesStore). */
interface ReadStatusService {
    fun loadUserStatus(): UserStatusStore
    fun saveUserStatus(value: UserStatusStore)
}
