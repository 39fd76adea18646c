/*
 * Stand-in for Jiguang JMessage's ContentType (not served by any registry): the kind of a
 * message's content. unknown is a message of a kind this client does not know (its content is a
 * PromptContent).
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text,
    image,
    voice,
    custom,
    eventNotification,
    unknown
}
