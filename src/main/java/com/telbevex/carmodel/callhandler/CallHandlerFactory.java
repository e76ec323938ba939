/*
 * Chooses one CallHandler by the app's channel on the first call and keeps it in a static field,
 * so later calls get the same object back.
 */
package com.telbevex.carmodel.callhandler;

import com.telbevex.carmodel.config.ChannelConfig;
import com.britezo.VoiceApplication;

/**
 * 
 * 调用处理器工厂
 * 
 */
public final class CallHandlerFactory {

    private static CallHandler handler = null;

    public static CallHandler getHandler() {
        if (handler == null) {// 不加锁，极端情况下允许创建两个callhandler对象
            String umengChannel = VoiceApplication.getInstance().getUmengChannel();
            // Channel checks run in order, with the literal CHN first; if none matches, null is
            // returned and the choice is tried again on the next call.
            if (umengChannel.equals("CHN")) {
                handler = new ChinaCallHandler();
            } else if (ChannelConfig.isDirectChannel()) {
                handler = new DirectCallHandler();
            } else if (ChannelConfig.isSystemChannel()) {
                handler = new SystemCallHandler();
            } else if (ChannelConfig.isLegacyChannel()) {
                handler = new LegacyCallHandler();
            }
        }
        return handler;
    }
}
