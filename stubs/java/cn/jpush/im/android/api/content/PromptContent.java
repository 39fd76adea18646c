/*
 * Stand-in for Jiguang JMessage's PromptContent (not served by any registry): stands for a message
 * of a kind this client does not know (ContentType.unknown); the prompt type is the kind's name as
 * the server gave it, the prompt text its text.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {

    private final String promptType;
    private final String promptText;

    public PromptContent(String promptType, String promptText) {
        this.promptType = promptType;
        this.promptText = promptText;
    }

    public String getPromptType() {
        return promptType;
    }

    public String getPromptText() {
        return promptText;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.unknown;
    }
}
