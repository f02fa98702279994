/*
 * Callback that reports a star count as a float, with an int position.
 */
package cn.melnotec.app.cunfeng.views;

public interface OnStarChangeListener {
    void OnStarChanged(float smarkCount, int position);
}
