package app.session

/**
 * Interface for objects that can process actions
 */
interface ActionHandler {
    /**
     * Processes the given action
     *
     * @param action        The action to process
     */
    fun processAction(action: String)
}
