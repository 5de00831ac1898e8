/*
 * Array adapter whose count can reserve one cell beyond its items. Only gridType
 * GRIDIMAGE_TYPE_DEFAULT_COUNT reports exactly the list size; any other type, including the
 * default 0, adds one.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;

import java.util.List;

public abstract class AddArrayAapter<T> extends ArrayAdapter
{
    public static final int GRIDIMAGE_TYPE_ADDCOUNT = 100;                                                           // 图片列表为添加凭据类型;
    public static final int GRIDIMAGE_TYPE_DEFAULT_COUNT = 101;                                                      // 图片列表为默认类型

    /**
     * Stays 0 with the two-argument constructor, so that adapter also reports one extra cell.
     */
    protected int gridType = 0;
    public AddArrayAapter(Context ctx, List list)
    {
        super(ctx, list);
    }

    public AddArrayAapter(Context ctx, List<T> list,int type)
    {
        this(ctx, list);
        this.gridType = type;
    }

    @Override
    public int getCount()
    {
        // Example: 3 items with type 100 gives 4; with type 101 it gives 3.
        return gridType == GRIDIMAGE_TYPE_DEFAULT_COUNT? mObjects.size() : mObjects.size() + 1;
    }
}
