package com.jaltaren.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


import me.dorbevo.DapeiListActivity;

final class GridItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CategoryGridFragment fragment;

  GridItemClickListener(CategoryGridFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(this.fragment.getActivity(), DapeiListActivity.class);
    // Positions run one ahead of items, so position 1 opens items.get(0). The adapter's list is
    // read, as a refresh replaces fragment.items before the adapter shows the new one.
    intent.putExtra("typecode", this.fragment.adapter.items.get(position - 1).itemId);
    intent.putExtra("mode", this.fragment.mode);

    this.fragment.getActivity().startActivity(intent);
  }
}
