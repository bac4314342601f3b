/*
 * Base class for models that hold one listener of type L, which presenters set before each
 * request.
 */
package unnamed

abstract class MvpModel<L> {
    var listener: L? = null
}
