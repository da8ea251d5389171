/*
 * Error that a request chain ends with; fromCode gives 102223 and 200025 their own messages, and
 * any other code, such as NetworkInterceptor's 200050, gets the default message.
 */
package app.auth.core;

/** A request that ended without a usable answer: its code and message. */
public class RequestError {
    public final int code;
    public final Object message;

    public RequestError(int code, Object message) {
        this.code = code;
        this.message = message;
    }

    public static RequestError fromCode(int code) {
        switch (code) {
            case 102223: return new RequestError(code, "数据解析异常");
            case 200025: return new RequestError(code, "请求出错");
            default: return new RequestError(code, "网络异常");
        }
    }
}
