/*
 * Integer menu resource ids; VideoMenuClickListener inflates popup_menu for each video.
 */
package com.jalvavo;

public final class MenuIds {

    public static final int main_menu = 0x7f100002;
    public static final int popup_menu = 0x7f100003;

}
