package com.evdetor.tracker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.adapters.MyTabAdapter;
import com.evdetor.tracker.databinding.FragmentTabbedBinding;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The Location screen: a tab strip over a pager holding MyTabAdapter's three pages (location,
 * history, course). The pager does not swipe, so only the tabs change the page.
 */
public class TabbedFragment extends Fragment {

    /**
     * Device names shared with CourseFragment, which refills it on every device load.
     */
    public static List<String> devicesName = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTabbedBinding binding = FragmentTabbedBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        view.setLayoutDirection(new Pref(getActivity()).getLanguage().equals("fa") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Marks the bottom-navigation item at index 2 (location) as checked while this screen
        // shows, as the other top-level fragments do for theirs.
        MainActivity.navigation.getMenu().getItem(2).setChecked(true);

        TabLayout tabLayout = binding.tabLayout;
        // The order matches MyTabAdapter's pages: 0 location, 1 history, 2 course.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.nav_location));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.text_car_courses));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.text_course));

        // Child fragments belong to this fragment, so they go when MainActivity replaces it.
        binding.viewPager.setAdapter(new MyTabAdapter(getChildFragmentManager(), getContext(), tabLayout.getTabCount()));
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager));
        return view;
    }
}
