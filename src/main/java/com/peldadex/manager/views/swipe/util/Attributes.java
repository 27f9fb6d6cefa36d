package com.peldadex.manager.views.swipe.util;

/**
 * the Attribute about mode and control the swip state.
 */
public class Attributes {

    /**
     * Controls whether swipe items open one at a time or several together.
     */
    public enum Mode {
        /**
         * open single state.
         */
        Single,
        /**
         * open Multiple state.
         */
        Multiple

    }

}
