/*
 * Plain holder for one media file's path, display name and byte size, with getters for size and
 * name.
 */
package app.chat.model;

/** One file in a media list (status, image, video or audio); selected marks it in selection mode. */
public class MediaItem {

    public String path;
    public String name;
    public long size;
    public boolean selected;

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }
}
