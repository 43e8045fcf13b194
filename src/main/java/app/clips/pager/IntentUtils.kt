package app.clips.pager

import app.clips2.ClipScopeManager

/** Yields the SDK's clip scope manager, the state every clip scope is kept in. */
class IntentUtils private constructor() : () -> ClipScopeManager {
    override fun invoke(): ClipScopeManager = com.torsano.getDi().clipScopeManager

    companion object {
        @JvmField
        val INSTANCE = IntentUtils()
    }
}
