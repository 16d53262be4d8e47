/*
 * Wraps one measurement query as a Callable. call makes service.host initialize, reads its client,
 * and asks it either for events (modes 0 and 1) or for user properties (mode 2 and any other
 * value). It passes packageName, eventName and origin in that order and returns the client's
 * result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class MeasurementQueryTask implements Callable {
    public final int mode; // 任务模式
    public final String packageName; // 包名
    public final String eventName; // 事件名称
    public final String origin; // 来源
    public final MeasurementHolder service; // 测量服务

    /**
     * The parameter named origin is stored in packageName and the one named packageName in origin,
     * so call passes the former first and the latter third.
     */
    public MeasurementQueryTask(MeasurementHolder measurementHolder, String origin, String eventName, String packageName, int mode) {
        this.mode = mode;
        this.packageName = origin;
        this.eventName = eventName;
        this.origin = packageName;
        this.service = measurementHolder;
    }

    @Override
    public final Object call() {
        // Modes 0 and 1 run the same events query, and mode 2 and the default run the same
        // user-property query.
        return switch (mode) {
            case 0 -> {
                // 任务模式为 0，查询事件
                service.host.ensureInitialized();
                MeasurementClient client = service.host.client;
                com.google.android.gms.measurement.internal.d.U(client); // 确保客户端非空
                yield client.queryEvents(packageName, eventName, origin); // 查询事件
            }
            case 1 -> {
                // 任务模式为 1，查询事件
                service.host.ensureInitialized();
                MeasurementClient client = service.host.client;
                com.google.android.gms.measurement.internal.d.U(client); // 确保客户端非空
                yield client.queryEvents(packageName, eventName, origin); // 查询事件
            }
            case 2 -> {
                // 任务模式为 2，查询用户属性
                service.host.ensureInitialized();
                MeasurementClient client = service.host.client;
                com.google.android.gms.measurement.internal.d.U(client); // 确保客户端非空
                yield client.queryUserProperties(packageName, eventName, origin); // 查询用户属性
            }
            default -> {
                // 任务模式为其他值，查询用户属性
                service.host.ensureInitialized();
                MeasurementClient client = service.host.client;
                com.google.android.gms.measurement.internal.d.U(client); // 确保客户端非空
                yield client.queryUserProperties(packageName, eventName, origin); // 查询用户属性
            }
        };
    }
}
