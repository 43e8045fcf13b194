/*
 * Settings-missing error with a fixed message, passing null to both extra Error arguments.
 */
package storyteller

import com.torsano.domain.entities.Error

public data class LocalSettingsNotFoundError(
    override val cause: Exception? = null
) : Error("Unable to get settings. No local settings found", null, null)
