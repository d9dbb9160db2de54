/*
 * Callback contract reporting that an item moved from one int position to another.
 */
package com.ixmerex.wotaotao.UI;

public interface OnRearrangeListener
{
    public abstract void onRearrange(int from, int to);
}
