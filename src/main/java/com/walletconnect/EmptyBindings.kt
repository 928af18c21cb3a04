// Bindings of the layouts whose views no code reads yet: for each layout its abstract binding and the
// binding the mapper creates.
package com.walletconnect

import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

// pn_activity_browser_search
abstract class n4(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class o4(component: DataBindingComponent?, root: View) : n4(component, root)

// pn_activity_deep_browser: the page's WebView
abstract class t4(component: DataBindingComponent?, root: View, val a: WebView) : LayoutBinding(component, root)
class u4(component: DataBindingComponent?, root: View) : t4(component, root, root.bound(R.id.webView))

// pn_activity_developer
abstract class v4(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class w4(component: DataBindingComponent?, root: View) : v4(component, root)

// pn_activity_private_key_login
abstract class h5(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class i5(component: DataBindingComponent?, root: View) : h5(component, root)

// pn_activity_private_key_login_select_chain
abstract class j5(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class k5(component: DataBindingComponent?, root: View) : j5(component, root)

// pn_activity_set_gas
abstract class n5(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class o5(component: DataBindingComponent?, root: View) : n5(component, root)

// pn_activity_wallet_choice_tokens
abstract class t5(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class u5(component: DataBindingComponent?, root: View) : t5(component, root)

// pn_activity_wallet_main
abstract class v5(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class w5(component: DataBindingComponent?, root: View) : v5(component, root)

// pn_activity_wallet_send
abstract class b6(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class c6(component: DataBindingComponent?, root: View) : b6(component, root)

// pn_dialog_fragment_token_opt
abstract class l6(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class m6(component: DataBindingComponent?, root: View) : l6(component, root)

// pn_dialog_normal
abstract class p6(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class q6(component: DataBindingComponent?, root: View) : p6(component, root)

// pn_fragment_add_wallet
abstract class v6(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class w6(component: DataBindingComponent?, root: View) : v6(component, root)

// pn_fragment_connect_second_adapter
abstract class l7(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class m7(component: DataBindingComponent?, root: View) : l7(component, root)

// pn_fragment_deep_browser
abstract class p7(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class q7(component: DataBindingComponent?, root: View) : p7(component, root)

// pn_fragment_deep_browser_error
abstract class r7(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class s7(component: DataBindingComponent?, root: View) : r7(component, root)

// pn_fragment_login_opt
abstract class x7(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class y7(component: DataBindingComponent?, root: View) : x7(component, root)

// pn_fragment_swap
abstract class z7(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class a8(component: DataBindingComponent?, root: View) : z7(component, root)


// pn_fragment_trans_status
abstract class k8(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class l8(component: DataBindingComponent?, root: View) : k8(component, root)

// pn_fragment_wallet_buy
abstract class q8(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class r8(component: DataBindingComponent?, root: View) : q8(component, root)

// pn_fragment_wallet_connect_qr
abstract class s8(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class t8(component: DataBindingComponent?, root: View) : s8(component, root)

// pn_fragment_wallet_connect_wc_wallet
abstract class w8(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class x8(component: DataBindingComponent?, root: View) : w8(component, root)

// pn_fragment_wallet_main_skeleton
abstract class c9(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class d9(component: DataBindingComponent?, root: View) : c9(component, root)

// pn_fragment_wallet_nft_detail_evm
abstract class e9(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class f9(component: DataBindingComponent?, root: View) : e9(component, root)

// pn_fragment_wallet_nft_detail_sol
abstract class k9(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class l9(component: DataBindingComponent?, root: View) : k9(component, root)

// pn_fragment_wallet_token_detail_evm
abstract class s9(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class t9(component: DataBindingComponent?, root: View) : s9(component, root)

// pn_fragment_wallet_token_detail_sol
abstract class u9(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class v9(component: DataBindingComponent?, root: View) : u9(component, root)

// pn_fragment_wallet_token_trans_filter
abstract class w9(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class x9(component: DataBindingComponent?, root: View) : w9(component, root)

// pn_item_appearence_follow_system
abstract class aa(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class ba(component: DataBindingComponent?, root: View) : aa(component, root)

// pn_item_appearence_user_setting
abstract class ca(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class da(component: DataBindingComponent?, root: View) : ca(component, root)

// pn_item_chain_change
abstract class ea(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class fa(component: DataBindingComponent?, root: View) : ea(component, root)

// pn_item_connected_site
abstract class ga(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class ha(component: DataBindingComponent?, root: View) : ga(component, root)

// pn_item_currency
abstract class ia(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class ja(component: DataBindingComponent?, root: View) : ia(component, root)

// pn_item_language
abstract class ka(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class la(component: DataBindingComponent?, root: View) : ka(component, root)

// pn_item_secondory_wallet_adapter
abstract class ItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class na(component: DataBindingComponent?, root: View) : ItemBinding(component, root)

// pn_item_trans_evm_skeleton
abstract class oa(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class pa(component: DataBindingComponent?, root: View) : oa(component, root)

// pn_item_wallet_address_my_wallets
abstract class ya(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class za(component: DataBindingComponent?, root: View) : ya(component, root)

// pn_item_wallet_particle_login
abstract class kb(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class lb(component: DataBindingComponent?, root: View) : kb(component, root)

// pn_item_wallet_pn_login
abstract class mb(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class nb(component: DataBindingComponent?, root: View) : mb(component, root)

// pn_item_wallet_title
abstract class ub(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class vb(component: DataBindingComponent?, root: View) : ub(component, root)

// pn_view_no_record_center
abstract class gc(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
class hc(component: DataBindingComponent?, root: View) : gc(component, root)
