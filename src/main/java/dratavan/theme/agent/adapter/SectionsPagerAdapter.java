/*
 * Supplies six icon-grid pages to a pager, each an IconsGridFragment given one of six icon lists
 * from IconRegistry through its arguments. Page titles come from six matching string resources. As
 * a FragmentStatePagerAdapter it builds a fresh fragment through getItem whenever a page is
 * needed, so each call must produce a complete fragment with its arguments.
 */
package dratavan.theme.agent.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import dratavan.theme.agent.R;
import dratavan.theme.agent.core.icon.IconRegistry;
import dratavan.theme.agent.fragments.IconsGridFragment;

public final class SectionsPagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    FragmentManager fragmentManager;

    public SectionsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 5, and getCount keeps the pager from requesting
        // such positions.
        Fragment frag = null;
        // A new Bundle is made on each call, and the list is stored under the key "IconsGrid",
        // which the reading side must use too.
        Bundle sectionBundle = new Bundle();
        switch (position) {
            case 0:
                frag = new IconsGridFragment();
                sectionBundle.putSerializable("IconsGrid", IconRegistry.section1Icons);
                frag.setArguments(sectionBundle);
                break;
            case 1:
                frag = new IconsGridFragment();
                sectionBundle.putSerializable("IconsGrid", IconRegistry.section2Icons);
                frag.setArguments(sectionBundle);
                break;
            case 2:
                frag = new IconsGridFragment();
                sectionBundle.putSerializable("IconsGrid", IconRegistry.section3Icons);
                frag.setArguments(sectionBundle);
                break;
            case 3:
                frag = new IconsGridFragment();
                sectionBundle.putSerializable("IconsGrid", IconRegistry.section4Icons);
                frag.setArguments(sectionBundle);
                break;
            case 4:
                frag = new IconsGridFragment();
                sectionBundle.putSerializable("IconsGrid", IconRegistry.section5Icons);
                frag.setArguments(sectionBundle);
                break;
            case 5:
                frag = new IconsGridFragment();
                sectionBundle.putSerializable("IconsGrid", IconRegistry.section6Icons);
                frag.setArguments(sectionBundle);
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle, since raising it without adding cases
        // yields null pages.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position n maps to string icon_section(n+1); for example, position 2 gives
        // icon_section3, and positions outside 0 to 5 get null.
        switch (position) {
            case 0:
                return this.context.getString(R.string.icon_section1);
            case 1:
                return this.context.getString(R.string.icon_section2);
            case 2:
                return this.context.getString(R.string.icon_section3);
            case 3:
                return this.context.getString(R.string.icon_section4);
            case 4:
                return this.context.getString(R.string.icon_section5);
            case 5:
                return this.context.getString(R.string.icon_section6);
            default:
                return null;
        }
    }
}
