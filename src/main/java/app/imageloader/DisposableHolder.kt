/*
 * Declares a class built from a Coil request Disposable.
 */
package app.imageloader

class DisposableHolder(disposable: coil3.request.Disposable)
