package galvitra.ads.android.sdk.component.factory.rewards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import galvitra.ads.android.sdk.R;

/** The result of the gift code request: a title, a text and a close button. */
class ResultRewardDialog extends DialogFragment {
    int titleId;
    String text;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(titleId)
                .setMessage(text)
                .setPositiveButton(R.string.galvitra_close, null)
                .create();
    }
}
