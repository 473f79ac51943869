/*
 * Feeds ViewPager2 pages from a caller-supplied fragment list. The item count is the list size,
 * and each position returns the stored fragment instance itself rather than creating a new one.
 */
package app.ui.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class AgreementPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> fragments;

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    public AgreementPagerAdapter(final ArrayList<Fragment> fragments, final FragmentManager fragmentManager, final Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // An out-of-range position throws from ArrayList.get.
        return this.fragments.get(position);
    }
}
