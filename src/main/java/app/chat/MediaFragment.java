/*
 * Shows the WhatsApp status images and videos as a two-column grid. CacheClearRunnable scans the
 * hidden status folder off the main thread. Its onPostExecute swaps in the static items list and a
 * new StatusImageAdapter, toggles the empty state, and posts a DismissDialogRunnable 300 ms later.
 * The refresh button and a local "refresh" broadcast rerun the scan. The adapter requests a single
 * native ad and, once nativeAd is set, binds that same ad into every ad row. Listener classes get
 * the adapter and the adapter position.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.MediaItem;
import app.notification.util.SharedPrefsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Status page: a grid of the WhatsApp status files (images and videos), built like
 * ImageFilesFragment, with an ad row at every third position when the device was online at view
 * creation.
 */
public class MediaFragment extends Fragment implements View.OnClickListener {

    /**
     * Static and replaced, not changed in place, by each scan.
     */
    public static List<MediaItem> items = new ArrayList<>();
    public static List<MediaItem> selectedStatuses = new ArrayList<>();
    public static StatusImageAdapter statusAdapter;
    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayout noChatLayout;
    public ProgressDialog progressDialog;
    public Boolean hasInternet = false;
    /**
     * Read on every ad-row bind; once set, every ad row shows this one ad.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Set when a request starts, not when it succeeds.
     */
    public boolean adLoaded;

    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "refresh" action is registered here, unlike the audio list, which also
            // reloads on its delete action.
            new CacheClearRunnable().execute();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireActivity().getApplicationContext();
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_status_images, container, false);
            progressDialog = new ProgressDialog(requireActivity());
            progressDialog.setTitle(getString(R.string.loading_status_files));
            progressDialog.setCancelable(false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            noChatLayout = rootView.findViewById(R.id.noChat);
            ((TextView) rootView.findViewById(R.id.no_file_found)).setText(getString(R.string.no_status_found));
            rootView.findViewById(R.id.refresh).setOnClickListener(this);
            // Two columns; without the span lookup every row takes one column, ad rows included.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            hasInternet = activeNetwork != null && activeNetwork.isConnected();
            if (hasInternet) {
                // Ad rows 6, 9, 12, … take the full width, as on the Images page.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Example: position 6 returns 2 and spans both columns. Position 3, though
                        // an ad row, returns 1. Item positions always return 1.
                        return position > 3 && position % 3 == 0 ? 2 : 1;
                    }
                });
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            // The first load runs without the dialog; only the refresh button shows it.
            new CacheClearRunnable().execute();
            // Registered on the application context and unregistered with the same receiver object
            // in onDestroy.
            LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("refresh"));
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
        // The loader dismisses the dialog 300 ms after the results appear.
        progressDialog.show();
        new CacheClearRunnable().execute();
    }

    /**
     * Scans the status folder off the main thread into a new list, then puts it in place of items
     * with a fresh adapter on the main thread.
     */
    public class CacheClearRunnable extends AsyncTask<Void, Void, List<MediaItem>> {
        public final MediaFragment fragment = MediaFragment.this;

        @Override
        protected List<MediaItem> doInBackground(Void... voids) {
            // A new list per task, so a queued rescan never changes the list the adapter is
            // showing.
            List<MediaItem> found = new ArrayList<>();
            // listFiles returns null when the folder is missing or unreadable, which leaves the
            // result empty.
            File[] files = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses").listFiles();
            if (files != null) {
                // Descending path-name order, the same as the audio list.
                Arrays.sort(files, Collections.<File>reverseOrder());
                for (File file : files) {
                    // The Images page's filter; it skips the folder's .nomedia file.
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".avi")) {
                        MediaItem mediaItem = new MediaItem();
                        // Only the path is stored; the adapter derives the file name from it.
                        mediaItem.path = file.getAbsolutePath();
                        found.add(mediaItem);
                    }
                }
            }
            return found;
        }

        @Override
        protected void onPostExecute(List<MediaItem> found) {
            items = found;
            statusAdapter = new StatusImageAdapter(items, hasInternet);
            recyclerView.getRecycledViewPool().clear();
            recyclerView.setAdapter(statusAdapter);
            // An empty result hides the grid and shows the empty-state layout; any file reverses
            // this.
            recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            noChatLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            // Created on the main thread, so the dismiss runs on the main looper.
            new Handler().postDelayed(new DismissDialogRunnable(this), 300);
        }
    }

    /**
     * Positions 3, 6, 9, … are ad rows when showAds is true; adjustIndex maps every other
     * position to an index in images.
     */
    public class StatusImageAdapter extends RecyclerView.Adapter<StatusImageAdapter.ViewHolder> {
        public final MediaFragment fragment = MediaFragment.this;
        public List<MediaItem> images;
        /**
         * Taken from hasInternet at view creation and fixed for this adapter's lifetime.
         */
        public Boolean showAds;

        public StatusImageAdapter(List<MediaItem> images, Boolean showAds) {
            this.images = images;
            this.showAds = showAds;
        }

        public int adjustIndex(int position) {
            // Example: position 8 has ad rows 3 and 6 before it, so it maps to index 8 - 2 = 6.
            return showAds ? position - position / 3 : position;
        }

        @Override
        public int getItemCount() {
            // As on the Images page: 10 files give 14 rows, with ads at 3, 6, 9 and 12.
            if (showAds && images.size() > 3) {
                return images.size() + (images.size() - 1) / 2;
            }
            return images.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The position > 0 check excludes row 0, since 0 % 3 is also 0.
            return showAds && position > 0 && position % 3 == 0 ? 1 : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == 1
                    ? R.layout.row_item_for_native_ad_whats_app_images : R.layout.status_row_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Any exception during a bind is swallowed, and the row keeps whatever it showed
            // before.
            try {
                if (getItemViewType(position) != 1) {
                    MediaItem item = images.get(adjustIndex(position));
                    String name = new File(item.path).getName();
                    // The suffix test is case-sensitive; a matching name gets the play overlay
                    // over its thumbnail.
                    holder.videoOverlay.setVisibility(name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".avi") || name.endsWith(".M4V") || name.endsWith(".flv") ? View.VISIBLE : View.GONE);
                    // Glide loads the file off the main thread; for video files it decodes a frame
                    // as the thumbnail.
                    Glide.with(context).load(new File(item.path)).into(holder.thumbnail);
                    // Outside selection mode the bound item's selected flag is cleared.
                    if (SharedPrefsHelper.INSTANCE.getBoolean(getString(R.string.long_pressd_status_pref), false, context)) {
                        holder.selectedLayout.setVisibility(View.VISIBLE);
                        holder.shareSaveLayout.setVisibility(View.GONE);
                    } else {
                        holder.selectedLayout.setVisibility(View.GONE);
                        item.selected = false;
                        holder.shareSaveLayout.setVisibility(View.VISIBLE);
                    }
                    holder.selectedImage.setVisibility(item.selected ? View.VISIBLE : View.GONE);
                    // Listeners receive the adapter position, not the item index.
                    holder.thumbnail.setOnClickListener(new VideoItemClickListener(this, position));
                    holder.thumbnail.setOnLongClickListener(new PostLongClickListener(this, position));
                    holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
                    holder.saveButton.setOnClickListener(new SaveClickListener(this, position));
                } else if (nativeAd != null) {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                            .inflate(R.layout.ad_unified_row_item_whatsapp_images, null);
                    populateAdView(nativeAd, adView);
                    holder.adContainer.removeAllViews();
                    holder.adContainer.addView(adView);
                    holder.adContainer.setVisibility(View.VISIBLE);
                } else if (!adLoaded) {
                    // At most one request at a time: a failed load clears adLoaded again.
                    AdLoader.Builder builder = new AdLoader.Builder(context, getString(R.string.nativeID_receyler_view));
                    builder.forUnifiedNativeAd(new NativeAdLoader(this, holder));
                    // Native video ads start muted.
                    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                    videoOptionsBuilder.setStartMuted(true);
                    NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                    adOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());
                    builder.withNativeAdOptions(adOptionsBuilder.build());
                    builder.withAdListener(new AdVisibilityListener(this, holder));
                    AdLoader adLoader = builder.build();
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    // The device IDs are read from string resources; AdMob serves test ads to
                    // devices listed this way.
                    requestBuilder.addTestDevice(getString(R.string.vicky_s8));
                    requestBuilder.addTestDevice(getString(R.string.zegar_device));
                    requestBuilder.addTestDevice(getString(R.string.test_device_j5));
                    requestBuilder.addTestDevice(getString(R.string.test_device_white));
                    adLoader.loadAd(requestBuilder.build());
                    // Set right after the request, so ad rows bound before the result arrives
                    // don't request again.
                    adLoaded = true;
                }
            } catch (Exception e) {
            }
        }

        /** Fills the ad row's asset views, as the Videos list does. */
        public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            // Delegates to the Videos list's static filler so both lists fill ad views the same
            // way.
            VideosFragment.VideoAdapter.populateAdView(nativeAd, adView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public LinearLayout videoOverlay;
            public LinearLayout selectedLayout;
            public ImageView selectedImage;
            public RelativeLayout shareSaveLayout;
            public TextView shareButton;
            public TextView saveButton;
            public FrameLayout adContainer;

            /**
             * One holder for both row types; views missing from the inflated layout are stored as
             * null.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imageView);
                videoOverlay = itemView.findViewById(R.id.video_imageview);
                selectedLayout = itemView.findViewById(R.id.selectedlayout);
                selectedImage = itemView.findViewById(R.id.selectedImage);
                shareSaveLayout = itemView.findViewById(R.id.share_n_delete_layout);
                shareButton = itemView.findViewById(R.id.share_image);
                saveButton = itemView.findViewById(R.id.save_image);
                adContainer = itemView.findViewById(R.id.frame_layout_adapter);
            }
        }
    }
}
