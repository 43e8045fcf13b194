/*
 * Dagger factory that wraps the HTTP data source factory so that every load first checks in with
 * the shared PriorityTaskManager.
 */
package app.di7

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.PriorityDataSource
import com.google.android.exoplayer2.util.PriorityTaskManager
import dagger.internal.Factory
import javax.inject.Provider

class PriorityDataSourceFactoryProvider(
    val httpFactoryProvider: Provider<*>,
    val taskManagerProvider: Provider<*>
) : Factory<Any> {
    override fun get(): Any {
        val httpDataSourceFactory: DefaultHttpDataSource.Factory =
            httpFactoryProvider.get() as DefaultHttpDataSource.Factory
        val taskManager: PriorityTaskManager = taskManagerProvider.get() as PriorityTaskManager
        // Loads run at the preload priority (-1000) that video/preload/VideoPreloader registers
        // with the same task manager.
        return PriorityDataSource.Factory(
            httpDataSourceFactory,
            taskManager,
            -1000
        )
    }
}
