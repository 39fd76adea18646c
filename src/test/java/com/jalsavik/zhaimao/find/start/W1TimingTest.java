package com.jalsavik.zhaimao.find.start;

import com.jalsavik.zhaimao.find.AppTestBase;
import org.junit.Test;

public class W1TimingTest extends AppTestBase {
    @Test
    public void timing() {
        long t = java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() * 1000000;
        settle();
        System.out.println("T settle0 " + (java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() * 1000000 - t) / 1000000);
        t = java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() * 1000000;
        launchApp();
        System.out.println("T launch " + (java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() * 1000000 - t) / 1000000);
        t = java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() * 1000000;
        settle();
        System.out.println("T settle1 " + (java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() * 1000000 - t) / 1000000);
        t = java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() * 1000000;
        advance(1000);
        System.out.println("T up " + java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime());
        System.out.println("T advance1000 " + (java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() * 1000000 - t) / 1000000);
    }
}
