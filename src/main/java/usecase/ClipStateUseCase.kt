package usecase

/** A clip page's state use case (ClipPagerViewModelFactory3 gives each ClipViewModel a new one). */
class ClipStateUseCase
