package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

public class ChatAdCallback extends c.d.b.a.a.b_2 {

    public final Contact_Chat_Act activity;

    public ChatAdCallback(Contact_Chat_Act activity) {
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
