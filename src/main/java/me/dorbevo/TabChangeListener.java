/*
 * Maps the checked radio button to its position among the group's children and uses that position
 * as an index into MainActivity's fragments array. The order of buttons in the group must
 * therefore match the order of the array.
 */
package me.dorbevo;

import android.widget.RadioGroup;

/**
 * Shows the fragment of the checked tab button in R.id.model_view, in place of the one before.
 */
final class TabChangeListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unchecking reports -1, which finds no button and changes nothing.
		int index = group.indexOfChild(group.findViewById(checkedId));
		// Re-checking the tab already shown is skipped, so its fragment is not replaced by itself.
		if (index < 0 || index == activity.lastTabIndex) {
			return;
		}
		activity.tabIndex = index;
		// commit schedules the replacement on the fragment manager rather than running it at once.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.model_view, activity.fragments[index]).commit();
		activity.lastTabIndex = index;
	}
}
