/*
 * Supplies this module's data-binding lookups and lists the library mappers that handle the actual
 * bindings. Both layout tables are empty, so getDataBinder and getLayoutId resolve nothing here,
 * and bindings come from the mappers returned by collectDependencies. Only the table from BR id to
 * name has entries, and it mirrors BR.
 */
package com.calvolia.calvolia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Never filled, so get returns the default 0 for every layout id.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // With the empty table this branch is never reached; a mapped layout would first require a
        // tagged root view.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No binding is created for any layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unknown tags map to 0, and with the empty table every tag is unknown.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 23 return null from the SparseArray.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity matches the five mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zendetor.api.DataBinderMapperImpl());
        result.add(new com.zendetor.base.DataBinderMapperImpl());
        result.add(new com.zendetor.biconomy.DataBinderMapperImpl());
        result.add(new com.zendetor.gui.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Sized for exactly the 24 BR ids. The entries are added once, when the holder class is
         * first used; for example, id 14 gives position.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(24);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "addressInfo");
            sKeys.put(2, "bf");
            sKeys.put(3, "blockChain");
            sKeys.put(4, "gasViewModel");
            sKeys.put(5, "imageURI");
            sKeys.put(6, "imageUrl");
            sKeys.put(7, "isChoiceMode");
            sKeys.put(8, "itemNFT");
            sKeys.put(9, "logoURI");
            sKeys.put(10, "nftInfo");
            sKeys.put(11, "noRecordsTips");
            sKeys.put(12, "noRecordsTitle");
            sKeys.put(13, "pn");
            sKeys.put(14, "position");
            sKeys.put(15, "title");
            sKeys.put(16, "token");
            sKeys.put(17, "tokenJoin");
            sKeys.put(18, "tokenName");
            sKeys.put(19, "tokenTrans");
            sKeys.put(20, "totalCount");
            sKeys.put(21, "transInfo");
            sKeys.put(22, "viewModel");
            sKeys.put(23, "walletNFT");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Empty, so getLayoutId finds no tag.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
