/*
 * Sends the typed text as a reply to the notification sender that matches the chat's title, then
 * records it locally. The reply action comes from NotificationService's static replySenders, keyed
 * by the userName text. Only after send returns is the note written to contactsRepository and
 * appended to the activity's filteredContacts. The adapter is then refreshed, the input cleared
 * and the list scrolled to its last item. Empty input, an empty sender collection or a title with
 * no entry each end in a toast and change nothing.
 */
package app.chat.listeners;

import android.app.PendingIntent;
import android.view.View;
import android.widget.Toast;

import app.chat.model.NoteRecord;
import app.chat.model.ReplyAction;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;
import com.jalverix.unseen.nolastseen.hiddenchat.Service.NotificationService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatSendClickListener implements View.OnClickListener {

    public final Contact_Chat_Act activity;

    public ChatSendClickListener(Contact_Chat_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String textMsg = activity.chatEditText.getText().toString();
        // isEmpty does not trim, so a message made only of spaces passes this check and is sent.
        if (textMsg.isEmpty()) {
            Toast.makeText(activity, "Please enter a message", Toast.LENGTH_LONG).show();
        } else if (NotificationService.replySenders.size() < 1) {
            Toast.makeText(activity, "list is empty", Toast.LENGTH_LONG).show();
        } else {
            // The key is the displayed chat title text; a title with no entry yields null and
            // leads to the Cannot reply toast below.
            ReplyAction replyAction = NotificationService.replySenders.get(activity.userName.getText().toString());
            if (replyAction != null) {
                try {
                    replyAction.send(activity.getApplicationContext(), textMsg);

                    Date date = new Date();
                    // The hh:mm aa pattern gives 12-hour time with an AM/PM marker, so 14:05 is
                    // stored as 02:05 PM.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
                    String timeStr = timeFormat.format(date);

                    // The text is read again from chatEditText rather than from textMsg, so it is
                    // cleared only after both the store and the list entry have taken it.
                    activity.contactsRepository.insertNote(
                            activity.userName.getText().toString(),
                            activity.chatEditText.getText().toString(),
                            timeStr,
                            activity.getResources().getString(R.string.from_sender)
                    );

                    NoteRecord sentNote = new NoteRecord();
                    sentNote.chatTitle = activity.userName.getText().toString();
                    sentNote.messageText = activity.chatEditText.getText().toString();

                    sentNote.selected = false;
                    sentNote.clock = timeStr;
                    sentNote.senderMarker = activity.getResources().getString(R.string.from_sender);
                    activity.filteredContacts.add(sentNote);

                    activity.chatAdapter.notifyDataSetChanged();
                    activity.chatEditText.setText("");

                } catch (PendingIntent.CanceledException e) {
                    // The notifying app cancelled its reply action: the text stays in the input.
                    Toast.makeText(activity, "Cannot reply", Toast.LENGTH_LONG).show();
                    return;
                } catch (NullPointerException e) {
                    Toast.makeText(activity.getApplicationContext()
                            , "Opps something went wrong please try again"
                            , Toast.LENGTH_LONG
                    ).show();
                    return;
                }
                try {
                    // size minus one is the last index, e.g. 4 when the list holds five notes, so
                    // the view lands on the message just added.
                    activity.chatRecyclerView.scrollToPosition(activity.filteredContacts.size() - 1);
                } catch (Exception e) {
                    // scrolling to the newest message is best effort
                }
            } else {
                Toast.makeText(activity, "Cannot reply", Toast.LENGTH_LONG).show();
            }
        }
    }
}
