package app.chat.adapter;

import android.view.View;

/**
 * Toggles the ad frame: a(errorCode) hides it and d() shows it.
 */
public class AdStateListener extends c.d.b.a.a.b_2{
    public final ContactListAdapter.ContactViewHolder holder;

    public AdStateListener(ContactListAdapter adapter, ContactListAdapter.ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(int errorCode) {
        holder.adFrame.setVisibility(View.GONE);
    }

    @Override
    public void d() {
        holder.adFrame.setVisibility(View.VISIBLE);
    }
}
