/*
 * Feeds a RecyclerView with NoteRecord message rows and one native ad row. getItemViewType marks
 * the ad position, onCreateViewHolder inflates the matching layout, and onBindViewHolder either
 * fills the message text, clock, selection mark and click listeners or fills the ad row. An ad row
 * first tries the static cached nativeAd and renders it through populateAdView. Only when there is
 * none does it build a single AdLoader request, guarded by adRequested. Selection marks depend on
 * a shared-preferences flag read on every bind, so selection state resets whenever that flag is
 * off.
 */
package app.chat.adapter;

import android.content.Context;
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

import app.notification.util.SharedPrefsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import app.chat.model.NoteRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows NoteRecord rows plus at most one ad row, at adapter position adPosition. The cached ad is
 * static, so every instance shares it; each instance keeps its own ad view.
 */
public class ChatContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds only the ad view inflated by the latest ad-row bind that had a cached ad; each such
     * bind replaces it with a new one.
     */
    public UnifiedNativeAdView adView;
    public Context context;
    public List<NoteRecord> items;
    /**
     * Static, so one list outlives any single adapter and is shared by every instance.
     */
    public static List<NoteRecord> selectedMessages = new ArrayList<>();
    /**
     * Checked on every ad-row bind; when non-null the ad is drawn straight away and no new request
     * is made.
     */
    public static UnifiedNativeAd nativeAd = null;
    /**
     * Per instance; set true once this adapter starts a request, and while true onBindViewHolder
     * starts no further request.
     */
    public Boolean adRequested = false;
    /**
     * Holds the most recently bound position.
     */
    public int lastPosition = 0;
    /**
     * Assigned by the constructor and compared with each position in getItemViewType and
     * getListIndex.
     */
    public int adPosition;

    /**
     * adRowPosition is the only adapter position shown as an ad row. It must be greater than 0 for
     * an ad row to exist.
     */
    public ChatContactAdapter(Context context, List<NoteRecord> items, int adRowPosition) {
        this.context = context;
        this.items = items;
        adPosition = adRowPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The message layout is inflated for every view type, though the ad case below builds its
        // holder from the ad row layout instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_contact_row_messenger, parent, false);
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            default:
                viewHolder = new ChatContactHolder(view);
                break;
            case 1:
                View adRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_for_native_ad, parent, false);
                // The ad row reuses ChatContactHolder; the ad branch of onBindViewHolder reads
                // only its adContainer.
                viewHolder = new ChatContactHolder(adRowView);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is caught and dropped, so a failed bind leaves the holder
        // showing whatever it showed before.
        try {
            lastPosition = position;
            switch (getItemViewType(position)) {
                case 0:
                    ChatContactHolder chatContactHolder = (ChatContactHolder) holder;
                    // An empty message hides the message view; a reused holder shows it again.
                    if (items.get(getListIndex(position)).messageText.equalsIgnoreCase("")) {
                        chatContactHolder.messageText.setVisibility(View.GONE);
                    } else {
                        chatContactHolder.messageText.setVisibility(View.VISIBLE);
                    }
                    // Text is set even when empty, so a recycled holder never keeps an older
                    // message.
                    chatContactHolder.messageText.setText(items.get(getListIndex(position)).messageText);
                    // While the long-press selection preference is false, which is also its
                    // default, each bound row's selected flag is cleared, so marks disappear as
                    // rows rebind after selection mode ends.
                    if (!SharedPrefsHelper.INSTANCE.getBoolean(context.getResources().getString(R.string.long_pressd_specific_chat_pref), false, context)) {
                        items.get(getListIndex(position)).selected = false;
                    }

                    // Both branches set visibility because holders are reused; a mark left VISIBLE
                    // would otherwise show on an unselected row.
                    if (items.get(getListIndex(position)).selected) {
                        chatContactHolder.selectedMark.setVisibility(View.VISIBLE);
                    } else {
                        chatContactHolder.selectedMark.setVisibility(View.GONE);
                    }

                    chatContactHolder.callTime.setText(items.get(getListIndex(position)).clock);
                    // New listeners are made on every bind and get the adapter position, not the
                    // list index that getListIndex returns.
                    chatContactHolder.chatLayout.setOnLongClickListener(new ChatLongClickListener(this, position));
                    chatContactHolder.chatLayout.setOnClickListener(new ChatClickListener(this, position));

                    break;
                case 1:
                    if (nativeAd != null) {
                        try {
                            // Inflated with no parent, then attached to the holder's container a
                            // few lines below.
                            adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified_new, null);
                            populateAdView(nativeAd, adView);
                            ChatContactHolder adHolder = (ChatContactHolder) holder;
                            // Clearing first keeps a recycled holder from stacking one ad view on
                            // top of another.
                            adHolder.adContainer.removeAllViews();
                            adHolder.adContainer.addView(adView);
                            adHolder.adContainer.setVisibility(View.VISIBLE);

                            // Returning skips the request branch, since a cached ad is already
                            // shown.
                            return;
                        } catch (NullPointerException e) {

                        }
                    }


                    // A NullPointerException in the cached-ad branch falls through to here, and a
                    // request still starts only if adRequested is false.
                    if (!adRequested) {
                        ChatContactHolder adHolder = (ChatContactHolder) holder;
                        // The ad unit ID comes from a string resource.
                        String adUnitId = this.context.getResources().getString(R.string.nativeID_receyler_view);
                        AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitId);
                        // These listeners receive this adapter and the ad holder, so the result
                        // can reach this row's container.
                        ChatNativeAdListener adLoadedListener = new ChatNativeAdListener(this, adHolder);
                        loaderBuilder.forUnifiedNativeAd(adLoadedListener);

                        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                        // Video ads start muted; the option reaches the loader through
                        // NativeAdOptions.
                        videoOptionsBuilder.setStartMuted(true);
                        VideoOptions videoOptions = videoOptionsBuilder.build();

                        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
                        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
                        NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
                        loaderBuilder.withNativeAdOptions(nativeAdOptions);

                        ChatAdListener adListener = new ChatAdListener(this, adHolder);
                        loaderBuilder.withAdListener(adListener);

                        AdLoader adLoader = loaderBuilder.build();

                        // Devices whose IDs are registered with addTestDevice receive test ads
                        // instead of live ones.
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
                        // Set only after loadAd returns; if anything above throws, the flag stays
                        // false and a later bind tries again.
                        adRequested = true;

                    }


                    break;
            }
        } catch (Exception exc) {

        }
    }

    /**
     * One holder type serves both layouts; findViewById returns null for any ID a layout lacks.
     */
    public static class ChatContactHolder extends RecyclerView.ViewHolder {
        public TextView messageText, callTime;
        public RelativeLayout chatLayout;
        public ImageView selectedMark;
        public FrameLayout adContainer;

        public ChatContactHolder(View itemView) {
            super(itemView);
            this.messageText = itemView.findViewById(R.id.contact_chat_textview);
            this.callTime = itemView.findViewById(R.id.call_time_txtview);
            TextView sent = itemView.findViewById(R.id.date_n_time);
            TextView dot = itemView.findViewById(R.id.dot);
            TextView delivered = itemView.findViewById(R.id.timestamp);
            this.chatLayout = itemView.findViewById(R.id.main_layout);
            this.selectedMark = itemView.findViewById(R.id.selected);
            this.adContainer = itemView.findViewById(R.id.frame_layout_adapter);
        }
    }

    // Maps an adapter position to an index in the item list, accounting for the ad slot
    public final int getListIndex(int position) {

        // Only position adPosition is shifted, by exactly one, because position / adPosition is 1
        // there. With adPosition 10, position 10 gives 9 and position 11 gives 11.
        if (position > 0 && position == adPosition) {
            return position - position / adPosition;
        } else {
            return position;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 occurs only at position adPosition. Position 0 is never an ad, so adPosition
        // 0 or below means there are no ad rows.
        if (position > 0 && position == adPosition) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // The list already holds a placeholder row for the ad slot, so the ad takes no extra
        // position: 20 items (one of them the placeholder) give 20.
        return items.size();

    }


    /**
     * Registers each asset view with the ad view, fills those the ad provides and hides those it
     * does not; setNativeAd comes last, after all asset views are registered.
     */
    public final void populateAdView(UnifiedNativeAd nativeAd,
                                     UnifiedNativeAdView adView) {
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
            // Unlike the other assets, a missing price uses INVISIBLE, so the view keeps its space
            // in the layout.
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
            // The rating is written, but the star view ends up GONE in both branches.
            adView.getStarRatingView().setVisibility(View.GONE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            // As with the rating, the advertiser view ends up GONE whether or not its text is set.
            adView.getAdvertiserView().setVisibility(View.GONE);
        }

        // Binds the ad to the view so the Mobile Ads SDK can track impressions and clicks on the
        // registered asset views.
        adView.setNativeAd(nativeAd);


        VideoController vc = nativeAd.getVideoController();


        // The callback is attached only for ads that carry video, and its end handler does
        // nothing.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                }
            });
        }

    }



}
