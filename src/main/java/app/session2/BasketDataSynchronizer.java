package app.session2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import session.SessionItem;

/**
 * The on* callbacks return at once; setActive and sync suspend until their work completes.
 */
public interface BasketDataSynchronizer {
    void onAdded(@NotNull SessionItem sessionItem);

    void onDeleted(@NotNull SessionItem sessionItem);

    void onRemoved(@NotNull SessionItem sessionItem);

    void onUpdated(@NotNull SessionItem sessionItem);

    Object setActive(boolean z, @NotNull Continuation<? super Unit> continuation);

    Object sync(@NotNull Continuation<? super Unit> continuation);
}
