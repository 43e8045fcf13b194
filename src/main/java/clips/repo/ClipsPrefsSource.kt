package clips.repo

/** A local store of the clips' user preferences (UserAttributesStore). */
interface ClipsPrefsSource
