package app.dialog

import r0.m2_2
import x2.c_2
import x2.f0_2
import x2.r_2

/**
 * Bit 0 of "defaults" set means no policy was passed and Inherit is used instead.
 */
fun BlankScreen(securePolicy: f0_2?, composer: r0.m_2, changed: Int, defaults: Int) {
  var policy = securePolicy
  val group: r0.q_2 = composer.h(-18360756)
  val useDefaultPolicy = defaults and 1
  var dirty = changed
  if (useDefaultPolicy != 0) {
    dirty = changed or 6
  } else if (changed and 0xe == 0) {
    // Records 4 when the policy differs from the last composition and 2 when it is equal, so the
    // skip check can tell them apart.
    dirty = (if (group.L(policy)) 4 else 2) or changed
  }
  if (dirty and 0xb == 2 && group.i()) {
    group.G()
  } else {
    if (useDefaultPolicy != 0) {
      policy = f0_2.Inherit
    }
    c_2.a(BlankScreenNoOpAction, r_2(false, false, policy, false, false, 16), BlankScreenContent.previewContent, group, 390, 0)
  }
  val scope = group.a0()
  if (scope != null) {
    // Holds the resolved policy so that a restart passes on the same value.
    val restartPolicy = policy
    // Re-runs this function when the scope is recomposed
    scope.d = { restartComposer: r0.m_2, _: Int ->
      BlankScreen(restartPolicy, restartComposer, m2_2.a(changed or 1), defaults)
    }
  }
}
