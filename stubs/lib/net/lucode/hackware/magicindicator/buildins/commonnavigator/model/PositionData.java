// Stand-in for hackware1993 MagicIndicator (AndroidX 1.7.x): not served by any registry here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where a title sits in the navigator. */
public class PositionData {
    /**
     * Lacks the library's mContent* text bounds and contentWidth().
     */
    public int mLeft, mTop, mRight, mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
