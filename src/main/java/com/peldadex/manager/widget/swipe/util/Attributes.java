package com.peldadex.manager.widget.swipe.util;

/**
 * Holds the Mode values used by getMode and setMode in SwipeItemMangerInterface.
 */
public class Attributes {
    public static enum Mode {
        //同时只能操作一个Item项，其余已显示的Item项都将关闭
        Single,
        //  可同时操作多个Item项，其余已显示的Item项不会自动关闭
        // 除调用 closeItem() 外，不会关闭其他已显示的Item项
        Multiple
    }
}
