/*
 * Dagger factory that produces a new StoryShareTextBuilder on each get() call, built from a
 * SettingsDataSource and a StoriesPlaybackStore that are read from their providers at that moment.
 */
package app.feed;

import app.settings.SettingsDataSource;
import app.storyteller.viewer.StoriesPlaybackStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProgressStateFactory implements Factory<StoryShareTextBuilder> {
   public final Provider<SettingsDataSource> settingsRepositoryProvider;

  public final Provider<StoriesPlaybackStore> storiesRepositoryProvider;

  public ProgressStateFactory(Provider<SettingsDataSource> settingsRepositoryProvider,
                              Provider<StoriesPlaybackStore> storiesRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.storiesRepositoryProvider = storiesRepositoryProvider;
  }

  @Override
  public StoryShareTextBuilder get() {
    // The argument order matters: the settings source goes first and the playback store second,
    // matching the constructor.
    return new StoryShareTextBuilder(settingsRepositoryProvider.get(), storiesRepositoryProvider.get());
  }
}
