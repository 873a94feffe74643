/*
 * Feeds a RecyclerView with ChatContact rows and inserts a native ad slot at every fifth adapter
 * position. getItemViewType picks the slot type, getListIndex maps other positions back to note
 * indices, and getItemCount adds the slots to the note count. Binding a contact row fills its
 * texts and shows or clears its selection mark. It also styles the row bold or plain by an unread
 * flag kept in shared preferences and loads a thumbnail with Glide. An ad slot reuses the ad
 * cached in ChatListFragment2.nativeAd, which NativeAdListener fills; otherwise it starts one
 * request, guarded by adRequested, whose outcome AdCallback and NativeAdListener handle.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.chat.ChatListFragment2;
import app.chat.model.ChatContact;

import app.notification.util.SharedPrefsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Static selection lists, shared by every instance and kept across adapter re-creation.
     */
    public static List<ChatContact> selectedContacts = new ArrayList<>();
    public static List<Integer> selectedIndexes = new ArrayList<Integer>();
    /**
     * Static: each constructor call replaces it, so every instance reads the list of the most
     * recently created adapter.
     */
    public static List<ChatContact> notes;
    /**
     * Per instance; set once a request starts and cleared by AdCallback on failure, so a failed
     * load is retried on a later ad-row bind.
     */
    public Boolean adRequested = false;

    public NoteAdapter(Context context, List<ChatContact> notes) {
        this.context = context;
        NoteAdapter.notes = notes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The note layout is inflated for every type; the ad case replaces it with the ad row
        // layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_row, parent, false);
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            default:
                viewHolder = new NoteHolder(view);
                break;
            case 1:
                View adRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_for_native_ad, parent, false);
                // Ad rows also use NoteHolder, whose adContainer, adView and nativeAd fields serve
                // the ad path.
                viewHolder = new NoteHolder(adRowView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception in binding is caught and discarded, leaving the holder as it was.
        try {
            switch (getItemViewType(position)) {
                case 0:
                    NoteHolder noteHolder = (NoteHolder) holder;
                    // For example, adapter position 7 reads note 6, because position 5 is an ad
                    // slot.
                    ChatContact note = notes.get(getListIndex(position));
                    noteHolder.noteText.setText(note.name);
                    noteHolder.lastMessageText.setText(note.lastMessage);
                    noteHolder.callTime.setText(note.getCallTime());

                    String dateAndTime = note.getDateTime();
                    noteHolder.dateTime.setText(dateAndTime);
                    // The same date string goes into both the dateTime and timestamp views.
                    noteHolder.timestamp.setText(dateAndTime);

                    // With the long-press preference false, which is also its default, each bound
                    // contact loses its selected flag, so marks clear as rows rebind.
                    if (!SharedPrefsHelper.INSTANCE.getBoolean(context.getResources().getString(R.string.long_pressd_pref), false, context)) {
                        notes.get(getListIndex(position)).selected = false;
                    }

                    // Both branches set visibility because holders are recycled between contacts.
                    if (notes.get(getListIndex(position)).selected) {
                        noteHolder.selectedImage.setVisibility(View.VISIBLE);
                    } else {
                        noteHolder.selectedImage.setVisibility(View.GONE);
                    }


                    // Name with all spaces removed, for example "Ab Cd" becomes "AbCd". It is both
                    // the preference key for the unread flag and part of the thumbnail file name.
                    // The trim only strips other leading or trailing control characters.
                    String nameKey = note.name.replace(" ", "");
                    nameKey = nameKey.trim();

                    // Missing keys read as false, so a contact never flagged shows in plain style.
                    Boolean isUnread = SharedPrefsHelper.INSTANCE.getBoolean(nameKey, false, context);
                    if (isUnread) {

                        // Bold is applied over the current typeface; the else branch passes null
                        // to return to the default typeface, which a recycled bold holder needs.
                        noteHolder.noteText.setTypeface(noteHolder.noteText.getTypeface(), Typeface.BOLD);
                        noteHolder.dateTime.setTypeface(noteHolder.dateTime.getTypeface(), Typeface.BOLD);
                        noteHolder.timestamp.setTypeface(noteHolder.timestamp.getTypeface(), Typeface.BOLD);
                        noteHolder.lastMessageText.setTypeface(noteHolder.lastMessageText.getTypeface(), Typeface.BOLD);
                        noteHolder.callTime.setTypeface(noteHolder.callTime.getTypeface(), Typeface.BOLD);

                        noteHolder.dateTime.setTextColor(Color.BLACK);
                        noteHolder.timestamp.setTextColor(Color.BLACK);
                    } else {
                        noteHolder.noteText.setTypeface(null, Typeface.NORMAL);
                        noteHolder.dateTime.setTypeface(null, Typeface.NORMAL);
                        noteHolder.timestamp.setTypeface(null, Typeface.NORMAL);
                        noteHolder.lastMessageText.setTypeface(null, Typeface.NORMAL);
                        noteHolder.callTime.setTypeface(null, Typeface.NORMAL);

                        noteHolder.dateTime.setTextColor(Color.GRAY);
                        noteHolder.timestamp.setTextColor(Color.GRAY);
                    }
                    // Call time and last message follow the same colour rule as the date views:
                    // black when unread, gray otherwise.
                    noteHolder.callTime.setTextColor(isUnread ? Color.BLACK : Color.GRAY);
                    noteHolder.lastMessageText.setTextColor(isUnread ? Color.BLACK : Color.GRAY);

                    // For a contact named "Ab Cd" this loads the external storage directory plus
                    // /.Profile Thumbnail/Image-AbCd.png.
                    String path = Environment.getExternalStorageDirectory() + "/.Profile Thumbnail/";
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(path + "Image-" + nameKey + ".png");

                    // Disables Glide's transition animation for this load.
                    requestBuilder.dontAnimate();
                    // Glide ties the request to the target view, so an earlier load on a recycled
                    // holder is replaced by this one.
                    requestBuilder.into(noteHolder.callerImage);
                    // The click listener gets the adapter position, the note and the holder; the
                    // long-click listener gets only the position.
                    noteHolder.mainLayout.setOnClickListener(new ContactClickListener2(this, position, note, noteHolder));
                    noteHolder.mainLayout.setOnLongClickListener(new NoteLongClickListener(this, position));
                    break;

                case 1:

                    // NativeAdListener stores each loaded ad here, so once one ad has loaded every
                    // ad slot draws it without a new request.
                    if (ChatListFragment2.nativeAd != null) {
                        try {
                            ((NoteHolder) holder).adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified_row_item, null);
                            populateAdView(ChatListFragment2.nativeAd, ((NoteHolder) holder).adView);
                            NoteHolder adHolder = (NoteHolder) holder;
                            // Clearing first keeps a recycled holder from stacking ad views.
                            adHolder.adContainer.removeAllViews();
                            adHolder.adContainer.addView(((NoteHolder) holder).adView);
                            adHolder.adContainer.setVisibility(View.VISIBLE);
                            // Skips the request branch because the cached ad is already shown.
                            return;
                        } catch (NullPointerException e) {

                        }
                    }

                    // Runs only while no request from this instance is outstanding; AdCallback
                    // resets the flag on failure.
                    if (!adRequested) {

                        NoteHolder adHolder = (NoteHolder) holder;
                        String adUnitId = this.context.getResources().getString(R.string.nativeID_receyler_view);
                        AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitId);
                        // NativeAdListener puts the loaded ad into this holder's container and
                        // caches it for the other slots.
                        NativeAdListener adLoadedListener = new NativeAdListener(this, adHolder);
                        loaderBuilder.forUnifiedNativeAd(adLoadedListener);

                        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                        videoOptionsBuilder.setStartMuted(true);
                        VideoOptions videoOptions = videoOptionsBuilder.build();


                        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
                        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
                        NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
                        loaderBuilder.withNativeAdOptions(nativeAdOptions);

                        // AdCallback shows the container on load and hides it on failure.
                        AdCallback adListener = new AdCallback(this, adHolder);
                        loaderBuilder.withAdListener(adListener);

                        AdLoader adLoader = loaderBuilder.build();

                        // Devices registered with addTestDevice get test ads instead of live ones.
                        AdRequest.Builder builder = new AdRequest.Builder();
                        String firstTestDevice = this.context.getResources().getString(R.string.zegar_device);
                        builder.addTestDevice(firstTestDevice);
                        String j5TestDevice = this.context.getResources().getString(R.string.test_device_j5);
                        builder.addTestDevice(j5TestDevice);
                        String s8TestDevice = this.context.getResources().getString(R.string.vicky_s8);
                        builder.addTestDevice(s8TestDevice);
                        String whiteTestDevice = this.context.getResources().getString(R.string.test_device_white);
                        builder.addTestDevice(whiteTestDevice);
                        builder.addTestDevice("A834B2626EC8E999C12742D9B6FC3DEB");
                        adLoader.loadAd(builder.build());
                        // Set after loadAd returns, so an exception before it leaves the flag
                        // false for a retry.
                        adRequested = true;

                    }


                    break;
            }
        } catch (Exception exc) {

        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; one holder type serves both
     * layouts, and findViewById returns null for any ID a layout lacks.
     */
    public class NoteHolder extends RecyclerView.ViewHolder {
        public TextView noteText, lastMessageText, callTime, dateTime, timestamp;
        public CircleImageView callerImage;
        public RelativeLayout mainLayout;
        public ImageView selectedImage;
        /**
         * Set by NativeAdListener when an ad loads for this holder.
         */
        public UnifiedNativeAd nativeAd;
        public FrameLayout adContainer;
        public UnifiedNativeAdView adView;

        public NoteHolder(View itemView) {
            super(itemView);
            this.noteText = itemView.findViewById(R.id.note);
            this.lastMessageText = itemView.findViewById(R.id.contact_number_textview);

            this.callTime = itemView.findViewById(R.id.call_time_txtview);
            this.dateTime = itemView.findViewById(R.id.date_n_time);
            this.timestamp = itemView.findViewById(R.id.timestamp);
            TextView dot = itemView.findViewById(R.id.dat_n_time_iteration);
            this.callerImage = itemView.findViewById(R.id.image_of_caller);
            this.mainLayout = itemView.findViewById(R.id.main_layout);
            this.selectedImage = itemView.findViewById(R.id.selectedImage);
            this.adContainer = itemView.findViewById(R.id.frame_layout_adapter);
        }
    }

    // Maps an adapter position to an index in the note list, skipping one ad slot per five rows
    public final int getListIndex(int position) {

        // Integer division counts the ad slots at or before the position: position 7 gives 6,
        // position 11 gives 9, position 14 gives 12.
        return position - (position / 5);

    }

    @Override
    public int getItemViewType(int position) {
        // Matches positions 5, 10, 15 and so on; position 0 is excluded even though 0 % 5 is 0.
        if (position > 0 && position % 5 == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {

        // After the first five notes an ad comes before every four more. Worked values: 12 notes
        // give (12 - 1) / 4 = 2, so 14 rows. 104 notes give 25, so 129 rows. Five notes or fewer
        // add nothing, so no ad row appears.
        int count = 0;
        if (notes.size() > 0) {
            if (notes.size() > 5) {
                count = (notes.size() - 1) / 4;
            }
        }
        return (notes.size() + count);
    }

    /**
     * Registers each asset view, fills the ones the ad carries and hides the rest; setNativeAd
     * comes only after all asset views are registered.
     */
    public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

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

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            // A missing price becomes INVISIBLE rather than GONE, so its space in the layout is
            // kept.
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
            // The rating is written, yet the star view ends up GONE in either branch.
            adView.getStarRatingView().setVisibility(View.GONE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            // The advertiser view likewise ends up GONE whether or not its text was set.
            adView.getAdvertiserView().setVisibility(View.GONE);
        }

        // Binds the ad to the view so the Mobile Ads SDK can track impressions and clicks on the
        // registered views.
        adView.setNativeAd(nativeAd);


        VideoController vc = nativeAd.getVideoController();


        // The callback is attached only for ads with video, and its end handler does nothing.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

}
