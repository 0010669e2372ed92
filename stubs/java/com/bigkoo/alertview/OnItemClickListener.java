package com.bigkoo.alertview;

/*
 * Stand-in for AlertView's OnItemClickListener (com.bigkoo.alertview, not served).
 */
public interface OnItemClickListener {
    /**
     * @param o        the AlertView
     * @param position the button's index among the destructive then the other buttons, or
     *                 AlertView.CANCELPOSITION for the cancel button
     */
    void onItemClick(Object o, int position);
}
