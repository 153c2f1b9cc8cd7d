/*
 * Builds a random phone-style string from a listed three-digit prefix, four asterisks and four
 * random digits.
 */
package app.util2

object MaskedPhoneGenerator {
    private val prefixes =
        "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153,186,133,189".split(
            ","
        )

    private fun randomInt(min: Int, max: Int): Int {
        // Gives a value from min to max inclusive: Math.random() stays below 1, so for 0..21 the
        // product stays below 22 and truncates to at most 21.
        return (Math.random() * (max - min + 1) + min).toInt()
    }

    fun generateMaskedNumber(): String {
        val index = randomInt(0, prefixes.size - 1)
        val prefix = prefixes[index]
        val randomNumber1 = (randomInt(1, 888) + 10000).toString().substring(1)
        // Adding 10000 and dropping the first character keeps exactly four digits with leading
        // zeros: 9100 becomes 19100 and then "9100", and 7 becomes "0007".
        val randomNumber2 = (randomInt(1, 9100) + 10000).toString().substring(1)

        return prefix + "****" + randomNumber2
    }
}
