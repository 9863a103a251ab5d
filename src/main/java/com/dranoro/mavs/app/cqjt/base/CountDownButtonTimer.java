/*
 * A CountDownTimer that drives one button's enabled state and text from its tick and finish
 * callbacks.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables the button and shows the seconds left on it; when the count ends the button is enabled
 * again with its original text.
 */
public class CountDownButtonTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public CountDownButtonTimer(Button button, int seconds, long countDownInterval) {
        // 1000L makes the product a long, so large second counts do not overflow int.
        super(seconds * 1000L, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Whole seconds by truncation; 59980 ms left, for example, shows 59s.
        button.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
