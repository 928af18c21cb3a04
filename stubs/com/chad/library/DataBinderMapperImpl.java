// Stand-in for the data-binding mapper of BaseRecyclerViewAdapterHelper (its served AAR has none):
// the library binds no layouts, as base's empty mapper answers.
package com.chad.library;

public class DataBinderMapperImpl extends com.zendetor.base.DataBinderMapperImpl {
}
