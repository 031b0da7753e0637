/*
 * Package-private contract for creating and showing reward ads, each reporting through an
 * AdListener.
 */
package casio.ads;

interface RewardAdsActions {

    void createRewardAds(AdListener listener);

    void showRewardAds(AdListener listener);
}
