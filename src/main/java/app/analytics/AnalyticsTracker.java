/*
 * Declares one suspending hook that takes each AnalyticsEvent and completes through a Kotlin
 * continuation.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsTracker {
    Object handle(@NotNull AnalyticsEvent analyticsEvent, @NotNull Continuation<? super Unit> continuation);
}
