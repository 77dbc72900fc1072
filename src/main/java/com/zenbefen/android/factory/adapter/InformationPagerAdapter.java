/*
 * Supplies one fragment per column to a ViewPager; setList swaps the columns in, and pages still
 * present keep their place.
 */
package com.zenbefen.android.factory.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a tabbed module, one page each.
 */
public class InformationPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list = new ArrayList<>();

    public InformationPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        setList(list);
    }

    public void setList(List<Fragment> list) {
        // A null list gives no pages; otherwise a copy is kept.
        this.list = list == null ? new ArrayList<Fragment>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list moves to its new index; one that was removed returns
        // POSITION_NONE and is destroyed.
        return list.contains(object) ? list.indexOf(object) : PagerAdapter.POSITION_NONE;
    }
}
