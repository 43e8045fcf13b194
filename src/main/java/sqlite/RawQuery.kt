/*
 * Wraps a fixed SQL string as a query for the support SQLite API. A nested helper binds an
 * argument array to a statement by each value's runtime type. The query declares no arguments, so
 * its bindTo passes null and the helper returns without touching the statement.
 */
package sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteProgram as SqlStatement
import androidx.sqlite.db.SupportSQLiteQuery as BindableQuery

class RawQuery(query: String) : BindableQuery {
    override val sql: String = query

    // The SQL text carries no placeholders of its own.
    override val argCount: Int get() = 0

    override fun bindTo(statement: SqlStatement) {
        ArgBinder.bindArgs(statement, null)
    }

    object ArgBinder {
        // Binds each argument at its 1-based position by its runtime type
        @JvmStatic
        @SuppressLint("SyntheticAccessor")
        fun bindArgs(statement: SqlStatement, args: Array<out Any?>?) {
            // A null array means there is nothing to bind; bindTo always takes this path.
            if (args == null) return
            for ((index, arg) in args.withIndex()) {
                // SQLite parameter positions start at 1, so the element at index 0 binds to
                // position 1.
                val position = index + 1
                // Float widens to double, and Int, Short and Byte widen to long. Boolean binds as
                // 1 for true and 0 for false. Any other type throws.
                when (arg) {
                    null -> statement.bindNull(position)
                    is ByteArray -> statement.bindBlob(position, arg)
                    is Float -> statement.bindDouble(position, arg.toDouble())
                    is Double -> statement.bindDouble(position, arg)
                    is Long -> statement.bindLong(position, arg)
                    is Int -> statement.bindLong(position, arg.toLong())
                    is Short -> statement.bindLong(position, arg.toLong())
                    is Byte -> statement.bindLong(position, arg.toLong())
                    is String -> statement.bindString(position, arg)
                    is Boolean -> statement.bindLong(position, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $position " +
                            "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String",
                    )
                }
            }
        }
    }
}
