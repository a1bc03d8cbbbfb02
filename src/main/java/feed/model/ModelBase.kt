package feed.model

/**
 * Sealed: subclasses must sit in the same package and module.
 */
sealed class ModelBase () {
}
