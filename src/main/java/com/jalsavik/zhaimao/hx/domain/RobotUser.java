/*
 * An EaseUser whose username is lowercased first; a null name throws.
 */
package com.jalsavik.zhaimao.hx.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
