package g

import java.io.Serializable

/**
 * Represents a generic pair of two values.
 *
 * There is no meaning attached to values in this class, it can be used for any purpose.
 * The pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 *
 * @param A type of the first value.
 * @param B type of the second value.
 * @property a First value.
 * @property b Second value.
 */
public data class h_2<out A, out B>(
    public val a: A,
    public val b: B
) : Serializable {

    /**
     * Returns string representation of the pair including its [a] and [b] values.
     */
    override fun toString(): String = "($a, $b)"
}
