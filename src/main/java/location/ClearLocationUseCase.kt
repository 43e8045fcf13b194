/*
 * Holds a ConfigBean as a module-visible locationRepository and declares no methods.
 */
package location

import app.config.ConfigBean

class ClearLocationUseCase(
    internal val locationRepository: ConfigBean
)
