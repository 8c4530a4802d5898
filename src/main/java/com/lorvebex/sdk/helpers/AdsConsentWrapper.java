package com.lorvebex.sdk.helpers;

/**
 * The ads consent step of the first run.
 */
public class AdsConsentWrapper {

    /**
     * Told when the consent screen has stored the user's choice and closed.
     */
    public interface AdsConsentWrapperResponse {
        void onAdsConsentWasSaved();
    }
}
