/*
 * A reusable click handler that ignores its view argument and opens the terms-of-use page through
 * ParticleNetworkAuth.loadURI.
 */
package com.zendetor.gui.ui.setting

import android.net.Uri
import android.view.View
import com.zendetor.base.ParticleNetwork
import com.zendetor.network.ParticleNetworkAuth.loadURI

object TermsClick : (View) -> Unit {
    override fun invoke(view: View) {
        ParticleNetwork.loadURI(
            Uri.parse("https://docs.example/resources/terms-and-conditions/terms-of-use")
        )
    }
}
