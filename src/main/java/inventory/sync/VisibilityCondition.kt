package inventory.sync

// True when the first flag is set or the second one is not.
val visibilityCondition: suspend (Boolean, Boolean) -> Boolean = { left, right ->
    left || !right
}
