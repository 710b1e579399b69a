package g

/**
 * The receiver is the primary throwable, and exception is passed second.
 */
public fun Throwable.a(exception: Throwable) {
    this.addSuppressed(exception)
}
