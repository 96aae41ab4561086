/*
 * Two static checks, each matching the whole input against one regular expression and treating
 * null as invalid. Callers use them to reject an email or password before sending it.
 */
package com.zallaro.ixlarix.utils;

import java.util.regex.Pattern;

/**
 * Account input rules checked before anything is sent. (Mobile numbers: CommonUtil.isMobileNO.)
 */
public class AccountValidatorUtil {

    /**
     * name@domain.tld: letters, digits and . _ % + - before the @, a domain of letters, digits,
     * dots and hyphens, and a top-level part of at least two letters.
     */
    public static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    /**
     * 6 to 20 letters or digits (the password fields take at most 20 characters).
     */
    public static final String REGEX_PASSWORD = "^[A-Za-z0-9]{6,20}$";

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches(REGEX_EMAIL, email);
    }

    public static boolean isPassword(String password) {
        // For example, "abc12" fails with five characters, and "abc_123" fails on the underscore.
        return password != null && Pattern.matches(REGEX_PASSWORD, password);
    }
}
