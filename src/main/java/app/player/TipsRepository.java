/*
 * Declares a contract over tip items: loadItems suspends to yield a Flow of TipItem lists, play,
 * pause and seekTo suspend through continuations, while stop, setVolume and release return at once
 * and getStatus exposes a TipValueFloatFlow.
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import app.model.TipItem;

import app.tips.TipValueFloatFlow;

import kotlinx.coroutines.flow.Flow;

public interface TipsRepository {
    Object loadItems(@NotNull Continuation<? super Flow<? extends List<TipItem>>> continuation);

    @NotNull
    TipValueFloatFlow getStatus();

    void stop();

    void setVolume(float f);

    Object play(@NotNull Continuation<? super Unit> continuation);

    Object pause(@NotNull Continuation<? super Unit> continuation);

    Object seekTo(Float f, @NotNull Continuation<? super Unit> continuation);

    void release();
}
