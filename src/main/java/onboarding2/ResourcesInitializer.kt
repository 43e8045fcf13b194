/*
 * Zero-argument factory switched by p. With 0 it returns the ScopeId from the activity intent's
 * ARG_SCOPE_ID extra. With 1 it returns the view model creation extras of a lazily held owner.
 * With any other value it calls s to produce a ViewModelStoreOwner.
 */
package onboarding2

import android.content.Intent
import androidx.core.content.IntentCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.storyteller.viewer.ScopeId
import com.torsano.ui.onboarding.OnboardingActivity
import kotlin.jvm.internal.Lambda

public final class ResourcesInitializer(public val s: Any, public val p: Int)
    : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        var parcelable: ScopeId?
        var owner: ViewModelStoreOwner
        when (p) {
            0 -> {
                var intent: Intent = (s as OnboardingActivity).intent
                var argKey = "ARG_SCOPE_ID"
                parcelable = IntentCompat.getParcelableExtra(intent, argKey, ScopeId::class.java)
                // A missing extra throws IllegalStateException naming the type and key, e.g.
                // "Missing parcelable type:ScopeId for key: ARG_SCOPE_ID".
                val scopeId: ScopeId = parcelable
                    ?: run {
                        var simpleName = ScopeId::class.java.simpleName
                        var message = "Missing parcelable type:" + simpleName + " for key: " + argKey
                        throw IllegalStateException(message)
                    }

                return scopeId
            }
            1 -> {
                owner = (s as Lazy<ViewModelStoreOwner>).value
                // Owners without a default factory get CreationExtras.Empty, so this branch never
                // returns null.
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }

            else -> {

               return  (s as Function0<ViewModelStoreOwner>).invoke()

            }
        }
    }
}
