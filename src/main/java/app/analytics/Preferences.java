package app.analytics;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * translate and translatePair suspend through a continuation; loadState returns a Serializable
 * directly.
 */
public interface Preferences {
    Serializable loadState(@NotNull Continuation continuation);

    Object translate(@NotNull String str, @NotNull Continuation<? super String> continuation);

    Object translatePair(@NotNull String str, @NotNull String str2, @NotNull TranslatePairContinuation continuation);
}
