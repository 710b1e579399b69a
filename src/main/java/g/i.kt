package g

import java.io.Serializable

internal class i<T>(initializer: () -> T, lock: Any? = null) : d_2<T>, Serializable {
    private var a: (() -> T)? = initializer
    @Volatile private var b: Any? = l.a
    private val c = lock ?: this

    override val value: T
        get() {
            // The fast path reads the volatile field without locking, and l.a marks "not
            // computed".
            val _v1 = b
            if (_v1 !== l.a) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(c) {
                val _v2 = b
                // Checking again under the lock makes the initializer run at most once across
                // threads.
                if (_v2 !== l.a) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = a!!.invoke()
                    b = typedValue
                    // If invoke throws, b stays l.a and the next access retries.
                    a = null
                    typedValue
                }
            }
        }

    fun a(): Boolean = b !== l.a

    override fun toString(): String = if (a()) value.toString() else "Lazy value not initialized yet."

}
