/*
 * Handles a tap on a contact row of ContactListAdapter, using the boolean in
 * long_pressd_messenger_pref that MessengerLongClickListener sets. In selection mode the tap
 * toggles the item's selected flag along with selectedContacts, selectedPositions and
 * MainActivity.selectedCount, then refreshes the title. Otherwise it stores the contact's image,
 * displayed name and list index in shared preferences, starts Contact_Chat_Act_Messenger, writes
 * false under the name's key and clears the selection. Each branch ends with notifyDataSetChanged,
 * so the rows are bound again from the new state.
 */
package app.chat.adapter;

import android.content.Intent;
import android.view.View;

import app.chat.model.ContactItem;
import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class MessengerClickListener implements View.OnClickListener {
        public final ContactListAdapter adapter;
        /**
         * This is the adapter position captured at bind, and every list access goes through
         * toDataIndex, so position 6 reads contact 5.
         */
        public final int position;
        public final ContactItem contact;
        public final ContactListAdapter.ContactViewHolder holder;

public MessengerClickListener(ContactListAdapter adapter, int position, ContactItem contact, ContactListAdapter.ContactViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.contact = contact;
    this.holder = holder;
}

        @Override
        public void onClick(View v) {

            boolean isLongPressed = SharedPrefsHelper.INSTANCE.getBoolean(adapter.context.getResources().getString(R.string.long_pressd_messenger_pref),false, adapter.context);

            if(isLongPressed){

                if(adapter.contacts.get(adapter.toDataIndex(position)).selected){

                    adapter.contacts.get(adapter.toDataIndex(position)).selected = false;
                    // selectedCount changes by one with each flag change, before updateTitle is
                    // called.
                    MainActivity.selectedCount--;
                    adapter.selectedContacts.remove(adapter.contacts.get(adapter.toDataIndex(position)));
                    for(int i=0; i<adapter.selectedPositions.size(); i++){
                        if(adapter.selectedPositions.get(i) == adapter.toDataIndex(position)){
                            adapter.selectedPositions.remove(i);
                        }
                    }

                }else{
                    adapter.contacts.get(adapter.toDataIndex(position)).selected = true;
                    MainActivity.selectedCount++;
                    adapter.selectedPositions.add(adapter.toDataIndex(position));
                    adapter.selectedContacts.add(adapter.contacts.get(adapter.toDataIndex(position)));
                }
                MainActivity.updateTitle();
                adapter.notifyDataSetChanged();

            }else{

                SharedPrefsHelper.INSTANCE.putString(adapter.context.getResources().getString(R.string.contact_image_pref),contact.image, adapter.context);

                SharedPrefsHelper.INSTANCE.putString(adapter.context.getResources().getString(R.string.contact_name_pref),holder.noteText.getText().toString(), adapter.context);

                // The list index is stored, not the adapter position, so position 11 stores 9.
                SharedPrefsHelper.INSTANCE.putInt(adapter.context.getResources().getString(R.string.chat_position_pref),adapter.toDataIndex(position), adapter.context);

                Intent intent = new Intent(adapter.context, Contact_Chat_Act_Messenger.class);
                // Needed because the chat screen is started straight from adapter.context, which
                // need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);

                String nameKey = adapter.contacts.get(adapter.toDataIndex(position)).name;
                nameKey = nameKey.replace(" ",""); nameKey = nameKey.trim();
                // Writing false under the name with spaces removed makes the rebind below draw
                // this row in normal grey text.
                SharedPrefsHelper.INSTANCE.putBoolean(nameKey,false, adapter.context);
                adapter.selectedPositions.clear();
                adapter.selectedContacts.clear();
                adapter.notifyDataSetChanged();

            }

        }
    }
