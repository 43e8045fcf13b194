package app.model

/** An entry of the tip row: a [TipItem] amount or the "other amount" [DefaultSubscription]. */
abstract class TipBase
