/*
 * Stand-in for Jiguang JMessage's DeviceInfo (not served by any registry): a device the user is
 * signed in on. The stand-in's server keeps no devices, so sign-in answers an empty list.
 */
package cn.jpush.im.android.api.model;

public class DeviceInfo {

    DeviceInfo() {
    }
}
