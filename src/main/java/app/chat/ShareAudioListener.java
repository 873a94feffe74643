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
        File audioFile = new File( this.audioAdapter.items.get( this.audioAdapter.toIndex( this.position ) ).path );
        // The package name comes straight from appContext here. AudioClickListener takes it from
        // getApplicationContext(), which gives the same name, so both listeners reach the same
        // provider.
        Uri audioUri = FileProvider.getUriForFile( this.audioAdapter.fragment.appContext, this.audioAdapter.fragment.appContext.getPackageName() + ".provider", audioFile );
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        // The grants give the receiving app write and read access to this URI, so it can open
        // the file through the URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
        // The chooser is started through the fragment, which uses its host activity, so this
        // intent carries no NEW_TASK flag.
        this.audioAdapter.fragment.startActivity(Intent.createChooser(shareIntent, this.audioAdapter.fragment.getResources().getString(R.string.share_audio_via)));
    }
}
