/*
 * Shows the help screens as a swipeable ViewPager of nine fragment pages in a window without a
 * title bar. onCreate builds the pager with MyPagerAdapter, whose getItem maps each position to a
 * fragment factory and whose getCount sets the page count; closeActivity ends the activity.
 */
package com.zalratro.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

public class Help extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help);

        ViewPager vpPager = (ViewPager) findViewById(R.id.viewPager);
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
    }

    /**
     * Takes a View so it fits the signature Android requires of a click handler named in a
     * layout's onClick attribute.
     */
    public void closeActivity(View v){

        finish();

    }

    private class MyPagerAdapter extends FragmentPagerAdapter{
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            // Must agree with getItem: positions 0 to 7 have their own cases and position 8 falls
            // to the default page.
            return 9;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ZeroFragment.newInstance("ZeroFragment, Instance 1");
                case 1:
                    return WebFragment.newInstance("WebFragment, Instance 1");
                case 2:
                    return FirstFragment.newInstance("FirstFragment, Instance 1");
                case 3:
                    return SecondFragment.newInstance("SecondFragment, Instance 1");
                case 4:
                    return ThirdFragment.newInstance("ThirdFragment, Instance 1");
                case 5:
                    return ForthFragment.newInstance("ForthFragment, Instance 1");
                case 6:
                    return FithFragment.newInstance("FithFragment, Instance 1");
                case 7:
                    return SixthFragment.newInstance("SixthFragment, Instance 1");
                default:
                    return DefaultFragment.newInstance("DefaultFragment, Instance 1");
            }
        }

    }
}
