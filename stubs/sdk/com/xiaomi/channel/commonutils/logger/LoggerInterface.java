/*
 * Stand-in for the Xiaomi push SDK: the app's sink for the push client's log lines.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
