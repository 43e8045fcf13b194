package usecase

/** A clip page's action use case (ClipPagerViewModelFactory3 gives each ClipViewModel a new one). */
class ClipActionsUseCase
