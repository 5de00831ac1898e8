// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner), which no Maven repository serves: page clicks.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
