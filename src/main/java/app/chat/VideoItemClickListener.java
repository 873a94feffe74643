package app.chat;

import android.content.Intent;
import android.view.View;

import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Image_Viewer_Act;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

import java.io.File;

    /**
     * Click handler for one row of a StatusCleaner.StatusImageAdapter. position goes through
     * getItemPosition before it indexes items.
     */
    public class VideoItemClickListener implements View.OnClickListener {
        public final StatusCleaner.StatusImageAdapter adapter;
        public final int position;

        public VideoItemClickListener(StatusCleaner.StatusImageAdapter adapter, int ps) {
            this.adapter = adapter;
            this.position = ps;
        }

        @Override
        public void onClick(View v) {
            boolean isLongClicked = SharedPrefsHelper.INSTANCE.getBoolean(adapter.outer.z().getString(R.string.long_pressd_status_pref), false, adapter.outer.context);

            // in selection mode a tap toggles the item instead of opening it
            if (isLongClicked) {
                // selectedCount and selectedImages change together with the item's flag. They stay
                // in step only while every toggle goes through here.
                if (adapter.items.get(adapter.getItemPosition(position)).selected) {
                    adapter.items.get(adapter.getItemPosition(position)).selected = false;
                    --MainActivity.selectedCount;
                    StatusCleaner.selectedImages.remove(adapter.items.get(adapter.getItemPosition(position)));
                } else {
                    adapter.items.get(adapter.getItemPosition(position)).selected = true;
                    ++MainActivity.selectedCount;
                    StatusCleaner.selectedImages.add(adapter.items.get(adapter.getItemPosition(position)));
                }

                MainActivity.onSelectionChanged();
                adapter.a.a();
            } else {
                boolean isVideo = false;

                File file = new File(adapter.items.get(adapter.getItemPosition(position)).path);

                // This extension list differs from the scan: .wmv and .WEBM are absent, so such
                // files open with is_video false.
                if(file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".avi") || file.getName().endsWith(".3gp") || file.getName().endsWith(".M4V") || file.getName().endsWith(".flv"))
                    isVideo = true;


                // The prefs are written before the viewer starts.
                SharedPrefsHelper.INSTANCE.putInt(adapter.outer.z().getString(R.string.image_position_pref), adapter.getItemPosition(position), adapter.outer.context);
                SharedPrefsHelper.INSTANCE.putBoolean(adapter.outer.z().getString(R.string.from_status_pref), true, adapter.outer.context);

                Intent intent = new Intent(adapter.outer.s(), Image_Viewer_Act.class);

                intent.putExtra("pos", adapter.getItemPosition(position) + "");

                intent.putExtra("delete_btn", false);
                intent.putExtra("is_video", isVideo);
                intent.putExtra("path", adapter.items.get(adapter.getItemPosition(position)).path);

                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                // activity is started from a context that is not an activity.
                intent.setFlags(268435456);

                adapter.outer.context.startActivity(intent);
            }
        }

    }
