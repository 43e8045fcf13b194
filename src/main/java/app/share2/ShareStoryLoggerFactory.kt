/*
 * Each invocation builds a new ScopeHandle labeled "ShareStoryBroadcastReceiver"; `instance`
 * provides one shared factory.
 */
package app.share2

import app.storyteller.viewer.ScopeHandle

class ShareStoryLoggerFactory : () -> ScopeHandle {
    override fun invoke(): ScopeHandle {
        return ScopeHandle("ShareStoryBroadcastReceiver")
    }

    companion object {
        val instance = ShareStoryLoggerFactory()
    }
}
