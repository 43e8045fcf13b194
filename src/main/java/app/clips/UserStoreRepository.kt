package app.clips

import clips.repo.ClipsPrefsSource

/** The followed categories' repository over its local store (a follow tap adds the id to the store's preferences). */
class UserStoreRepository(val prefsSource: ClipsPrefsSource)

/** Following a clip category: the [repository] a follow tap writes to (ClipFollowGraph.followState). */
class FollowCategoryUseCase(val repository: UserStoreRepository)
