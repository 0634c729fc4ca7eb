package cn.prineza.vegetables.photo.log;

/**
 * 日志类,仿{@link android.util.Log}.
 */
public interface Logger {
    /**
     * 仿{@link Log#v(String, String)}.
     */
    int v(String tag, String msg);

    /**
     * 仿{@link Log#v(String, String, Throwable)}.
     */
    int v(String tag, String msg, Throwable tr);

    /**
     * 仿{@link Log#d(String, String)}.
     */
    int d(String tag, String msg);

    /**
     * 仿{@link Log#d(String, String, Throwable)}.
     */
    int d(String tag, String msg, Throwable tr);

    /**
     * 仿{@link Log#i(String, String)}.
     */
    int i(String tag, String msg);

    /**
     * 仿{@link Log#i(String, String, Throwable)}.
     */
    int i(String tag, String msg, Throwable tr);

    /**
     * 仿{@link Log#w(String, String)}.
     */
    int w(String tag, String msg);

    /**
     * 仿{@link Log#w(String, String, Throwable)}.
     */
    int w(String tag, String msg, Throwable tr);

    /**
     * 仿{@link Log#e(String, String)}.
     */
    int e(String tag, String msg);

    /**
     * 仿{@link Log#e(String, String, Throwable)}.
     */
    int e(String tag, String msg, Throwable tr);
}
