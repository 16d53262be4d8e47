/*
 * Holds the numeric result codes used by API response handlers as public int constants, on an
 * abstract HttpRequest.ResponseListener base class that concrete handlers extend.
 */
package unnamed;

import com.elnonix.manga.libbase.http.HttpRequest;

/**
 * Base for API response handlers: subclasses supply success and failure (declared, as suspend
 * functions, by HttpRequest.ResponseListener); failure and loginInvalid do nothing unless
 * overridden.
 */
public abstract class ApiResultCode extends HttpRequest.ResponseListener {

    /**
     * Negative constants carry names of client-side outcomes such as cancellation, timeout, lost
     * connection, or parse and JSON errors. They fill -100 through -112 plus -1000 and -1001,
     * while positive constants carry names of server or account outcomes.
     */
    public static final int CODE_CANCEL = -102;
    public static final int CODE_DATA_EXCEPTION = 1005;
    public static final int CODE_DATA_SAVER_LIMIT = -110;
    public static final int CODE_EMAIL_INVALID = 1413;
    public static final int CODE_EMAIL_INVALID_EMAIL = 1408;
    public static final int CODE_EMAIL_INVALID_PASSWORD = 1409;
    public static final int CODE_EMAIL_RIGISTERED = 1402;
    public static final int CODE_FACEBOOK_LOGIN_INVALID = 1111;
    public static final int CODE_HEADER_ERROR = 1006;
    public static final int CODE_IO_EXCEPTION = -103;
    public static final int CODE_JSON_ERROR = -1001;
    public static final int CODE_LIMIT_AREA = 9999;
    public static final int CODE_LOGIN_INVALID = 1101;
    public static final int CODE_LOSS_SUBSCRIPTION = 1210;
    public static final int CODE_NO_NETWORK = -101;
    public static final int CODE_PARSE_ERROR = -1000;
    public static final int CODE_REQUEST_ACCESS_DENIED = -105;
    public static final int CODE_REQUEST_CLOSED = -109;
    public static final int CODE_REQUEST_ERROR_OTHER = -100;
    public static final int CODE_REQUEST_LOST = -108;
    public static final int CODE_REQUEST_SSL = -107;
    public static final int CODE_REQUEST_TIMEOUT = -104;
    public static final int CODE_REQUEST_TIME_WRONG = -112;
    public static final int CODE_REQUEST_UNREACHABLE = -106;
    /**
     * Every value in this class is distinct, so a code maps to at most one name. Keep that true by
     * not reusing any of these numbers when adding a constant.
     */
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_SYSTEM_SERVER_ERROR = 1001;
    public static final int CODE_TASK_HAS_RECEIVE = 1102;
    public static final int CODE_THIRD_PARTY_DATA_LIMIT = -111;
    public static final int CODE_TOPIC_NO_EXIST = 1504;
    public static final int CODE_USER_NO_FIND = 1302;
    public static final int CODE_USER_PRIVACY = 1502;
}
