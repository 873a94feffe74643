/*
 * Pages through a list of local media file paths, one inflated layout per path. Each page loads
 * the file into an image with Glide. A path whose suffix marks it as video also gets a visible
 * play button and a tap handler. That handler opens the file in an external player through a
 * FileProvider URI and a chooser.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;
import java.util.ArrayList;

public class MediaSliderAdapter extends PagerAdapter {

    /**
     * Static, so each new adapter replaces the list that every instance reads.
     */
    public static ArrayList<String> mediaPaths;
    public Context context;
    public LayoutInflater inflater;

    public MediaSliderAdapter(Context context, ArrayList<String> mediaPaths) {
        this.context = context;
        this.mediaPaths = mediaPaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mediaPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so equality matches a view to
        // its page.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View pageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);
        ImageView imageView = pageLayout.findViewById(R.id.image);

        LinearLayout playButton = pageLayout.findViewById(R.id.play_btn);
        // Matching is by case-sensitive suffix: "clip.mp4" counts as video, but "clip.MP4" falls
        // into the image branch.
        if (mediaPaths.get(position).endsWith(".mp4") || mediaPaths.get(position).endsWith(".3gp") || mediaPaths.get(position).endsWith(".avi") || mediaPaths.get(position).endsWith(".wma")
                || mediaPaths.get(position).endsWith(".wmv") || mediaPaths.get(position).endsWith(".flv") || mediaPaths.get(position).endsWith(".webm")) {

            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load("file://".concat(mediaPaths.get(position))).into(imageView);


        }

        // Runs for every path, so video pages also have the image view loaded.
        Glide.with(context).load("file://".concat(mediaPaths.get(position))).into(imageView);

        // Added at index 0; destroyItem removes the same view object.
        container.addView(pageLayout, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mediaPaths.get(position).endsWith(".mp4") || mediaPaths.get(position).endsWith(".3gp") || mediaPaths.get(position).endsWith(".avi") || mediaPaths.get(position).endsWith(".wma") || mediaPaths.get(position).endsWith(".wmv") || mediaPaths.get(position).endsWith(".flv") ||  mediaPaths.get(position).endsWith(".webm")) {
                    // getUriForFile throws if no FileProvider is declared for this authority or
                    // the file lies outside its configured paths.
                    File videoFile = new File(mediaPaths.get(position));

                    Intent playIntent = new Intent();
                    Uri uri = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName() + ".provider", videoFile);

                    playIntent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK lets startActivity work when the context is not an activity.
                    playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The grants let the chosen player open the content URI.
                    playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    playIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // The type is always video/mp4, whichever of the seven video suffixes the path
                    // has.
                    playIntent.setDataAndType(uri, "video/mp4");
                    context.startActivity(Intent.createChooser(playIntent, "Play Video via"));
                }
            }
        });
        return pageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null stores no adapter state across recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

}
