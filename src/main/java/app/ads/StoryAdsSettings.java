/*
 * Holds the story ads configuration companion and a lazy value from its descriptor, both assigned
 * in the static initializer when the class first loads.
 */
package app.ads;

import com.torsano.domain.settings.entities.StoryAdsConfiguration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

public abstract class StoryAdsSettings {

    @NotNull
    public static final StoryAdsConfiguration.Companion Companion;
    public static final Lazy lazyValue;

    static {
        Companion = StoryAdsConfiguration.Companion;
        // With PUBLICATION mode the descriptor may run on several threads at once, but every
        // reader gets the first stored result.
        lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, StoryAdsConfigurationDescriptor.INSTANCE);
    }

    public StoryAdsSettings() {}

    public StoryAdsSettings(int seen) {}
}
