/* Stand-in for XhsEmoticonsKeyboard 2.0.x's PageSetEntity (sj.keyboard, not served by any
 * registry): a set of pages shown one after another in the panel, with the set's icon. */
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

public class PageSetEntity<T extends PageEntity> {

    protected final List<T> mPageEntityList = new ArrayList<>();
    protected String mIconUri;

    public List<T> getPageEntityList() {
        return mPageEntityList;
    }

    public int getPageCount() {
        return mPageEntityList.size();
    }

    public String getIconUri() {
        return mIconUri;
    }
}
