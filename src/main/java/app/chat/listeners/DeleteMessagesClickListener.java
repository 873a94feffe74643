package app.chat.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import app.chat.adapter.ContactChatAdapter;
import app.chat.model.NoteTable;
import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes every stored note whose time matches a selected item, after a confirmation dialog.
 */
public class DeleteMessagesClickListener implements View.OnClickListener {

    public final Contact_Chat_Act activity;

    public DeleteMessagesClickListener(Contact_Chat_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // With nothing selected only a toast is shown; no dialog opens.
        if(ContactChatAdapter.selectedContacts.size() < 1) {
            Toast.makeText(activity, activity.getResources().
                            getString(R.string.please_select_atleast_one_image_delete),
                    Toast.LENGTH_LONG).show();
        } else {
            b.b.k.k.a_2 builder = new b.b.k.k.a_2(activity);
            builder.a.f = activity.getResources().getString(R.string.delete_msgs);
            builder.a.h = activity.getResources().getString(R.string.delete_msgs_msg);

            DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    String noteTime = "";

                    for (int i = 0; i <= ContactChatAdapter.selectedContacts.size(); i++) {
                        try {
                            noteTime = ContactChatAdapter.selectedContacts.get(i).time;
                        }catch (Exception e) {
                        }

                        List<NoteTable> filteredContactsdelLIst = new ArrayList<>();
                        filteredContactsdelLIst.clear();
                        filteredContactsdelLIst.addAll(activity.contactsRepository.getAllNotes());

                        for (int k = 0; k < filteredContactsdelLIst.size(); k++) {
                            // Matching is case-insensitive on time, so every note sharing a
                            // selected time is deleted, not just one.
                            if (noteTime
                                    .equalsIgnoreCase(filteredContactsdelLIst.get(k).time)) {
                                activity.contactsRepository.deleteNote(filteredContactsdelLIst.get(k));
                            }
                        }
                    }

                    // After all deletions the list is reloaded, the static selection cleared and
                    // the long-press flag reset to false.
                    Contact_Chat_Act.reloadContactsStatic(activity);
                    // selectedContacts is static, so clearing it here affects every adapter
                    // instance.
                    ContactChatAdapter.selectedContacts.clear();
                    SharedPrefsHelper.INSTANCE.putBoolean(
                            activity.getResources().getString(R.string.long_pressd_specific_chat_pref),
                            false,
                            activity
                    );
                }
            };
            AlertController.b_2 params = builder.a;
            params.i = "Yes";
            params.k = yesListener;

            DialogInterface.OnClickListener noListener =
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Declining only dismisses; selection and notes stay untouched.
                            dialog.dismiss();
                        }
                    };
            params.l = "No";
            params.n = noListener;

            b.b.k.k create = builder.a();
            create.show();
        }
    }


}
