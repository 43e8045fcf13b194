package app.clips

import clips.repo.ClipsRepository

/**
 * A clip page's like, unlike or share use case: the scope's clips repository, whose store records
 * the action (ToggleClipLikeLambda, ShareActionLambda).
 */
class LikeClipUseCaseHolder(val repository: ClipsRepository)
