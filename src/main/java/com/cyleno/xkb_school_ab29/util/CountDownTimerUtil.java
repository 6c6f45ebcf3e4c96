/*
 * Countdown timer that does nothing on each tick and, when the time runs out, calls the callback
 * given at construction.
 */
package com.cyleno.xkb_school_ab29.util;

import android.os.CountDownTimer;

public class CountDownTimerUtil extends CountDownTimer {
    private OnCountDownFinish onCountDownFinish;
    public CountDownTimerUtil(long millisInFuture, long countDownInterval,OnCountDownFinish onCountDownFinish) {
        super(millisInFuture, countDownInterval);
        this.onCountDownFinish = onCountDownFinish;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // A null callback is allowed, and then finishing has no effect.
        if (onCountDownFinish!=null){
            onCountDownFinish.onCountDownFinish();
        }
    }
    public interface OnCountDownFinish{
        void onCountDownFinish();
    }
}
