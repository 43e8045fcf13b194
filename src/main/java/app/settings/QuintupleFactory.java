/*
 * Builds a SettingsRepository from a remote and an in-memory settings data source, a logger, a
 * CoroutineScope and a CoroutineDispatcher, each taken from its own untyped provider. A new
 * repository is constructed on every get() call. Its type is the one ClipSettingsReaderFactory
 * casts its provider value to.
 */
package app.settings;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.BaseLogger;
import app.datasource.SettingsInMemoryDataSource;
import app.datasource.SettingsRemoteDataSource;

public final class QuintupleFactory implements Factory {

    public final Provider remoteDataSourceProvider;
    public final Provider inMemoryDataSourceProvider;
    public final Provider loggingServiceProvider;
    public final Provider scopeProvider;
    public final Provider ioDispatcherProvider;

    public QuintupleFactory(Provider remoteDataSourceProvider, Provider inMemoryDataSourceProvider, Provider loggingServiceProvider, Provider scopeProvider, Provider ioDispatcherProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.inMemoryDataSourceProvider = inMemoryDataSourceProvider;
        this.loggingServiceProvider = loggingServiceProvider;
        this.scopeProvider = scopeProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public Object get() {
        // Providers are resolved strictly in field order. The first one whose value has the wrong
        // type throws ClassCastException, and the providers after it are never called.
        SettingsRemoteDataSource remoteDataSource = (SettingsRemoteDataSource) remoteDataSourceProvider.get();
        SettingsInMemoryDataSource inMemoryDataSource = (SettingsInMemoryDataSource) inMemoryDataSourceProvider.get();
        BaseLogger loggingService = (BaseLogger) loggingServiceProvider.get();
        CoroutineScope scope = (CoroutineScope) scopeProvider.get();
        CoroutineDispatcher ioDispatcher = (CoroutineDispatcher) ioDispatcherProvider.get();
        // The argument order mirrors the field order above.
        return new SettingsRepository(remoteDataSource, inMemoryDataSource, loggingService, scope, ioDispatcher);
    }
}
