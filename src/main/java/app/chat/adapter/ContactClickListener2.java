/*
 * Handles a tap on one row of the NoteAdapter list, and what it does depends on the boolean in the
 * long_pressd_pref preference. When that flag is set, the tap toggles the note in or out of the
 * adapter's selection and refreshes the selected-count title on MainActivity. Otherwise it stores
 * the note's image, displayed name and list index in shared preferences, starts Contact_Chat_Act,
 * writes false under the note's name key and clears the selection. Both paths end with
 * notifyDataSetChanged, so every row is bound again from the updated state.
 */
package app.chat.adapter;

import android.content.Intent;
import android.view.View;

import app.chat.model.ChatContact;
import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class ContactClickListener2  implements View.OnClickListener {
        public final NoteAdapter adapter;
        public final int position;
        public final ChatContact contact;
        public final NoteAdapter.NoteHolder holder;
/**
 * position is the adapter position at bind time; contact and holder are that row's item and views,
 * and they are read only on the path that opens the chat.
 */
public ContactClickListener2(NoteAdapter adapter, int position, ChatContact contact, NoteAdapter.NoteHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.contact = contact;
    this.holder = holder;
}

        @Override
        public void onClick(View v) {


            // The flag is read on every tap, so a mode change made elsewhere takes effect on the
            // next tap with no rebinding needed.
            boolean isLongPressed = SharedPrefsHelper.INSTANCE.getBoolean(adapter.context.getResources().getString(R.string.long_pressd_pref),false, adapter.context);

            if(isLongPressed){

                // position is the adapter position captured at bind. notes and selectedIndexes are
                // indexed by the result of getListIndex.
                int adjusted = adapter.getListIndex(position);

                if(adapter.notes.get(adjusted).selected){
                    adapter.notes.get(adjusted).selected = false;
                    // The selected flag, selectedCount, selectedContacts and selectedIndexes change
                    // together. The catch below swallows a failure after the flag and count have
                    // already changed.
                    MainActivity.selectedCount--;

                    try{
                        adapter.selectedContacts.remove(adapter.notes.get(adjusted));

                        for(int i=0; i<adapter.selectedIndexes.size(); i++){

                            if(adapter.selectedIndexes.get(i) == adjusted){
                                adapter.selectedIndexes.remove(i);
                            }
                        }

                    }catch (Exception e){

                    }


                }else{
                    adapter.notes.get(adjusted).selected = true;
                    MainActivity.selectedCount++;
                    adapter.selectedContacts.add(adapter.notes.get(adjusted));
                    adapter.selectedIndexes.add(adjusted);
                }

                MainActivity.updateTitle();

            }else {
                // The image comes from the captured contact, but the name comes from the row's
                // displayed text.
                SharedPrefsHelper.INSTANCE.putString(adapter.context.getResources().getString(R.string.contact_image_pref),contact.image, adapter.context);

                SharedPrefsHelper.INSTANCE.putString(adapter.context.getResources().getString(R.string.contact_name_pref),holder.noteText.getText().toString(),adapter.context);

                int adjusted = adapter.getListIndex(position);
                SharedPrefsHelper.INSTANCE.putInt(adapter.context.getResources().getString(R.string.chat_position_pref), adjusted,adapter.context);

                Intent intent = new Intent(adapter.context, Contact_Chat_Act.class);
                // startActivity is called on adapter.context, which need not be an Activity, and
                // this flag lets the launch work from a plain context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);

                System.out.println("chat_position_preference ==> "+ SharedPrefsHelper.INSTANCE.getInt(adapter.context.getResources().getString(R.string.chat_position_pref), 0,adapter.context));

                // The per-name boolean key is the note's name with spaces removed, so "My Team"
                // gives "MyTeam"; ContactListAdapter builds its keys the same way.
                String nameKey = adapter.notes.get(adjusted).name;
                nameKey = nameKey.replace(" ",""); nameKey = nameKey.trim();

                SharedPrefsHelper.INSTANCE.putBoolean(nameKey,false, adapter.context);
                adapter.selectedIndexes.clear();
                adapter.selectedContacts.clear();
            }

            adapter.notifyDataSetChanged();
        }
    }
