package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class MessengerAdCallback extends c.d.b.a.a.b_2 {

    public final Contact_Chat_Act_Messenger activity;

    public MessengerAdCallback(Contact_Chat_Act_Messenger activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d() {
        // Shows the native container on d(); a(int) leaves visibility unchanged.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int errorCode) {

    }
}
