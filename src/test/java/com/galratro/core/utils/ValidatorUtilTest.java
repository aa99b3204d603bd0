/*
 * Checks ID-number validation and the masking of phone numbers.
 */
package com.galratro.core.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidatorUtilTest {

    @Test
    public void idCardsNeedTheirCheckDigitOrFifteenDigits() {
        // An 18-character number passes only when its last character matches the check digit, with
        // X allowed in either case. A 15-digit number passes with no check digit. 17 or 19 digits,
        // an X inside the number, or a changed last digit all fail.
        assertTrue(ValidatorUtil.isIDCard("440304199001010011"));
        assertTrue(ValidatorUtil.isIDCard("11010519491231002X"));
        assertTrue(ValidatorUtil.isIDCard("11010519491231002x"));
        assertTrue(ValidatorUtil.isIDCard("110105491231002"));
        assertFalse(ValidatorUtil.isIDCard("440304199001010012"));
        assertFalse(ValidatorUtil.isIDCard("110105194912310020"));
        assertFalse(ValidatorUtil.isIDCard("44030419900101001"));
        assertFalse(ValidatorUtil.isIDCard("4403041990010100111"));
        assertFalse(ValidatorUtil.isIDCard("44030419900101X011"));
        assertFalse(ValidatorUtil.isIDCard("11010549123100X"));
    }

    @Test
    public void ellipsesTelHidesTheMiddleFourDigits() {
        assertEquals("138****5678", ValidatorUtil.ellipsesTel("13812345678"));
        // A 10-digit input comes back unchanged; 11 digits keep the first three and last four with
        // four stars between.
        assertEquals("1381234567", ValidatorUtil.ellipsesTel("1381234567"));
    }
}
