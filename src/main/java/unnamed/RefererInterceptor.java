/*
 * OkHttp interceptor that takes the value of the first "refer" query parameter and passes it to
 * the request builder under the name Referer. The chain is cast to RealInterceptorChain to read
 * the request. When the parameter is missing, has no value or is blank, the request is rebuilt
 * unchanged. The URL itself is not altered, so the refer parameter still goes out with the
 * request.
 */
package unnamed;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import kotlin.text.StringsKt;

public final class RefererInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        String str = null;
        Request request = realInterceptorChain.request;
        HttpUrl httpUrl = request.url;
        httpUrl.getClass();
        List list = httpUrl.queryNamesAndValues;
        if (list != null) {
            // Names and values alternate, so visit the names only
            IntStepRange progression = MathUtil.step(MathUtil.until(0, list.size()), 2);
            int i = progression.first;
            int i2 = progression.last;
            int i3 = progression.step;
            if (i3 > 0 && i <= i2 || i3 < 0 && i2 <= i) {
                while (true) {
                    // The first match wins. A parameter written without "=" has a null value,
                    // which the check below treats the same as a missing one.
                    if ("refer".equals(list.get(i))) {
                        str = (String) list.get(i + 1);
                        break;
                    } else if (i == i2) {
                        break;
                    } else {
                        i += i3;
                    }
                }
            }
        }
        Request newRequest;
        if (!(str == null || StringUtils2.isBlank(str))) {
            Request.Builder builder = request.newBuilder();
            builder.c("Referer", str);
            newRequest = builder.build();
        } else {
            newRequest = request.newBuilder().build();
        }
        HttpUrl httpUrl2 = request.url;
        return realInterceptorChain.proceed(newRequest);
    }
}
