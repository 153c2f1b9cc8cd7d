/*
 * One precompiled regex is checked against the whole input.
 */
package app.core.util

/** Mainland mobile numbers: 11 digits starting 13-19. */
object PhoneUtils {
    private val PHONE = Regex("1[3-9]\\d{9}")

    /**
     * matches needs the entire string to fit, so spaces, a leading country code or a twelfth digit
     * all fail.
     */
    @JvmStatic
    fun isValidPhone(phone: String): Boolean = PHONE.matches(phone)
}
