/*
 * A set of face-capture thresholds: blur, a lighting range, occlusion for each part of the face,
 * and head angles. The fields are set only in the constructor and there are no setters. The
 * constructor is package-private, so only this package builds these objects, which
 * QualityConfigManager does from JSON or from its defaults. Callers only read the getters.
 */
package com.lib.jiabao.util.face;

/**
 * 人脸采集的质量阈值
 */
public class QualityConfig {

    //模糊
    private float blur;
    //光照范围
    private float minIllum;
    /**
     * Together with minIllum, this forms the lighting range.
     */
    private float maxIllum;
    //各部位遮挡
    private float leftEyeOcclusion;
    /**
     * Always equal to leftEyeOcclusion, because the constructor takes one value for both eyes.
     */
    private float rightEyeOcclusion;
    private float noseOcclusion;
    private float mouseOcclusion;
    private float leftContourOcclusion;
    /**
     * Always equal to leftContourOcclusion, because the constructor takes one contour value.
     */
    private float rightContourOcclusion;
    private float chinOcclusion;
    //头部角度
    private int pitch;
    private int yaw;
    private int roll;

    /**
     * eyeOcclusion fills both eye fields and contourOcclusion fills both contour fields, so 11
     * arguments set 13 fields.
     */
    QualityConfig(float blur, float minIllum, float maxIllum, float eyeOcclusion, float noseOcclusion,
                  float mouseOcclusion, float contourOcclusion, float chinOcclusion, int pitch, int yaw, int roll) {
        this.blur = blur;
        this.minIllum = minIllum;
        this.maxIllum = maxIllum;
        this.leftEyeOcclusion = eyeOcclusion;
        this.rightEyeOcclusion = eyeOcclusion;
        this.noseOcclusion = noseOcclusion;
        this.mouseOcclusion = mouseOcclusion;
        this.leftContourOcclusion = contourOcclusion;
        this.rightContourOcclusion = contourOcclusion;
        this.chinOcclusion = chinOcclusion;
        this.pitch = pitch;
        this.yaw = yaw;
        this.roll = roll;
    }

    public float getBlur() {
        return blur;
    }

    public float getMinIllum() {
        return minIllum;
    }

    public float getMaxIllum() {
        return maxIllum;
    }

    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    public float getMouseOcclusion() {
        return mouseOcclusion;
    }

    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    public float getChinOcclusion() {
        return chinOcclusion;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }
}
