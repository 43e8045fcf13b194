package app.state3;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

import tx.u1_2;
import tx.v1_2;

public final class ListStateHolder {

    /**
     * The state starts as an empty list, so readers never see null before the first update.
     */
    @NotNull
    public final u1_2 state = v1_2.a(EmptyList.INSTANCE);
}
