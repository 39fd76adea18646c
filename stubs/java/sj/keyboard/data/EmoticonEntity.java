/* Stand-in for XhsEmoticonsKeyboard 2.0.x's EmoticonEntity (sj.keyboard, not served by any
 * registry): one emoticon, its icon and the text it puts into the input. */
package sj.keyboard.data;

public class EmoticonEntity {

    private final String iconUri;
    private final String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
