package app.analytics;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * The stored analytics user params (implemented by app.userparams.UserParamsStore); each method
 * suspends through its continuation.
 */
public interface Preferences {
    Object getUserParams(@NotNull Continuation<? super Serializable> continuation);

    Object getValue(@NotNull String key, @NotNull Continuation<? super String> continuation);

    Object setValue(@NotNull String key, @NotNull String value, @NotNull Continuation<? super Unit> continuation);
}
