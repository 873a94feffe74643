/*
 * Click handler for the notification chat screen that removes the messages chosen in
 * ChatContactAdapter's shared static selectedMessages list. An empty selection only triggers a
 * toast; otherwise the user confirms in a Yes/No dialog. Confirming deletes every repository
 * record whose text and chat title match a chosen item, then reloads the screen, empties the
 * selection and stores false under a preference key.
 */
package app.chat.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.chat.adapter.ChatContactAdapter;
import app.chat.model.NoteRecord;
import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

import java.util.ArrayList;
import java.util.List;

public class DeleteSelectedNotificationsClickListener implements View.OnClickListener {

    public final Contact_Chat_Act_fro_Notification activity;

    public DeleteSelectedNotificationsClickListener(Contact_Chat_Act_fro_Notification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no item selected there is nothing to remove, so a toast asks for a selection and
        // the method returns before any dialog exists.
        if (ChatContactAdapter.selectedMessages.size() < 1) {
            Toast.makeText(activity, activity.getResources().getString(R.string.please_select_atleast_one_image_delete), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.delete_msgs));
        builder.setMessage(activity.getResources().getString(R.string.delete_msgs_msg));
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Deletes every stored message of this chat whose text matches a selected item
                String selectedText = "";
                String name = "";
                for (int i = 0; i < ChatContactAdapter.selectedMessages.size(); i++) {
                    try {
                        selectedText = ChatContactAdapter.selectedMessages.get(i).messageText;
                        name = ChatContactAdapter.selectedMessages.get(i).chatTitle;
                    } catch (Exception e) {

                    }
                    // The record list is re-read and copied into a new local ArrayList for every
                    // selected item, so deleting through the repository never alters the list
                    // being iterated.
                    List<NoteRecord> notes = new ArrayList<>();
                    notes.addAll(activity.contactsRepository.getAllNotes());
                    // Example: selected text "ok" in chat "B" against records "OK"/B, "ok"/B and
                    // "ok"/C removes the two in B; the record in C survives since titles compare
                    // exactly.
                    for (int j = 0; j < notes.size(); j++) {
                        // Matching ignores case, and every record of the chat sharing the text is
                        // deleted, not just the first.
                        if (selectedText.equalsIgnoreCase(notes.get(j).messageText) && name.equals(notes.get(j).chatTitle)) {
                            activity.contactsRepository.deleteNote(notes.get(j));
                        }
                    }
                }

                // Reloading waits until all deletions are done, and the selection is cleared only
                // now since the outer loop checks selectedMessages.size() each pass and would end
                // early if emptied sooner.
                Contact_Chat_Act_fro_Notification.reloadContactsStatic(activity);
                ChatContactAdapter.selectedMessages.clear();
                // Stores false under the preference key given by long_pressd_specific_chat_pref,
                // with the activity as context.
                SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_specific_chat_pref), false, activity);
            }
        });
        // Choosing No just dismisses the dialog; no records are removed and the selection remains.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
