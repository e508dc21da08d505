package galvitra.ads.android.sdk.component.factory.rewards;

import galvitra.ads.android.sdk.R;

/** Shows the ad server's refusal of the gift code: its message and desc. */
public class ResultRewardErrorOne extends ResultRewardDialog {

    public static ResultRewardErrorOne newInstance(String desc, String message) {
        ResultRewardErrorOne dialog = new ResultRewardErrorOne();
        dialog.titleId = R.string.galvitra_reward_fail;
        dialog.text = message + "\n" + desc;
        return dialog;
    }
}
