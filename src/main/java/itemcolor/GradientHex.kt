package itemcolor

import gradient.Gradient

/**
 * The hex text of a plain colour; gradients, which have no single colour, give [default].
 */
fun Gradient.hexOrDefault(default: String): String =
    (this as? Gradient.Color)?.value ?: default
