// Stand-in for tbruyelle RxPermissions 0.9.x: not served by any registry here. The headless fragment that asks the
// system for permissions and hands the answer to the waiting subscribers.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;
    private PublishSubject<Boolean> mSubject;

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    Observable<Boolean> request(String[] permissions) {
        // While a request is pending, any new one gets its answer and asks nothing, even for other
        // permissions; the real fragment keeps a subject per permission and asks for new ones.
        if (mSubject == null || mSubject.hasComplete()) {
            mSubject = PublishSubject.create();
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        }
        return mSubject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE || mSubject == null) return;
        boolean granted = grantResults.length == permissions.length && permissions.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        PublishSubject<Boolean> subject = mSubject;
        subject.onNext(granted);
        subject.onComplete();
    }
}
