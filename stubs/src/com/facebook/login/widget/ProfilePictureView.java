// Stand-in for Facebook's ProfilePictureView: only its TAG is used, as a log tag.
package com.facebook.login.widget;

public class ProfilePictureView {
    public static final String TAG = "ProfilePictureView";
}
