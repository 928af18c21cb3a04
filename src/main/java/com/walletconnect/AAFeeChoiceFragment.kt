/*
 * Shows the ERC-4337 fee quotes passed in the fragment arguments and reports the user's choice to
 * the hosting activity as a result code. initView wraps each quote in an Erc4337FeeQuoteItem. A
 * quote is selectable only when its token balance is strictly greater than its payment. The shared
 * items list feeds the adapter, and setListeners changes the same list to keep a single selection.
 * Every exit sets a result and finishes the activity: 500 carries the selected quote, 501 comes
 * from the gasless button, and 502 from closing.
 */
package com.walletconnect

import android.content.Intent
import com.blankj.utilcode.util.ConvertUtils
import com.zendetor.base.model.Erc4337FeeQuote
import com.zendetor.gui.R
import com.zendetor.gui.ui.dialog.aafee.AAFeeChoiceActivity
import com.zendetor.gui.ui.dialog.aafee.Erc4337FeeQuoteItem
import java.math.BigInteger

class AAFeeChoiceFragment :
    BaseBindingFragment<AafeeChoiceBinding>(R.layout.pn_fragment_aafee_choice) {

    /**
     * Assigned in initView. setListeners registers on it, so touching it before initView runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: AaFeeChoiceAdapter
    /**
     * Holds the selection state for the adapter rows. Click positions index straight into this
     * list.
     */
    val items: MutableList<Erc4337FeeQuoteItem> = arrayListOf()
    var erc4337FeeQuotes: ArrayList<Erc4337FeeQuote>? = null

    override fun initView() {
        adapter = AaFeeChoiceAdapter()
        binding.recyclerView.adapter = adapter

        // The !! operators throw if the arguments bundle or the quote list is missing.
        erc4337FeeQuotes = arguments!!.getParcelableArrayList("erc4337FeeQuotes")
        // Both amounts are parsed as decimal BigInteger strings. A balance equal to the payment
        // leaves the quote unselectable.
        erc4337FeeQuotes!!.forEachIndexed { index, erc4337FeeQuote ->

            // 支持选择
            val supportChoice =
                BigInteger(erc4337FeeQuote.tokenBalance) > BigInteger(erc4337FeeQuote.payment)
            // 默认选中第一个（仅当其支持选择时）
            val defaultSelect = index == 0
            // Only index 0 can start selected, and only if it is selectable. For example, a first
            // quote with balance 5 and payment 10 starts unselected.
            val item = Erc4337FeeQuoteItem(
                erc4337FeeQuote,
                defaultSelect && supportChoice,
                supportChoice
            )

            items.add(item)
        }

        adapter.setList(items)

        // Sets the list height by quote count: 0 or 1 gives 60dp, 2 to 3 gives 200dp, 4 to 5 gives
        // 300dp, and 6 or more gives 400dp.
        when {
            erc4337FeeQuotes!!.size < 2 -> {
                binding.listContainer.layoutParams.height = ConvertUtils.dp2px(60f)
            }

            erc4337FeeQuotes!!.size < 4 -> {
                binding.listContainer.layoutParams.height = ConvertUtils.dp2px(200f)
            }

            erc4337FeeQuotes!!.size < 6 -> {
                binding.listContainer.layoutParams.height = ConvertUtils.dp2px(300f)
            }

            else -> {
                binding.listContainer.layoutParams.height = ConvertUtils.dp2px(400f)
            }
        }

        // Enabled once a quote is selected.
        binding.btSend.isEnabled = items.any { it.isSelected }
    }

    override fun setObserver() {
        super.setObserver()
    }

    /**
     * Sliding the dialog hidden counts as closing, with the same 502 result as the close button.
     */
    override fun dialogSlideStateHidden() {
        // 关闭
        requireActivity().setResult(502, Intent())
        requireActivity().finish()
    }

    override fun onDetach() {
        super.onDetach()
        // Finishes only an AAFeeChoiceActivity host.
        if (activity is AAFeeChoiceActivity) {
            activity?.finish()
        }
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.close) {
            // 关闭
            requireActivity().setResult(502, Intent())
            requireActivity().finish()
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            // 仅可选中支持选择的项，且为单选
            val item = items[position]
            // Tapping an unselectable or already-selected item does nothing. Otherwise every flag
            // is cleared first, so exactly one item stays selected.
            if (item.supportChoice && !item.isSelected) {
                items.forEach { it.isSelected = false }
                item.isSelected = true
                adapter.notifyDataSetChanged()
                binding.btSend.isEnabled = true
            }
        }
        // Returns the selected quote under the ChoiceERC4337FeeQuoteInfo extra.
        ClickHelper.setOnClick(binding.btSend) {
            // 付费
            val selectedItem = items.first { it.isSelected }
            val intent = Intent()
            intent.putExtra("ChoiceERC4337FeeQuoteInfo", selectedItem.erc4337FeeQuote)
            requireActivity().setResult(500, intent)
            requireActivity().finish()
        }
        ClickHelper.setOnClick(binding.btSendGasLess) {
            // 无 gas 发送
            requireActivity().setResult(501, Intent())
            requireActivity().finish()
        }
    }

    companion object
}
