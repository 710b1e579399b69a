package g

/**
 * A value computed on first access.
 */
public interface d_2<out T> {
    public val value: T
}
