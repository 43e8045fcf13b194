package usecases

// The clip follow feature's use cases ClipFollowViewModel2 is given (ClipFollowViewModel builds
// them); the view model reads its follow services from ClipFollowGraph and calls none of these.

class GetClipFollowFeatureCategoryUseCase

class GetClipFollowableCategoryUseCase

class IsClipFollowFeatureEnabledUseCase
