package app.ui.clicklisteners;

/**
 * Hears the forgot-password view's submit: the e-mail typed, once it is a valid address.
 */
public interface LoginErrorMessages {
    void onSubmit(String email);
}
