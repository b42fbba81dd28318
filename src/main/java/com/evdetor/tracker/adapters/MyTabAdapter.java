/*
 * Maps pager positions to fragments: 0 is location, 1 is history and 2 is course. A new fragment
 * is created each time the pager asks for one. The page count is whatever tabsCount was given, so
 * any count above 3 would ask for a position that gets null.
 */
package com.evdetor.tracker.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdetor.tracker.fragments.CourseFragment;
import com.evdetor.tracker.fragments.HistoryFragment;
import com.evdetor.tracker.fragments.LocationFragment;

public class MyTabAdapter extends FragmentPagerAdapter {

    Context context;
    int tabsCount;

    public MyTabAdapter(FragmentManager fm, Context context, int tabsCount) {
        super(fm);
        this.context = context;
        this.tabsCount = tabsCount;



    }

    @Override
    public Fragment getItem(int position) {

        if (position==0){



            return new LocationFragment();



        }else if (position==1){


            return new HistoryFragment();


        }else if (position==2){


            return new CourseFragment();


        }


        // Reached only for positions other than 0, 1 and 2.
        return null;
    }

    @Override
    public int getCount() {
        return tabsCount;
    }
}
