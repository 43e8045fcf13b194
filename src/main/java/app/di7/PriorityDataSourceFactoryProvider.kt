package app.di7

import factory.Factory
import inject.Provider
import upstream.DefaultHttpDataSource
import upstream.PriorityDataSource
import util.PriorityTaskManager

/**
 * Builds a priority-aware data source factory that wraps the HTTP factory, so downloads can be
 * throttled by the shared task manager.
 */
class PriorityDataSourceFactoryProvider(
    val httpFactoryProvider: Provider<*>,
    val taskManagerProvider: Provider<*>
) : Factory {
    override fun get(): Any {
        val httpDataSourceFactory: DefaultHttpDataSource.Factory =
            httpFactoryProvider.get() as DefaultHttpDataSource.Factory
        val taskManager: PriorityTaskManager = taskManagerProvider.get() as PriorityTaskManager
        return PriorityDataSource.Factory(
            httpDataSourceFactory,
            taskManager
        )
    }
}
