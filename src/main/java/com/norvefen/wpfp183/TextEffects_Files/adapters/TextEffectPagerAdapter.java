/*
 * Backs a ViewPager whose pages and tab titles are added by the caller through addFragment.
 * fragments and titles are parallel lists that addFragment keeps at the same index, so getItem and
 * getPageTitle for one position return a matching pair. Pages added after the pager has read
 * getCount need notifyDataSetChanged to appear.
 */
package com.norvefen.wpfp183.TextEffects_Files.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.norvefen.wpfp183.TextEffects_Files.Act_TextEffect;

import java.util.ArrayList;
import java.util.List;

public class TextEffectPagerAdapter extends FragmentPagerAdapter {

	Activity activity;
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<String> titles = new ArrayList<String>();

	public TextEffectPagerAdapter(FragmentManager supportFragmentManager,
			Act_TextEffect textEffectActivity) {
		super(supportFragmentManager);
		activity = textEffectActivity;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	// Title shown for the page at this position
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only delegates; FragmentPagerAdapter detaches the fragment rather than removing it, and
		// the instance stays in fragments for getItem.
		super.destroyItem(container, position, object);
	}
}
