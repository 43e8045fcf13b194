/*
 * Exposes the clip ads configuration companion and a lazily built value from its descriptor.
 * PUBLICATION mode lets several threads run the initializer at once, but only the first returned
 * value is kept.
 */
package app.ads;

import com.torsano.domain.settings.entities.ClipAdsConfiguration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

public abstract class ClipAdsSettings {
    @NotNull
    public static final ClipAdsConfiguration.Companion Companion = ClipAdsConfiguration.Companion;
    public static final Lazy lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ClipAdsConfigurationDescriptor.INSTANCE);

    public ClipAdsSettings() {}

    public ClipAdsSettings(int seen) {}
}
