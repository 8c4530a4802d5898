package com.lorvebex.sdk.storage;

/**
 * Only named as a field type so far; it holds nothing the app reads.
 */
public class Prediction {
}
