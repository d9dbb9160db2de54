/*
 * Holds eight attribute identifiers under 0x7f01; the values follow column_count, portrait,
 * landscape, item_margin, then left, right, top and bottom padding, not the alphabetical listing.
 */
package me.dorbevo;

public final class R$attr {
    public static final int column_count=0x7f010000;
    public static final int column_count_landscape=0x7f010002;
    public static final int column_count_portrait=0x7f010001;
    public static final int grid_paddingBottom=0x7f010007;
    public static final int grid_paddingLeft=0x7f010004;
    public static final int grid_paddingRight=0x7f010005;
    public static final int grid_paddingTop=0x7f010006;
    public static final int item_margin=0x7f010003;
}
