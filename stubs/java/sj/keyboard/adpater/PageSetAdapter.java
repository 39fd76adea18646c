/* Stand-in for XhsEmoticonsKeyboard 2.0.x's PageSetAdapter (sj.keyboard, not served by any
 * registry; the library's package is spelled "adpater"): the emoticon panel's pages. This
 * stand-in pages ready-made views, which the app builds and adds. */
package sj.keyboard.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageSetAdapter extends PagerAdapter {

    private final List<View> pages = new ArrayList<>();

    public void add(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
