/*
 * Shows the stored chats in a list and reloads them whenever either of two local broadcasts
 * arrives. onCreateView builds the view once, creates the repository, starts the first load and
 * registers both receivers, and onDestroy unregisters them. Each load reads all chats off the main
 * thread. Back on the main thread it refills the one shared list, publishes a new adapter through
 * a static field and toggles the empty-state layout. It then posts a delayed refresh and sorts the
 * list newest first.
 */
package app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ContactListAdapter;
import app.chat.data.ChatRepository;
import app.chat.model.ContactItem;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Utilz.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatListFragment extends Fragment {

    /**
     * Static and read by CacheClearRunnable; every finished load replaces it with a new adapter
     * over the chats list.
     */
    public static ContactListAdapter chatAdapter;
    public Context context;
    public static UnifiedNativeAd adForChats;
    public View rootView;
    /**
     * The same list object for the fragment's whole life: each load clears and refills it, then
     * sorts it in place.
     */
    public List<ContactItem> chats = new ArrayList<>();
    public LinearLayout noChatLayout;
    public RecyclerView recyclerView;
    public ChatRepository chatRepository;


    public BroadcastReceiver messengerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An AsyncTask instance can run only once, so each broadcast creates a new task.
            new LoadChatsTask().execute();

        }
    };

    /**
     * Inner, non-static task, so it reads and writes this fragment's fields directly.
     */
    public class LoadChatsTask extends AsyncTask<Void, Void, List<ContactItem>> {
        @Override
        protected List<ContactItem> doInBackground(Void... voids) {
            // Runs off the main thread, so it only reads; the list the adapter shows is refilled
            // on the main thread.
            return chatRepository.getAllChats();
        }

        @Override
        protected void onPostExecute(List<ContactItem> loaded) {
            super.onPostExecute(loaded);
            // Refilled in place rather than replaced, so the adapter built next is given this same
            // list object.
            chats.clear();
            chats.addAll(loaded);
            chatAdapter = new ContactListAdapter(context, chats);
            recyclerView.setAdapter(chatAdapter);
            // The empty-state layout shows only when the load returned no chats.
            noChatLayout.setVisibility(chats.size() < 1 ? View.VISIBLE : View.GONE);

            try {
                // Handler() binds to this thread's looper, the main one here, so the runnable runs
                // at least 100 ms later. That is after this method has returned, and so after the
                // sort below.
                new Handler().postDelayed(new CacheClearRunnable(this), 100);

            } catch (Exception e) {

            }


            try {

                // A null date makes the comparator throw; the catch logs it, so a bad date stops
                // the sort but not the load.
                Collections.sort(chats, new ChatComparator(this));

            } catch (NullPointerException e) {
                Log.d("Unseen", "Eception " + e);
            }


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context outlives the activity; it is used for inflating and for both
        // broadcast registrations.
        context = requireActivity().getApplicationContext();

        // rootView survives view recreation, so repository creation, the first load and receiver
        // registration happen once per fragment instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_whatsapp_chat, container, false);
            chatRepository = new ChatRepository(context);
            // The load starts before recyclerView and noChatLayout are looked up. This works
            // because onPostExecute runs on the main thread, so it only runs after this method has
            // returned.
            new LoadChatsTask().execute();

            // Each receiver listens for an action string taken from resources: one for new
            // messages, one for refreshes.
            LocalBroadcastManager.getInstance(context).registerReceiver(messengerReceiver, new IntentFilter(getResources().getString(R.string.intent_name_messenger)));
            LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter(getResources().getString(R.string.intent_name_refresh_messenger)));
            noChatLayout = rootView.findViewById(R.id.noChat);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));

        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered once per instance, so a destroyed fragment stops reloading here.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messengerReceiver);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }


    /**
     * Each broadcast triggers a full reload; the notification's extras are not needed for it.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            new LoadChatsTask().execute();
        }
    };

}
