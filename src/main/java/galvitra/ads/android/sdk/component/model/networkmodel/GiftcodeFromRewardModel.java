package galvitra.ads.android.sdk.component.model.networkmodel;

/** The gift code earned by watching an ad. */
public class GiftcodeFromRewardModel {
    private String giftcode;

    public String getGiftcode() {
        return giftcode;
    }
}
