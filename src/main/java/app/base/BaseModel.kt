package app.base

/**
 * Abstract base for models.
 */
abstract class BaseModel {

    /**
     * Stateless shared singleton of the base model type: going back. Screens also send it as
     * [Back], [Default], [NavigationBack] and [BackDefault].
     */
    object DefaultInstance : BaseModel()

    companion object {
        val Back: BaseModel get() = DefaultInstance
        val Default: BaseModel get() = DefaultInstance
        val NavigationBack: BaseModel get() = DefaultInstance
        val BackDefault: BaseModel get() = DefaultInstance
    }
}
