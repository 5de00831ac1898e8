/*
 * Holds the three discover pages as fixed fragment instances and serves them to a ViewPager
 * through the child fragment manager, with a SmartTabLayout strip above. Page titles come from a
 * parallel array of string resources. The first page gets initData(true) when the view is built;
 * any page selected later, including a return to the first, gets initData(false).
 */
package com.melsarex.okaa.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarex.okaa.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The discover tab: the hot, nearby and followed-tag work lists as pages under a tab strip. A page
 * starts its load when it is shown (initData; the nearby page from its visible hint).
 */
public class DisFragment extends BaseFragment {

    /**
     * The order sets the tab order; titles must keep the same order and length, since getPageTitle
     * indexes it by page position.
     */
    private final BaseDisFragment[] pages = {new HotFragment(), new NearFragment(), new AttentionFragment()};
    private final int[] titles = {R.string.lbl_dis_hot, R.string.lbl_dis_near, R.string.lbl_dis_attention};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager_dis);
        SmartTabLayout tabs = (SmartTabLayout) view.findViewById(R.id.viewpager_tab_dis);
        // FragmentPagerAdapter calls getItem only the first time a position is needed and
        // afterwards reattaches the fragment it already holds.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        tabs.setViewPager(pager);
        // The listener goes to the tab strip rather than the pager, since SmartTabLayout installs
        // its own page-change listener on the pager and passes selections on.
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages[position].initData(false);
            }
        });
        // The first page is shown without a selection event, so its load is started here.
        pages[0].initData(true);
        return view;
    }
}
