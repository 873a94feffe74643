/*
 * Deletes the messages selected in one chat after the user confirms. An empty selection shows a
 * toast and opens no dialog. On yes, each selected message's text and chat title are matched
 * against all stored notes, and matches are deleted through the activity's repository. The
 * activity then reloads, and the selection and the long-press flag are reset.
 */
package app.chat.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

import java.util.ArrayList;
import java.util.List;

import app.chat.adapter.ChatContactAdapter;
import app.chat.model.NoteRecord;
import app.notification.util.SharedPrefsHelper;

public class DeleteMessagesClickListener2 implements View.OnClickListener {

    public final Contact_Chat_Act_Messenger messenger;

    public DeleteMessagesClickListener2(Contact_Chat_Act_Messenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void onClick(View v) {

        // size() < 1 means nothing is selected. With one or more items, the dialog opens instead.
        if (ChatContactAdapter.selectedMessages.size() < 1) {
            Toast.makeText(messenger, messenger.getResources().getString(R.string.please_select_atleast_one_image_delete), Toast.LENGTH_LONG).show();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(messenger);

            builder.setTitle(messenger.getResources().getString(R.string.delete_msgs));
            builder.setMessage(messenger.getResources().getString(R.string.delete_msgs_msg));
            DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Both start empty and are overwritten for each selected message before
                    // matching.
                    String selectedText = "";
                    String chatName = "";
                    // Matching is on message text, ignoring case, within this chat. Every
                    // NoteRecord of the chat with equal text is deleted.
                    for (int selectedIndex = 0; selectedIndex < ChatContactAdapter.selectedMessages.size(); selectedIndex++) {
                        try {
                            selectedText = ChatContactAdapter.selectedMessages.get(selectedIndex).messageText;
                            chatName = ChatContactAdapter.selectedMessages.get(selectedIndex).chatTitle;
                        } catch (Exception ignored) {
                        }

                        List<NoteRecord> notes = new ArrayList<>();
                        // All notes are fetched again for every selected message, so a note
                        // deleted earlier in the loop is not matched a second time.
                        notes.addAll(messenger.contactsRepository.getAllNotes());
                        for (int w = 0; w < notes.size(); w++) {
                            // A note is deleted only when both parts match. Selected text "Hi" in
                            // chat "A" removes "hi" in "A" but keeps "Hi" in "B", and a title "a"
                            // does not match "A".
                            if (!selectedText.equalsIgnoreCase(notes.get(w).messageText) || !chatName.equals(notes.get(w).chatTitle)) {
                            } else {
                                messenger.contactsRepository.deleteNote(notes.get(w));
                            }
                        }
                    }

                    // Messages are reloaded only after all deletions. selectedMessages and the
                    // long-press flag are reset after that.
                    Contact_Chat_Act_Messenger.reloadContactsStatic(messenger);

                    ChatContactAdapter.selectedMessages.clear();
                    // The flag is stored as false with the activity as context, after the reload
                    // and the selection clear.
                    SharedPrefsHelper.INSTANCE.putBoolean(messenger.getResources().getString(R.string.long_pressd_specific_chat_pref), false,messenger);
                }
            };
            // Yes runs the deletion. No only closes the dialog.
            builder.setPositiveButton("Yes", yesListener);
            DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            };
            builder.setNegativeButton("No", noListener);

            builder.create().show();

        }
    }
}
