/*
 * Callback that maps a resource name to an int resource ID.
 */
package app.oauth.web;

/**
 * 资源ID解析回调接口，由上层提供resource名称到int资源ID的映射。
 */
public interface ResIdResolver {
    int oauthResID(String resName);
}
