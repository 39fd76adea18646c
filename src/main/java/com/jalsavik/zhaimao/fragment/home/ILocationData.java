/*
 * Gives callers one getter for MainActivity's current location event message.
 */
package com.jalsavik.zhaimao.fragment.home;

import com.jalsavik.zhaimao.MainActivity;

public interface ILocationData {

    MainActivity.LocationEventMsg getLocationEventMSG();

}
