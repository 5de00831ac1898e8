package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base adapter that works directly on the list it is given, not on a copy.
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {
    protected List<T> mObjects;
    protected Context ctx;
    protected LayoutInflater mInflater;

    public ArrayAdapter(Context ctx, List<T> list) {
        this.ctx = ctx;
        // A null list becomes a new empty list, so mObjects is never null after construction.
        this.mObjects = list == null ? new ArrayList<T>(): list;
        this.mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        return mObjects.size();
    }
    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }
    
    /**
     * None of the mutators call notifyDataSetChanged; the caller must do it.
     */
    public void add(T object) {
        mObjects.add(object);
    }
    public void removeItem(int position){
        mObjects.remove(position);
    }
    /**
     * Adds the specified items at the end of the array.
     *
     * @param array The items to add at the end of the array.
     */
    public void addAll(T... array) {
    	 // Appends to the same list the adapter holds, so the reassignment below leaves the
    	 // reference unchanged.
    	 List<T> values = mObjects;
         for(T t:array){
        	 values.add(t);
         }
         mObjects = values;
    }
    public void conAddAll(T... array) {
   	 	List<T> values = mObjects;
        for(T t:array){
       	 values.add(t);
        }
        mObjects = values;
    }
    
    /**
     * Adds the specified Collection at the end of the array.
     *
     * @param collection The Collection to add at the end of the array.
     */
    public void addAll(Collection<? extends T> collection) {
        mObjects.addAll(collection);
    }
    
    public void clear() {
        mObjects.clear();
    }
    
    public final List<T> getAll() {
        return mObjects;
    }
}
