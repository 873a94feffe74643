/*
 * Refreshes the audio screen once loading ends: it shows the list if the shared audio list has
 * entries, otherwise the empty-state layout and its message, and then dismisses the progress
 * dialog. It reaches every view through the load task's fragment.
 */
package app.chat;

import android.view.View;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

public class AudioListUpdater implements Runnable
    {
        public final AudioFragment.LoadTask loadTask;

        public void run()
        {
            // Any exception here is swallowed, so a throw before the last step also skips the
            // dialog dismissal.
            try {
                if(AudioFragment.audioFiles.size() > 0) {
                    loadTask.audioFragment.recyclerView.setVisibility(View.VISIBLE);
                    loadTask.audioFragment.noAudioLayout.setVisibility(View.GONE);
                }
                else
                {
                    loadTask.audioFragment.noAudioLayout.setVisibility(View.VISIBLE);
                    loadTask.audioFragment.noFileText.setText(loadTask.audioFragment.getResources().getString(R.string.no_audio_file_found));
                }
                loadTask.audioFragment.progressDialog.dismiss();
            }
            catch (Exception e)
            {}
        }

         /**
          * The load task is kept only to reach its owning fragment's views when run.
          */
         public AudioListUpdater(AudioFragment.LoadTask loadTask)
        {
            super();
            this.loadTask = loadTask;
        }
    }
