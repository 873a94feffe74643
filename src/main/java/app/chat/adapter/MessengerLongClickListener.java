/*
 * Turns on selection mode for ContactListAdapter rows when a row is long-pressed. Each press first
 * stores the delete dialog's title and message, and the value 6 under the delete-tabs-position
 * key. If selection mode is already on, it stops there and returns false. Otherwise it toggles the
 * pressed item, vibrating for 500 ms when the item becomes selected, sets the
 * long_pressd_messenger_pref flag to true and binds every row again.
 */
package app.chat.adapter;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class MessengerLongClickListener implements View.OnLongClickListener {
        public final ContactListAdapter adapter;
        public final int position;

/**
 * position is the adapter position from bind time and is converted with toDataIndex each time it
 * is used.
 */
public MessengerLongClickListener(ContactListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        }

@Override
public boolean onLongClick(View v) {
        SharedPrefsHelper.INSTANCE.putString(adapter.context.getResources().getString(R.string.delete_diloug_title_pref),adapter.context.getResources().getString(R.string.delete_contact_title), adapter.context);
        SharedPrefsHelper.INSTANCE.putString(adapter.context.getResources().getString(R.string.delete_dialoug_msg_pref),adapter.context.getResources().getString(R.string.delete_contact_msg), adapter.context);
        SharedPrefsHelper.INSTANCE.putInt(adapter.context.getResources().getString(R.string.delete_tabs_position_pref), 6, adapter.context);


        boolean isLongPressed = SharedPrefsHelper.INSTANCE.getBoolean(adapter.context.getResources().getString(R.string.long_pressd_messenger_pref),false, adapter.context);
        // Returning false leaves the press unconsumed, so the click that follows reaches
        // MessengerClickListener, which toggles the item.
        if(isLongPressed){
                return false;
        }else{




                // A new selection starts empty: one that ended by Back left its chats here.
                adapter.selectedContacts.clear();
                if(adapter.contacts.get(adapter.toDataIndex(position)).selected){
                        adapter.contacts.get(adapter.toDataIndex(position)).selected = false;
                        adapter.selectedContacts.remove(adapter.contacts.get(adapter.toDataIndex(position)));
                }else{
                        adapter.contacts.get(adapter.toDataIndex(position)).selected = true;
                        MainActivity.selectedCount++;
                        adapter.selectedContacts.add(adapter.contacts.get(adapter.toDataIndex(position)));

                                        adapter.selectedPositions.add(adapter.toDataIndex(position));

                                Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);

                                // API 26 and later take a VibrationEffect; older versions use the
                                // overload that takes milliseconds.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                        vibrator.vibrate(500);
                                }


                }
                MainActivity.updateTitle();
                // While this flag is true, later taps select items instead of opening chats, and
                // rows keep their selected flags when bound instead of clearing them.
                SharedPrefsHelper.INSTANCE.putBoolean(adapter.context.getResources().getString(R.string.long_pressd_messenger_pref),
                        true, adapter.context);
                // Binds every row again so the check icons match the new selection.
                adapter.notifyDataSetChanged();
        }
        // Consumed, so the click that follows the press doesn't toggle the item back.
        return true;
        }
        }
