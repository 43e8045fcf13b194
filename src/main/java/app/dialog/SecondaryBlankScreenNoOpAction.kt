/*
 * Holds the do-nothing dismiss callback that SecondaryBlankScreen hands to its Dialog.
 */
package app.dialog

val SecondaryBlankScreenNoOpAction = { Unit }
