/*
 * Holds the screen class opened after activation: the notes list.
 */
package io.sys.structure.comm;

import net.minovik.easynotepad.MainActivity;

public class Control {
    //激活后进入的主界面（记事本列表）
    public static Class MAIN_ACTIVITY = MainActivity.class;

}
