/*
 * Shows the audio files from the WhatsApp Audio folder on external storage as a vertical list,
 * with native ad rows mixed in when the device was online at view creation. LoadTask scans the
 * folder off the main thread. Its onPostExecute replaces the static audioFiles and audioAdapter,
 * then posts an AudioListUpdater 300 ms later. The refresh button, a local "refresh" broadcast and
 * the delete-audio broadcast all start a new LoadTask. Each load swaps in a new list object, so
 * anything still holding the old audioFiles list keeps the old contents.
 */
package app.chat;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.MediaItem;
import app.notification.util.SharedPrefsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List of audio files from the WhatsApp Audio folder on external storage, built like
 * VideosFragment: ad rows at 3, 6, 9, … when a network was available at view creation.
 */
public class AudioFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so the last scan outlives a single fragment instance; LoadTask assigns a new list
     * rather than changing this one.
     */
    public static List<MediaItem> audioFiles = new ArrayList<>();
    public static List<MediaItem> selectedItems = new ArrayList<>();
    public static AudioAdapter audioAdapter;
    public Context appContext;
    /**
     * Sampled once in onCreateView; because rootView is cached, it is never re-read while this
     * fragment instance lives.
     */
    public Boolean isConnected = false;
    public RecyclerView recyclerView;
    public LinearLayout noAudioLayout;
    public TextView noFileText;
    /**
     * Cached so view setup, the first load and receiver registration run only once per fragment
     * instance, even when onCreateView is called again.
     */
    public View rootView;
    /**
     * Needs the activity, not appContext, because a dialog must be attached to an activity window.
     */
    public ProgressDialog progressDialog;
    /** Reloads on the local "refresh" broadcast and after a bulk delete of audio files. */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // execute() runs tasks one at a time on AsyncTask's default serial executor, so
            // repeated broadcasts queue rescans instead of overlapping them.
            new LoadTask().execute();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = requireActivity().getApplicationContext();
        // Built once; later calls return the cached rootView.
        if (rootView == null) {
            // Inflated without attaching; the fragment manager adds the returned view to the
            // container.
            rootView = LayoutInflater.from(appContext).inflate(R.layout.fragment_status_images, container, false);
            progressDialog = new ProgressDialog(requireActivity());
            progressDialog.setTitle(getResources().getString(R.string.loading_audio_files));
            progressDialog.setCancelable(false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            noAudioLayout = rootView.findViewById(R.id.noChat);
            noFileText = rootView.findViewById(R.id.no_file_found);
            rootView.findViewById(R.id.refresh).setOnClickListener(this);
            // getActiveNetworkInfo returns null when there is no network at all, which counts as
            // offline here.
            NetworkInfo activeNetwork = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
            // The first load runs without the dialog; only the refresh button shows it.
            new LoadTask().execute();
            IntentFilter filter = new IntentFilter("refresh");
            filter.addAction(getResources().getString(R.string.intent_name_delete_audio));
            // Registered on the application context, and onDestroy unregisters the same receiver
            // object.
            LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver, filter);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View view) {
        // AudioListUpdater dismisses the dialog after the reload.
        progressDialog.show();
        new LoadTask().execute();
    }

    /**
     * Scans off the main thread into a list of its own, which replaces audioFiles on the main
     * thread together with a new adapter.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {
        public final AudioFragment audioFragment = AudioFragment.this;
        /**
         * Filled on the background thread and read in onPostExecute; AsyncTask makes the
         * background writes visible on the main thread.
         */
        public final List<MediaItem> found = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // listFiles returns null when the folder is missing or unreadable; found then stays
            // empty and an empty list is shown.
            File[] files = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Audio").listFiles();
            if (files != null) {
                // Names descending, as the other media lists.
                Arrays.sort(files, Collections.reverseOrder());
                for (File file : files) {
                    String name = file.getName();
                    // The suffix test is case-sensitive, so a file named "X.MP3" is left out.
                    if (name.endsWith(".mp3") || name.endsWith(".opus") || name.endsWith(".m4a") || name.endsWith(".aac") || name.endsWith(".amr") || name.endsWith(".wav") || name.endsWith(".ogg")) {
                        MediaItem audio = new MediaItem();
                        audio.name = name;
                        audio.path = file.getAbsolutePath();
                        // Size in bytes; File.length gives 0 for a file it cannot read.
                        audio.size = file.length();
                        found.add(audio);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The finished list is swapped in whole, so an adapter never sees a list that is still
            // being filled.
            audioFiles = found;
            // Each adapter keeps the isConnected value it was given, so the ad layout stays fixed
            // until the next load.
            audioAdapter = new AudioAdapter(audioFiles, getContext(), isConnected);
            // Drops the cached row views so rows built for the previous adapter are not rebound
            // into this one.
            recyclerView.getRecycledViewPool().clear();
            recyclerView.setAdapter(audioAdapter);
            // A Handler created here uses the main looper, because onPostExecute runs on the main
            // thread.
            new Handler().postDelayed(new AudioListUpdater(this), 300);
        }
    }

    /**
     * Rows are audio items (type 0) or ad slots (type 1), as in VideosFragment.VideoAdapter.
     */
    public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {
        /**
         * Lets listener classes that receive only the adapter reach the fragment.
         */
        public final AudioFragment fragment = AudioFragment.this;
        public List<MediaItem> items;
        public Context context;
        public Boolean adsEnabled;
        /**
         * Set once a request starts, so only the ad row that triggered the request gets the ad;
         * other ad rows keep an empty frame.
         */
        public Boolean adRequested = false;

        public AudioAdapter(List<MediaItem> items, Context context, Boolean adsEnabled) {
            this.items = items;
            this.context = context;
            this.adsEnabled = adsEnabled;
        }

        /** Maps an adapter position to an index in items, skipping the ad rows before it. */
        public int toIndex(int position) {
            // Example: position 7 has ad rows 3 and 6 before it, so it maps to 7 - 2 = 5.
            return adsEnabled ? position - position / 3 : position;
        }

        @Override
        public int getItemCount() {
            // After the first three items, one ad follows every two items. Five items give 5 + 2 =
            // 7 rows, with ads at 3 and 6. With three items or fewer, position 3 never exists, so
            // no ad is shown.
            return adsEnabled && items.size() > 3 ? items.size() + (items.size() - 1) / 2 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The position > 0 check is needed because 0 % 3 is also 0.
            return adsEnabled && position > 0 && position % 3 == 0 ? 1 : 0;
        }

        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One holder class serves both layouts; views missing from the inflated layout are
            // found as null.
            int layout = viewType == 1 ? R.layout.row_item_for_native_ad_whats_app_images : R.layout.video_row_layot;
            return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final AudioViewHolder holder, int position) {
            if (getItemViewType(position) != 1) {
                // Example: position 4 reads items[3], since ad row 3 is skipped.
                MediaItem audio = items.get(toIndex(position));
                holder.nameText.setText(audio.getName());
                holder.sizeText.setText(Formatter.formatFileSize(context, audio.getSize()));
                // Outside selection mode each bound item's selected flag is cleared.
                if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_audio_pref), false, appContext)) {
                    holder.shareDeleteLayout.setVisibility(View.GONE);
                    holder.selectedLayout.setVisibility(View.VISIBLE);
                } else {
                    audio.selected = false;
                    holder.selectedLayout.setVisibility(View.GONE);
                    holder.shareDeleteLayout.setVisibility(View.VISIBLE);
                }
                holder.selectedIcon.setVisibility(audio.selected ? View.VISIBLE : View.GONE);
                // All four listeners receive the adapter position, not the item index, and must
                // map it themselves.
                holder.mainLayout.setOnClickListener(new AudioClickListener(this, position));
                holder.mainLayout.setOnLongClickListener(new AudioLongClickListener(this, position));
                holder.shareButton.setOnClickListener(new ShareAudioListener(this, position));
                holder.deleteButton.setOnClickListener(new DeleteAudioListener(this, position));
            } else if (!adRequested) {
                // At most one request at a time; a failed load clears adRequested again.
                AdLoader.Builder builder = new AdLoader.Builder(appContext, getResources().getString(R.string.nativeID_receyler_view));
                // The holder is captured when the request is made; the ad goes into whatever ad
                // row that holder is showing when loading finishes.
                builder.forUnifiedNativeAd(ad -> {
                    // Inflated without a parent because it is added to adFrame on the next lines.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(appContext).inflate(R.layout.ad_unified_row_item_whatsapp_images, null);
                    VideosFragment.VideoAdapter.populateAdView(ad, adView);
                    holder.adFrame.removeAllViews();
                    holder.adFrame.addView(adView);
                });
                builder.withAdListener(new ViewVisibilityCallback(this, holder));
                builder.build().loadAd(new AdRequest.Builder().build());
                adRequested = true;
            }
        }

        public class AudioViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mainLayout;
            public TextView nameText;
            public TextView sizeText;
            public LinearLayout selectedLayout;
            public ImageView selectedIcon;
            public RelativeLayout shareDeleteLayout;
            public TextView shareButton;
            public TextView deleteButton;
            public FrameLayout adFrame;

            /**
             * Looks up every view id; in an ad row only adFrame is expected, and in an item row
             * adFrame may be null.
             */
            public AudioViewHolder(View view) {
                super(view);
                mainLayout = view.findViewById(R.id.main_layout);
                nameText = view.findViewById(R.id.music_name);
                sizeText = view.findViewById(R.id.music_file_size);
                selectedLayout = view.findViewById(R.id.selectedlayout);
                selectedIcon = view.findViewById(R.id.selectedImage);
                shareDeleteLayout = view.findViewById(R.id.share_n_delete_layout);
                shareButton = view.findViewById(R.id.share_image);
                deleteButton = view.findViewById(R.id.delete_image);
                adFrame = view.findViewById(R.id.frame_layout_adapter);
            }
        }
    }
}
