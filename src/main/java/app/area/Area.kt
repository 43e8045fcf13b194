/*
 * Holds a single immutable string value named area.
 */
package app.area

class Area(val area: String)
