/*
 * Gson model of one ad from the ad server, read through getters only. eventId and raaId name the
 * ad when its gift code is requested, and countdownOff holds an int value. metaData groups the
 * call to action, with its label and link, and the items for title, description, logo, waiting
 * time and video.
 */
package galvitra.ads.android.sdk.component.model.networkmodel;

/** One ad of the ad server. */
public class Data {
    private String eventId;
    private String raaId;
    private CountdownOff countdownOff;
    private MetaData metaData;

    public String getEventId() {
        return eventId;
    }

    public String getRaaId() {
        return raaId;
    }

    public CountdownOff getCountdownOff() {
        return countdownOff;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public static class CountdownOff {
        private int value;

        public int getValue() {
            return value;
        }
    }

    public static class MetaData {
        private Cta0 cta0;
        private Item shortTitle;
        private Item shortDescription;
        private Item logoImage;
        private Item waitingTime;
        private Item video;

        public Cta0 getCta0() {
            return cta0;
        }

        public Item getShortTitle() {
            return shortTitle;
        }

        public Item getShortDescription() {
            return shortDescription;
        }

        public Item getLogoImage() {
            return logoImage;
        }

        public Item getWaitingTime() {
            return waitingTime;
        }

        public Item getVideo() {
            return video;
        }
    }

    public static class Cta0 {
        private String label;
        private String link;

        public String getLabel() {
            return label;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Each item of MetaData is a string wrapped in this type, matching an object of the form
     * {"data": ...} in the JSON.
     */
    public static class Item {
        private String data;

        public String getData() {
            return data;
        }
    }
}
