// Stand-in for the data-binding mapper of the FastView collection library, not served: it has no
// layouts of its own, so it binds none (as the base adapters' mapper stand-in).
package com.arc.fast.collection;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
