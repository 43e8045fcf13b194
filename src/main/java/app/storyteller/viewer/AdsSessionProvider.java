/*
 * Dagger factory that builds a new StoriesPlaybackStore on each get from seven providers. Each
 * provider is resolved and cast inside get, then passed positionally. The field names
 * readPageSource and readPageSink do not describe what get casts them to, which is the poll-answer
 * and quiz-answer use cases.
 */
package app.storyteller.viewer;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.feed.InitialPageResolver;
import app.feed.PageSortOrders;
import app.story.usecases.MarkPageAsReadUseCase;
import app.story.usecases.PollAnswerUseCases;
import app.story.usecases.QuizAnswerUseCases;
import kotlinx.coroutines.CoroutineScope;

public final class AdsSessionProvider implements Factory {

    public final Provider markPageAsReadUseCase;
    public final Provider initialPageResolver;
    public final Provider pageSortOrders;
    public final Provider readPageSource;
    public final Provider readPageSink;
    public final Provider adsClient;
    public final Provider coroutineScope;

    public AdsSessionProvider(Provider markPageAsReadUseCase, Provider initialPageResolver, Provider pageSortOrders, Provider readPageSource, Provider readPageSink, Provider adsClient, Provider coroutineScope) {
        this.markPageAsReadUseCase = markPageAsReadUseCase;
        this.initialPageResolver = initialPageResolver;
        this.pageSortOrders = pageSortOrders;
        this.readPageSource = readPageSource;
        this.readPageSink = readPageSink;
        this.adsClient = adsClient;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public final Object get() {
        MarkPageAsReadUseCase useCase = (MarkPageAsReadUseCase) markPageAsReadUseCase.get();
        InitialPageResolver resolver = (InitialPageResolver) initialPageResolver.get();
        PageSortOrders orders = (PageSortOrders) pageSortOrders.get();
        // Here readPageSource is treated as PollAnswerUseCases and readPageSink as
        // QuizAnswerUseCases; binding them the other way round throws ClassCastException.
        PollAnswerUseCases source = (PollAnswerUseCases) readPageSource.get();
        QuizAnswerUseCases sink = (QuizAnswerUseCases) readPageSink.get();
        AdsClient client = (AdsClient) adsClient.get();
        CoroutineScope scope = (CoroutineScope) this.coroutineScope.get();

        // Argument order: mark-as-read use case, initial page resolver, sort orders, poll use
        // cases, quiz use cases, ads client, scope.
        return new StoriesPlaybackStore(useCase, resolver, orders, source, sink, client, scope);
    }
}
