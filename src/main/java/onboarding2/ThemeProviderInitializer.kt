/*
 * Zero-argument factory switched by p that resolves objects lazily. For 0 it returns the playback
 * controller from the activity's component, and for 1 a clip sharer from the pager model's
 * component. For any other value it returns the view model store of a lazily held owner.
 */
package onboarding2

import androidx.lifecycle.ViewModelStoreOwner
import app.clips.pager.ClipPagerModel
import app.clips.pager.componentLazy
import app.di.FeatureComponent
import com.torsano.ui.onboarding.OnboardingActivity
import kotlin.jvm.internal.Lambda

public final class ThemeProviderInitializer(public val s: Any, public val p: Int)
    : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        var clipPagerModel: ClipPagerModel
        when (p) {
            0 -> {
                var gestureLazy = (s as OnboardingActivity).gestureLazy
                // The lazy value must be a FeatureComponent, and reading it forces that lazy.
                return ((gestureLazy.value as FeatureComponent)
                    .getPlaybackController()
                          ) as Any
            }
            1 -> {
                clipPagerModel = s as ClipPagerModel
                return (clipPagerModel.componentLazy.value as FeatureComponent)
                    .clipSharerProvider.get() as Any
            }
            else -> {
                return  (s as Lazy<ViewModelStoreOwner>).value.viewModelStore
                            as Any
            }
        }
    }
}
