/*
 * Holds twelve notification drawable names as fixed int constants for code in this package to
 * reference; it keeps no state.
 */
package androidx.fragment;

public final class R$drawable {

    /**
     * The values run consecutively, one apart in name order, from 0x7f0700d0 here to 0x7f0700db
     * for the last.
     */
    public static final int notification_action_background = 0x7f0700d0;

    public static final int notification_bg = 0x7f0700d1;

    public static final int notification_bg_low = 0x7f0700d2;

    public static final int notification_bg_low_normal = 0x7f0700d3;

    public static final int notification_bg_low_pressed = 0x7f0700d4;

    public static final int notification_bg_normal = 0x7f0700d5;

    public static final int notification_bg_normal_pressed = 0x7f0700d6;

    public static final int notification_icon_background = 0x7f0700d7;

    public static final int notification_template_icon_bg = 0x7f0700d8;

    public static final int notification_template_icon_low_bg = 0x7f0700d9;

    public static final int notification_tile_bg = 0x7f0700da;

    public static final int notify_panel_notification_icon_bg = 0x7f0700db;

    /**
     * Every member is static, so an instance carries no data.
     */
    public R$drawable() {
    }
}
