// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner), which no Maven repository serves: makes page holders.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
