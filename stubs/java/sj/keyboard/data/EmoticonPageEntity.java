/* Stand-in for XhsEmoticonsKeyboard 2.0.x's EmoticonPageEntity (sj.keyboard, not served by any
 * registry): a page of emoticons laid out in line rows of row cells, with or without a delete
 * button cell. */
package sj.keyboard.data;

import java.util.List;

public class EmoticonPageEntity<T> extends PageEntity<EmoticonPageEntity> {

    /** Where a page shows the delete button: not at all, after its last emoticon, or in its last cell. */
    public enum DelBtnStatus {
        GONE, FOLLOW, LAST;

        public boolean isShow() {
            return this != GONE;
        }
    }

    private List<T> mEmoticonList;
    private int mLine;
    private int mRow;
    private DelBtnStatus mDelBtnStatus = DelBtnStatus.GONE;

    public List<T> getEmoticonList() {
        return mEmoticonList;
    }

    public void setEmoticonList(List<T> emoticonList) {
        mEmoticonList = emoticonList;
    }

    /** The number of rows of cells. */
    public int getLine() {
        return mLine;
    }

    public void setLine(int line) {
        mLine = line;
    }

    /** The number of cells in a row (the page's columns). */
    public int getRow() {
        return mRow;
    }

    public void setRow(int row) {
        mRow = row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return mDelBtnStatus;
    }

    public void setDelBtnStatus(DelBtnStatus delBtnStatus) {
        mDelBtnStatus = delBtnStatus;
    }
}
