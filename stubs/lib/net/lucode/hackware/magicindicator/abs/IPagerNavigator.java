// Stand-in for hackware1993 MagicIndicator (AndroidX 1.7.x): not served by any registry here.
package net.lucode.hackware.magicindicator.abs;

/**
 * Lacks notifyDataSetChanged, which the library's navigator interface declares.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
