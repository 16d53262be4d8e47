package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * 测量API，用于记录事件、设置用户属性等操作。
 */
public interface MeasurementApi {
    /**
     * 清除条件用户属性。
     *
     * @param name 条件用户属性名称。
     */
    void clearConditionalUserProperty(String name);

    /**
     * 生成事件ID。
     *
     * @return 事件ID。
     */
    long generateEventId();

    /**
     * 获取应用实例ID。
     *
     * @return 应用实例ID。
     */
    String getAppInstanceId();

    /**
     * 获取条件用户属性列表。
     *
     * @return 条件用户属性列表。
     */
    List getConditionalUserProperties(String origin, String name);

    /**
     * 获取当前屏幕类。
     *
     * @return 当前屏幕类。
     */
    String getCurrentScreenClass();

    /**
     * 获取当前屏幕名称。
     *
     * @return 当前屏幕名称。
     */
    String getCurrentScreenName();

    /**
     * 获取GMP应用ID。
     *
     * @return GMP应用ID。
     */
    String getGmpAppId();

    /**
     * 获取最大用户属性。
     *
     * @return 最大用户属性。
     */
    int getMaxUserProperties(String origin);

    /**
     * 获取用户属性。
     *
     * @return 用户属性。
     */
    Map getUserProperties(String origin, String name, boolean includeAll);

    /**
     * 记录事件。
     *
     * @param origin 事件来源。
     * @param name   事件名称。
     * @param params 事件参数。
     */
    void logEvent(String origin, String name, Bundle params);

    /**
     * 设置条件用户属性。
     *
     * @param property 条件用户属性。
     */
    void setConditionalUserProperty(Bundle property);

    /**
     * 设置数据收集启用状态。
     *
     * @param value 启用状态。
     */
    void setDataCollectionEnabled(String value);

    /**
     * 设置用户属性。
     *
     * @param key    用户属性键。
     * @param value  用户属性值。
     * @param extras 附加参数。
     */
    void setUserProperty(String key, String value, Bundle extras);
}
