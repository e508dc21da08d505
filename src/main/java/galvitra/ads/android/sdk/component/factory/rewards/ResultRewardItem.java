/*
 * Builds the success dialog for a gift code: the success title, the code itself as the text, and
 * the base dialog's close button.
 */
package galvitra.ads.android.sdk.component.factory.rewards;

import galvitra.ads.android.sdk.R;
import galvitra.ads.android.sdk.component.model.networkmodel.GiftcodeFromRewardModel;

/** Shows the gift code earned by the ad. */
public class ResultRewardItem extends ResultRewardDialog {

    public static ResultRewardItem newInstance(GiftcodeFromRewardModel giftcode) {
        ResultRewardItem dialog = new ResultRewardItem();
        dialog.titleId = R.string.galvitra_reward_success;
        dialog.text = giftcode.getGiftcode();
        return dialog;
    }
}
