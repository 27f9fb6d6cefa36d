/*
 * Carries no data; the type alone is the signal to whoever receives it.
 */
package com.peldadex.manager.external.eventbus;

public class RecordEvent {
}
