/*
 * Decides whether the current process is the app's main process by finding the running process
 * name and comparing it with the application's declared process name. On API 28 and above the name
 * comes from a platform helper. Below that, a reflective call to ActivityThread's
 * currentProcessName is tried first, and then the list of running processes is searched for this
 * pid. If every lookup fails, the name stays null and the comparison is made with null.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public abstract class ProcessUtils {
    public static final String TAG = LogManager.tagWithPrefix("ProcessUtils");

    public static final boolean isMainProcess(Context context, ExecutorConfig executorConfig) {
        // The getClass calls act as null checks, so a null context or config throws
        // NullPointerException here.
        context.getClass();
        executorConfig.getClass();

        String processName;
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            processName = Api28Impl.INSTANCE.getProcessName();
        } else {
            processName = null;
            try {
                // Loads the class without initializing it; the method is static, so invoke takes a
                // null receiver.
                Class<?> activityThread = Class.forName("android.app.ActivityThread", false, WorkManagerBase.class.getClassLoader());
                Method currentProcessName = activityThread.getDeclaredMethod("currentProcessName", null);
                currentProcessName.setAccessible(true);
                Object result = currentProcessName.invoke(null, null);
                // A null result throws here and lands in the catch below, which leaves processName
                // null for the fallback.
                result.getClass();
                if (result instanceof String) {
                    processName = (String) result;
                }
            } catch (Throwable throwable) {
                // Failures are swallowed, and the debug line is written only when the logging
                // level is 3 or lower.
                if (LogManager.get().loggingLevel <= 3) {
                    Log.d(TAG, "Unable to check ActivityThread for processName", throwable);
                }
            }

            if (processName == null) {
                int pid = android.os.Process.myPid();
                Object objActivityService = context.getSystemService("activity");
                objActivityService.getClass();
                Object objActivityManager = null;
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessList = ((ActivityManager) objActivityService).getRunningAppProcesses();
                if (runningAppProcessList != null) {
                    // Takes the first entry whose pid matches; a null list or no match keeps
                    // processName null.
                    for (Object runningAppProcess : runningAppProcessList) {
                        if (((ActivityManager.RunningAppProcessInfo) runningAppProcess).pid == pid) {
                            objActivityManager = runningAppProcess;
                            break;
                        }
                    }
                    ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) objActivityManager;
                    if (processInfo != null) {
                        processName = processInfo.processName;
                    }
                }
            }
        }

        return ObjectUtils.areEqual(processName, context.getApplicationInfo().processName);
    }
}
