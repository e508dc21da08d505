/*
 * Carries out the dashboard commands a web page sends over the bridge. Each command takes the
 * calling Activity and the params string, and most turn params straight into an Intent: a link to
 * view, a number to dial, text for the clipboard, or a calendar event. Image upload is a flow over
 * the images list of the single instance. mobSelectImage2 starts the picker or a permission
 * request, onSelectImageResult adds each returned Uri, and mobGetIssue sends them all with the
 * issue. The list is cleared only when the server answers status 1, and deleteImageData and
 * clearImageData edit the same list between picks.
 */
package com.game.sdk.comon.js.command;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.game.sdk.comon.api.RetrofitClient;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.tracking.TrackingUtil;
import com.game.sdk.comon.utils.DeviceUtils;
import com.google.gson.Gson;
import com.mobgame.gui.MobGameWebFragment;
import com.mobgame.gui.dialog.MobGameDialogWebviewFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/** The dashboard commands of JsHandler; params are plain text, JSON for the issue and the reminder. */
public class CmdDashboard {
    /**
     * These are request codes for the Activity; its onActivityResult has to hand
     * REQUEST_SELECT_IMAGE results to onSelectImageResult for the picked Uri to be kept.
     */
    public static final int REQUEST_SELECT_IMAGE = 9101;
    public static final int REQUEST_PERMISSION_IMAGE = 9102;

    /**
     * Created on the first getInstance call and kept for the process, so picked images outlive the
     * page that picked them.
     */
    private static CmdDashboard instance;

    /**
     * Uris in pick order. The list index is the one deleteImageData takes, and the upload names
     * the parts image0, image1 and so on in this order.
     */
    private final ArrayList<Uri> images = new ArrayList<>();

    public static CmdDashboard getInstance() {
        if (instance == null) {
            instance = new CmdDashboard();
        }
        return instance;
    }

    /**
     * The four open commands differ only in name. Each hands params as a URI to an ACTION_VIEW
     * intent, so a web URL opens a browser and other schemes go to whatever app handles them.
     */
    public void mobOpenContact(Activity activity, String params) {
        openLink(activity, params);
    }

    public void mobOpenBrowser(Activity activity, String params) {
        openLink(activity, params);
    }

    public void mobOpenFBFanpage(Activity activity, String params) {
        openLink(activity, params);
    }

    public void mobOpenFBGroup(Activity activity, String params) {
        openLink(activity, params);
    }

    /** Opens the dialer on the phone number params. */
    public void mobMakePhoneCall(Activity activity, String params) {
        // ACTION_DIAL only fills in the number and the user still presses call, so no call
        // permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params)));
    }

    public void mobCopyToClipboard(Activity activity, String params) {
        DeviceUtils.coppySelectedText(activity, params);
    }

    /** Opens the image picker, first asking for the image permission if needed. */
    public void mobSelectImage2(Activity activity, MobGameDialogWebviewFragment fragment, String params) {
        // From Android 13 (TIRAMISU) images are read under READ_MEDIA_IMAGES instead of the
        // storage permission, so the check asks for whichever one applies on the running version.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Without the grant only the request is made; the picker is not opened from here after the
        // user answers.
        if (activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            pickImage(activity);
        } else {
            activity.requestPermissions(new String[]{permission}, REQUEST_PERMISSION_IMAGE);
        }
    }

    /**
     * Only a RESULT_OK result adds its Uri, so a cancelled pick leaves the list as it was. Picking
     * the same image twice keeps both entries.
     */
    public void onSelectImageResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            images.add(data.getData());
        }
    }

    /** Removes the picked image at the index params. */
    public void deleteImageData(Activity activity, MobGameWebFragment fragment, String params) {
        // params is the index as text, so "0" removes the first image and later images shift down
        // by one. parseInt yields an int, so the index overload of remove is used rather than
        // removing an object.
        images.remove(Integer.parseInt(params));
    }

    public void clearImageData(Activity activity) {
        images.clear();
    }

    /** Uploads the issue (params: the page's JSON) and the images, on the page's thread. */
    public void mobGetIssue(Activity activity, MobGameDialogWebviewFragment fragment, String params) throws IOException {
        // Each image is read fully into memory and becomes one part under the field name images.
        // Its file name uses the part count before adding, so the first part is image0.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Uri image : images) {
            // try-with-resources closes each stream even when reading fails. A failed read throws
            // IOException out of the method before any request is sent.
            try (InputStream input = activity.getContentResolver().openInputStream(image)) {
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), Okio.buffer(Okio.source(input)).readByteArray());
                parts.add(MultipartBody.Part.createFormData("images", "image" + parts.size(), body));
            }
        }
        // The app key, access token and the page's JSON go as text/plain parts, and execute()
        // blocks until the server answers. The list is cleared only on status 1, so after a failed
        // upload the images stay for another try.
        if (RetrofitClient.getApi().uploadIssue(text(GameConfigs.getInstance().getAppKey()),
                text(AuthenConfigs.getInstance().getAccessToken()), text(params), parts).execute().body().getStatus() == 1) {
            images.clear();
        }
    }

    /** closeWindow: closes the bug form. */
    public void mobRefreshBugForm(Activity activity, String params, MobGameDialogWebviewFragment fragment) {
        // The dismiss is posted to the UI thread because bridge calls arrive on the JavaScript
        // thread. dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
        // state has been saved.
        if (fragment != null) {
            activity.runOnUiThread(fragment::dismissAllowingStateLoss);
        }
    }

    /** Opens the url params in a dialog page. */
    public void mobOpenDialogWebView(Activity activity, String params) {
        // Fragment transactions must run on the UI thread; this one uses the framework
        // FragmentManager with the tag dialog.
        activity.runOnUiThread(() -> MobGameDialogWebviewFragment.newInstance(params).show(activity.getFragmentManager(), "dialog"));
    }

    public void trackingFromWeb(Activity activity, String params) {
        // params goes whole as a single value of the web_event event.
        TrackingUtil.getInstance().trackEventFromWeb(params);
    }

    /** Adds a calendar event; params {"title": .., "time": start in epoch ms}. */
    public void setUpReminder(Activity activity, String params) {
        // Gson fills the fields by JSON key, so a missing time stays 0 and a missing title stays
        // null.
        Reminder reminder = new Gson().fromJson(params, Reminder.class);
        activity.startActivity(new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, reminder.title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, reminder.time));
    }

    /**
     * The field names must match the JSON keys of setUpReminder's params. Gson sets them by
     * reflection, so they need no setters.
     */
    private static class Reminder {
        String title;
        long time;
    }

    private void openLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private void pickImage(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_SELECT_IMAGE);
    }

    private static RequestBody text(String value) {
        // Wraps a string as a text/plain body for one field of the multipart upload.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
