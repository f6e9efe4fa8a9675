package com.obdavex.keqin.utils.logs;

/**
 * The contract defining log formatting strategy.
 * Typical use of this contract is to format log message.
 * 定义log格式化策略的合同
 * 这个契约的典型使用是格式化日志消息
 */
public interface FormatStrategy {
    /**
     * Formats the given log message and writes it to the given destination.
     *
     * @param priority Log level.
     * @param tag      Explicit or inferred tag.
     * @param message  Log message.
     */
    void log(int priority, String tag, String message);
}
