/*
 * Defines a queue of AdditionalInformationProduct items: enqueue adds one and returns Unit
 * directly, while fetchAll and flush suspend and complete through their continuations.
 */
package app.analytics;

import app.analytics3.AdditionalInformationProduct;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface EventQueue {
    Object fetchAll(@NotNull Continuation<? super List<AdditionalInformationProduct>> continuation);

    Object flush(@NotNull Continuation<? super Unit> continuation);

    Unit enqueue(@NotNull AdditionalInformationProduct additionalInformationProduct);
}
