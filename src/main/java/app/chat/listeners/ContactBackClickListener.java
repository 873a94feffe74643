/*
 * Turns a tap on its view into the held chat activity's back handling, so the view behaves like
 * the system back key.
 */
package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class ContactBackClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor; each click acts on this same activity.
     */
    public final Contact_Chat_Act_Messenger messenger;

    public ContactBackClickListener(Contact_Chat_Act_Messenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void onClick(View v) {
        messenger.onBackPressed();
    }
}
