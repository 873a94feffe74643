package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class MessengerAdLoadListener implements c.d.b.a.a.q.c_2 {

    /**
     * Keeps no activity reference; any reported error is ignored.
     */
    public MessengerAdLoadListener(Contact_Chat_Act_Messenger activity) {}

    @Override
    public void a(c.d.b.a.a.q.b_2 adError) { }
}
