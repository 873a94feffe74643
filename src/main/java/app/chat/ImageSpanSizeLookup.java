/*
 * Gives span 2 to positions above 3 that are multiples of 3, e.g. 6 and 9; every other position
 * takes span 1.
 */
package app.chat;

import androidx.recyclerview.widget.GridLayoutManager;

public class ImageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public ImageSpanSizeLookup(ImageFilesFragment fragment) {
    }

    @Override
    public int getSpanSize(int position) {


        if (position > 3) {
            return position % 3 == 0 ? 2 : 1;
        }
        return 1;
    }


}
