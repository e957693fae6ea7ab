/*
 * All addFragments calls must come before the pager receives the adapter, or be followed by
 * notifyDataSetChanged, since ViewPager rejects a page count that changes without notice.
 */
package taldetro.football.wallpaper.all.AdapterClasses;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewers' pager adapter: one page per fragment, in the order added.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fragmentManager) {
        // This constructor keeps each created page's fragment in the FragmentManager and detaches
        // rather than destroys it when it scrolls away.
        super(fragmentManager);
    }

    public void addFragments(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
