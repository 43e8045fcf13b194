package slider

/** An entry of the home page slider: a banner or a product. */
sealed class SliderItem
