package app.oauth.web;

/**
 * JSBridge中action名称到handler的映射条目基类。
 */
public abstract class HandlerEntry {
}
