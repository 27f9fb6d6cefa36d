/*
 * Declares a class with no fields and only an empty no-argument constructor.
 */
package com.peldadex.manager.ui.home.purchasewarning.event;

public class EventMemberExpired {
    public EventMemberExpired() {
    }
}
