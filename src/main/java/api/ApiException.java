/*
 * A checked exception, since it extends Throwable directly, whose message is built once in the
 * constructor. For example, code 404, msg "gone" and a null third argument give "code = 404, msg =
 * gone".
 */
package api;

public class ApiException extends Throwable {

    private final String message;

    public ApiException(int code, String msg, String errString) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("code = ").append(code);
        if (msg != null) {
            stringBuilder.append(", msg = ").append(msg);
        }
        if (errString != null) {
            stringBuilder.append(", url = ").append(errString);
        }
        this.message = stringBuilder.toString();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
