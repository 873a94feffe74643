/*
 * Feeds a RecyclerView with chat contacts from a static list and puts a native ad row at adapter
 * positions 5, 10, 15 and so on, so a list index is position - position/5. Contact rows show the
 * name, last message, times and a profile thumbnail from external storage. The text is bold when
 * the name's preference flag is true, and a check icon appears when the contact is selected. Taps
 * and long presses go to MessengerClickListener and MessengerLongClickListener. Selection is kept
 * in each item's selected flag and in the static selectedContacts and selectedPositions lists, and
 * the long_pressd_messenger_pref boolean marks selection mode.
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

import app.chat.ChatListFragment;
import app.chat.ChatListFragment2;
import app.chat.model.ContactItem;
import app.notification.util.SharedPrefsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * This list is static, so the constructor's assignment replaces it for every adapter instance
     * and for each listener that reads adapter.contacts.
     */
    public static List<ContactItem> contacts;

    /**
     * Shared by every instance, and the click listeners keep it in step with each item's selected
     * flag and with MainActivity.selectedCount.
     */
    public static List<ContactItem> selectedContacts = new ArrayList<>();

    /**
     * Holds the list indexes of selected items (after toDataIndex), not their adapter positions.
     */
    public static List<Integer> selectedPositions = new ArrayList<>();

    /**
     * The ad view inflated most recently; it is replaced on each ad-row bind that finds a cached
     * ad and on each newly loaded ad.
     */
    public static UnifiedNativeAdView nativeAdView;

    public ContactListAdapter(Context context, List<ContactItem> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * Used for both row layouts: ad rows are read only through adFrame, and contact rows only
     * through the other fields.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView noteText;
        public TextView lastMessageText;
        public TextView dateTimeText;
        public TextView timestampText;
        public TextView callTimeText;
        public CircleImageView profileImage;
        public RelativeLayout rowLayout;
        public ImageView selectedIcon;
        public FrameLayout adFrame;

        public ContactViewHolder(View view) {
            super(view);
            noteText = view.findViewById(R.id.note);
            lastMessageText = view.findViewById(R.id.contact_number_textview);
            callTimeText = view.findViewById(R.id.call_time_txtview);
            dateTimeText = view.findViewById(R.id.date_n_time);

            timestampText = view.findViewById(R.id.timestamp);
            TextView dot = view.findViewById(R.id.dat_n_time_iteration);

            profileImage = view.findViewById(R.id.image_of_caller);
            rowLayout = view.findViewById(R.id.main_layout);
            selectedIcon = view.findViewById(R.id.selectedImage);

            adFrame = view.findViewById(R.id.frame_layout_adapter);

        }
    }

    /**
     * Positions 5, 10, 15 and so on are ads, and 0 and any position not divisible by 5 are
     * contacts; for example 4 and 6 are contacts and 10 is an ad.
     */
    @Override
    public int getItemViewType(int position) {
        if(position <=0 || position%5 !=0){
            return 0; //type for the regular contact cell
        }
        return 1; //type for the native ad cell
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_row, parent, false);

        if(viewType != 1){
            return new ContactViewHolder(view);
        }

        // Ad rows get their own layout but are wrapped in the same holder type, so
        // onBindViewHolder can cast every holder the same way.
        View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_for_native_ad, parent, false);
        return new ContactViewHolder(adView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Any exception during binding is caught and ignored at the end, so the row keeps whatever
        // its recycled views last showed.
        try{

           if(getItemViewType(position)!=1){

               //Subtract number of ads from normal position for shifting normal adapter data
               final int adjustedPosition = position - position/5;

               // For example, position 7 gives 7 - 1 = 6, the seventh contact, because one ad row
               // sits above it at 5.
               final ContactItem chatContact = contacts.get(adjustedPosition);

               ((ContactViewHolder) holder).noteText.setText(chatContact.name);
               ((ContactViewHolder) holder).lastMessageText.setText(chatContact.lastMessage);

               ((ContactViewHolder) holder).callTimeText.setText(chatContact.getCallTime());

               String dateTime = chatContact.getDateTime();

               ((ContactViewHolder) holder).dateTimeText.setText(dateTime);
               ((ContactViewHolder) holder).timestampText.setText(dateTime);

               // When selection mode is off, a leftover selected flag is cleared as the row binds,
               // so ending the mode unchecks items as their rows are bound again.
               boolean isLongPressed = SharedPrefsHelper.INSTANCE.getBoolean(context.getResources().getString(R.string.long_pressd_messenger_pref),false, context);
               if(!isLongPressed){
                   contacts.get(adjustedPosition).selected = false;
               }

               if(contacts.get(adjustedPosition).selected){
                   ((ContactViewHolder) holder).selectedIcon.setVisibility(View.VISIBLE);
               }else{
                   ((ContactViewHolder) holder).selectedIcon.setVisibility(View.GONE);
               }


               // Both the preference key and the thumbnail file name use the contact name with
               // spaces removed, so "My Team" becomes "MyTeam".
               String nameKey = chatContact.name;

               nameKey = nameKey.replace(" ","");
               nameKey = nameKey.trim();

               // A true value under this key draws the row in bold with black times;
               // MessengerClickListener writes false when the chat is opened.
               boolean isUnread = SharedPrefsHelper.INSTANCE.getBoolean(nameKey, false, context);

               // Both branches set every typeface and colour, so a recycled row never keeps
               // another contact's styling.
               int foregroundColor;

               if(isUnread){
                   ((ContactViewHolder) holder).noteText.setTypeface(((ContactViewHolder) holder).noteText.getTypeface(), Typeface.BOLD);
                   ((ContactViewHolder) holder).dateTimeText.setTypeface(((ContactViewHolder) holder).dateTimeText.getTypeface(), Typeface.BOLD);
                   ((ContactViewHolder) holder).timestampText.setTypeface(((ContactViewHolder) holder).timestampText.getTypeface(), Typeface.BOLD);

                   ((ContactViewHolder) holder).lastMessageText.setTypeface(((ContactViewHolder) holder).lastMessageText.getTypeface(), Typeface.BOLD);
                   ((ContactViewHolder) holder).callTimeText.setTypeface(((ContactViewHolder) holder).callTimeText.getTypeface(), Typeface.BOLD);

                   foregroundColor = Color.BLACK;

                   ((ContactViewHolder) holder).dateTimeText.setTextColor(foregroundColor);
                   ((ContactViewHolder) holder).timestampText.setTextColor(foregroundColor);

               }else{
                   ((ContactViewHolder) holder).noteText.setTypeface(null, Typeface.NORMAL);
                   ((ContactViewHolder) holder).dateTimeText.setTypeface(null, Typeface.NORMAL);
                   ((ContactViewHolder) holder).timestampText.setTypeface(null, Typeface.NORMAL);

                   ((ContactViewHolder) holder).lastMessageText.setTypeface(null, Typeface.NORMAL);
                   ((ContactViewHolder) holder).callTimeText.setTypeface(null, Typeface.NORMAL);

                   foregroundColor = Color.GRAY;

                   ((ContactViewHolder) holder).dateTimeText.setTextColor(foregroundColor);
                   ((ContactViewHolder) holder).timestampText.setTextColor(foregroundColor);
               }

               ((ContactViewHolder) holder).callTimeText.setTextColor(foregroundColor);
               ((ContactViewHolder) holder).lastMessageText.setTextColor(foregroundColor);


               // The thumbnail is looked up by name, for example Image-messenger_MyTeam.png inside
               // the ".Profile Thumbnail" folder at the external storage root.
               String path = (Environment.getExternalStorageDirectory() + "/.Profile Thumbnail/");

               String profileImagePath = path + "Image-"+"messenger_"+nameKey+".png";

               RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(profileImagePath);

               // dontAnimate turns off Glide's transition for this load before the image goes into
               // the row's image view.
               requestBuilder.dontAnimate();
               requestBuilder.into(((ContactViewHolder) holder).profileImage);

               ((ContactViewHolder) holder).rowLayout.setOnClickListener(new MessengerClickListener(this, position, chatContact, ((ContactViewHolder) holder)));

               ((ContactViewHolder) holder).rowLayout.setOnLongClickListener(new MessengerLongClickListener(this, position));

           }else {
               // If an ad was loaded before, it is shown at once and the method returns without
               // making a new request; a NullPointerException here falls through to a fresh load.
               if (ChatListFragment.adForChats != null) {
                   try {
                       nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified_row_item, null);
                       populateAdView(ChatListFragment2.nativeAd, nativeAdView);
                       ((ContactViewHolder) holder).adFrame.removeAllViews();
                       ((ContactViewHolder) holder).adFrame.addView(nativeAdView);
                       ((ContactViewHolder) holder).adFrame.setVisibility(View.VISIBLE);
                       return;
                   }catch (NullPointerException npe){}
               }


               // Without a cached ad, every bind of an ad row sends a new request for the ad unit
               // set in resources.
               String adUnitId = context.getResources().getString(R.string.nativeID_receyler_view);
               AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

               // On success, NativeAdLoadedListener caches the ad and fills this holder's frame;
               // AdStateListener hides the frame on failure and shows it once the ad loads.
               NativeAdLoadedListener adLoadedListener = new NativeAdLoadedListener(this, ((ContactViewHolder) holder));
               builder.forUnifiedNativeAd(adLoadedListener);

               // Video in the native ad starts muted.
               VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
               videoOptionsBuilder.setStartMuted(true);
               VideoOptions videoOptions = videoOptionsBuilder.build();

               NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
               adOptionsBuilder.setVideoOptions(videoOptions);
               NativeAdOptions adOptions = adOptionsBuilder.build();

               builder.withNativeAdOptions(adOptions);


               AdStateListener adStateListener = new AdStateListener(this, ((ContactViewHolder) holder));
               builder.withAdListener(adStateListener);

               AdLoader adLoader = builder.build();

               AdRequest.Builder request = new AdRequest.Builder();

               // Devices registered here receive test ads instead of live ones.
               String primaryTestDevice = context.getResources().getString(R.string.zegar_device);
               request.addTestDevice(primaryTestDevice);

               String j5TestDevice = context.getResources().getString(R.string.test_device_j5);
               request.addTestDevice(j5TestDevice);

               String s8TestDevice = context.getResources().getString(R.string.vicky_s8);
               request.addTestDevice(s8TestDevice);

               String whiteTestDevice = context.getResources().getString(R.string.test_device_white);
               request.addTestDevice(whiteTestDevice);

               String testDevice = "YOUR_TEST_DEVICE_ID";

               request.addTestDevice(testDevice);

               // Loading is asynchronous, and the listeners above act on this holder when the
               // result arrives.
               adLoader.loadAd(request.build());

           }

        }catch (Exception e){

        }

    }

    /**
     * Turns an adapter position into a list index by subtracting the ad rows above it: 4 gives 4,
     * 6 gives 5 and 11 gives 9. This holds only for contact positions.
     */
    public final int toDataIndex(int position) {
        return position - (position / 5);
    }

    /**
     * Registers each asset view of the ad layout with the ad view, fills in the assets the ad
     * supplies, and attaches the ad last.
     */
    public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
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


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // An optional asset with no value is set to GONE, so the card closes up around it.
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
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Price is the only asset set to INVISIBLE, so its space stays even when the ad has no
        // price.
        if (nativeAd.getPrice() == null) {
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

        // Star rating and advertiser are filled in when present but are always hidden right
        // afterwards.
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        adView.getStarRatingView().setVisibility(View.GONE);

        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        adView.getAdvertiserView().setVisibility(View.GONE);


        // setNativeAd comes after every asset view is registered and filled, so the ad is tied to
        // the finished view.
        adView.setNativeAd(nativeAd);

        // The video lifecycle callback is set only when the ad has video content.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {


                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and a list of five or fewer contacts gets no ad rows.
        int itemCount = 0;
        //Shift position for Ads

        if(contacts.size() > 0){
            if(contacts.size()>5){
                // After the first five contacts an ad comes before every four more. For example,
                // 12 contacts give (12 - 1) / 4 = 2 ads and 14 rows, with ads at 5 and 10, and 104
                // give 25. Six contacts give 1 ad, and five give none.
                itemCount = (contacts.size() - 1)/4;
            }
        }

        return itemCount + contacts.size();
    }
}
