/*
 * Stand-in for the Umeng share SDK: how the share board looks (title, indicator colours).
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private String titleText;
    private int indicatorUnselectedColor;
    private int indicatorSelectedColor;

    public ShareBoardConfig setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public ShareBoardConfig setIndicatorColor(int unselectedColor, int selectedColor) {
        this.indicatorUnselectedColor = unselectedColor;
        this.indicatorSelectedColor = selectedColor;
        return this;
    }

    @Override
    public String toString() {
        return "ShareBoardConfig(" + titleText + ", " + Integer.toHexString(indicatorUnselectedColor)
                + "/" + Integer.toHexString(indicatorSelectedColor) + ")";
    }
}
