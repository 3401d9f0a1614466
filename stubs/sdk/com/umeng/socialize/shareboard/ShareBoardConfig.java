/*
 * Stand-in for the Umeng share SDK: how the share board looks (title, indicator colours). No board
 * is drawn here, so nothing keeps them.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public ShareBoardConfig setTitleText(String titleText) {
        return this;
    }

    public ShareBoardConfig setIndicatorColor(int unselectedColor, int selectedColor) {
        return this;
    }
}
