/*
 * Handles a tap on a video row in one of two modes, chosen by the video long-press preference.
 * While that preference is on, the tap toggles the item's selected flag and keeps
 * MainActivity.selectedCount and VideosFragment.selectedVideos in step. Otherwise it opens the
 * video through a chooser, using a FileProvider content URI under the packageName + ".provider"
 * authority.
 */
package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.notification.util.SharedPrefsHelper;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

import java.io.File;

public class VideoClickListener implements View.OnClickListener {
    public final int position;
    public final VideosFragment.VideoAdapter adapter;

    public VideoClickListener(VideosFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (SharedPrefsHelper.INSTANCE.getBoolean(adapter.fragment.appContext.getResources().getString(R.string.long_pressd_video_pref), false, adapter.fragment.appContext)) {
            // Each branch changes the flag, the count and the list together, so the count tracks
            // the selection: selecting two videos and then deselecting one leaves 1.
            if (adapter.items.get(position).selected) {
                adapter.items.get(position).selected = false;
                MainActivity.selectedCount--;
                // Removes by object rather than by index, so the entry leaves the list wherever it
                // sits in it.
                VideosFragment.selectedVideos.remove((adapter.items.get(position)));
            } else {
                adapter.items.get(position).selected = true;
                MainActivity.selectedCount++;
                VideosFragment.selectedVideos.add(adapter.items.get(position));
            }
            MainActivity.updateTitle();
            adapter.notifyDataSetChanged();
        } else {
            File video = new File(adapter.items.get(position).path);
            Intent intent = new Intent();
            Uri videoURI = FileProvider.getUriForFile(adapter.fragment.appContext, adapter.fragment.appContext.getApplicationContext().getPackageName() + ".provider", video);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The video/mp4 type plus the read grant let the chosen player open the content URI
            // without file access of its own.
            intent.setDataAndType(videoURI, "video/mp4");
            adapter.context.startActivity(Intent.createChooser(intent, adapter.fragment.getResources().getString(R.string.play_video_via)));
        }
    }
}
