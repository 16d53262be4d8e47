/*
 * Reads device info lazily. The action code chosen at construction selects which of five static
 * accessors on the stored data source runs when invoke is called, so one class can supply several
 * deferred values.
 */
package unnamed;

import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource;

public final /* synthetic */ class DeviceInfoInvoker implements ObjectSupplier {
    public final /* synthetic */ int action;
    public final /* synthetic */ AndroidStaticDeviceInfoDataSource dataSource;

    public /* synthetic */ DeviceInfoInvoker(AndroidStaticDeviceInfoDataSource androidStaticDeviceInfoDataSource, int action) {
        this.action = action;
        this.dataSource = androidStaticDeviceInfoDataSource;
    }

    @Override // unnamed.ObjectSupplier
    public final Object invoke() {
        int action = this.action;
        AndroidStaticDeviceInfoDataSource androidStaticDeviceInfoDataSource = this.dataSource;
        switch (action) {
            case 0:
                return AndroidStaticDeviceInfoDataSource.a(androidStaticDeviceInfoDataSource);
            case 1:
                return AndroidStaticDeviceInfoDataSource.e(androidStaticDeviceInfoDataSource);
            // Codes 2 and 3 read primitive longs, which are boxed because the supplier must return
            // an Object. Any code above 3 falls to the default accessor.
            case 2:
                return Long.valueOf(AndroidStaticDeviceInfoDataSource.c(androidStaticDeviceInfoDataSource));
            case 3:
                return Long.valueOf(AndroidStaticDeviceInfoDataSource.b(androidStaticDeviceInfoDataSource));
            default:
                return AndroidStaticDeviceInfoDataSource.d(androidStaticDeviceInfoDataSource);
        }
    }
}
