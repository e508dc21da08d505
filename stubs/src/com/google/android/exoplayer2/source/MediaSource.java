// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.MediaSource: a video's uri; nothing is
// fetched, and every video lasts DURATION_MS.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public class MediaSource {
    public static final long DURATION_MS = 30000;
    public final Uri uri;

    public MediaSource(Uri uri) {
        this.uri = uri;
    }
}
