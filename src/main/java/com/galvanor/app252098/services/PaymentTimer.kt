package com.galvanor.app252098.services

import android.os.CountDownTimer

import logging.Logger

import app.dashboard.PaymentConstants

import java.util.concurrent.TimeUnit

class PaymentTimer : CountDownTimer(300000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        val sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        )
        val text = String.format("%d min:%d sec", min, sec)
        PaymentConstants.timerText.value = text
    }

    override fun onFinish() {
        Logger.log("jobStatus", "finished")
    }

}
