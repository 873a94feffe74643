/*
 * Dismisses the owning fragment's progress dialog and ignores any exception, such as one from a
 * null dialog.
 */
package app.chat;

public class DismissDialogRunnable implements Runnable {
    public final MediaFragment.CacheClearRunnable owner;

    public DismissDialogRunnable(MediaFragment.CacheClearRunnable loadTask) {

        owner = loadTask;
    }

    @Override
    public void run() {
        try {
            owner.fragment.progressDialog.dismiss();
        }catch (Exception e){}
    }
}
