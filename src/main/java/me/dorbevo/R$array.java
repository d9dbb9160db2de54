/*
 * Holds two array identifiers, numbered in the reverse of their listing order.
 */
package me.dorbevo;

public final class R$array {
    public static final int umeng_fb_contact_key_array=0x7f0a0001;
    public static final int umeng_fb_contact_type_array=0x7f0a0000;
}
