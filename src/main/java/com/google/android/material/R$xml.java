package com.google.android.material;

/**
 * Resource IDs for XML resources under the 0x14 type byte, used to inflate standalone badge
 * definitions. The values are build-assigned like the string IDs.
 */
public final class R$xml {
    public static final int standalone_badge = 0x7f140005;
    public static final int standalone_badge_gravity_bottom_end = 0x7f140006;
    public static final int standalone_badge_gravity_bottom_start = 0x7f140007;
    public static final int standalone_badge_gravity_top_start = 0x7f140008;
}
