/*
 * An empty marker event; OptionsFragment posts one after every option click.
 */
package com.lorvebex.alphasharkbettingtips.events;

public class SortChangeEvent {
    public SortChangeEvent() {
    }
}
