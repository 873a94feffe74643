/*
 * Shares the video at a fixed adapter position through the system chooser. It wraps the file in a
 * FileProvider content URI under the authority packageName + ".provider" and grants the receiving
 * app read and write access to it.
 */
package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;

public class ShareVideoClickListener implements View.OnClickListener {
    public final int position;
    public final VideosFragment.VideoAdapter adapter;

    public ShareVideoClickListener(VideosFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        File videoFile = new File(adapter.items.get(position).path);
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for that provider.
        Uri videoURI = FileProvider.getUriForFile(adapter.fragment.appContext, adapter.fragment.appContext.getPackageName() + ".provider", videoFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type is always video/mp4, whatever the file's extension.
        shareIntent.setType("video/mp4");
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
        adapter.fragment.startActivity(Intent.createChooser(shareIntent, adapter.fragment.getResources().getString(R.string.share_video_via)));
    }

}
