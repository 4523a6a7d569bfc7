/*
 * Serves two unrelated callbacks over one delegate, and each casts the delegate to the type it
 * expects. onTaskDone logs whether a crash report was queued and deletes its file on success,
 * returning true or false. onRefresh clears the dashboard content, hides the social icons and
 * reloads the dashboard.
 */
package app.dashboard;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;

import crash.CrashReport;
import crashlog.ValueBoxer;
import databinding.DashboardBinding;
import logging.Logger2;
import tasks.TaskContinuation;
import tasks.TaskHandle;

public final class ReportSubmitCallback implements SwipeRefreshLayout.OnRefreshListener, TaskContinuation {
    public final Object delegate;

    public ReportSubmitCallback(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object onTaskDone(TaskHandle task) {
        ValueBoxer logger;
        if (task.isSuccessful()) {
            CrashReport report = (CrashReport) task.getResult();
            logger = ValueBoxer.defaultLogger;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
            File reportFile = report.getReportFile();
            // If the file cannot be deleted, only a warning is logged; the result is still true
            // because the report was queued.
            if (reportFile.delete()) {
                logger.debug("Deleted report file: " + reportFile.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null);
            }
            return true;
        } else {
            Logger2.warning("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            return false;
        }
    }

    @Override
    public final void onRefresh() {
        DashboardFragment fragment = (DashboardFragment) this.delegate;
        ((DashboardBinding) fragment.getBinding()).contentLayout.removeAllViews();

        // The old content and the social icons are cleared before loading starts, so stale views
        // are not shown while the new data arrives.
        View socialIcons = ((DashboardBinding) fragment.getBinding()).llSocialIcons;
        socialIcons.setVisibility(View.GONE);
        fragment.loadDashboardData();
    }
}
