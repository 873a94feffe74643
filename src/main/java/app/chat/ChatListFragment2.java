/*
 * Shows the stored chat contacts in a list sorted by date, descending, and reloads them whenever a
 * local broadcast arrives. onCreateView builds the view, the store and both receivers once per
 * instance, then starts a LoadChatsTask that reads all chats off the main thread. Its
 * onPostExecute refills the shared chats list, installs a new adapter in the static listAdapter,
 * toggles the empty view and sorts the list. A ResetListRunnable posted 100 ms later clears
 * selection state and redraws the list.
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

import app.chat.adapter.NoteAdapter;
import app.chat.data.ChatStore;
import app.chat.model.ChatContact;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Utilz.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatListFragment2 extends Fragment {
    /**
     * Static so ResetListRunnable can reach it; each reload replaces it with a fresh adapter
     * instead of notifying the old one.
     */
    public static NoteAdapter listAdapter;

    public static UnifiedNativeAd nativeAd;

    /**
     * Fires on the "Msg" action; both receivers trigger the same full reload.
     */
    public BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new LoadChatsTask().execute();
        }
    };
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new LoadChatsTask().execute();
        }
    };
    public LinearLayout emptyView;
    public View rootView;
    public List<ChatContact> chats = new ArrayList<>();
    public RecyclerView recyclerView;
    public ChatStore chatStore;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireActivity().getApplicationContext();
        // A recreated view reuses the first inflated root, so the store and receivers are set up
        // only once per fragment instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_whatsapp_chat, container, false);

            this.chatStore = new ChatStore(context);
            // Started before emptyView and recyclerView are assigned. This works because
            // onPostExecute runs later on the main thread, after this method has returned.
            new LoadChatsTask().execute();

            LocalBroadcastManager.getInstance(context).registerReceiver(newMessageReceiver, new IntentFilter("Msg"));
            LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter(getResources().getString(R.string.intent_name_refresh)));

            emptyView = rootView.findViewById(R.id.noChat);
            recyclerView = rootView.findViewById(R.id.recyclerView);


            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered once per instance, so a destroyed fragment stops reloading here.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(newMessageReceiver);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }

    public class LoadChatsTask extends AsyncTask<Void, Void, List<ChatContact>> {
        // outer fragment, read by ResetListRunnable
        public final ChatListFragment2 fragment = ChatListFragment2.this;

        @Override
        public List<ChatContact> doInBackground(Void... voids) {
            // Only reads: the list the attached adapter shows is refilled on the main thread.
            return chatStore.getAllChats();
        }

        @Override
        public void onPostExecute(List<ChatContact> loaded) {
            super.onPostExecute(loaded);
            // Refilled in place. Every adapter built from it holds this same list object.
            chats.clear();
            chats.addAll(loaded);
            listAdapter = new NoteAdapter(context,chats);
            recyclerView.setAdapter(listAdapter);
            // An empty result shows the no-chats view: 0 chats gives VISIBLE, 3 gives GONE.
            emptyView.setVisibility(chats.size() < 1 ? View.VISIBLE : View.GONE);
            try {
                // The Handler is bound to the main thread, where onPostExecute runs. Its delayed
                // notifyDataSetChanged also redraws the order produced by the sort below.
                new Handler().postDelayed(new ResetListRunnable(this), 100);
            } catch (Exception e) {
            }
            try {
                // The sort runs after the adapter is attached, and the adapter holds this same
                // list, so the new order shows on the next redraw. A NullPointerException, as from
                // a null date, is logged and the reload still finishes.
                Collections.sort(chats, new ItemDateComparator(this));
            } catch (NullPointerException e) {
                Log.d("Unseen", "Eception " + e);
            }
        }
    }
}
