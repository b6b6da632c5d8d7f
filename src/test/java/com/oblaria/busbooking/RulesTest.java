/*
 * Pins the helper rules without any screen: dd-MM-yyyy dates become day names with or without the
 * year, and the email, name, leading-space and first-character checks accept or refuse sample
 * inputs.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oblaria.busbooking.Utils.Myfunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void datesTurnIntoDayNames() {
        assertEquals("Tue, 05 Jan 2027", Myfunctions.DayFromDate("05-01-2027"));
        assertEquals("Tue, 05 Jan", Myfunctions.DayFromDateWithoutYear("05-01-2027"));
        // Day 32 of January rolls over to 1 February, so parsing is lenient. A slash format or an
        // empty string gives null instead of throwing.
        assertEquals("Mon, 01 Feb 2027", Myfunctions.DayFromDate("32-01-2027"));
        assertNull(Myfunctions.DayFromDate("2027/01/05"));
        assertNull(Myfunctions.DayFromDateWithoutYear(""));
    }

    @Test
    public void emailsNeedANameADomainAndATopLevelPart() {
        // Only the string argument matters here; the other two are passed as null.
        assertTrue(Myfunctions.emailValidator(null, "first.last-1@mail.example.com", null));
        assertFalse(Myfunctions.emailValidator(null, "first@example", null));
        assertFalse(Myfunctions.emailValidator(null, "first last@example.com", null));
        assertFalse(Myfunctions.emailValidator(null, "@example.com", null));
        assertTrue(Uttilities.emailValidation("first@example.in"));
        // A one-letter top-level part fails Uttilities.emailValidation, while a two-letter one
        // passes.
        assertFalse(Uttilities.emailValidation("first@example.c"));
    }

    @Test
    public void registrationFieldChecks() {
        assertTrue(Uttilities.validateNameAlphabet("Meena Iyer"));
        assertFalse(Uttilities.validateNameAlphabet("Meena2"));
        assertFalse(Uttilities.validateNameAlphabet("Meena-Iyer"));
        // A trailing space passes firstSpaceValidate and a leading one fails. A digit after the
        // first letter passes initialAlphabetValidate, and a leading digit fails.
        assertTrue(Uttilities.firstSpaceValidate("Meena "));
        assertFalse(Uttilities.firstSpaceValidate(" Meena"));
        assertTrue(Uttilities.initialAlphabetValidate("Travels 1"));
        assertFalse(Uttilities.initialAlphabetValidate("1 Travels"));
    }
}
