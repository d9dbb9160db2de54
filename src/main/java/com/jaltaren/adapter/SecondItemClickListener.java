/*
 * Click handler for the right half of a DualItemAdapter row. It opens DabanActivity with the right
 * item's title, the adapter's mode plus one, and a type of position * 2 + 1, so row 3 sends 7, the
 * odd value next to the left half's 6.
 */
package com.jaltaren.adapter;

import android.content.Intent;
import android.view.View;

import me.dorbevo.DabanActivity;

final class SecondItemClickListener
        implements View.OnClickListener {

    SecondItemClickListener(DualItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(adapter.context, DabanActivity.class);
        i.putExtra("title", adapter.items.get(position).second.title);
        i.putExtra("mode", adapter.mode + 1);
        i.putExtra("type", position * 2 + 1);
        adapter.context.startActivity(i);
    }

    final DualItemAdapter adapter;
    private final int position;
}
