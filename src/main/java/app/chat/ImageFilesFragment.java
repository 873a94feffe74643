/*
 * Shows media files from a fixed folder under external storage in a two-column grid, with native
 * ad rows mixed in when a network connection exists at creation. onCreateView builds the view,
 * dialog and grid once, then starts LoadImagesTask. That task scans the folder off the main thread
 * through loadImages. Back on the main thread it refills the static imageFiles list and installs a
 * new ImageAdapter. Reloads also come from the refresh button, from a "refresh" broadcast after
 * the previous load has finished, and from onResume when a pref flag is raised.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ContactListAdapter;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImageFilesFragment extends Fragment {


    /**
     * Static, so every instance shares these lists. LoadImagesTask scans on its background thread
     * and refills imageFiles on the main thread, where the adapter reads it.
     */
    public static List<MediaItem> imageFiles = new ArrayList<>();
    public static List<MediaItem> selectedImages = new ArrayList<>();
    /**
     * Points at the adapter that the most recent finished load installed.
     */
    public static ImageAdapter imageAdapter;
    public Context context;
    public LinearLayout noChatLayout;

    /**
     * Written by loadImages on the background thread and read in onPostExecute; true once at least
     * one matching file was found.
     */
    public Boolean hasFiles = false;
    /**
     * Gates refreshReceiver. It is lowered when a broadcast reload or a scan starts and raised
     * when a load finishes, so a broadcast during a running scan starts nothing.
     */
    public Boolean needsReload = false;
    public Button refreshButton;
    public ProgressDialog progressDialog;
    public View rootView;
    public GridLayoutManager gridLayoutManager;
    public Boolean pendingFlag = false;
    public RecyclerView recyclerView;
    public TextView noFileText;
    /**
     * While null, the first ad row bound by an adapter sends one ad request; once set, every ad
     * row is filled from this single ad.
     */
    public UnifiedNativeAd nativeAd = null;

    /**
     * Read once in onCreateView. It decides whether the grid gets the span lookup and whether
     * adapters insert ad rows.
     */
    public Boolean hasInternet = false;

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when the pref was raised elsewhere. The pref is then reset, so the next
        // call does nothing unless it is raised again.
        if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.delete_file_images_pref), false, context)) {
            // Empties the list the current adapter reads; the new contents arrive in
            // onPostExecute.
            imageFiles.clear();
            new LoadImagesTask().execute();
        }

        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.delete_file_images_pref), false, requireActivity());

    }

    /**
     * Runs off the main thread. It clears the contact selections, then rescans into a list of its
     * own, which it returns.
     */
    public final List<MediaItem> loadImages() {

        List<MediaItem> found = new ArrayList<>();
        // Reset before scanning, so an empty or failed scan leaves it false and onPostExecute
        // shows the empty layout.
        hasFiles = false;
        // Clears the chat screen's static selection state on every image scan; the catch covers
        // selectedContacts being null.
        ContactListAdapter.selectedPositions.clear();

        try {
            ContactListAdapter.selectedContacts.clear();

        } catch (NullPointerException e) {

        }


        try {
            // Lowered here as well, so a broadcast arriving during the scan does not start a
            // second load.
            needsReload = false;
            String targetPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images";


            File targetDirectory = new File(targetPath);
            // listFiles returns null when the folder is missing or unreadable. The sort then
            // throws, the catch below swallows it, and an empty list is returned.
            File[] files = targetDirectory.listFiles();
            // Reverse natural File order compares path names, so later names come first, e.g.
            // b.jpg before a.jpg.
            Arrays.sort(files, Collections.<File>reverseOrder());
            for (int i = 0; i < files.length; ++i) {
                // The suffix check is case-sensitive, so x.JPG is skipped; video suffixes are
                // collected alongside images.
                if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png") || files[i].getName().endsWith(".mp4") || files[i].getName().endsWith(".3gp") || files[i].getName().endsWith(".avi")) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.path = files[i].getAbsolutePath();
                    mediaItem.selected = false;
                    found.add(mediaItem);
                    hasFiles = true;
                }
            }
        } catch (Exception e) {
        }
        // If an exception stops the loop, the items added before it are still returned.
        return found;
    }

    /**
     * Static bridge that doInBackground calls to run the scan for the given fragment.
     */
    public static List<MediaItem> reload(ImageFilesFragment fragment) {
        return fragment.loadImages();
    }

    /**
     * doInBackground scans off the main thread; onPostExecute swaps the result into the list and
     * the grid.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, List<MediaItem>> {
        public final ImageFilesFragment fragment = ImageFilesFragment.this;

        @Override
        protected List<MediaItem> doInBackground(Void... voids) {
            return reload(ImageFilesFragment.this);
        }

        @Override
        protected void onPostExecute(List<MediaItem> found) {
            super.onPostExecute(found);
            // Refilled in place. The adapter below is given this same static object, which the
            // cast accepts because it was created as an ArrayList.
            imageFiles.clear();
            imageFiles.addAll(found);
            ImageAdapter recyclerViewAdapter = new ImageAdapter((ArrayList<MediaItem>) imageFiles, hasInternet);

            // Drops recycled holders, so the new adapter inflates fresh rows instead of reusing
            // ones bound by the old adapter.
            recyclerView.getRecycledViewPool().clear();
            recyclerView.setAdapter(recyclerViewAdapter);
            imageAdapter = recyclerViewAdapter;


            // hasFiles, set during the scan, decides whether the grid or the empty layout is
            // visible.
            if (hasFiles) {
                recyclerView.setVisibility(View.VISIBLE);
                noChatLayout.setVisibility(View.GONE);
            } else {
                noChatLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Runs 300 ms later on the main thread. The catch covers dismiss throwing
                    // IllegalArgumentException, as it can once the dialog's window is no longer
                    // attached.
                    try {
                        progressDialog.dismiss();
                    } catch (IllegalArgumentException e) {

                    }

                }
            }, 300);

            // Marks the load as finished, re-arming refreshReceiver.
            needsReload = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireActivity().getApplicationContext();
        // rootView is kept across view recreation, so all setup, the first load and the
        // registration happen once per instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_status_images,
                    container, false);
            // A dialog needs the activity rather than the application context; the refresh button
            // shows it and each finished load dismisses it.
            progressDialog = new ProgressDialog(requireActivity());
            progressDialog.setTitle(getResources().getString(R.string.loading_image_files));
            progressDialog.setCancelable(false);


            noFileText = rootView.findViewById(R.id.no_file_found);
            refreshButton = rootView.findViewById(R.id.refresh);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            // Two columns; a position given span size 2 fills a whole row.
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active; hasInternet then stays
            // false and no ad rows are inserted.
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    hasInternet = true;
                }
            }
            if (hasInternet) {
                // The span lookup is installed only when ads are shown, so that ad rows can span
                // both columns.
                gridLayoutManager.setSpanSizeLookup(new ImageSpanSizeLookup(this));
            }

            recyclerView.setLayoutManager(gridLayoutManager);
            noChatLayout = rootView.findViewById(R.id.noChat);
            noFileText.setText(getResources().getString(R.string.no_image_found));

            refreshButton.setOnClickListener(new RefreshClickListener(this));

            // The list is static and may still hold files from an earlier instance, so it is
            // cleared before the first load.
            imageFiles.clear();

            new LoadImagesTask().execute();

            // Listens for the plain action "refresh"; each delivery reloads only when needsReload
            // is raised.
            LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("refresh"));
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
     * With showAds on, every position that is a positive multiple of 3 is an ad row, and the other
     * positions map to image indexes by subtracting position / 3. With it off, positions are image
     * indexes.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        public final ImageFilesFragment fragment = ImageFilesFragment.this;
        public List<MediaItem> images;
        public Boolean showAds;
        /**
         * Limits each adapter to one ad request; every reload builds a new adapter, which starts
         * with this false again.
         */
        public Boolean adRequested = false;

        public ImageAdapter(ArrayList<MediaItem> images, Boolean showAds) {
            this.images = images;
            this.showAds = showAds;
        }

        // Maps an adapter position to an index in the image list, skipping ad rows.
        public static int adjustPosition(ImageAdapter adapter, int position) {
            // For example, position 5 gives 5 - 1 = 4, position 7 gives 7 - 2 = 5, and position 8
            // gives 8 - 2 = 6.
            return adapter.showAds ? position - position / 3 : position;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.whats_app_images_row_layot, parent, false);
            ImageViewHolder viewHolder;
            switch (viewType) {
                // Type 1 from getItemViewType gets the ad row layout; every other type gets the
                // image row.
                case 1:

                    View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_for_native_ad_whats_app_images, parent, false);

                    viewHolder = new ImageViewHolder(adView);
                    break;
                default:
                    viewHolder = new ImageViewHolder(itemView);
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            try {

                if (getItemViewType(position) != 1) {
                    // Same mapping as adjustPosition: with ads on, position 4 reads image 3.
                    int index = showAds ? position - position / 3 : position;

                    File imageFile = new File(images.get(index).path);
                    // A file name ending in one of these video suffixes shows the play overlay on
                    // its thumbnail.
                    if (imageFile.getName().endsWith(".mp4") || imageFile.getName().endsWith(".3gp") || imageFile.getName().endsWith(".avi") || imageFile.getName().endsWith(".3gp") || imageFile.getName().endsWith(".M4V") || imageFile.getName().endsWith(".flv")) {
                        holder.videoOverlay.setVisibility(View.VISIBLE);
                    } else holder.videoOverlay.setVisibility(View.GONE);

                    // Glide loads the file asynchronously into the thumbnail, using the
                    // application context.
                    Glide.with(context).load(imageFile).into(holder.thumbnail);
                    // Selection mode is a shared pref, read on every bind. While it is off,
                    // binding also clears the item's selected flag, so selections vanish as rows
                    // rebind.
                    boolean isSelecting = SharedPrefsHelper.INSTANCE.getBoolean(context.getResources().getString(R.string.long_pressd_images_pref), false, context);
                    if (isSelecting) {
                        holder.selectedLayout.setVisibility(View.VISIBLE);
                        holder.shareDeleteLayout.setVisibility(View.GONE);
                    } else {
                        holder.selectedLayout.setVisibility(View.GONE);
                        images.get(index).selected = false;
                        holder.shareDeleteLayout.setVisibility(View.VISIBLE);
                    }

                    if (images.get(index).selected) holder.selectedImage.setVisibility(View.VISIBLE);
                    else holder.selectedImage.setVisibility(View.GONE);
                    // The listeners receive the adapter position, not the mapped image index.
                    holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
                    holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
                    holder.thumbnail.setOnClickListener(new ImageClickListener(this, position));
                    holder.thumbnail.setOnLongClickListener(new ImageLongClickListener(this, position));
                } else {
                    // Each bind of an ad row inflates a new ad view from the one cached ad and
                    // replaces the container's children with it.
                    if (nativeAd != null) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                                .inflate(R.layout.ad_unified_row_item_whatsapp_images, null);
                        populateAdView(nativeAd, adView);
                        try {
                            // The catch covers a holder whose layout lacks the ad container,
                            // leaving adContainer null.
                            holder.adContainer.removeAllViews();
                            holder.adContainer.addView(adView);
                        } catch (NullPointerException e) {

                        }


                        holder.adContainer.setVisibility(View.VISIBLE);
                    } else {
                        // Only the first ad row bound while no ad is cached sends a request; later
                        // ad rows stay empty until a rebind finds nativeAd set.
                        if (!adRequested) {

                            String adUnitId = context.getResources().getString(R.string.nativeID_receyler_view);
                            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

                            // Both listeners get this adapter and the holder that triggered the
                            // request.
                            ImageAdLoadedListener loadedListener = new ImageAdLoadedListener(this, holder);
                            builder.forUnifiedNativeAd(loadedListener);

                            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                            // Video ads start muted.
                            videoOptionsBuilder.setStartMuted(true);
                            VideoOptions videoOptions = videoOptionsBuilder.build();

                            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                            adOptionsBuilder.setVideoOptions(videoOptions);
                            NativeAdOptions adOptions = adOptionsBuilder.build();

                            builder.withNativeAdOptions(adOptions);

                            ImageAdListener adListener = new ImageAdListener(this, holder);
                            builder.withAdListener(adListener);

                            AdLoader adLoader = builder.build();


                            // Devices whose IDs are added here receive test ads; the IDs come from
                            // resources, plus one literal placeholder.
                            AdRequest.Builder requestBuilder = new AdRequest.Builder();
                            String testDeviceId = context.getResources().getString(R.string.vicky_s8);
                            requestBuilder.addTestDevice(testDeviceId);
                            String secondTestDeviceId = context.getResources().getString(R.string.zegar_device);
                            requestBuilder.addTestDevice(secondTestDeviceId);

                            requestBuilder.addTestDevice(context.getResources().getString(R.string.test_device_j5));
                            requestBuilder.addTestDevice(context.getResources().getString(R.string.vicky_s8));
                            requestBuilder.addTestDevice(context.getResources().getString(R.string.test_device_white));
                            requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");

                            adLoader.loadAd(requestBuilder.build());
                            // Set as soon as loadAd returns, so no further request is sent even if
                            // this one fails.
                            adRequested = true;
                        }
                    }
                }

            } catch (Exception e) {

            }

        }

        /**
         * Registers each asset view of the inflated ad layout with the ad view. It fills or hides
         * each asset according to whether the ad supplies it, then attaches the ad.
         */
        public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            // Set the media view.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Set the secondary views to be visible or gone.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
            // The media view is only ever made visible here; without media content it keeps its
            // layout visibility.
            if (nativeAd.getMediaContent() != null) {
                mediaView.setVisibility(View.VISIBLE);

            }
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }


            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getPrice() == null) {
                // A missing price uses INVISIBLE rather than GONE, so the price keeps its space in
                // the layout.
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getAdvertiser() != null) {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());

            }
            // The advertiser view is hidden either way, even after its text was set.
            adView.getAdvertiserView().setVisibility(View.GONE);


            // Assign native ad object to the native view.
            adView.setNativeAd(nativeAd);


            // The video controller is read after setNativeAd, and callbacks are set only when the
            // ad carries video.
            VideoController videoController = nativeAd.getVideoController();


            // Registers empty video lifecycle callbacks when the ad has video content.
            if (videoController.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {

                    }


                });
            }
        }

        @Override
        public int getItemCount() {
            // Each ad row is counted in. After the first three images an ad comes before every
            // two more, so n = (size - 1) / 2: 10 images give 4, so 14 rows with ads at 3, 6, 9
            // and 12, and 20 give 9. Three images or fewer get no ad rows.
            if (showAds) {
                if (images.size() > 0) {
                    if (images.size() > 3) {
                        int n = (images.size() - 1) / 2;
                        return images.size() + n;
                    }

                }
                return images.size();
            }
            return images.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With ads on, positions 3, 6, 9 and so on are ad rows; position 0 is excluded by the
            // position > 0 check.
            return showAds && position > 0 && position % 3 == 0 ? 1 : 0;
        }

        /**
         * One holder class serves both row types; findViewById returns null for any ID the
         * inflated layout lacks.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public LinearLayout videoOverlay;
            public LinearLayout selectedLayout;
            public ImageView selectedImage;
            public RelativeLayout shareDeleteLayout;
            public TextView shareButton;
            public TextView deleteButton;
            public FrameLayout adContainer;

            public ImageViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imageView);
                videoOverlay = itemView.findViewById(R.id.video_imageview);
                selectedLayout = itemView.findViewById(R.id.selectedlayout);
                selectedImage = itemView.findViewById(R.id.selectedImage);
                shareButton = itemView.findViewById(R.id.share_image);
                deleteButton = itemView.findViewById(R.id.delete_image);
                shareDeleteLayout = itemView.findViewById(R.id.share_n_delete_layout);
                adContainer = itemView.findViewById(R.id.frame_layout_adapter);


            }
        }
    }

    /**
     * Lowers needsReload before starting the task, so a burst of broadcasts starts only one load.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (needsReload) {
                needsReload = false;
                new LoadImagesTask().execute();
            }

        }
    };

}
