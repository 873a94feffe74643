/*
 * Shows one contact's stored messages as a chat screen, with ads around them. onCreate takes the
 * contact name from the launching intent or from preferences, then loads the interstitial, banner
 * and thumbnail. loadContacts then starts a ChatUpdater task that filters the message store by
 * that name and gives the result to a ChatContactAdapter. A local broadcast on messageAction()
 * reloads the list when isVisible allows it, and refreshes the reply controls every time. Back
 * either leaves selection mode or closes the screen, through the interstitial when one is loaded.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.chat.listeners.ChatAdCallback;
import app.chat.listeners.ChatAdCallbackTwo;
import app.chat.listeners.ChatAdListener;
import app.chat.listeners.ChatAdLoadListener;
import app.chat.listeners.ChatBackButtonListener;
import app.chat.listeners.ChatBackClickListener;
import app.chat.listeners.ChatScrollRunnable;
import app.chat.listeners.ChatSendClickListener;
import app.chat.listeners.DeleteMessagesClickListener;
import app.chat.adapter.ChatContactAdapter;
import app.chat.data.ChatStore;
import app.chat.model.ChatContact;
import app.chat.model.NoteRecord;
import app.chat.model.ReplyAction;
import app.chat.repository.ContactsRepository;
import app.notification.util.SharedPrefsHelper;
import app.storage.secure.Storage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Service.NotificationService;
import com.jalverix.unseen.nolastseen.hiddenchat.Utilz.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Contact_Chat_Act extends AppCompatActivity {

    public Button replyOnWhatsappButton;
    public ImageView userImage;
    public TextView userName;
    public FrameLayout bannerAdContainer;
    public AdView bannerAdView;
    public FrameLayout nativeAdContainer;
    public UnifiedNativeAd nativeAd;
    public ImageView backButton;
    public ImageView deleteButton;
    public EditText chatEditText;
    public ChatContactAdapter chatAdapter;
    public TextView noChatView;
    public LinearLayout directSendLayout;
    /**
     * Gates reloads from messageReceiver. It is true after onResume and after each load finishes,
     * and false while a reload runs or the screen is paused or stopped.
     */
    public Boolean isVisible = false;
    /**
     * When true, closing the screen reopens MainActivity if that isn't active, and an empty chat
     * removes its own list row instead of setting the clear flag. It starts false and this class
     * only reads it.
     */
    public Boolean returnToMain = false;
    /**
     * Position before which ChatUpdater puts an empty separator record: the message count minus
     * two, so 5 messages give 3. It is passed to the adapter.
     */
    public int separatorIndex = 0;
    /**
     * One list instance for the whole screen; ChatUpdater.onPostExecute clears and refills it.
     */
    public List<NoteRecord> filteredContacts = new ArrayList<>();
    public RecyclerView chatRecyclerView;
    public ImageView sendButton;
    public ContactsRepository contactsRepository;
    public InterstitialAd interstitialAd;

    // What the Messenger and from-notification screens change: their message store, broadcast,
    // thumbnail, clear flag, app and ad listeners. They set their own click listeners after
    // onCreate.
    public ContactsRepository openMessageStore() {
        // A fresh store is opened on every loadContacts call.
        return new ContactsRepository(this);
    }

    public String messageAction() {
        // Action string of the local broadcast that messageReceiver is registered for.
        return "Msg";
    }

    public String thumbnailTag() {
        // Text placed between "Image-" and the contact key in the thumbnail file name; empty here.
        return "";
    }

    public int chatClearPref() {
        // Resource id of the preference key that marks a chat as emptied. onBackPressed resets it
        // to false and an empty load sets it to true.
        return R.string.chat_clear_pref;
    }

    public String appPackage() {
        // Package that the send intent in openChatApp is restricted to.
        return "com.whatsapp";
    }

    // Removes this chat's row from the chat list by its name, and has the list reload.
    public void removeChatRow() {
        ChatContact row = new ChatContact();
        row.name = userName.getText().toString();
        new ChatStore(this).delete(row);
        // The refresh broadcast lets the chat list reload without this screen holding a reference
        // to it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(getString(R.string.intent_name_refresh)));
    }

    public OnInitializationCompleteListener adInitListener() {
        return new ChatAdLoadListener(this);
    }

    public AdListener bannerAdListener() {
        return new ChatAdCallbackTwo(this);
    }

    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener() {
        return new ChatAdListener(this);
    }

    public AdListener nativeAdCallback() {
        return new ChatAdCallback(this);
    }

    /**
     * Builds the scroll step that is posted to the RecyclerView after each load.
     */
    public Runnable scrollRunnable(ChatUpdater updater) {
        return new ChatScrollRunnable(updater);
    }

    /**
     * Requests one native ad into the same placeholder frame the banner uses. The loaded ad goes
     * to nativeAdListener() and ad events go to nativeAdCallback(). Any video starts muted, and
     * the request lists several test-device ids from resources plus one literal id.
     */
    public static void loadNativeAds(Contact_Chat_Act activity) {
        String adUnitId = activity.getResources().getString(R.string.nativeID);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);
        activity.nativeAdContainer = activity.findViewById(R.id.fl_adplaceholder);

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener chatAdListener = activity.nativeAdListener();
        adLoaderBuilder.forUnifiedNativeAd(chatAdListener);
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
        adLoaderBuilder.withNativeAdOptions(nativeAdOptions);

        AdListener chatAdCallback = activity.nativeAdCallback();
        adLoaderBuilder.withAdListener(chatAdCallback);

        AdLoader adLoader = adLoaderBuilder.build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        String testDeviceS8 = activity.getResources().getString(R.string.vicky_s8);
        requestBuilder.addTestDevice(testDeviceS8);

        String testDevice = activity.getResources().getString(R.string.zegar_device);
        requestBuilder.addTestDevice(testDevice);
        String testDeviceJ5 = activity.getResources().getString(R.string.test_device_j5);
        requestBuilder.addTestDevice(testDeviceJ5);
        String testDeviceS8Again = activity.getResources().getString(R.string.vicky_s8);
        requestBuilder.addTestDevice(testDeviceS8Again);
        String testDeviceWhite = activity.getResources().getString(R.string.test_device_white);
        requestBuilder.addTestDevice(testDeviceWhite);
        requestBuilder.addTestDevice("A834B2626EC8E999C12742D9B6FC3DEB");
        adLoader.loadAd(requestBuilder.build());

    }

    @Override
    public void onBackPressed() {
        // Long-press selection mode is on: back only leaves that mode and redraws the list without
        // selection marks.
        if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_specific_chat_pref), false, getApplicationContext())) {
            SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_specific_chat_pref), false, getApplicationContext());
            // The cancelled selection is dropped too, so a later Delete doesn't remove it.
            ChatContactAdapter.selectedMessages.clear();
            chatAdapter.notifyDataSetChanged();
        } else {
            // Otherwise the screen is leaving. The adapter's shared native ad and selection are
            // dropped, and three flags are reset: the per-chat flag, keyed by the name with spaces
            // removed ("Team Chat" gives "TeamChat"), the selection flag and the clear flag.
            ChatContactAdapter.nativeAd = null;
            ChatContactAdapter.selectedMessages.clear();
            String nameKey = userName.getText().toString().replace(" ", "");
            nameKey = nameKey.trim();
            SharedPrefsHelper.INSTANCE.putBoolean(nameKey, false, Contact_Chat_Act.this);
            SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_specific_chat_pref), false, Contact_Chat_Act.this);
            SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(chatClearPref()), false, getApplicationContext());
            // With a loaded interstitial, finishing waits for the ad to close; otherwise the
            // screen finishes at once.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                if (returnToMain && MainActivity.isActive == false) {
                    startActivity(new Intent(Contact_Chat_Act.this, MainActivity.class));
                }
                finish();
            }


            // Runs when the user closes the shown ad, repeating the return-to-MainActivity check
            // and the finish from the branch above.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (returnToMain && MainActivity.isActive == false) {
                        startActivity(new Intent(Contact_Chat_Act.this, MainActivity.class));
                    }
                    finish();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The app's own notification names its chat in the extra "name".
        String name = getIntent().getStringExtra("name");
        // Without the extra, userName falls back to whatever contact_name_pref already holds, or
        // to an empty string.
        if (name != null) {
            SharedPrefsHelper.INSTANCE.putString(getString(R.string.contact_name_pref), name, this);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        new Storage(this).init();

        // The interstitial starts loading now, so it may be ready by the time back is pressed.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestialAd));
        String testDevice = getResources().getString(R.string.zegar_device);
        AdRequest.Builder interstitialRequestBuilder = new AdRequest.Builder();
        interstitialRequestBuilder.addTestDevice(testDevice);
        AdRequest interstitialRequest = interstitialRequestBuilder.build();
        interstitialAd.loadAd(interstitialRequest);

        // Selection mode always starts off, so a flag left by an earlier screen can't carry over.
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_specific_chat_pref), false, this);
        MobileAds.initialize(this, adInitListener());

        // The banner goes into the placeholder frame; loadNativeAds later looks up the same frame.
        bannerAdContainer = findViewById(R.id.fl_adplaceholder);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.bannerAd));
        bannerAdContainer.addView(bannerAdView);
        AdRequest.Builder bannerRequestBuilder = new AdRequest.Builder();
        String testDeviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
        bannerRequestBuilder.addTestDevice(testDeviceId);
        String testDeviceS8 = getResources().getString(R.string.vicky_s8);
        bannerRequestBuilder.addTestDevice(testDeviceS8);
        AdRequest bannerRequest = bannerRequestBuilder.build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in dp comes from pixels over density, so 1080 pixels at density 2.625 give 411.
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Adaptive banner sized to the screen width in dp
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));

        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(bannerRequest);
        bannerAdView.setAdListener(bannerAdListener());
        userImage = findViewById(R.id.userImage);
        deleteButton = findViewById(R.id.delete);
        backButton = findViewById(R.id.back);
        userName = findViewById(R.id.userName);
        noChatView = findViewById(R.id.no_chat_found);
        chatRecyclerView = findViewById(R.id.recyclerView);
        replyOnWhatsappButton = findViewById(R.id.reply_on_whatsapp);
        chatEditText = findViewById(R.id.chat_edit_txt);
        sendButton = findViewById(R.id.send);
        directSendLayout = findViewById(R.id.direct_send_layout);
        sendButton.setOnClickListener(new ChatSendClickListener(Contact_Chat_Act.this));
        replyOnWhatsappButton.setOnClickListener(new ChatBackClickListener(Contact_Chat_Act.this));
        backButton.setOnClickListener(new ChatBackButtonListener(Contact_Chat_Act.this));


        chatRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        deleteButton.setOnClickListener(new DeleteMessagesClickListener(Contact_Chat_Act.this));

        // The displayed name is the key for everything after this: the thumbnail file, the message
        // filter in ChatUpdater and the reply lookup.
        userName.setText(SharedPrefsHelper.INSTANCE.getString(getResources().getString(R.string.contact_name_pref), "", this));
        String nameKey = userName.getText().toString().replace(" ", "");
        nameKey = nameKey.trim();
        // The thumbnail file name uses the same space-stripped name, e.g. "Image-TeamChat.png"
        // ("Image-messenger_TeamChat.png" for Messenger).
        String address = Environment.getExternalStorageDirectory() + "/.Profile Thumbnail/";
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(Contact_Chat_Act.this).load(address + "Image-" + thumbnailTag() + nameKey + ".png");
        thumbnailRequest.skipMemoryCache(false);
        thumbnailRequest.dontAnimate();
        thumbnailRequest.into(userImage);

        // Starts the first background load of this contact's messages.
        loadContacts();

        LocalBroadcastManager.getInstance(Contact_Chat_Act.this).registerReceiver(messageReceiver, new IntentFilter(messageAction()));

        // Reply controls are set once now, and again on each broadcast.
        updateReplyViews();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the selection flag and the adapter's static native ad so neither outlives this
        // screen.
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_specific_chat_pref), false, getApplicationContext());
        ChatContactAdapter.nativeAd = null;
        // A closed screen no longer reloads on new messages.
        LocalBroadcastManager.getInstance(Contact_Chat_Act.this).unregisterReceiver(messageReceiver);
    }

    /**
     * Binds the native ad's assets to the views of a UnifiedNativeAdView and hides each view whose
     * asset is missing. A missing price becomes INVISIBLE and keeps its space, while other missing
     * assets use GONE. Star rating and advertiser are filled when present but are always hidden
     * afterwards.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd,
                                           UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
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
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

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

        if (nativeAd.getStarRating() == null) {

        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
        }
        adView.getStarRatingView().setVisibility(View.GONE);


        if (nativeAd.getAdvertiser() == null) {

        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        adView.getAdvertiserView().setVisibility(View.GONE);
        // Called only after every asset view has been set and filled.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Only ads with video get lifecycle callbacks, and the end callback does nothing.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    /**
     * Static entry points so the listener classes, which hold the activity, can open the dialog or
     * reload the list.
     */
    public static void showReplyDialogStatic(Contact_Chat_Act activity) {
        activity.showReplyDialog();
    }

    public static void reloadContactsStatic(Contact_Chat_Act activity) {
        activity.loadContacts();
    }

    /**
     * The store is opened first, because ChatUpdater reads contactsRepository when it runs.
     */
    public final void loadContacts() {
        contactsRepository = openMessageStore();
        new ChatUpdater().execute();
    }

    public void openChatApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is a fixed prompt from resources, not what was typed in chatEditText.
        String text = getResources().getString(R.string.enter_ur_msg);
        final String targetPackage = appPackage();
        // The package restriction sends the text only to WhatsApp (Messenger on the Messenger
        // screens). If the app isn't installed, startActivity throws and a toast is shown instead
        // of a chooser.
        sendIntent.setPackage(targetPackage);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            String notInstalledMessage = this.getResources().getString(R.string.whatsapp_not_installed);
            Toast.makeText(this, notInstalledMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
       // While the screen isn't in front, broadcasts update the reply controls but don't reload
       // the list.
       isVisible=false;
    }

    @Override
    public void onResume() {
        super.onResume();
       isVisible=true;
    }

    @Override
    public void onStop() {
        super.onStop();
       isVisible=false;
    }

    public final void showReplyDialog() {


        // Dialog asking whether to open the chat app. Its window background is made transparent
        // inside a try block that ignores any failure.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(R.layout.whats_open_dialog, findViewById(R.id.your_dialog_root_element));
        dialogLayout.setMinimumWidth(100);

        alertDialog.setView(dialogLayout);
        alertDialog.show();
        try {

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {
        }
        Button okButton = dialogLayout.findViewById(R.id.reply);
        LinearLayout cancelButton = dialogLayout.findViewById(R.id.cancel_btn);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        // Reply opens the chat app with the prompt text, then closes the dialog.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChatApp();
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only one reload at a time: the flag is cleared before the task starts and set again
            // in onPostExecute.
            if (isVisible) {
                isVisible = false;
                new ChatUpdater().execute();
            }
            // Reply controls update on every broadcast, whether or not a reload ran.
            updateReplyViews();
        }
    };

    // Direct sending is offered only while a notification record exists for this contact
    public final void updateReplyViews() {
        // The lookup uses the displayed name exactly, spaces included.
        ReplyAction replyAction = NotificationService.replySenders.get(userName.getText().toString());
        if (replyAction == null) {
            directSendLayout.setVisibility(View.GONE);
            replyOnWhatsappButton.setVisibility(View.VISIBLE);
        } else {
            directSendLayout.setVisibility(View.VISIBLE);
            replyOnWhatsappButton.setVisibility(View.GONE);
        }
    }

    /**
     * Filters the store's notes to this contact, reverses the store's order, and adds one empty
     * separator record. For example, notes A,B,C,D,E for this name give E,D,C,separator,B,A:
     * separatorIndex is 5-2=3, so the separator goes before the item at index 3.
     */
    public class ChatUpdater extends AsyncTask<Void, Void, List<NoteRecord>> {

        public final Contact_Chat_Act activity = Contact_Chat_Act.this;

        @Override
        protected List<NoteRecord> doInBackground(Void... voids) {
            // Runs off the main thread, so it works on lists of its own. onPostExecute puts the
            // result into filteredContacts, the list the adapter shows.
            List<NoteRecord> contactsList = new ArrayList<>();
            List<NoteRecord> filteredContacts = new ArrayList<>();
            contactsList.clear();
            filteredContacts.clear();
            contactsList.addAll(contactsRepository.getAllNotes());
            // Collect this contact's messages in reverse order
            for (int i = contactsList.size() - 1; i >= 0; i--) {
                String chatName = contactsList.get(i).chatTitle;
                if (userName.getText().toString().equals(chatName)) {
                    NoteRecord message = new NoteRecord();
                    message.chatTitle = contactsList.get(i).chatTitle;
                    message.messageText = contactsList.get(i).messageText;
                    message.selected = false;
                    message.clock = contactsList.get(i).clock;
                    filteredContacts.add(message);
                }
            }
            contactsList.clear();
            // Fewer than three messages give 0 or less, so no separator is added; an empty chat
            // gives -2.
            separatorIndex = filteredContacts.size()-2;
            contactsList.addAll(filteredContacts);
            filteredContacts.clear();
            // Second pass over the reversed messages, copying each and inserting the separator
            // just before position separatorIndex.
            for (int i = 0; i <= contactsList.size() - 1; i++) {
                String chatName = contactsList.get(i).chatTitle;
                if (userName.getText().toString().equals(chatName)) {
                    NoteRecord message = new NoteRecord();
                    message.chatTitle = contactsList.get(i).chatTitle;
                    message.messageText = contactsList.get(i).messageText;
                    message.selected = false;
                    message.clock = contactsList.get(i).clock;

                    if (separatorIndex > 0 && i==separatorIndex) {

                        NoteRecord separatorContact = new NoteRecord();
                        // All fields are empty strings; this record ends up at position
                        // separatorIndex in the result.
                        separatorContact.chatTitle = "";
                        separatorContact.messageText = "";
                        separatorContact.selected = false;
                        separatorContact.clock = "";
                        filteredContacts.add(separatorContact);

                    }
                    filteredContacts.add(message);
                }
            }
            return filteredContacts;
        }

        @Override
        protected void onPostExecute(List<NoteRecord> loaded) {
            super.onPostExecute(loaded);
            filteredContacts.clear();
            filteredContacts.addAll(loaded);

            // The delete button shows only when there is at least one message to delete.
            if(filteredContacts.size() <1){

                deleteButton.setVisibility(View.GONE);
            }else{
                deleteButton.setVisibility(View.VISIBLE);
            }

            // The adapter holds filteredContacts itself, not a copy. Every later ChatUpdater
            // run refills the list being displayed, here on the main thread.
            chatAdapter = new ChatContactAdapter(Contact_Chat_Act.this, filteredContacts, separatorIndex);
            chatRecyclerView.setAdapter(chatAdapter);
            chatAdapter.notifyDataSetChanged();
            // Scrolling is posted so it runs after the RecyclerView has handled the new adapter.
            chatRecyclerView.post(scrollRunnable(this));

            // An empty result closes the screen. Opened from the list, it sets chat_clear_pref to
            // true, so MainActivity drops the chat at its list position. Opened from the app's
            // notification, no list position names the chat, so its row goes here, by name.
            if (filteredContacts.size() < 1) {
                noChatView.setVisibility(View.VISIBLE);
                if (returnToMain) {
                    removeChatRow();
                } else {
                    SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(chatClearPref()), true, Contact_Chat_Act.this);
                }
                Contact_Chat_Act.this.finish();
            } else {
                noChatView.setVisibility(View.GONE);
            }
            // Re-enables broadcast reloads now that this load is done.
            isVisible = true;
        }
    }
}
