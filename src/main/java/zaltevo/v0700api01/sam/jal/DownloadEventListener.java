/*
 * Receives DownloadEvent objects carrying event type, target controller and percent complete.
 */
package zaltevo.v0700api01.sam.jal;

public interface DownloadEventListener {

    public void downloadUpdate(DownloadEvent de);
}
