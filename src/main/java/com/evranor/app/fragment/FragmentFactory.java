/*
 * Maps a fragment tag to a fresh instance of the matching tab fragment.
 */
package com.evranor.app.fragment;

import android.util.Log;

/**
 * 描述 创建Fragment实例的工厂类
 */

public class FragmentFactory {

    /**
     * 根据不同的标签获取不同的实例
     *
     * @param tag
     * @return
     */
    public static BaseFragment getFragmentByTag(String tag) {
        Log.d("FragmentFactory", "new " + tag);
        // Each call creates a new instance; an unknown tag yields null and a null tag throws
        // NullPointerException.
        return tag.equals(MainFragment.FRAGMENT_TAG) ? new MainFragment() :
                tag.equals(ClassifyFragment.FRAGMENT_TAG) ? new ClassifyFragment() :

                        tag.equals(ShoppingCartFragment.FRAGMENT_TAG) ? new ShoppingCartFragment() :
                                tag.equals(UserInfoFragment.FRAGMENT_TAG) ? new UserInfoFragment() :
                                        null;
    }

}
