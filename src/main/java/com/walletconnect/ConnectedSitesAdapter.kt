/*
 * Lists WalletConnect sign sessions in a RecyclerView, one row per session with an icon, a name
 * and a disconnect button. The caller assigns sessions and listener, and tapping a row's
 * disconnect view hands that row's session to the listener. The adapter never calls notify methods
 * itself, so the caller must notify it after changing sessions.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.zendetor.gui.R
import com.walletconnect.sign.client.Sign

class ConnectedSitesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var sessions: List<Sign.Model.Session> = mutableListOf()
    var listener: OnSessionClickListener? = null

    override fun getItemCount(): Int = sessions.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val vh = holder as ConnectedSiteViewHolder
        val session = sessions[pos]
        // Uses the URL when it is present and non-empty and otherwise falls back to the name,
        // which may also be null and leave the text empty.
        val name =
            if (session.metaData?.url.isNullOrEmpty()) session.metaData?.name else session.metaData?.url
        vh.nameView.text = name
        // An empty icons list makes get(0) throw, and the catch only prints the stack trace and
        // leaves the icon unloaded.
        try {
            vh.iconView.load(session.metaData?.icons?.get(0)){
                placeholder(R.drawable.pn_fav_empty)
                error(R.drawable.pn_fav_empty)
                transformations(CircleCropTransformation())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The closure captures the session bound at this position, so a tap reports that session.
        ClickHelper.setOnClick(vh.disconnectView) {
            listener?.onSessionClick(session)
        }

        // The last item shows the bottom divider instead of the top one
        if (pos == sessions.size - 1) {
            vh.topDivider.visibility  = View.INVISIBLE
            vh.bottomDivider.visibility  = View.VISIBLE
        } else {
            vh.topDivider.visibility  = View.VISIBLE
            vh.bottomDivider.visibility  = View.INVISIBLE
        }
    }


    /**
     * The second argument is the view type, and every row inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.pn_item_connected_site, parent, false)
        return ConnectedSiteViewHolder(v)
    }


    /**
     * Looks up the row's views once, so binding reuses them instead of searching again.
     */
    class ConnectedSiteViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val iconView: ImageView = v.findViewById(R.id.ivIcon)!!
        val nameView: TextView = v.findViewById(R.id.tvWalletName)!!
        val disconnectView: TextView = v.findViewById(R.id.tvDiconnect)!!
        val topDivider: View = v.findViewById(R.id.viewLine)!!
        val bottomDivider: View = v.findViewById(R.id.viewLine2)!!
    }

    interface OnSessionClickListener {
        fun onSessionClick(session: Sign.Model.Session)
    }
}
