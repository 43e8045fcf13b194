/*
 * Holds a lazy Koin lookup of the PushTokenHolder, resolved on first access.
 */
package com.valtalia.app.push

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.PushTokenHolder

class FirebaseManager : KoinComponent {
  val pushServiceLazy = inject<PushTokenHolder>()
}
