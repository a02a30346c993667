// Stand-in for Baidu Face SDK's init callback: the SDK is not served and carries native code and a licence check.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
