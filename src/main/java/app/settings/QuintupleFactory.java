package app.settings;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineScope;
import app.exceptions.Factory;
import inject.DependencyProvider;
import app.logging.BaseLogger;
import sources.SettingsInMemoryDataSource;
import sources.SettingsRemoteDataSource;

/**
 * Builds a SettingsRepository from five providers, each resolved again on every get() call.
 */
public final class QuintupleFactory implements Factory {

    public final DependencyProvider remoteDataSourceProvider;
    public final DependencyProvider inMemoryDataSourceProvider;
    public final DependencyProvider loggingServiceProvider;
    public final DependencyProvider scopeProvider;
    public final DependencyProvider ioDispatcherProvider;

    public QuintupleFactory(DependencyProvider remoteDataSourceProvider, DependencyProvider inMemoryDataSourceProvider, DependencyProvider loggingServiceProvider, DependencyProvider scopeProvider, DependencyProvider ioDispatcherProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.inMemoryDataSourceProvider = inMemoryDataSourceProvider;
        this.loggingServiceProvider = loggingServiceProvider;
        this.scopeProvider = scopeProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public Object get() {
        // Providers are resolved in constructor order; if any get() or cast throws, no repository
        // is built and later providers are not called.
        SettingsRemoteDataSource remoteDataSource = (SettingsRemoteDataSource) remoteDataSourceProvider.get();
        SettingsInMemoryDataSource inMemoryDataSource = (SettingsInMemoryDataSource) inMemoryDataSourceProvider.get();
        BaseLogger loggingService = (BaseLogger) loggingServiceProvider.get();
        CoroutineScope scope = (CoroutineScope) scopeProvider.get();
        CoroutineDispatcher ioDispatcher = (CoroutineDispatcher) ioDispatcherProvider.get();
        // Argument order must match the SettingsRepository constructor.
        return new SettingsRepository(remoteDataSource, inMemoryDataSource, loggingService, scope, ioDispatcher);
    }
}
