package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import storage.ClipRepository;

/**
 * Expects storage.ClipRepository, a different type from repository.ClipsRepository used by the
 * other factories.
 */
public final class ClipSelectionCoordinatorFactory implements Factory {

    public final DependencyProvider clipRepositoryProvider;
    public final DependencyProvider selectClipUseCaseProvider;

    public ClipSelectionCoordinatorFactory(DependencyProvider clipRepositoryProvider, DependencyProvider selectClipUseCaseProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
        this.selectClipUseCaseProvider = selectClipUseCaseProvider;
    }

    @Override
    public Object get() {
        // Swapping the two providers makes these casts throw ClassCastException.
        ClipRepository clipRepository = (ClipRepository) clipRepositoryProvider.get();
        SelectClipUseCase selectClipUseCase = (SelectClipUseCase) selectClipUseCaseProvider.get();
        return new ClipSelectionCoordinator(clipRepository, selectClipUseCase);
    }
}
