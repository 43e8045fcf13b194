/*
 * Exposes a PushTokenRepository through a public property and declares no methods.
 */
package app.session

import app.push.PushTokenRepository

class PushTokenUseCase(
    val pushTokenRepository: PushTokenRepository,
)
