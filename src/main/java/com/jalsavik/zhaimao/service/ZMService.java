/*
 * Eagerly created single instance, reachable only through getInstance since the constructor is
 * private.
 */
package com.jalsavik.zhaimao.service;

public class ZMService {
    private static ZMService zmService = new ZMService();

    public static ZMService getInstance() {
        return zmService;
    }

    private ZMService() {
    }


}
