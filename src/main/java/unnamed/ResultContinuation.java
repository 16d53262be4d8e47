/*
 * Adapts request outcomes to one of two owners, chosen by kind. In kind 0 the owner is an
 * HttpApiBuilder and the payload is a JSONArray of log content. A failure whose code is not 1005
 * first appends that content to an hourly file in a directory chosen by the builder's log type.
 * Both outcomes are then forwarded to the builder's callback, if it has one. In any other kind the
 * owner is a LoginViewModel and the payload is a String. Outcomes become ResultInfo values posted
 * to its registerState. A success response with a non-1000 code is routed back through failure.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elnonix.manga.libbase.http.HttpApiBuilder;
import com.elnonix.manga.libbase.login.LoginViewModel;

public final class ResultContinuation extends ValidationListener {
    // 0: request callback that keeps unsent log content on disk; otherwise a login result handler
    public final int kind;
    public final Object payload;
    public final Object owner;

    public ResultContinuation(int kind, Object owner, Object payload) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object failure(int code, String message, boolean flag, RequestContinuation continuation) {
        try {
            switch (this.kind) {
                case 0: {
                    HttpApiBuilder builder = (HttpApiBuilder) this.owner;
                    // Code 1005 skips writing to disk but still reaches the callback below.
                    if (code != 1005) {
                        String content = ((JSONArray) this.payload).toString();
                        String logType = builder.logType;
                        // Blank content is never written, so no empty records are stored.
                        if (!TextChecks.isBlank(content)) {
                            FileChannel channel = null;
                            File dir;
                            // Only these four log types have a directory. Any other type skips the
                            // write and goes straight to forwarding.
                            switch (logType) {
                                case "logContent":
                                    dir = new File(LogPaths.logContentDir);
                                    break;
                                case "networkCheck":
                                    dir = new File(LogPaths.networkCheckDir);
                                    break;
                                case "errContent":
                                    dir = new File(LogPaths.errContentDir);
                                    break;
                                case "logClick":
                                    dir = new File(LogPaths.logClickDir);
                                    break;
                                default:
                                    dir = null;
                                    break;
                            }
                            if (dir != null) {
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                // one file per hour
                                File logFile = new File(dir,
                                        new SimpleDateFormat("yyyy-MM-dd_HH", Locale.getDefault()).format(new Date()));
                                RandomAccessFile randomAccessFile = null;
                                try {
                                    randomAccessFile = new RandomAccessFile(logFile, "rw");
                                    channel = randomAccessFile.getChannel();
                                    if (channel != null) {
                                        // The header is written only when the file is empty.
                                        // Appends to an existing hourly file therefore keep the
                                        // single header at offset 0.
                                        if (channel.size() <= 0L) {
                                            // a new file starts with an 8-byte header
                                            channel.write(ByteBuffer.wrap(ByteBuffer.allocate(8).putLong(8L).array()), 0L);
                                        }
                                        Charset charset = AppCharsets.DEFAULT_CHARSET;
                                        // Each write lands at the current end of the file. The
                                        // file grows as header, content, @headTag@, content,
                                        // @headTag@ and so on, so the marker separates records.
                                        channel.write(ByteBuffer.wrap(content.getBytes(charset)), channel.size());
                                        channel.write(ByteBuffer.wrap("@headTag@".getBytes(charset)), channel.size());
                                    }
                                } catch (Throwable e) {
                                    // Cancellation is passed on, while any other write error is
                                    // only printed, so a failed write still lets the callback run.
                                    if (e instanceof CancellationException) {
                                        throw e;
                                    }
                                    e.printStackTrace();
                                } finally {
                                    // Both the channel and the file are closed even after an
                                    // error. The channel may still be null here if opening failed.
                                    IoUtil.closeQuietly(channel);
                                    IoUtil.closeQuietly(randomAccessFile);
                                }
                            }
                        }
                    }
                    ValidationListener callback = builder.callback;
                    return callback != null ? callback.failure(code, message, flag, continuation) : UnitValue.INSTANCE;
                }
                default:
                    ((LoginViewModel) this.owner).registerState.i(new ResultInfo(message, flag, code, (String) this.payload));
                    return UnitValue.INSTANCE;
            }
        } catch (Throwable t) {
            // Rethrows the original Throwable unchanged, checked exceptions included.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final Object success(String str, RequestContinuation continuation) {
        try {
            switch (this.kind) {
                case 0:
                    ValidationListener callback = ((HttpApiBuilder) this.owner).callback;
                    return callback != null ? callback.success(str, continuation) : UnitValue.INSTANCE;
                default:
                    JSONObject jSONObject = new JSONObject(str);
                    // optInt yields 0 when "code" is absent, so such a response takes the failure
                    // path with code 0.
                    int optInt = jSONObject.optInt("code");
                    String optString = jSONObject.optString("token");
                    // 1000 is the only success code. The token is posted and the other ResultInfo
                    // fields are fixed values.
                    if (optInt == 1000) {
                        ((LoginViewModel) this.owner).registerState.i(new ResultInfo(0, optString, null, false, 13));
                    } else {
                        String optString2 = jSONObject.optString("msg");
                        // The result of failure is discarded, and success still returns
                        // UnitValue.INSTANCE.
                        failure(optInt, optString2, false, continuation);
                    }
                    return UnitValue.INSTANCE;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
