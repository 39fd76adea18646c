package com.jalsavik.zhaimao.common.push

/**
 * Description 消息
 */
class NotificationItem {

    //消息Id
    var msgId: String? = null
    //消息标题
    var title: String? = null
    //消息内容
    var content: String? = null
    //点击消息想产生的事件
    var activity: String? = null

    //消息更新时间
    var updateTime: String? = null

    //消息类型
    var type: Int = 0
    //消息动作类型
    var notificationActionType: Int = 0
}
