/*
 * Holds an immutable lower and upper value of one covariant type.
 */
package app.bounds

data class ApproximationBounds<out T>(
    val lower: T,
    val upper: T
)
