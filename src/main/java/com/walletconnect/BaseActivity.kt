/*
 * Base of the wallet's activities: sets the layout as the content view through data binding, then
 * calls initView, setListeners and setObserver in that order.
 */
package com.walletconnect

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseActivity<B : ViewDataBinding>(@LayoutRes private val layoutRes: Int) : AppCompatActivity() {
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutRes)
        binding.lifecycleOwner = this
        initView()
        setListeners()
        setObserver()
    }

    open fun initView() {}

    open fun setListeners() {}

    open fun setObserver() {}
}
