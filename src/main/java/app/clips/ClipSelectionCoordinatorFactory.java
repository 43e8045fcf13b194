/*
 * Builds a new ClipSelectionCoordinator on each get() from the app.clips.data ClipRepository and a
 * SelectClipUseCase, taken from two untyped providers.
 */
package app.clips;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.clips.data.ClipRepository;

/**
 * Expects storage.ClipRepository, a different type from clips.repo.ClipsRepository used by the
 * other factories.
 */
public final class ClipSelectionCoordinatorFactory implements Factory {

    public final Provider clipRepositoryProvider;
    public final Provider selectClipUseCaseProvider;

    public ClipSelectionCoordinatorFactory(Provider clipRepositoryProvider, Provider selectClipUseCaseProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
        this.selectClipUseCaseProvider = selectClipUseCaseProvider;
    }

    @Override
    public Object get() {
        // Both providers are resolved in constructor-argument order before construction. A
        // provider that yields another type fails its cast here with ClassCastException, while a
        // null value passes the cast.
        ClipRepository clipRepository = (ClipRepository) clipRepositoryProvider.get();
        SelectClipUseCase selectClipUseCase = (SelectClipUseCase) selectClipUseCaseProvider.get();
        return new ClipSelectionCoordinator(clipRepository, selectClipUseCase);
    }
}
