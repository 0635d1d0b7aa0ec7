package com.jalvavo;

/**
 * Drawable resource ids: the app icon (also the download notification's) and the two states of
 * the clipboard watch's menu item. Declared with the same values in res/values/public.xml.
 */
public final class DrawableIds {

    public static final int icon = 0x7f020000;
    public static final int toggle_off = 0x7f020001;
    public static final int toggle_on = 0x7f020002;

}
