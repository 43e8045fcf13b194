/*
 * Reads the required story id from the onboarding activity's launch intent, throwing
 * IllegalArgumentException when the ARG_STORY_ID extra is absent so no null id travels on.
 */
package onboarding2

import android.content.Intent
import com.torsano.ui.onboarding.OnboardingActivity
import kotlin.jvm.internal.Lambda

public final class ContentViewInitializer(public val activity: OnboardingActivity) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        val intent: Intent = this.activity.getIntent()
        val storyId: String = intent.getStringExtra("ARG_STORY_ID")
            ?: throw IllegalArgumentException(
                "Intent missing required extra: [storyId] ARG_STORY_ID"
            )
        return storyId
    }

}
