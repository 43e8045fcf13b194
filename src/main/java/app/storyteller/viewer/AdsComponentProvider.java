/*
 * Dagger factory that builds a StorytellerDataSource from sixteen injected providers. The
 * constructor only stores each provider. Each get call resolves all of them, casts every raw
 * result to its expected type and passes them positionally to the StorytellerDataSource
 * constructor. Each get therefore returns a new instance wired with whatever the providers yield
 * at that moment.
 */
package app.storyteller.viewer;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.feed.GetPagesWithAdsUseCase;
import app.feed.GetStoriesWithAdsUseCase;
import app.feed.PageAdsPolicyUseCase;
import app.feed.ShouldRequestAdForPageUseCase;
import app.feed.ShouldRequestAdForStoryUseCase;
import app.feed.StoryAdsPolicyUseCase;
import app.story.content.StoriesRepository;
import app.story.content.StoryListLoader;
import app.storyteller3.ActivityDelegate;
import app.storyteller3.StoryRepoDelegate;
import app.storyteller3.StoryRepository;
import theme.ThemeProvider;
import app.logging.BaseLogger;

public final class AdsComponentProvider implements Factory  {

    /**
     * The code casts this provider's result to StoryRepoDelegate in get, not to a result-sink
     * type.
     */
    public final Provider resultSink;
    public final Provider activityDelegate;
    public final Provider storyRepository;
    public final Provider storiesRepository;
    public final Provider logger;
    public final Provider storyListLoader;
    public final Provider themeProvider;
    public final Provider storiesPlaybackStore;
    public final Provider storyNavigator;
    /**
     * Stored as a Provider although the constructor receives it as a Factory;
     * dagger.internal.Factory extends Provider, so get calls it like the others.
     */
    public final Provider scopeId;

    /**
     * The six ads use-case providers come after scopeId, in the same order in which get passes
     * them on.
     */
    public final Provider pageAdsPolicyUseCase;
    public final Provider storyAdsPolicyUseCase;
    public final Provider getStoriesWithAdsUseCase;
    public final Provider getPagesWithAdsUseCase;
    public final Provider shouldRequestAdForStoryUseCase;
    public final Provider shouldRequestAdForPageUseCase;

    /**
     * The constructor only stores references and resolves nothing, so a binding that fails or is
     * slow shows up only when get runs.
     */
    public AdsComponentProvider(Provider resultSink, Provider activityDelegate, Provider storyRepository, Provider storiesRepository, Provider logger, Provider storyListLoader, Provider themeProvider, Provider storiesPlaybackStore, Provider storyNavigator, Factory scopeId, Provider pageAdsPolicyUseCase, Provider storyAdsPolicyUseCase, Provider getStoriesWithAdsUseCase, Provider getPagesWithAdsUseCase, Provider shouldRequestAdForStoryUseCase, Provider shouldRequestAdForPageUseCase) {
        this.resultSink = resultSink;
        this.activityDelegate = activityDelegate;
        this.storyRepository = storyRepository;
        this.storiesRepository = storiesRepository;
        this.logger = logger;
        this.storyListLoader = storyListLoader;
        this.themeProvider = themeProvider;
        this.storiesPlaybackStore = storiesPlaybackStore;
        this.storyNavigator = storyNavigator;
        this.scopeId = scopeId;

        this.pageAdsPolicyUseCase = pageAdsPolicyUseCase;
        this.storyAdsPolicyUseCase = storyAdsPolicyUseCase;
        this.getStoriesWithAdsUseCase = getStoriesWithAdsUseCase;
        this.getPagesWithAdsUseCase = getPagesWithAdsUseCase;
        this.shouldRequestAdForStoryUseCase = shouldRequestAdForStoryUseCase;
        this.shouldRequestAdForPageUseCase = shouldRequestAdForPageUseCase;
    }

    @Override
    public final Object get() {
        // Each cast assumes the provider yields exactly that type; a mismatched binding throws
        // ClassCastException here, before any object is built.
        StoryRepoDelegate sink = (StoryRepoDelegate) resultSink.get();
        ActivityDelegate delegate = (ActivityDelegate) activityDelegate.get();
        StoryRepository repository1 = (StoryRepository) storyRepository.get();
        // This local shadows the field of the same name, so the right side needs this. to reach
        // the provider.
        StoriesRepository storiesRepository = (StoriesRepository) this.storiesRepository.get();
        BaseLogger logger = (BaseLogger) this.logger.get();
        StoryListLoader loader = (StoryListLoader) storyListLoader.get();
        ThemeProvider themeProvider = (ThemeProvider) this.themeProvider.get();
        StoriesPlaybackStore store = (StoriesPlaybackStore) this.storiesPlaybackStore.get();
        StoryNavigator navigator = (StoryNavigator) this.storyNavigator.get();
        ScopeId scopeId = (ScopeId) this.scopeId.get();

        PageAdsPolicyUseCase pageAds = (PageAdsPolicyUseCase) this.pageAdsPolicyUseCase.get();
        StoryAdsPolicyUseCase storyAdsPolicyUseCase = (StoryAdsPolicyUseCase) this.storyAdsPolicyUseCase.get();
        GetStoriesWithAdsUseCase storiesWithAdsUseCase = (GetStoriesWithAdsUseCase) this.getStoriesWithAdsUseCase.get();
        GetPagesWithAdsUseCase pagesWithAdsUseCase = (GetPagesWithAdsUseCase) this.getPagesWithAdsUseCase.get();
        ShouldRequestAdForStoryUseCase requestAdForStoryUseCase = (ShouldRequestAdForStoryUseCase) this.shouldRequestAdForStoryUseCase.get();
        ShouldRequestAdForPageUseCase requestAdForPageUseCase = (ShouldRequestAdForPageUseCase) this.shouldRequestAdForPageUseCase.get();

        // Arguments follow field-declaration order; adding a dependency means adding a field, a
        // constructor parameter, a resolve-and-cast line and an argument here, all in the same
        // position.
        return new StorytellerDataSource(sink, delegate, repository1, storiesRepository, logger, loader, themeProvider, store, navigator, scopeId, pageAds, storyAdsPolicyUseCase, storiesWithAdsUseCase, pagesWithAdsUseCase, requestAdForStoryUseCase, requestAdForPageUseCase);
    }
}
