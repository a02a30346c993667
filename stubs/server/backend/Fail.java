package backend;

/** Thrown by a handler to refuse a request: becomes {@code {"code":code,"msg":msg,"data":null}}. */
final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) {
        super(msg, null, false, false);
        this.code = code;
    }

    Fail(String msg) {
        this(Json.ERROR, msg);
    }
}
