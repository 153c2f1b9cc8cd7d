/*
 * Serves the main screen's fragments to a ViewPager by position, straight from the caller's list,
 * which is kept without copying.
 */
package app.ui.main.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrarix.walke.base.BaseFragment;

import java.util.ArrayList;

/** One page per fragment of the main screen, in list order. */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        // Only the page on screen reaches the resumed state; the others stop at started, so their
        // onResume marks real visibility.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
