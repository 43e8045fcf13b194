/*
 * Screen event that carries a single UserActivity; events with equal activities compare equal.
 */
package app.storyteller3

import com.torsano.domain.entities.UserActivity

internal data class RecordUserActivity(val userActivity: UserActivity) : ScreenEvent
