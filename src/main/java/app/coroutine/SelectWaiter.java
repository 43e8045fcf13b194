/*
 * Declares what a waiting select participant offers: its coroutine context, plain resume,
 * cancellation through a DisposableHandle, and a token-based try-resume returning a boolean.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.DisposableHandle;

public interface SelectWaiter<R> {
    @NotNull
    CoroutineContext getContext();

    void resume(Object result);

    void cancel(@NotNull DisposableHandle handle);

    boolean tryResume(@NotNull Object token, Object extra);
}
