/*
 * Declares callbacks that take a Job for added, deleted, removed and updated events, plus
 * suspending setActive and sync calls that complete through continuations.
 */
package app.session2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.Job;

public interface BasketDataSynchronizer {
    void onAdded(@NotNull Job scope);

    void onDeleted(@NotNull Job scope);

    void onRemoved(@NotNull Job scope);

    void onUpdated(@NotNull Job scope);

    Object setActive(boolean z, @NotNull Continuation<? super Unit> continuation);

    Object sync(@NotNull Continuation<? super Unit> continuation);
}
