/*
 * The page in the dApp browser, for the example and the tests: Robolectric runs no script, so this
 * plays it. post() sends a request as the page's provider does (postRequest on the interface the
 * browser added), and as the WebView's shadow it keeps and prints each script the app runs in the
 * page: the answers (postResponse) and the chain changes.
 */
package standin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import com.zendetor.gui.ui.browser.webinterface.WebAppInterface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class Page : ShadowWebView() {

    @Implementation
    public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        scripts += script
        println("page <- $script")
    }

    companion object {
        /** Every script run in a page, in order. */
        @JvmStatic
        val scripts = mutableListOf<String>()

        /** The JSON answers among them. */
        @JvmStatic
        fun answers() = scripts.filter { ".postResponse('" in it }.map { it.substringAfter(".postResponse('").substringBeforeLast("')") }

        /** The page in the activity sends a request (JSON as its provider builds it). */
        @JvmStatic
        fun post(activity: Activity, json: String) {
            val view = webView(activity.window.decorView) ?: throw IllegalArgumentException("no page on ${activity.javaClass.simpleName}")
            (Shadow.extract<ShadowWebView>(view).getJavascriptInterface("web3Bridge") as WebAppInterface).postRequest(json)
        }

        private fun webView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
    }
}
