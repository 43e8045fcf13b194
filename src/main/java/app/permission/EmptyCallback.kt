/*
 * Names the no-argument, no-result callback type used by the permission helpers.
 */
package app.permission

typealias EmptyCallback = () -> Unit
