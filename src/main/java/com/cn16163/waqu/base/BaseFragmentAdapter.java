/*
 * Shows one fragment at a time in the container flId, chosen by which radio button in a group is
 * checked. The constructor first matches each listed fragment with any instance the fragment
 * manager already holds under its class-name tag and hides visible ones. It then collects the
 * radio buttons depth-first, so button i maps to fragment i, checks the default button and shows
 * its fragment. Later checks reach change() through the group listener; change() shows the chosen
 * fragment, pauses and hides the rest, and notifies the optional change listener.
 */
package com.cn16163.waqu.base;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter {
	private BaseActivity activity;
	private List<RadioButton> rbs;
	private List<BaseFragment> fragments;
	private RadioGroup radioGroup;
	//选中项
	private int oldIndex = -1;
	private int flId;

	private int fragmentSize;

	public int getOldIndex() {
		return oldIndex;
	}

	public BaseFragmentAdapter(BaseActivity activity,
			List<BaseFragment> fragments, RadioGroup rg, int flId) {
		this(activity, fragments, rg, flId, 0);
	}

	public BaseFragmentAdapter(final BaseActivity activity,
			List<BaseFragment> fragments, RadioGroup rg, int flId,
			int defaultindex) {
		this.activity = activity;
		this.radioGroup = rg;
		this.flId = flId;
		this.fragments = fragments;
		for (int i = 0; i < fragments.size(); i++) {
			getFragment(i);
		}
		rbs = new ArrayList<RadioButton>();
		findRadioButton(radioGroup);
		fragmentSize = rbs.size();
		// The group listener is not set yet, so this check does not call change(); the explicit
		// change(defaultindex) below shows the fragment.
		rbs.get(defaultindex).setChecked(true);
		initListener();
		change(defaultindex);
	}

	/**
	 * Walks children in layout order and recurses into nested groups, so a button's place in the
	 * layout sets its index.
	 */
	private void findRadioButton(ViewGroup vg) {
		int chidCount = vg.getChildCount();
		for (int i = 0; i < chidCount; i++) {
			View v = vg.getChildAt(i);
			if (v instanceof RadioButton) {
				rbs.add((RadioButton) v);
				if (vg != radioGroup) {
					// The group only follows its direct children: a nested button checks itself in it.
					((RadioButton) v).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton button, boolean isChecked) {
							if (isChecked) {
								radioGroup.check(button.getId());
							}
						}
					});
				}
			} else if (v instanceof ViewGroup) {
				findRadioButton((ViewGroup) v);
			}
		}
	}

	private void initListener() {
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Maps the checked id back to a position, e.g. the third collected button
						// selects fragments.get(2).
						for (int i = 0; i < fragmentSize; i++) {
							if (rbs.get(i).getId() == checkedId) {
								change(i);
							}
						}
					}
				});
	}

	private FragmentTransaction getFt() {

		return activity.getSupportFragmentManager().beginTransaction();
	}

	/**
	 * Checking the button makes the group listener call change(); an index past the last button is
	 * ignored.
	 */
	public void changeRb(int index) {
		if (rbs != null && rbs.size() - 1 >= index) {
			rbs.get(index).setChecked(true);
		}
	}

	public void change(int index) {

		// Selecting the index already shown does nothing.
		if (index != oldIndex) {

			BaseFragment frg = fragments.get(index);
			if (frg.isAdded()) {
				// Lifecycle calls are made directly around show(), since showing a hidden fragment
				// does not resume it.
				frg.onResume();
				getFt().show(frg).commitAllowingStateLoss();
				frg.updateResume();
			} else {
				// Tagged with the class name, the key getFragment searches the fragment manager
				// by.
				getFt().add(flId, frg, frg.getClass().getName())
						.commitAllowingStateLoss();
			}
			for (int i = 0; i < fragments.size(); i++) {
				if (index != i) {
					BaseFragment oldFragment = fragments.get(i);
					if (oldFragment.isAdded()) {
						// Only a resumed fragment is paused and stopped, so hiding an idle
						// fragment adds no extra lifecycle calls.
						if (oldFragment.isResumed()) {
							oldFragment.onPause();
							oldFragment.onStop();
						}
						if (!oldFragment.isHidden()) {
							getFt().hide(oldFragment).commitAllowingStateLoss();
						}
					}
				}

			}
			oldIndex = index;
			if (onFragmentChangeListener != null) {
				onFragmentChangeListener.onChange(index);
			}
		}

	}

	/**
	 * If the manager holds a different instance under this class-name tag, it replaces the list
	 * entry in place, so later indexes refer to the manager's copy. The resulting fragment is
	 * hidden if it is added and visible.
	 */
	private BaseFragment getFragment(int index) {
		BaseFragment oldFragment = (BaseFragment) activity.getSupportFragmentManager()
				.findFragmentByTag((fragments.get(index).getClass().getName()));

		BaseFragment fragment = fragments.get(index);
		if (oldFragment != null) {
			if (fragment == oldFragment) {
				fragment = oldFragment;
			} else {
				fragments.remove(index);
				fragments.add(index, oldFragment);
			}
		}else {
			oldFragment =  fragments.get(index);
		}
		if (oldFragment.isAdded() &&!oldFragment.isHidden()) {
			getFt().hide(oldFragment).commitAllowingStateLoss();
		}
		return oldFragment;
	}

	public interface OnFragmentChangeListener {
		void onChange(int index);
	}

	private OnFragmentChangeListener onFragmentChangeListener;

	public void setOnFragmentChangeListener(
			OnFragmentChangeListener onFragmentChangeListener) {
		this.onFragmentChangeListener = onFragmentChangeListener;
	}
}
