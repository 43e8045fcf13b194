package app.dialog

import r0.m2_2
import x2.c_2
import x2.f0_2
import x2.r_2

/**
 * Mirrors BlankScreen with a different group key and content; keep both keys distinct.
 */
fun SecondaryBlankScreen(securePolicy: f0_2?, composer: r0.m_2, changed: Int, defaults: Int) {
  var policy = securePolicy
  val group: r0.q_2 = composer.h(-306889483)
  val useDefaultPolicy = defaults and 1
  var dirty = changed
  if (useDefaultPolicy != 0) {
    dirty = changed or 6
  } else if (changed and 0xe == 0) {
    // Records 4 when the policy changed and 2 when it did not; the skip below depends on it.
    dirty = (if (group.L(policy)) 4 else 2) or changed
  }
  if (dirty and 0xb == 2 && group.i()) {
    group.G()
  } else {
    if (useDefaultPolicy != 0) {
      policy = f0_2.Inherit
    }
    c_2.a(SecondaryBlankScreenNoOpAction, r_2(false, false, policy, false, false, 16), SecondaryBlankScreenContent.actionButton, group, 390, 0)
  }
  val scope = group.a0()
  if (scope != null) {
    // Holds the resolved policy, so a restart keeps Inherit and does not go back to null.
    val restartPolicy = policy
    // Re-runs this function when the scope is recomposed
    scope.d = { restartComposer: r0.m_2, _: Int ->
      SecondaryBlankScreen(restartPolicy, restartComposer, m2_2.a(changed or 1), defaults)
    }
  }
}
