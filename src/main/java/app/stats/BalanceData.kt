/*
 * Holds one balance row: a header label and a changeable amount.
 */
package app.stats

data class BalanceData(
  val header: String,
  var value: Double
)
