package com.galvanor.app252098.services

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

class PaymentService(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    val timer = PaymentTimer()
    override fun doWork(): ListenableWorker.Result.Success {
        timer.start()
        return ListenableWorker.Result.Success()
    }

}
