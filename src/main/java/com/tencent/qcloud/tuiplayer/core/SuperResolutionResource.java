/*
 * Prepares super-resolution assets and hands their location to a plugin. On a new thread it copies
 * the "sr_resource" asset tree to a destination directory, then calls the static
 * setResourcePath(String) of com.tencent.liteav.monet.MonetPlugin through reflection. resourcePath
 * is updated only after both steps succeed. An empty destination, or one equal to the last
 * completed path, returns at once; after a failure the path stays unchanged, so a later call tries
 * again.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SuperResolutionResource {

    private static final String TAG = "TUISRMonetPluginProxy";

    /**
     * The destination of the last completed load. It is written on the worker thread and compared
     * against in loadSuperResolution.
     */
    private static String resourcePath;

    public static void loadSuperResolution(Context context, String dstPath) {
        if (TextUtils.isEmpty(dstPath)) {
            return;
        }
        if (TextUtils.equals(resourcePath, dstPath)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    TUIPlayerLog.v(TAG, "start setSuperResolutionResource,dstPath:" + dstPath);
                    TUIPlayerLog.v(TAG, "start setSuperResolutionResource copyAssetsToDst");
                    copyAssets(context, "sr_resource", dstPath);
                    TUIPlayerLog.v(TAG, "setSuperResolutionResource copy resource done");
                    Method method = Class.forName("com.tencent.liteav.monet.MonetPlugin")
                            .getDeclaredMethod("setResourcePath", String.class);
                    // Allows the call to go through even if the method is not public.
                    method.setAccessible(true);
                    // The null receiver treats setResourcePath as a static method.
                    method.invoke(null, dstPath);
                    setResourcePath(dstPath);
                } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException
                        | IllegalStateException e) {
                    TUIPlayerLog.e(TAG, "setSuperResolutionResource failed:" + e);
                }
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Returns the path it was given.
     */
    public static String setResourcePath(String resourcePath) {
        SuperResolutionResource.resourcePath = resourcePath;
        return resourcePath;
    }

    public static void copyAssets(Context context, String assetsPath, String dstPath) {
        copyAssetsRecursive(context, assetsPath, dstPath);
    }

    /**
     * A path that lists entries is treated as a directory and walked recursively; a null or empty
     * listing is opened as a single file, so an empty asset directory would also be opened as a
     * file.
     */
    private static void copyAssetsRecursive(Context context, String fromAssetsPath, String toFilePath) {
        String[] paths = null;
        try {
            paths = context.getAssets().list(fromAssetsPath);
        } catch (IOException e) {
            TUIPlayerLog.e(TAG, "setSuperResolutionResource copyAssetsToDst failed:" + e);
            return;
        }
        if (paths != null && paths.length > 0) {
            // Directory
            File dir = new File(toFilePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (String fileName : paths) {
                // At the asset root the child name is used on its own, because asset paths must
                // not begin with a separator.
                if (!fromAssetsPath.equals("")) { // If it is not the root directory, add a slash
                    copyAssetsRecursive(context, fromAssetsPath + File.separator + fileName, toFilePath + File.separator
                            + fileName);
                } else { // If it is to the root directory of assets, do not add a slash
                    copyAssetsRecursive(context, fileName, toFilePath + File.separator + fileName);
                }
            }
        } else {
            // file
            OutputStream os = null;
            InputStream is = null;
            try {
                File file = new File(toFilePath);
                is = context.getAssets().open(fromAssetsPath);
                os = new FileOutputStream(file);

                // Copies in 8 KiB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[8192];
                int length;

                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();
            } catch (Exception e) {
                TUIPlayerLog.e(TAG, "setSuperResolutionResource copy resource met error:" + e);
                // Wraps any failure in IllegalStateException, which stops the whole recursive copy
                // and reaches the catch in the loader thread.
                throw new IllegalStateException("copy asset failed: " + fromAssetsPath, e);
            } finally {
                // Flushes the output again, then closes both streams; an IOException from closing
                // is only logged.
                try {
                    if (os != null)
                        os.flush();
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                } catch (IOException e) {
                    TUIPlayerLog.e(TAG, "setSuperResolutionResource close stream met error:" + e);
                }
            }
        }
    }
}
