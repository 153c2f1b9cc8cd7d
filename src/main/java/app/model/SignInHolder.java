/*
 * Wraps one SignInInfo under signIn, which stays null until it is set.
 */
package app.model;

public class SignInHolder {
    public SignInInfo signIn;
}
