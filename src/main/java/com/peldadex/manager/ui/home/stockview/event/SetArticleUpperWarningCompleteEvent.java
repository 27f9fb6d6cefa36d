/*
 * Declares no fields or methods, so an instance carries meaning only through its class type.
 */
package com.peldadex.manager.ui.home.stockview.event;

public class SetArticleUpperWarningCompleteEvent {
}
