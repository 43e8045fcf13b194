package app.feed;

import app.settings.SettingsDataSource;
import app.storyteller.viewer.StoriesPlaybackStore;
import inject.DependencyProvider;
import app.exceptions.Factory;

/**
 * Builds a share text builder from settings and playback store providers, resolved again on each
 * call.
 */
public final class ProgressStateFactory implements Factory<StoryShareTextBuilder> {
   public final DependencyProvider<SettingsDataSource> settingsRepositoryProvider;

  public final DependencyProvider<StoriesPlaybackStore> storiesRepositoryProvider;

  public ProgressStateFactory(DependencyProvider<SettingsDataSource> settingsRepositoryProvider,
                              DependencyProvider<StoriesPlaybackStore> storiesRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.storiesRepositoryProvider = storiesRepositoryProvider;
  }

  @Override
  public StoryShareTextBuilder get() {
    // Settings source first, playback store second, in the builder constructor's order.
    return new StoryShareTextBuilder(settingsRepositoryProvider.get(), storiesRepositoryProvider.get());
  }
}
