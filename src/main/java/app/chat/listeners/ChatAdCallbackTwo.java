package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

public class ChatAdCallbackTwo extends c.d.b.a.a.b_2 {

    public final Contact_Chat_Act activity;

    public ChatAdCallbackTwo(Contact_Chat_Act activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d() {
        activity.bannerAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int errorCode) {
        // When a(int) reports failure, native ads are loaded instead; d() reveals the banner.
        Contact_Chat_Act.loadNativeAds(activity);
    }
}
