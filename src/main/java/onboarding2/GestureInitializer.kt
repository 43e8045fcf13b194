/*
 * Zero-argument factory switched by p. With 0 it asks the activity's ads client to create a
 * request from the activity's resources and logger. Otherwise it reads the ScopeId parcelable
 * stored under ARG_SCOPE_ID in a ClipFragment's arguments.
 */
package onboarding2

import androidx.core.os.BundleCompat
import app.clips.pager.ClipFragment
import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeId
import com.torsano.ui.onboarding.OnboardingActivity
import kotlin.jvm.internal.Lambda

public final class GestureInitializer(p0: Any?, p1: Int) : Lambda<Any>(0), Function0<Any> {
    public val s: Any? = p0

    public val p: Int = p1

    override fun invoke(): Any {
        var creation: ScopeId?
        when (p) {
            0 -> {
                var act = s as OnboardingActivity
                var adsClient: AdsClient = act.adsClientLazy.value
                return adsClient.createRequest(
                    act.resourcesLazy.value,
                    act.logger
                ) as Any
            }
            else -> {
                creation = BundleCompat.getParcelable(
                    (s as ClipFragment).requireArguments(),
                    "ARG_SCOPE_ID",
                    ScopeId::class.java
                )
                // A missing or differently typed ScopeId gives null and becomes an
                // IllegalStateException naming the type and key; requireArguments itself throws if
                // the fragment has no arguments bundle.
                if (creation == null) {
                    var simpleName = ScopeId::class.java.simpleName
                    var reflectedClass = "Missing parcelable type:" + simpleName + " for key: ARG_SCOPE_ID"
                    throw IllegalStateException(reflectedClass)
                }

                return creation
            }
        }
    }
}
