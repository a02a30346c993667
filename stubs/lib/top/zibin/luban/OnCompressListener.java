// Stand-in for Curzibn Luban 1.1.x: not served by any registry here.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Fired before compression starts. */
    void onStart();

    /** Fired when compression finishes, with the compressed (or, under the ignore size, the original) file. */
    void onSuccess(File file);

    /** Fired when compression fails. */
    void onError(Throwable e);
}
