package zaltevo.v0700api01.sam.util;

/**
 * This interface is used by the <code>BackgroundTask</code>
 * to notify a listener that the background processing is
 * complete.
 */
public interface BackgroundTaskComplete {

    /**
     * Notification that the background task of a <code>BackgroundTask</code>
     * task is complete.
     */
    public void done();

    /**
     * Notification that the background task of a <code>BackgroundTask</code>
     * object caught an exception.
     *
     * @param  exception  The exception that caused the task to be unsuccessful.
     */
    public void handleException(Exception exception);
}
