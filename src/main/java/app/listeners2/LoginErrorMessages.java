package app.listeners2;

/**
 * The login form's three error texts (AMSLoginView.errorMessages, shown by FormClickListener 0).
 */
public final class LoginErrorMessages {
    public String emailRequiredMessage;
    public String emailInvalidMessage;
    public String passwordRequiredMessage;
}
