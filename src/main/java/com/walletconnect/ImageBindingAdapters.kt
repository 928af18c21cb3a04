package com.walletconnect

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.blankj.utilcode.util.ConvertUtils
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.utils.Constants
import java.net.URLEncoder

object ImageBindingAdapters {

    @JvmStatic
    @BindingAdapter(
        value = ["imageLoader_url", "imageLoader_placeholder", "imageLoader_round_radius",
            "imageLoader_placeholder_error", "imageLoader_address", "imageLoader_is_circle"], requireAll = false
    )
    fun loadImageWithOptions(
        imageView: ImageView,
        url: String?,
        placeholder: Drawable?,
        roundRadius: Int?,
        placeholderError: Drawable?,
        address: String?,
        isCircle: Boolean
    ) {
        // An address equal to Constants.NATIVE shows the chain icon instead of any URL and returns
        // early, so radius, circle and placeholder options are ignored for it.
        if (!TextUtils.isEmpty(address) && Constants.NATIVE == address) {
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(ChainHelper.getChainIconRes(null))
                    .target(imageView)
                    .build()
            )
            return
        }
        // A null url enqueues nothing and leaves whatever image the view already shows.
        if (url != null) {
            // The radius is in dp; for example 8 is converted to pixels by dp2px before the
            // outline provider clips the view to that rounded rect. A zero, negative or unset
            // radius leaves the outline untouched.
            if (roundRadius != null && roundRadius > 0) {
                imageView.outlineProvider =
                    RoundedOutlineProvider(ConvertUtils.dp2px(roundRadius.toFloat()).toFloat())
                imageView.clipToOutline = true
            }
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .apply {
                        // Circle crop reshapes the loaded bitmap itself and works independently of
                        // any outline clipping set above.
                        if (isCircle) transformations(CircleCropTransformation())
                        placeholder?.let { placeholder(it) }
                        // The error drawable replaces the placeholder if the request fails.
                        placeholderError?.let { error(it) }
                    }
                    .data(resolveIpfsUrl(url))
                    .target(imageView)
                    .build()
            )
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["imageBlur_url", "imageBlur_placeholder", "imageBlur_placeholder_error", "imageBlur_blur"],
        requireAll = false
    )
    fun loadBlurredImage(
        imageView: ImageView,
        url: String?,
        placeholder: Drawable?,
        placeholderError: Drawable?,
        blur: Boolean
    ) {
        // Use local holding image instead of empty url
        if (TextUtils.isEmpty(url)) {
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(R.drawable.pn_ic_token_normal)
                    .target(imageView)
                    .build()
            )
        } else if (url != null) {
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .apply {
                        // With blur on, the bitmap passes through BlurTransformation, built with
                        // ParticleNetwork's context and the fixed values 25f and 30f.
                        if (blur) transformations(
                            BlurTransformation(
                                ParticleNetwork.context,
                                25f, 30f
                            )
                        )
                        placeholder?.let { placeholder(it) }
                        placeholderError?.let { error(it) }
                    }
                    .data(resolveIpfsUrl(url))
                    .target(imageView)
                    .build()
            )
        }
    }

    fun resolveIpfsUrl(url: String): String {
        return if (url.startsWith("ipfs://")) {
            val ipfsHash = url.substring(7)
            "https://ipfs.gateway.example/${ipfsHash.split("/").joinToString("/") { URLEncoder.encode(it) }}"
        } else {
            url
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["imageLoader_gif"], requireAll = false)
    fun loadGifDrawable(imageView: ImageView, drawable: Drawable) {
        // The drawable goes through Coil rather than straight into the view, so it is applied
        // asynchronously like the URL loads.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(drawable)
                .target(imageView)
                .build()
        )
    }


    @JvmStatic
    @BindingAdapter(value = ["imageLoader_drawable", "imageLoader_drawable_round_radius"], requireAll = false)
    fun loadRoundedDrawable(
        imageView: ImageView,
        drawable: Drawable,
        roundRadius: Int?
    ) {
        // Same dp-to-pixel rounding as the URL loader; without a positive radius the outline is
        // left as it was.
        if (roundRadius != null && roundRadius > 0) {
            imageView.outlineProvider =
                RoundedOutlineProvider(ConvertUtils.dp2px(roundRadius.toFloat()).toFloat())
            imageView.clipToOutline = true
        }
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(drawable)
                .target(imageView)
                .build()
        )
    }



    // Outline provider for making ImageView's shape as round rect
    class RoundedOutlineProvider(val mRadius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The framework calls this with the view's current size, so the rounded rect always
            // spans the whole view from (0, 0) to width by height.
            outline.setRoundRect(0, 0, view.width, view.height, mRadius)
        }
    }
}
