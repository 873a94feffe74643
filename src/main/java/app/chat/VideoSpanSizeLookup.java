package app.chat;

import androidx.recyclerview.widget.GridLayoutManager;

public class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public VideoSpanSizeLookup(final VideosFragment fragment) {

    }

    // ad rows take the full width of the two-column grid
    @Override
    public int getSpanSize(int position) {
        // Position 3 gets span 1; 6, 9, 12 and onward get span 2.
        return position > 3 && position % 3 == 0 ? 2 : 1;
    }
}
