/*
 * Displays the current user's receiving address for the active chain, with a copy button and a tip
 * naming the only supported chain, and the address's QR code. show passes the ReceiveData through the arguments, and initView
 * reads it back and formats the address.
 */
package com.walletconnect

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ClipboardUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.TronChain
import com.zendetor.base.utils.toTronBase58
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.receive.ReceiveData
import com.zendetor.gui.ui.receive.WalletReceiverActivity
import com.zendetor.gui.utils.ToastyUtil

class ReceiveWalletSheet :
    BaseBindingFragment<ReceiveWalletBinding>(R.layout.pn_fragment_wallet_receive) {

    var data: ReceiveData? = null

    companion object {
        fun show(fm: FragmentManager, data: ReceiveData?) {
            ReceiveWalletSheet().apply {
                arguments = Bundle().apply { putParcelable("DATA_KEY", data) }
            }.show(fm, "javaClass")
        }
    }

    override fun initView() {
        data = arguments?.getParcelable("DATA_KEY")

        // The chain's display name gets its first character upper-cased before it is inserted into
        // the tip.
        binding.tvSupportTip.text = getString(R.string.pn_only_support, ParticleNetwork.chainInfo.chainName.displayName.toString()
            .replaceFirstChar { it.uppercase() })

        var addr = ParticleNetwork.getUserPublicKey()
        // On Tron the public key is shown in Base58 form, and this converted value is both
        // displayed and copied.
        if (ParticleNetwork.chainInfo is TronChain) {
            addr = addr.toTronBase58()
        }
        binding.tvAddress.text = addr
        val matrix = QRCodeWriter().encode(addr, BarcodeFormat.QR_CODE, 400, 400)
        binding.ivQrCode.setImageBitmap(Bitmap.createBitmap(IntArray(400 * 400) { if (matrix[it % 400, it / 400]) Color.BLACK else Color.WHITE }, 400, 400, Bitmap.Config.ARGB_8888))
    }

    override fun onDetach() {
        super.onDetach()
        // Detaching from a WalletReceiverActivity also finishes that activity, so closing the
        // sheet leaves the receive screen.
        if (activity is WalletReceiverActivity) {
            activity?.finish()
        }
    }

    override fun setListeners() {
        binding.ivClose.setOnClickListener(this::onCloseClick)
        binding.btCopy.setOnClickListener(this::onCopyClick)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onCopyClick(v: View) {
        ClipboardUtils.copyText(binding.tvAddress.text)
        ToastyUtil.showSuccess(R.string.pn_copied_to_clipboard)
    }
}
