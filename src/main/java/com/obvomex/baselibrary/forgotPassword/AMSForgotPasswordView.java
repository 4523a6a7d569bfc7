package com.obvomex.baselibrary.forgotPassword;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.clicklisteners.LoginErrorMessages;
import app.ui.clicklisteners.ViewClickListener;

/**
 * The forgot-password form of the builder's UI library: an e-mail field and a submit button that
 * hands a valid address to the listener (ViewClickListener kind 0 checks it).
 */
public class AMSForgotPasswordView extends LinearLayout {
    public final TextInputLayout tilEmail;
    public final AppCompatEditText etEmail;
    public LoginErrorMessages listener;

    public AMSForgotPasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tilEmail = new TextInputLayout(context);
        etEmail = new AppCompatEditText(context);
        tilEmail.addView(etEmail);
        addView(tilEmail);
        Button submit = new Button(context);
        submit.setText("Submit");
        submit.setOnClickListener(new ViewClickListener(0, this));
        addView(submit);
    }
}
