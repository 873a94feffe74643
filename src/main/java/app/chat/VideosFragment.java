/*
 * Lists the video files in a fixed folder on external storage and shows them in a two-column grid,
 * with native ad rows mixed in when the device was online when the view was first built. A load is
 * run by LoadVideosTask: scanVideoFiles runs off the main thread and returns a fresh list, then
 * onPostExecute refills the static videos list, builds a new VideoAdapter around it and sets it on
 * the RecyclerView. Loads start from first view creation, the refresh button, onResume when the
 * file-deleted preference is set, and a local "refresh" broadcast that is acted on only after a
 * load has finished. VideoAdapter maps grid positions to list indices by skipping ad rows, binds
 * thumbnails with Glide and passes clicks to listener objects built from the adapter and the item
 * index.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.MediaItem;
import app.notification.util.SharedPrefsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VideosFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so one list is shared by every instance of this fragment and by code that reads it
     * through the class.
     */
    public static List<MediaItem> selectedVideos = new ArrayList<>();
    /**
     * Static backing list of the current adapter. onPostExecute clears and refills it in place,
     * and the new adapter is built around this same list object.
     */
    public static List<MediaItem> videos = new ArrayList<>();
    /**
     * Replaced by a new adapter at the end of every load. Earlier adapters are dropped from the
     * RecyclerView, not updated.
     */
    public static VideosFragment.VideoAdapter videoAdapter;
    public Boolean adShown;
    /**
     * Application context taken in onCreateView. Used for inflation, resources and the ad loader,
     * so nothing here holds the activity through it.
     */
    public Context appContext;
    /**
     * Written by scanVideoFiles on the worker thread and read in onPostExecute to choose between
     * the grid and the empty layout.
     */
    public Boolean hasVideos = false;
    public Button refreshButton;
    /**
     * Set once, when the view is first built. Every adapter made later gets it as adsEnabled, so a
     * network change after that does not add or remove ad rows.
     */
    public Boolean isConnected = false;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public LinearLayout emptyLayout;
    public TextView noFileText;
    public View rootView;
    public ProgressDialog progressDialog;
    /**
     * True only between a refresh-button tap and the end of the load it starts; it decides whether
     * the "list updated" toast appears.
     */
    public Boolean refreshRequested = false;
    /**
     * Gate for the broadcast receiver. It is false until the first load completes, and again from
     * the moment a broadcast starts a reload until that load completes, so several broadcasts in
     * that window lead to one reload.
     */
    public Boolean reloadPending = false;
    /**
     * Listens for the local "refresh" action registered in onCreateView.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the flag before starting the task keeps a second broadcast from starting
            // another scan while this one runs.
            if (reloadPending) {
                reloadPending = false;
                new VideosFragment.LoadVideosTask().execute();
            }

        }
    };
    public UnifiedNativeAd nativeAd;

    /**
     * The file-deleted preference lets another screen ask for a rescan when this one comes back
     * into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // If the flag is set, the list is emptied at once and a new load is started.
        if (SharedPrefsHelper.INSTANCE.getBoolean(this.getResources().getString(R.string.file_deleted_pref), false, this.requireActivity())) {
            videos.clear();
            (new VideosFragment.LoadVideosTask()).execute();
        }

        // The flag is reset on every resume, whether or not it was set, so one deletion causes one
        // rescan.
        SharedPrefsHelper.INSTANCE.putBoolean(this.getResources().getString(R.string.file_deleted_pref), false, this.requireActivity());
    }

    /**
     * Runs on the AsyncTask worker thread. It scans into a list of its own and returns it; the
     * task refills the static list, which the current adapter holds, on the main thread.
     */
    public final List<MediaItem> scanVideoFiles() {
        // A new local list rather than the static one, so the worker thread never changes the list
        // the adapter is showing.
        List<MediaItem> found = new ArrayList<>();
        // Reset first, so a scan that fails reports no videos even if an earlier one found some.
        hasVideos = false;

        try {
            // Folder path built from the external storage root plus a fixed relative path.
            String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Video";
            Log.d("test", "onStart: " + path);
            File directory = new File(path);
            // listFiles returns null when the folder is missing or unreadable. Arrays.sort then
            // throws and the catch swallows it. The list stays empty and hasVideos false.
            File[] files = directory.listFiles();
            // File compares by path name, so the list comes out in descending name order, not by
            // date.
            Arrays.sort(files, Collections.reverseOrder());

            MediaItem video;
            for (int i = 0; i < files.length; ++i) {
                // Extension checks are case-sensitive: ".mp4" matches only lower case, while
                // ".M4V" and ".WEBM" match only upper case. For example "clip.MP4" and "clip.webm"
                // are skipped.
                if (files[i].getName().endsWith(".mp4") || files[i].getName().endsWith(".3gp") || files[i].getName().endsWith(".avi") || files[i].getName().endsWith(".wmv") || files[i].getName().endsWith(".flv") || files[i].getName().endsWith(".M4V") || files[i].getName().endsWith(".WEBM")) {
                    video = new MediaItem();
                    video.name = files[i].getName();

                    video.path = files[i].getAbsolutePath();
                    video.size = files[i].length();
                    video.selected = false;
                    found.add(video);
                }
            }

            // Set only when the loop ends normally. An exception part-way leaves it false even if
            // some items were already added.
            this.hasVideos = found.size() > 0;

        } catch (Exception e) {
        }
        // Returns what was found before any exception, or an empty list.
        return found;
    }

    /**
     * The view is built once per fragment instance and kept in rootView. Later calls return the
     * same view without reloading or registering the receiver again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = requireActivity().getApplicationContext();
        if (rootView == null) {
            rootView = LayoutInflater.from(appContext).inflate(R.layout.fragment_status_images, container, false);
            // The dialog is not cancelable, so once shown it stays until the delayed hide in
            // onPostExecute.
            progressDialog = new ProgressDialog(requireActivity());
            progressDialog.setTitle(getResources().getString(R.string.loading_video_files));
            progressDialog.setCancelable(false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            refreshButton = rootView.findViewById(R.id.refresh);
            noFileText = rootView.findViewById(R.id.no_file_found);
            // Two columns. An ad row fills the width only where the span lookup gives it two
            // spans.
            layoutManager = new GridLayoutManager(getContext(), 2);
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no active network, which counts as
            // offline here.
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                isConnected = true;
            } else {
                isConnected = false;
            }

            // ad rows only appear when online, so only then do they need the wide span
            if (isConnected) {
                layoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
            }

            recyclerView.setLayoutManager(layoutManager);
            emptyLayout = rootView.findViewById(R.id.noChat);
            refreshButton.setOnClickListener(this);
            // Empties the shared list so it holds no items from a previous instance while the
            // first scan runs.
            videos.clear();
            (new VideosFragment.LoadVideosTask()).execute();
            // Paired with the unregister in onDestroy on the same application context.
            LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver, new IntentFilter("refresh"));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered once per instance, so a destroyed fragment stops reloading here.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Click handler for the refresh button, the only view given this listener.
     */
    @Override
    public void onClick(View view) {
        progressDialog.show();
        refreshRequested = true;
        (new VideosFragment.LoadVideosTask()).execute();
    }

    /**
     * Grid adapter over a list of MediaItem. When adsEnabled is true it places an ad row at grid
     * positions 3, 6, 9 and so on, and moves the items after them down.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideosFragment.VideoAdapter.VideoViewHolder> {
        public final VideosFragment fragment = VideosFragment.this;
        public List<MediaItem> items;
        public Context context;
        public Boolean adsEnabled;
        public Boolean adLoaded = false;

        // with ads, one extra row is reserved for roughly every third item
        @Override
        public int getItemCount() {
            // Without ads, positions and list indices match one to one.
            if (!adsEnabled) {
                return items.size();
            }
            // After the first three items an ad comes before every two more, so with n > 3 items
            // the count is n + (n - 1)/2 in integer math: 4 gives 5, 9 gives 13, 20 gives 29.
            // Three or fewer items get no extra rows.
            return items.size() > 0 && items.size() > 3 ? items.size() + (items.size() - 1) / 2 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is an ad row, at positions 3, 6, 9... when ads are on. Position 0 is
            // never an ad, and with ads off every row is type 0.
            return !adsEnabled || position <= 0 || position % 3 != 0 ? 0 : 1;
        }

        public VideoAdapter(ArrayList<MediaItem> list, Context context, Boolean adsEnabled) {
            items = list;
            this.context = context;
            this.adsEnabled = adsEnabled;
        }

        @Override
        public VideosFragment.VideoAdapter.VideoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_layot, parent, false);
            // Type 1 gets the ad row layout and any other type gets the video row layout. Both use
            // the same holder class.
            if (viewType != 1) {
                return new VideosFragment.VideoAdapter.VideoViewHolder(view);
            } else {
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_for_native_ad_whats_app_images, parent, false);
                return new VideosFragment.VideoAdapter.VideoViewHolder(adView);
            }
        }

        /**
         * Registers each asset view with the native ad view, fills them from the ad and shows or
         * hides each one by whether the ad supplied that asset.
         */
        public static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                // A null value hides its view.
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
            }

            // The media view is made visible when the ad has media content, and its visibility is
            // left unchanged when it has none.
            if (nativeAd.getMediaContent() != null) {
                mediaView.setVisibility(View.VISIBLE);
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                // Unlike the other optional fields, a missing price keeps its space in the row.
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar)adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // The advertiser text is set when present, but the next line hides the view in every
            // case.
            if (nativeAd.getAdvertiser() != null) {
                ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }

            adView.getAdvertiserView().setVisibility(View.GONE);
            // Called after all asset views are registered, so the ad view knows which child views
            // belong to which asset.
            adView.setNativeAd(nativeAd);
            VideoController videoController = nativeAd.getVideoController();
            if (videoController.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                    }

                });
            }

        }

        /**
         * Binds a video row with its item, an ad row with the loaded native ad, or starts the ad
         * load when none has been requested yet. Any exception in binding is caught and the row
         * stays as it was.
         */
        @Override
        public void onBindViewHolder(final VideosFragment.VideoAdapter.VideoViewHolder holder, final int position) {
            try {
                int viewType = getItemViewType(position);
                if (viewType != 1) {
                    // Item rows skip the ad rows before them, as ImageAdapter.adjustPosition does.
                    int index = adsEnabled ? position - position / 3 : position;
                    Glide.with(context).load(items.get(index).path).into(holder.thumbnail);
                    holder.sizeText.setText(formatSizeOf(VideosFragment.this, items.get(index).getSize()));
                    holder.nameText.setText(items.get(index).getName());
                    // The selection-mode flag is read from preferences on every bind, so changing
                    // it and calling notifyDataSetChanged switches all rows.
                    Boolean isLongClicked = SharedPrefsHelper.INSTANCE.getBoolean(VideosFragment.this.appContext.getResources().getString(R.string.long_pressd_video_pref), false, VideosFragment.this.appContext);
                    if (!isLongClicked) {
                        // Outside selection mode the item's selected flag is cleared while
                        // binding, so a selection does not survive leaving selection mode.
                        items.get(index).selected = false;
                        holder.selectedLayout.setVisibility(View.GONE);
                        holder.shareDeleteLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.shareDeleteLayout.setVisibility(View.GONE);
                        holder.selectedLayout.setVisibility(View.VISIBLE);
                    }

                    // Shows the check icon from the item's own flag, which the click listeners
                    // toggle.
                    if (items.get(index).selected) {
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedIcon.setVisibility(View.GONE);
                    }

                    // Each listener captures the item index at bind time.
                    holder.mainLayout.setOnClickListener(new VideoClickListener(this, index));
                    // Share and delete buttons are visible only outside selection mode, through
                    // shareDeleteLayout above.
                    holder.shareButton.setOnClickListener(new ShareVideoClickListener(this, index));
                    holder.deleteButton.setOnClickListener(new DeleteVideoClickListener(this, index));
                    // The long-click listener gets the same index as the tap listener.
                    holder.mainLayout.setOnLongClickListener(new VideoLongClickListener(this, index));
                } else if (nativeAd != null) {
                    // A new ad view is inflated on each bind of an ad row and put in place of
                    // whatever the frame held before.
                    final UnifiedNativeAdView adView = (UnifiedNativeAdView)LayoutInflater.from(appContext).inflate(R.layout.ad_unified_row_item_whatsapp_images, null);
                    populateAdView(nativeAd, adView);

                    try {
                        // The catch covers a holder whose layout has no frame_layout_adapter,
                        // where adFrame is null.
                        holder.adFrame.removeAllViews();
                        holder.adFrame.addView(adView);
                    } catch (NullPointerException e) {
                    }

                    holder.adFrame.setVisibility(View.VISIBLE);
                } else if (!adLoaded) {
                    // Ad unit id comes from string resources.
                    String adId = appContext.getResources().getString(R.string.nativeID_receyler_view);
                    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(appContext, adId);
                    // This listener gets the adapter and the holder that triggered the request.
                    NativeAdLoadedListener adLoadedListener = new NativeAdLoadedListener(this, holder);

                    adLoaderBuilder.forUnifiedNativeAd(adLoadedListener);

                    // Video in native ads starts muted.
                    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                    videoOptionsBuilder.setStartMuted(true);
                    VideoOptions videoOptions = videoOptionsBuilder.build();
                    NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
                    nativeAdOptionsBuilder.setVideoOptions(videoOptions);
                    NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();

                    adLoaderBuilder.withNativeAdOptions(nativeAdOptions);

                    AdVisibilityListener2 adListener = new AdVisibilityListener2(this, holder);

                    adLoaderBuilder.withAdListener(adListener);

                    AdLoader adLoader = adLoaderBuilder.build();

                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    String testDeviceId = appContext.getResources().getString(R.string.zegar_device);
                    adRequestBuilder.addTestDevice(testDeviceId);
                    testDeviceId = appContext.getResources().getString(R.string.test_device_j5);
                    adRequestBuilder.addTestDevice(testDeviceId);
                    testDeviceId = appContext.getResources().getString(R.string.vicky_s8);
                    adRequestBuilder.addTestDevice(testDeviceId);
                    testDeviceId = appContext.getResources().getString(R.string.test_device_white);
                    adRequestBuilder.addTestDevice(testDeviceId);
                    adRequestBuilder.addTestDevice("A834B2626EC8E999C12742D9B6FC3DEB");
                    // The request is sent once. The listener objects above handle the result.
                    adLoader.loadAd(adRequestBuilder.build());
                    // Set right after the request, not on success, so later binds of ad rows while
                    // nativeAd is still null do not send more requests. A new adapter from the
                    // next load starts with it false again.
                    adLoaded = true;
                }
            } catch (Exception e) {
            }

        }
            /**
             * One holder type for both layouts. findViewById returns null for ids missing from the
             * inflated layout, so some fields stay null depending on the row type.
             */
            public class VideoViewHolder extends RecyclerView.ViewHolder {
                public ImageView thumbnail;
                public ImageView selectedIcon;
                public TextView nameText;
                public TextView sizeText;
                public LinearLayout mainLayout;
                public LinearLayout selectedLayout;
                public TextView shareButton;
                public TextView deleteButton;
                public RelativeLayout shareDeleteLayout;
                public FrameLayout adFrame;
                public VideoViewHolder(View view) {
                    super(view);
                    this.thumbnail = view.findViewById(R.id.imageView);
                    this.selectedIcon = view.findViewById(R.id.selectedImage);
                    this.nameText = view.findViewById(R.id.music_name);
                    this.sizeText = view.findViewById(R.id.music_file_size);
                    this.mainLayout = view.findViewById(R.id.main_layout);
                    this.selectedLayout = view.findViewById(R.id.selectedlayout);
                    this.shareButton = view.findViewById(R.id.share_image);
                    this.deleteButton = view.findViewById(R.id.delete_image);
                    this.shareDeleteLayout = view.findViewById(R.id.share_n_delete_layout);
                    this.adFrame = view.findViewById(R.id.frame_layout_adapter);
                }
            }
        }

        /**
         * doInBackground scans off the main thread. onPostExecute runs on the main thread, refills
         * the static list and builds a new adapter around it.
         */
        public class LoadVideosTask extends AsyncTask<Void, Void, List<MediaItem>> {
            public LoadVideosTask() {
            }

            /**
             * Runs on the AsyncTask worker thread.
             */
            @Override
            protected List<MediaItem> doInBackground(Void... voids) {
                return scanVideoFiles();
            }

            /**
             * Runs on the main thread after doInBackground returns.
             */
            @Override
            protected void onPostExecute(List<MediaItem> found) {
                super.onPostExecute(found);
                // Refills the shared list in place, so every reference to videos sees the new
                // contents.
                videos.clear();
                videos.addAll(found);
                // The cast works because videos is created as an ArrayList. Ads are turned on by
                // the connectivity result taken when the view was first built.
                videoAdapter = new VideosFragment.VideoAdapter((ArrayList)videos, getContext(), isConnected);
                // Clears holders cached by the previous adapter before the new adapter is set.
                VideosFragment.this.recyclerView.getRecycledViewPool().clear();
                VideosFragment.this.recyclerView.setAdapter(videoAdapter);
                // With no videos the empty layout is shown over the grid. The grid's own
                // visibility is left as it was.
                if (hasVideos) {
                    VideosFragment.this.recyclerView.setVisibility(View.VISIBLE);
                    VideosFragment.this.emptyLayout.setVisibility(View.GONE);
                } else {
                    noFileText.setText(appContext.getResources().getString(R.string.no_video_found));
                    VideosFragment.this.emptyLayout.setVisibility(View.VISIBLE);
                }

                if (refreshRequested) {
                    Toast.makeText(appContext, getResources().getString(R.string.list_updated), Toast.LENGTH_LONG).show();
                }

                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.hide();
                        }

                    }
                }, 300L);
                // Cleared after the toast check, so the next load that is not a refresh shows no
                // toast.
                refreshRequested = false;
                // Allows the next "refresh" broadcast to start a reload.
                reloadPending = true;
            }
        }

        /**
         * Static bridge so the adapter can format sizes through a given fragment instance.
         */
        public static String formatSizeOf(VideosFragment fragment, long size) {
            return fragment.formatSize(size);
        }

        /**
         * Static bridge that runs a scan on the given fragment. It runs on whatever thread calls
         * it.
         */
        public static List<MediaItem> rescanVideos(VideosFragment fragment) {
            return fragment.scanVideoFiles();
        }

        /**
         * Uses 1024-based units. Below 1024 it gives bytes, for example 500 gives "500 Bytes".
         * Below 1024 squared it gives whole KB by integer division, so 1536 gives "1 KB". Larger
         * sizes give MB or GB with up to two decimals, so 1572864 gives "1.5 MB" and 1234567 gives
         * "1.18 MB".
         */
        public final String formatSize(long size) {
            String suffix = null;
            if (size >= 1024L) {
                double length = (double)size;
                if (length >= Math.pow(1024.0D, 2.0D)) {
                    suffix = "MB";
                    if (length >= Math.pow(1024.0D, 3.0D)) {
                        suffix = "GB";
                        length /= Math.pow(1024.0D, 3.0D);
                    } else {
                        length /= Math.pow(1024.0D, 2.0D);
                    }

                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    return decimalFormat.format(length) + " " + suffix;
                } else {
                    return size / 1024L + " KB";
                }
            } else {
                return "" + size + " Bytes";
            }
        }

    }
