// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMError): the error codes that the app compares
// with (206 and 207 are also written out as literals in activity/MainActivity) and those that the
// stand-in's login answers with.
package com.hyphenate;

public class EMError {

    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
