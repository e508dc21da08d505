package galvitra.ads.android.sdk.component.factory.rewards;

import galvitra.ads.android.sdk.R;

/** Shown when the gift code request got no answer. */
public class ResultRewardErrorTwo extends ResultRewardDialog {

    public static ResultRewardErrorTwo newInstance(String error) {
        ResultRewardErrorTwo dialog = new ResultRewardErrorTwo();
        dialog.titleId = R.string.galvitra_reward_no_answer;
        dialog.text = error;
        return dialog;
    }
}
