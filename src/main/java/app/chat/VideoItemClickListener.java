package app.chat;

import android.content.Intent;
import android.view.View;

import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Image_Viewer_Act;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

import java.io.File;

    /**
     * Click handler for one row of a MediaFragment.StatusImageAdapter. position goes through
     * adjustIndex before it indexes images.
     */
    public class VideoItemClickListener implements View.OnClickListener {
        public final MediaFragment.StatusImageAdapter adapter;
        public final int position;

        public VideoItemClickListener(MediaFragment.StatusImageAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            boolean isLongClicked = SharedPrefsHelper.INSTANCE.getBoolean(adapter.fragment.getResources().getString(R.string.long_pressd_status_pref), false, adapter.fragment.context);

            // in selection mode a tap toggles the item instead of opening it
            if (isLongClicked) {
                // selectedCount and selectedStatuses change together with the item's flag. They stay
                // in step only while every toggle goes through here.
                if (adapter.images.get(adapter.adjustIndex(position)).selected) {
                    adapter.images.get(adapter.adjustIndex(position)).selected = false;
                    --MainActivity.selectedCount;
                    MediaFragment.selectedStatuses.remove(adapter.images.get(adapter.adjustIndex(position)));
                } else {
                    adapter.images.get(adapter.adjustIndex(position)).selected = true;
                    ++MainActivity.selectedCount;
                    MediaFragment.selectedStatuses.add(adapter.images.get(adapter.adjustIndex(position)));
                }

                MainActivity.updateTitle();
                adapter.notifyDataSetChanged();
            } else {
                boolean isVideo = false;

                File file = new File(adapter.images.get(adapter.adjustIndex(position)).path);

                // This extension list differs from the scan: .wmv and .WEBM are absent, so such
                // files open with is_video false.
                if(file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".avi") || file.getName().endsWith(".3gp") || file.getName().endsWith(".M4V") || file.getName().endsWith(".flv"))
                    isVideo = true;


                // The prefs are written before the viewer starts.
                SharedPrefsHelper.INSTANCE.putInt(adapter.fragment.getResources().getString(R.string.image_position_pref), adapter.adjustIndex(position), adapter.fragment.context);
                SharedPrefsHelper.INSTANCE.putBoolean(adapter.fragment.getResources().getString(R.string.from_status_pref), true, adapter.fragment.context);

                Intent intent = new Intent(adapter.fragment.getContext(), Image_Viewer_Act.class);

                intent.putExtra("pos", adapter.adjustIndex(position) + "");

                intent.putExtra("delete_btn", false);
                intent.putExtra("is_video", isVideo);
                intent.putExtra("path", adapter.images.get(adapter.adjustIndex(position)).path);

                // Android requires FLAG_ACTIVITY_NEW_TASK when an
                // activity is started from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                adapter.fragment.context.startActivity(intent);
            }
        }

    }
