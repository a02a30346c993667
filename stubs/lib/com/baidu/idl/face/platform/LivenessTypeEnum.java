// Stand-in for Baidu Face SDK's liveness actions: the SDK is not served and carries native code.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth
}
