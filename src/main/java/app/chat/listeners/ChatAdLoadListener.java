package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

public class ChatAdLoadListener implements c.d.b.a.a.q.c_2 {

    /**
     * Keeps no reference to the activity; errors are ignored.
     */
    public ChatAdLoadListener(Contact_Chat_Act activity) {}

    @Override
    public void a(c.d.b.a.a.q.b_2 adError) { }
}
