/*
 * Holds the do-nothing dismiss callback that BlankScreen hands to its Dialog.
 */
package app.dialog

val BlankScreenNoOpAction = { Unit }
