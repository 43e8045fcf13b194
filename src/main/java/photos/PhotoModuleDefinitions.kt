package photos

import app.capture.AppContext

object PhotoModuleDefinitions {
    /**
     * Binds [PhotoAppContext] as a factory for [AppContext] and keeps a single in-memory
     * [PhotoDataSource].
     */
    val module = org.koin.dsl.module {
        // Every injection creates a new context, but all of them share the single data source
        // below.
        factory<AppContext> {
            PhotoAppContext(get())
        }
        // Single, so the photo list and request stream are shared app-wide.
        single { PhotoDataSource() }
    }
}
