// Stand-in for Baidu Face SDK's detection status: the SDK is not served and carries native code.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK,
    DetectRemindCodeTimeout
}
