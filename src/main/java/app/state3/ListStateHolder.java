/*
 * Holds one observable list state, starting as Kotlin's shared empty list; collectors see each
 * replacement value.
 */
package app.state3;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ListStateHolder {

    @NotNull
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
}
