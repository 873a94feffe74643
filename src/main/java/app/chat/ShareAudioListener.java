package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;

public class ShareAudioListener implements View.OnClickListener {
    public final AudioFragment.AudioAdapter audioAdapter;
    public final int position;

    public ShareAudioListener(AudioFragment.AudioAdapter audioAdapter, int position) {
        this.audioAdapter = audioAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        File localFile = new File( this.audioAdapter.items.get( this.audioAdapter.toIndex( this.position ) ).path );
        // The content URI authority is the package name plus ".provider", so it follows the
        // application id.
        Uri photoURI = FileProvider.getUriForFile( this.audioAdapter.fragment.appContext, this.audioAdapter.fragment.appContext.getPackageName() + ".provider", localFile );
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("audio/*");
        // Flags 2 and 1 grant the receiving app write and read access to this URI, so it can open
        // the file through the URI.
        shareIntent.addFlags(2);
        shareIntent.addFlags(1);
        shareIntent.putExtra("android.intent.extra.STREAM", photoURI);
        this.audioAdapter.fragment.startActivity(Intent.createChooser(shareIntent, this.audioAdapter.fragment.getResources().getString(R.string.share_audio_via)));
    }
}
