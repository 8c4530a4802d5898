package com.lorvebex.alphasharkbettingtips.events;

/**
 * Empty marker event with no data.
 */
public class TermsCheckChangeEvent {
    public TermsCheckChangeEvent() {
    }
}
