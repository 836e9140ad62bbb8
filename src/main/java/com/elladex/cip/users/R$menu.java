/*
 * Holds 12 int constants, one per menu name, valued 0x7f0c0000 through 0x7f0c000b and counting up
 * by one in declaration order.
 */
package com.elladex.cip.users;

/**
 * <p><b>包名：</b>com.elladex.cip.users</p>
 * <p><b>说明：</b>com.elladex.cip.users:R$menu</p>
 */
public final class R$menu {
    public static final int bga_pp_menu_photo_picker = 0x7f0c0000;
    public static final int bga_pp_menu_photo_picker_preview = 0x7f0c0001;
    public static final int bga_pp_menu_photo_preview = 0x7f0c0002;
    public static final int menu_bankcard_bind = 0x7f0c0003;
    public static final int menu_bind_rights_home = 0x7f0c0004;
    public static final int menu_card_bind = 0x7f0c0005;
    public static final int menu_commit = 0x7f0c0006;
    public static final int menu_complete = 0x7f0c0007;
    public static final int menu_help = 0x7f0c0008;
    public static final int menu_image_group_submit = 0x7f0c0009;
    public static final int menu_lzlmain = 0x7f0c000a;
    /**
     * Final entry, index 0x0b = 11.
     */
    public static final int menu_refresh = 0x7f0c000b;

    public R$menu() {
    }
}
