package galvitra.ads.android.sdk.component.factory.popupfactory;

import android.app.DialogFragment;

import galvitra.ads.android.sdk.component.model.networkmodel.Data;

/** Base of the ad popups: the ad to show and its call to action, set before the popup shows. */
public class BasePopUp extends DialogFragment {
    public Data data;
    public Data.Cta0 cta0Action;
}
