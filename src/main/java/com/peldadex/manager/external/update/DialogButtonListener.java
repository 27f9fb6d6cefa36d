/*
 * Single-method callback that receives an int type; UpdateAgent keeps one through a chainable
 * setter.
 */
package com.peldadex.manager.external.update;

public interface DialogButtonListener {
    void onClick(int type);
}
