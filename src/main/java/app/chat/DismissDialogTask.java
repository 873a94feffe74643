/*
 * Dismisses the progress dialog of the fragment behind a LoadImagesTask, ignoring any exception
 * the dismissal throws.
 */
package app.chat;

public class DismissDialogTask implements Runnable {
  public final ImageFilesFragment.LoadImagesTask host;

  public DismissDialogTask(ImageFilesFragment.LoadImagesTask host) {
    this.host = host;
  }

  @Override
  public void run() {
    try {
      host.fragment.progressDialog.dismiss();
    } catch (Exception ignored) {

    }
  }
}
