// Stand-in for lovetuzitong MultiImageSelector 1.2: not served by any registry here. Its own grid picker is
// replaced by the system picker (ACTION_GET_CONTENT); the picked images are copied to files and handed to the
// caller's onActivityResult as EXTRA_RESULT paths, after the earlier selection (origin), as the library does.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    private static final String TAG = "MultiImageSelector";

    private boolean mShowCamera = true;
    private int mMaxCount = 9;
    private boolean mMulti = true;
    private ArrayList<String> mOriginData;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** The system picker offers the camera itself where it can; kept for the builder calls. */
    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    public MultiImageSelector single() {
        mMulti = false;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    public MultiImageSelector origin(List<String> images) {
        mOriginData = images == null ? null : new ArrayList<>(images);
        return this;
    }

    /**
     * No storage permission check is made here; the library's start shows a no-permission message
     * instead of opening its picker when read access is missing.
     */
    public void start(Activity activity, int requestCode) {
        launch(activity, activity, requestCode);
    }

    public void start(androidx.fragment.app.Fragment fragment, int requestCode) {
        launch(fragment.requireActivity(), fragment, requestCode);
    }

    private void launch(Activity host, Object target, int requestCode) {
        FragmentManager fm = host.getFragmentManager();
        PickFragment fragment = new PickFragment();
        fragment.target = target;
        fragment.requestCode = requestCode;
        fragment.multi = mMulti;
        fragment.maxCount = mMaxCount;
        fragment.origin = mOriginData == null ? new ArrayList<>() : mOriginData;
        fm.beginTransaction().add(fragment, TAG + requestCode).commitAllowingStateLoss();
        fm.executePendingTransactions();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (mMulti) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, 1);
    }

    /** Headless fragment that receives the system picker's answer and passes it on to the caller. */
    public static class PickFragment extends android.app.Fragment {
        Object target;
        int requestCode, maxCount;
        boolean multi;
        ArrayList<String> origin;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int rc, int resultCode, Intent data) {
            final Context context = getActivity().getApplicationContext();
            final List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty()) {
                deliver(Activity.RESULT_CANCELED, null);
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                ArrayList<String> result = new ArrayList<>(multi ? origin : new ArrayList<String>());
                // The system picker has no limit, so picks beyond the count are dropped without
                // notice here, where the library's grid stops selection at the count; with 7
                // origin paths and count 9, only the first 2 readable new images are kept.
                for (int i = 0; i < uris.size() && result.size() < (multi ? maxCount : 1); i++) {
                    try {
                        String path = toFile(context, uris.get(i), i);
                        if (!result.contains(path)) result.add(path);
                    } catch (IOException ignored) {
                        // an image that cannot be read is left out
                    }
                }
                main.post(() -> deliver(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result)));
            }, TAG).start();
        }

        private static String toFile(Context context, Uri uri, int index) throws IOException {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
            ContentResolver resolver = context.getContentResolver();
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            File dir = new File(context.getCacheDir(), "multi_image_selector");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) throw new IOException("cannot open " + uri);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        }

        private void deliver(int resultCode, Intent data) {
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (target instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) target).onActivityResult(requestCode, resultCode, data);
            } else if (target instanceof Activity) {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(target, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
