/*
 * Serves a list of fragments to a ViewPager. setList swaps in a new list and refreshes the pager,
 * and getItem returns null when the list is null or empty.
 */
package com.zenbefen.android.factory.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LivePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public LivePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        if(fragmentList==null||fragmentList.size()==0){
            return null;
        }

        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (fragmentList == null) {
            return 0;
        } else {
            return fragmentList.size();
        }
    }

    /**
     * The empty body skips FragmentPagerAdapter's own destroyItem, so pages that move off screen
     * are not detached and keep their views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public void setList(List<Fragment> list) {
        this.fragmentList = list;
        notifyDataSetChanged();
    }

}
