package com.oblaria.busbooking;

import com.oblaria.busbooking.Utils.Myfunctions;

/**
 * Field checks of the registration form; each returns true when the text passes.
 */
public class Uttilities {

    /**
     * Letters and spaces only.
     */
    public static boolean validateNameAlphabet(String text) {
        return text.matches("[A-Za-z ]+");
    }

    public static boolean firstSpaceValidate(String text) {
        return !text.startsWith(" ");
    }

    /**
     * The text must not start with a digit.
     */
    public static boolean initialAlphabetValidate(String text) {
        return !text.isEmpty() && !Character.isDigit(text.charAt(0));
    }

    public static boolean emailValidation(String email) {
        return Myfunctions.emailValidator(null, email, null);
    }
}
