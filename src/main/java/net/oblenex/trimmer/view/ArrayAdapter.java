/*
 * Base list adapter that keeps its items in a List and serves them to Android list views by
 * position, leaving getView to subclasses. The add, remove and clear methods change the list in
 * place and never call notifyDataSetChanged, so the caller has to refresh the view.
 */
package net.oblenex.trimmer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ArrayAdapter<T> extends BaseAdapter
{
    protected Context ctx;
    protected List<T> mObjects;
    protected final Object mLock = new Object();

    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    protected int gridType = 0;

    protected LayoutInflater mInflater;

    public ArrayAdapter(Context ctx, List<T> objects)
    {
        this.ctx = ctx;
        // A null list becomes an empty one. A non-null list is kept as given, not copied, so
        // changes here also show in the caller's list.
        this.mObjects = objects == null ? new ArrayList<T>() : objects;
        this.mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayAdapter(Context ctx, List<T> objects, int type)
    {
        this(ctx, objects);
        this.gridType = type;
    }

    /**
     * Follows the list size; subclasses such as VideoAd may override it.
     */
    @Override
    public int getCount()
    {
        return mObjects.size();
    }

    @Override
    public T getItem(int position)
    {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void add(T item)
    {
        mObjects.add(item);
    }

    public void removeItem(int position)
    {
        mObjects.remove(position);
    }

    /**
     * Appends each argument in order to the same backing list; conAddAll does exactly the same.
     */
    public void addAll(T... add)
    {
        List<T> arr = mObjects;
        for (T t : add)
            arr.add(t);
        mObjects = arr;
    }

    public void conAddAll(T... add)
    {
        List<T> arr = mObjects;
        for (T t : add)
            arr.add(t);
        mObjects = arr;
    }

    public void addAll(Collection<? extends T> items)
    {
        mObjects.addAll(items);
    }

    public void clear()
    {
        mObjects.clear();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public final List<T> getAll()
    {
        return mObjects;
    }
}
