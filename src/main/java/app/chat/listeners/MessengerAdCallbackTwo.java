package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class MessengerAdCallbackTwo extends c.d.b.a.a.b_2 {

    public final Contact_Chat_Act_Messenger activity;

    public MessengerAdCallbackTwo(Contact_Chat_Act_Messenger activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d() {
        activity.bannerAdContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void a(int errorCode) {
        // On a(int), falls back to loading native ads; d() reveals the banner container instead.
        Contact_Chat_Act_Messenger.loadNativeAds(activity);
    }
}
