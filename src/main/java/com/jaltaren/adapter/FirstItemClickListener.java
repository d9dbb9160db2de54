/*
 * Click handler for the left half of a DualItemAdapter row. It opens DabanActivity with the left
 * item's title, the adapter's mode plus one, and a type of position * 2, so row 3 sends type 6.
 */
package com.jaltaren.adapter;

import android.content.Intent;
import android.view.View;

import me.dorbevo.DabanActivity;

final class FirstItemClickListener
        implements View.OnClickListener {

    FirstItemClickListener(DualItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(adapter.context, DabanActivity.class);
        i.putExtra("title", adapter.items.get(position).first.title);
        i.putExtra("mode", adapter.mode + 1);
        i.putExtra("type", position * 2);
        adapter.context.startActivity(i);
    }

    final DualItemAdapter adapter;
    private final int position;
}
