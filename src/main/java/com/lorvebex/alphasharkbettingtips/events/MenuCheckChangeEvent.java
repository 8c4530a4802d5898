package com.lorvebex.alphasharkbettingtips.events;

/**
 * Empty marker event with no data.
 */
public class MenuCheckChangeEvent {
    public MenuCheckChangeEvent() {
    }
}
