/*
 * Keeps one process-wide MediaSource for a video URL. setVideo parses the string into a Uri and
 * builds a new source that replaces any earlier one, and getVideoSource hands that source out.
 */
package galvitra.ads.android.sdk.component.util;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

/** The video of the ad being shown, for the popup's player. */
public class MediaSourseInstance {
    private static final MediaSourseInstance instance = new MediaSourseInstance();
    private MediaSource videoSource;

    public static MediaSourseInstance getInstance() {
        return instance;
    }

    public void setVideo(String videoUrl) {
        videoSource = new MediaSource(Uri.parse(videoUrl));
    }

    /**
     * Null until setVideo has run.
     */
    public MediaSource getVideoSource() {
        return videoSource;
    }
}
