// Stand-in for MutiPhotoChoser (com.ns.mutiphotochoser), a photo picker no Maven repository serves:
// a grid of the pictures handed to swapDatas; a tap on a picture asks the listener to view it.
package com.ns.mutiphotochoser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ns.mutiphotochoser.adapter.ImageGridAdapter;
import com.ns.mutiphotochoser.model.ImageBean;

import java.util.ArrayList;

public class ImageGridFragment extends Fragment {

    public interface ViewImageListener {
        void viewImage(int position);

        /** Selects the image; false refuses. */
        boolean onSelected(ImageBean image);

        /** Unselects the image; false refuses. */
        boolean onCancelSelect(ImageBean image);
    }

    private DisplayImageOptions options;
    private ViewImageListener viewImageListener;
    private ArrayList<ImageBean> datas;
    private ImageGridAdapter adapter;

    public static ImageGridFragment newInstance(DisplayImageOptions options) {
        ImageGridFragment fragment = new ImageGridFragment();
        fragment.options = options;
        return fragment;
    }

    public void setViewImageListener(ViewImageListener viewImageListener) {
        this.viewImageListener = viewImageListener;
        if (adapter != null) {
            adapter.setViewImageListener(viewImageListener);
        }
    }

    public void swapDatas(ArrayList<ImageBean> datas) {
        this.datas = datas;
        if (adapter != null) {
            adapter.swapDatas(datas);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        adapter = new ImageGridAdapter(getActivity(), options);
        adapter.setViewImageListener(viewImageListener);
        adapter.swapDatas(datas);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (viewImageListener != null) {
                    viewImageListener.viewImage(position);
                }
            }
        });
        return grid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }
}
