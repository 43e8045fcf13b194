/*
 * Immutable holder that implements ContinuationSpec by storing the state and three handlers given
 * to the constructor and returning them unchanged from the getters. The state is accepted only as
 * a Deadline but exposed as a plain Object.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public final class DefaultContinuationSpec<Q> implements ContinuationSpec<Q> {
    public final Function3<SelectWaiter<?>, Object, Object, Function1<Throwable, Unit>> cancelHandler;
    public final Function3<Object, SelectWaiter<?>, Object, Unit> resumeHandler;
    public final Object state;
    public final Function3<Object, Object, Object, Object> transformHandler;

    public DefaultContinuationSpec(@NotNull Deadline state, @NotNull Function3 resumeHandler, @NotNull Function3 transformHandler, Function3<? super SelectWaiter<?>, Object, Object, ? extends Function1<? super Throwable, Unit>> cancelHandler) {
        this.state = state;
        this.resumeHandler = resumeHandler;
        this.transformHandler = transformHandler;
        // The double cast through raw Function3 drops the wildcard bounds so the value fits the
        // field's exact generic type; nothing is checked at runtime.
        this.cancelHandler = (Function3<SelectWaiter<?>, Object, Object, Function1<Throwable, Unit>>) (Function3) cancelHandler;
    }

    @Override
    @NotNull
    public Function3<Object, SelectWaiter<?>, Object, Unit> getResumeHandler() {
        return this.resumeHandler;
    }

    @Override
    public Function3<SelectWaiter<?>, Object, Object, Function1<Throwable, Unit>> getCancelHandler() {
        return this.cancelHandler;
    }

    @Override
    @NotNull
    public Function3<Object, Object, Object, Object> getTransformHandler() {
        return this.transformHandler;
    }

    @Override
    @NotNull
    public Object getState() {
        return this.state;
    }
}
