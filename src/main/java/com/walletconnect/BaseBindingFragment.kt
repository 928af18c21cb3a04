/*
 * Base of the wallet's bottom sheets: inflates the layout through data binding and calls
 * initView, setListeners and setObserver once the view exists; dialogSlideStateHidden runs when
 * the sheet is slid away.
 */
package com.walletconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBindingFragment<B : ViewDataBinding>(@LayoutRes private val layoutRes: Int) : BottomSheetDialogFragment() {
    /**
     * lateinit: reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the dialog fragment adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        // viewLifecycleOwner ties bound LiveData to the view's lifetime rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dialogSlideStateHidden()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // The hooks run after the binding exists and the slide callback is added, in this order,
        // so listeners can use views prepared in initView.
        initView()
        setListeners()
        setObserver()
    }

    open fun initView() {}

    open fun setListeners() {}

    open fun setObserver() {}

    open fun dialogSlideStateHidden() {}
}
