package com.jaltaren.fragment;

import android.content.Intent;
import android.view.View;

import me.dorbevo.SearchInputAty;

/**
 * Opens the search input screen with no extras; it keeps the fragment only for the getActivity() calls.
 */
final class CategorySearchClickListener implements View.OnClickListener{
    final CategoryFragment fragment;

    CategorySearchClickListener(CategoryFragment categoryFragment) {
        fragment = categoryFragment;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(fragment.getActivity(), SearchInputAty.class);
        
        fragment.getActivity().startActivity(intent);
    }
}
