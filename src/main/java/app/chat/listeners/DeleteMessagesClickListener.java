/*
 * Handles the delete action on the chat screen. With nothing in ChatContactAdapter's static
 * selectedMessages it only shows a toast; otherwise it asks for confirmation. On Yes, each
 * selected message is compared against a fresh copy of all notes from contactsRepository, and the
 * matches are deleted. The activity then reloads through reloadContactsStatic, the selection is
 * emptied and the long-press preference is set to false. No only dismisses the dialog.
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
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes every stored note of this chat whose text matches a selected item, after a confirmation
 * dialog.
 */
public class DeleteMessagesClickListener implements View.OnClickListener {

    public final Contact_Chat_Act activity;

    public DeleteMessagesClickListener(Contact_Chat_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if(ChatContactAdapter.selectedMessages.size() < 1) {
            Toast.makeText(activity, activity.getResources().
                            getString(R.string.please_select_atleast_one_image_delete),
                    Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.delete_msgs));
            builder.setMessage(activity.getResources().getString(R.string.delete_msgs_msg));

            DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    String selectedText = "";
                    String noteName = "";

                    // Each selection triggers a full read of all notes, so with 3 selections and
                    // 100 notes the inner loop makes 300 comparisons.
                    for (int i = 0; i < ChatContactAdapter.selectedMessages.size(); i++) {
                        try {
                            selectedText = ChatContactAdapter.selectedMessages.get(i).messageText;
                            noteName = ChatContactAdapter.selectedMessages.get(i).chatTitle;
                        }catch (Exception e) {
                        }

                        // addAll copies into a new list for each selected message, so deleteNote
                        // calls in the inner loop never shrink the list being walked, and notes
                        // removed for earlier selections are already gone from it.
                        List<NoteRecord> notes = new ArrayList<>();
                        notes.addAll(activity.contactsRepository.getAllNotes());

                        for (int k = 0; k < notes.size(); k++) {
                            // Matching is case-insensitive on text, so every note of this chat
                            // sharing a selected text is deleted, not just one.
                            if (selectedText
                                    .equalsIgnoreCase(notes.get(k).messageText)
                                    && noteName.equals(notes.get(k).chatTitle)) {
                                activity.contactsRepository.deleteNote(notes.get(k));
                            }
                        }
                    }

                    // The reload runs once, after every deletion, so the screen shows all removals
                    // together.
                    Contact_Chat_Act.reloadContactsStatic(activity);
                    // selectedMessages is static, so clearing it here affects every adapter
                    // instance.
                    ChatContactAdapter.selectedMessages.clear();
                    SharedPrefsHelper.INSTANCE.putBoolean(
                            activity.getResources().getString(R.string.long_pressd_specific_chat_pref),
                            false,
                            activity
                    );
                }
            };
            builder.setPositiveButton("Yes", yesListener);

            DialogInterface.OnClickListener noListener =
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    };
            builder.setNegativeButton("No", noListener);

            // AlertDialog is cancelable by default, so leaving it with back or an outside tap
            // behaves like No and keeps the selection intact.
            builder.create().show();
        }
    }


}
