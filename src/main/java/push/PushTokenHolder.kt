/*
 * Holds a PushTokenRepository and exposes it as a public read-only property.
 */
package push

import app.push.PushTokenRepository

class PushTokenHolder(
    val pushTokenRepository: PushTokenRepository,
)
