package com.lorvebex.sdk.helpers.smartbanners.storage;

/**
 * A banner's settings from the backend: width over height, and its margins in dp.
 */
public class SmartBannerData {
    public float ratio;
    public int margin_left, margin_top, margin_right, margin_bottom;
}
