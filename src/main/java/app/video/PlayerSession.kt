package app.video

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import gq.b2_2
import gq.d2_2
import gq.f3_2
import gq.j3_2
import gq.p2_2
import gq.q2_2
import qx.Job
import qx.launch

class PlayerSession(
    val listener: PlayerStateListener
) : q2_2.c_2 {
    var playWhenReady = false
    var isBuffering = false
    var isPlaying = false
    var isSeeking = false
    var stateJob: Job? = null
    var lifecycleScope2: LifecycleCoroutineScopeImpl? = null
    var player: gq.y_2? = null

    /**
     * Listener callbacks with no effect on the combined state stay empty.
     */
    override fun A(value: or.d_2) {}
    override fun B(value: Int) {}
    override fun D(value: Boolean) {}
    override fun F(first: Int, second: q2_2.d_2, third: q2_2.d_2) {}

    override fun G(state: Int) {
        updateStateWith(SetFlagAction(this, state))
    }

    override fun J(value: Boolean) {}
    override fun K(value: gq.x_2) {}
    override fun M(value: q2_2.b_2) {}
    override fun N(value: gq.v_2) {}
    override fun O(first: Int, second: Boolean) {}
    override fun P(value: j3_2) {}
    override fun T(first: Int, second: Int) {}
    override fun W(value: yr.c0_2) {}

    override fun Z(value: Boolean) {
        updateStateWith(SetPausedFlagLambda(this, value))
    }

    override fun b(value: ds.y_2) {}
    override fun c0(value: q2_2.a_2) {}
    override fun d(value: zq.a_2) {}

    /**
     * Only playWhenReady is used here, and playbackState is ignored.
     */
    override fun d0(playbackState: Int, playWhenReady: Boolean) {
        updateStateWith(FlagSetterAction(this, playWhenReady))
    }

    override fun e0(value: d2_2) {}
    override fun g0(first: b2_2, second: Int) {}
    override fun h0(value: gq.x_2) {}
    override fun i0(value: Int) {}
    override fun j() {}
    override fun j0(value: p2_2) {}
    override fun k(value: Boolean) {}
    override fun k0(first: Int, second: Boolean) {}
    override fun m(value: List<*>) {}
    override fun n0(first: f3_2, second: Int) {}

    override fun o0(value: Boolean) {
        updateStateWith(SetLoadingFlagLambda(this, value))
    }

    override fun v(value: Int) {}
    override fun x() {}

    // Cancels the job while the combined state is off and starts it when the state turns on.
    fun updateStateWith(action: () -> Unit) {
        // Taking this snapshot before the change means only an off-to-on transition starts a new
        // job.
        val prev = playWhenReady && isPlaying && !isBuffering && !isSeeking
        action()
        val cur = playWhenReady && isPlaying && !isBuffering && !isSeeking
        // Any one flag failing cancels the job, even if the state was already off.
        if (!cur) {
            // The cancelled job stays referenced in stateJob and is not set to null.
            stateJob?.cancel()
        } else if (!prev) {
            // With no lifecycle scope set, stateJob becomes null and nothing is launched.
            stateJob = lifecycleScope2?.let {
                it.launch(block = StateResetCoroutine(this, null))
            }
        }
    }
}
