package g

/**
 * Creates a synchronized lazy value that runs [initializer] on first access.
 */
public fun <T> a(initializer: () -> T): d_2<T> = i(initializer)
