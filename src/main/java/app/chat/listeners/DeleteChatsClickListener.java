/*
 * Shows a yes/no dialog and, on yes, deletes whatever is selected in the tab whose number is
 * stored in shared preferences, then resets the selection state. Selections live in static lists
 * on adapters and fragments. Each case walks its list by index, deletes the backing file or
 * database record, removes the item from the shown list, clears the selection and refreshes an
 * adapter or sends a local broadcast. The two database cases also delete every NoteRecord whose
 * chat title matches a removed contact's name. After the chosen case, the shared count, toolbar
 * icons and long-press and clear flags are reset.
 */
package app.chat.listeners;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.ImageFilesFragment;
import app.chat.AudioFragment;
import app.chat.MediaFragment;
import app.chat.VideosFragment;
import app.chat.adapter.ContactListAdapter;
import app.chat.adapter.NoteAdapter;
import app.chat.model.NoteRecord;
import app.notification.util.SharedPrefsHelper;

/**
 * Needs the MainActivity for its resources, shared preferences, DAOs and as the dialog and toast
 * context. Every selection list it reads is a static field on another class.
 */
public class DeleteChatsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DeleteChatsClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on each click, so its title, message and the stored tab number are
        // read fresh every time.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Title and message come from shared preferences rather than resources, so they show
        // whatever text was last stored under these keys.
        builder.setTitle(SharedPrefsHelper.INSTANCE.getString(activity.getResources().getString(R.string.delete_diloug_title_pref),"",activity));
        builder.setMessage(SharedPrefsHelper.INSTANCE.getString(activity.getResources().getString(R.string.delete_dialoug_msg_pref),"",activity));
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only case 6 uses contactName. It starts empty for each confirmation.
                String contactName = "";
                // tab whose selected items are deleted
                int tabPosition = SharedPrefsHelper.INSTANCE.getInt(activity.getResources().getString(R.string.delete_tabs_position_pref),0,activity);
                // Values 1 to 6 pick chat records, statuses, images, videos, audio and messenger
                // contacts. Any other value, including the default 0, runs no case, and only the
                // common reset below takes effect.
                switch (tabPosition) {
                    case 1:
                        System.out.println("chat_position_delete selected list size==> " + NoteAdapter.selectedContacts.size());
                        // Declared outside the loop so the catch blocks can log the last name that
                        // was read.
                        String name = "";
                        // Each selected record is deleted from contactDao. Every NoteRecord whose
                        // chat title equals its name exactly (case-sensitive) is then removed too.
                        for (int selectedIndex = 0; selectedIndex < NoteAdapter.selectedContacts.size(); selectedIndex++) {
                            // Read before the delete so the name is still at hand for note
                            // matching and logging.
                            name = NoteAdapter.selectedContacts.get(selectedIndex).name;
                            try {

                                // The record is removed before its notes. If reading or deleting
                                // the notes then throws, the record stays deleted.
                                activity.contactDao.delete(NoteAdapter.selectedContacts.get(selectedIndex));

                                System.out.println("selected list databse data deleted of == " + name + " at position ==> " + selectedIndex);
                                List<NoteRecord> notes = new ArrayList<>();
                                // A fresh copy of all notes is read for each selected record, so
                                // notes removed for an earlier record are not met again.
                                notes.addAll(activity.noteTableDao.getAllNotes());
                                for (int n = 0; n < notes.size(); n++) {

                                    // Calling equals on name keeps a null chat title from
                                    // throwing. A null name instead throws and is handled by the
                                    // generic catch below.
                                    if (name.equals(notes.get(n).chatTitle)) {

                                        System.out.println("selected list Name ==>" + name + "<==equals==>" + notes.get(n).chatTitle);

                                        activity.noteTableDao.deleteNote(notes.get(n));


                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                                // Both catches only show a toast and log, after which the loop
                                // goes on with the next selected record.
                                try {

                                    System.out.println("INdexoutofboundException==> " + e);
                                    Toast.makeText(activity, "Opps Somthenig went wrong please try again ", Toast.LENGTH_LONG).show();

                                } catch (IndexOutOfBoundsException e1) {
                                    Toast.makeText(activity, "Opps Somthenig went wrong please try again ", Toast.LENGTH_LONG).show();
                                    System.out.println("chat_position_delete name INdexoutBond Excerption==> Name == " + name + " IndexoutofboundEception ==> " + e1);
                                } catch (Exception ignored) {
                                }
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(activity, "Opps Somthenig went wrong please try again ", Toast.LENGTH_LONG).show();
                                } catch (IndexOutOfBoundsException e1) {
                                    Toast.makeText(activity, "Opps Somthenig went wrong please try again ", Toast.LENGTH_LONG).show();
                                    System.out.println("chat_position_delete name INdexoutBond Excerption==> Name == " + name + " IndexoutofboundEception ==> " + e1);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Only the index set is cleared here. selectedContacts is cleared last,
                        // after the refresh broadcast and the title change.
                        NoteAdapter.selectedIndexes.clear();
                        Intent refresh = new Intent(activity.getResources().getString(R.string.intent_name_refresh));
                        // Sent through LocalBroadcastManager, so only receivers in this process
                        // registered for the same action string get it.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(refresh);
                        MainActivity.titleText.setText(activity.getResources().getString(R.string.home));
                        // The catch covers a null selectedContacts list, which is then left as it
                        // is.
                        try {
                            NoteAdapter.selectedContacts.clear();
                        } catch (NullPointerException ignored) {
                        }
                        break;
                    case 2:
                        for (int m = 0; m < MediaFragment.selectedStatuses.size(); m++) {
                            // The result of File.delete is not read, so the entry leaves items
                            // whether or not the file was removed from disk.
                            new File(MediaFragment.selectedStatuses.get(m).path).delete();
                            try {
                                // Any exception from the removal is ignored so the loop reaches
                                // every selected status.
                                MediaFragment.items.remove(MediaFragment.selectedStatuses.get(m));
                            } catch (Exception ignored) {
                            }
                        }
                        // selectedStatuses is cleared after the loop because the loop indexes into
                        // it. Clearing it earlier would leave entries in items.
                        MediaFragment.selectedStatuses.clear();
                        // The adapter is refreshed once, after all selected statuses are handled.
                        MediaFragment.statusAdapter.notifyDataSetChanged();
                        MainActivity.titleText.setText(activity.getResources().getString(R.string.whatsapp_status));
                        // With the status long-press flag cleared, MainPageChangeListener finds
                        // nothing to refresh for statuses on the next page change.
                        SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_status_pref),false,activity);
                        MainActivity.titleText.setText(activity.getResources().getString(R.string.whatsapp_status));
                        break;
                    case 3:
                        int size = ImageFilesFragment.selectedImages.size();
                        // size is read once. selectedImages is not changed inside the loop, so this
                        // matches reading it on each pass.
                        for (int imageIndex = 0; imageIndex < size; imageIndex++) {
                            // The file is deleted from disk first. Its media store row is then
                            // looked up by the same absolute path.
                            File file = new File(ImageFilesFragment.selectedImages.get(imageIndex).path);
                            file.delete();
                            // also remove the image from the media store
                            try {
                                String[] projection = {"_id"};
                                // The path is bound to the ? placeholder, not pasted into the
                                // selection text.
                                String[] selectionArgs = {file.getAbsolutePath()};
                                ContentResolver contentResolver = MainActivity.context.getContentResolver();
                                // The query selects rows whose _data column equals the file's
                                // absolute path and returns only their _id.
                                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data = ?", selectionArgs, null);

                                // Only the first matching row is deleted. For a row with _id 42,
                                // the delete targets the external images URI with 42 appended. If
                                // no row matches, nothing is deleted.
                                if (cursor.moveToFirst()) {
                                    contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), null, null);
                                }
                                cursor.close();
                            } catch (IndexOutOfBoundsException ignored) {
                            } catch (Exception e) {
                                // Other failures are logged, and the loop still goes on to the
                                // list removal below.
                                Log.e("Exception ", "" + e);
                            }
                            try {
                                // Removal from imageFiles runs even when the media store step failed.
                                ImageFilesFragment.imageFiles.remove(ImageFilesFragment.selectedImages.get(imageIndex));
                            } catch (Exception ignored) {
                            }
                        }
                        // The selection is emptied and the adapter refreshed once, after all files
                        // are handled.
                        ImageFilesFragment.selectedImages.clear();
                        ImageFilesFragment.imageAdapter.notifyDataSetChanged();

                        // Clears the images long-press flag so a later page change does not
                        // refresh imageAdapter for this selection again.
                        SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_images_pref),false,activity);

                        MainActivity.titleText.setText(activity.getResources().getString(R.string.whatsapp_images));

                        break;
                    case 4:
                        // Follows the same steps as statuses: delete each file, drop it from
                        // videos, then clear the selection and refresh once.
                        for (int m = 0; m < VideosFragment.selectedVideos.size(); m++) {
                            new File(VideosFragment.selectedVideos.get(m).path).delete();
                            try {
                                VideosFragment.videos.remove(VideosFragment.selectedVideos.get(m));
                            } catch (Exception ignored) {
                            }
                        }
                        VideosFragment.selectedVideos.clear();
                        VideosFragment.videoAdapter.notifyDataSetChanged();
                        MainActivity.titleText.setText(activity.getResources().getString(R.string.whatsapp_videos));
                        SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_video_pref),false,activity);
                        MainActivity.titleText.setText(activity.getResources().getString(R.string.whatsapp_videos));
                        break;
                    case 5:
                        // Audio follows the same pattern, walking selectedItems by index and
                        // removing each entry from audioFiles.
                        for (int m = 0; m < AudioFragment.selectedItems.size(); m++) {
                            new File(AudioFragment.selectedItems.get(m).path).delete();
                            try {
                                AudioFragment.audioFiles.remove(AudioFragment.selectedItems.get(m));
                            } catch (Exception ignored) {
                            }
                        }
                        AudioFragment.selectedItems.clear();
                        AudioFragment.audioAdapter.notifyDataSetChanged();
                        MainActivity.titleText.setText(activity.getResources().getString(R.string.whatsapp_audio));
                        SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_audio_pref),false,activity);

                        // A delete-audio broadcast is sent after the list is refreshed. No other
                        // case sends this action.
                        Intent deleteAudio = new Intent(activity.getResources().getString(R.string.intent_name_delete_audio));
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(deleteAudio);
                        break;
                    case 6:
                        for (int selectedIndex = 0; selectedIndex < ContactListAdapter.selectedContacts.size(); selectedIndex++) {
                            try {
                                contactName = ContactListAdapter.selectedContacts.get(selectedIndex).name;

                            } catch (Exception ignored) {
                            }
                            // Each selected contact is deleted from messengerContactDao. NoteRecords
                            // whose chat title matches contactName ignoring case are then removed.
                            try {

                                // A failed delete is ignored, and the note removal below still
                                // runs for this name.
                                activity.messengerContactDao.delete(ContactListAdapter.selectedContacts.get(selectedIndex));
                            } catch (Exception ignored) {
                            }
                            List<NoteRecord> notes = new ArrayList<>();
                            // Notes here come from noteRecordDao, not from the noteTableDao used
                            // by case 1.
                            notes.addAll(activity.noteRecordDao.getAllNotes());
                            for (int w = 0; w < notes.size(); w++) {

                                // For example, a contact named "Team" removes notes titled "team"
                                // or "TEAM".
                                if (!contactName.equalsIgnoreCase(notes.get(w).chatTitle)) {
                                } else {
                                    activity.noteRecordDao.deleteNote(notes.get(w));
                                }
                            }
                        }

                        // Case 1 uses a different refresh action, so each list's receivers only
                        // hear about their own deletions.
                        Intent refreshMessenger = new Intent(activity.getResources().getString(R.string.intent_name_refresh_messenger));
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(refreshMessenger);
                        MainActivity.titleText.setText(activity.getResources().getString(R.string.chat));
                        SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_messenger_pref),false,activity);
                        // Positions and the selection are cleared after the loop, which reads
                        // selectedContacts by index.
                        ContactListAdapter.selectedPositions.clear();
                        try {
                            ContactListAdapter.selectedContacts.clear();
                        } catch (NullPointerException ignored) {
                        }
                        break;
                }
                // Common reset for every tab. The count is zeroed, the selection bar is hidden and
                // the normal bar is shown.
                MainActivity.selectedCount = 0;
                // The delete icon is hidden and the refresh icon shown, matching the state
                // MainPageChangeListener sets on a page change.
                MainActivity.deleteIcon.setVisibility(View.GONE);
                MainActivity.refreshIcon.setVisibility(View.VISIBLE);
                // The general long-press flag is cleared here, separately from the per-tab flags
                // reset in the cases.
                SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_pref),false,activity);
                // Dismissing does not stop this method, so the two flag writes below still run.
                dialogInterface.dismiss();
                // Both clear flags are written with the application context rather than the
                // activity.
                SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.chat_clear_pref),false,activity.getApplicationContext());
                SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.chat_clear_messenger_pref),false,activity.getApplicationContext());
            }
        };
        // Only Yes runs the deletions. No just closes the dialog.
        builder.setPositiveButton("Yes", yesListener);
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        };
        builder.setNegativeButton("No", noListener);
        // Builds and shows a new dialog on every click of the view.
        builder.create().show();
    }
}
