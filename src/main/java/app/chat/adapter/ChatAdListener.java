package app.chat.adapter;

import android.view.View;

/**
 * Toggles the ad row's frame: a(errorCode) hides it and d() shows it. adRequested stays set, so a
 * failed row doesn't request again.
 */
public class ChatAdListener extends c.d.b.a.a.b_2 {
    public final ChatContactAdapter adapter;
    public final ChatContactAdapter.ChatContactHolder holder;

    public ChatAdListener(ChatContactAdapter adapter, ChatContactAdapter.ChatContactHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(int errorCode) {
        holder.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void d() {
        holder.adContainer.setVisibility(View.VISIBLE);
    }
}
