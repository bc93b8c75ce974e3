/*
 * Plain JUnit checks of the string validators and number helpers, run without the Android runtime.
 */
package com.caltavia.library;

import com.caltavia.library.util.StringUtils;

import org.junit.Test;

import static org.junit.Assert.*;

public class StringUtilsTest {

    @Test
    public void checksPhonePasswordIdCardAndDigits() {
        // A valid phone number here is 11 digits starting with 1. A leading 2, or only 10 digits,
        // fails.
        assertTrue(StringUtils.isPhoneNumber("13800138000"));
        assertFalse(StringUtils.isPhoneNumber("23800138000"));
        assertFalse(StringUtils.isPhoneNumber("1380013800"));
        // Six characters pass and five fail. An underscore makes the value fail as well.
        assertTrue(StringUtils.isValidPassword("abc123"));
        assertFalse(StringUtils.isValidPassword("abc12"));
        assertFalse(StringUtils.isValidPassword("abc12_3"));
        // Both a final X and a final digit pass for an 18-character number. A final Y fails, and
        // so do 16 characters.
        assertTrue(StringUtils.isIdCard("11010519491231002X"));
        assertTrue(StringUtils.isIdCard("110105194912310021"));
        assertFalse(StringUtils.isIdCard("11010519491231002Y"));
        assertFalse(StringUtils.isIdCard("1101051949123100"));
        assertTrue(StringUtils.isNumeric("0123"));
        assertFalse(StringUtils.isNumeric("12a"));
    }

    @Test
    public void parsersGiveMinusOneOnBadInput() {
        // The parsers return -1 instead of throwing, for empty text too.
        assertEquals(42L, StringUtils.parseLong("42"));
        assertEquals(-1L, StringUtils.parseLong("4x"));
        assertEquals(7, StringUtils.parseInt("7"));
        assertEquals(-1, StringUtils.parseInt(""));
        assertEquals(19.9f, StringUtils.parseFloat("19.9"), 0f);
        assertEquals(-1f, StringUtils.parseFloat("abc"), 0f);
        // The "0.00" pattern pads to two decimals, so 59.7 becomes 59.70.
        assertEquals("59.70", StringUtils.formatFloat(59.7f, "0.00"));
        // The digest is expected as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.md5("abc"));
    }
}
