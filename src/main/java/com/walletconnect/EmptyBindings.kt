// Bindings of the layouts whose views no code reads yet: for each layout its abstract binding and the
// binding the mapper creates.
package com.walletconnect

import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

// pn_activity_browser_search
abstract class PnActivityBrowserSearchBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Passes component and root straight to its abstract class and looks up nothing in root, so no
 * view of this layout is reachable through a typed field.
 */
class PnActivityBrowserSearchBindingImpl(component: DataBindingComponent?, root: View) : PnActivityBrowserSearchBinding(component, root)

// pn_activity_deep_browser: the page's WebView
abstract class PnActivityDeepBrowserBinding(component: DataBindingComponent?, root: View, val webView: WebView) : LayoutBinding(component, root)
/**
 * The WebView is looked up once, here, and handed to the abstract constructor, so webView is set
 * before any caller can read it; the layout must hold a WebView with the id webView.
 */
class PnActivityDeepBrowserBindingImpl(component: DataBindingComponent?, root: View) : PnActivityDeepBrowserBinding(component, root, root.bound(R.id.webView))

// pn_activity_developer
abstract class PnActivityDeveloperBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Overrides neither setVariable nor bind, so whatever LayoutBinding does with them applies to this
 * layout unchanged.
 */
class PnActivityDeveloperBindingImpl(component: DataBindingComponent?, root: View) : PnActivityDeveloperBinding(component, root)

// pn_activity_private_key_login
abstract class PnActivityPrivateKeyLoginBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * To read a view of this layout, add it as a constructor val of the abstract class and pass
 * root.bound with its id here, as the deep browser activity's binding does.
 */
class PnActivityPrivateKeyLoginBindingImpl(component: DataBindingComponent?, root: View) : PnActivityPrivateKeyLoginBinding(component, root)

// pn_activity_private_key_login_select_chain
abstract class PnActivityPrivateKeyLoginSelectChainBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Holds no view references, so code that wants a view of this layout has to find it from root
 * itself.
 */
class PnActivityPrivateKeyLoginSelectChainBindingImpl(component: DataBindingComponent?, root: View) : PnActivityPrivateKeyLoginSelectChainBinding(component, root)

// pn_activity_set_gas
abstract class PnActivitySetGasBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * GasFeeDialog inflates pn_activity_set_gas with a plain inflater and finds its views with
 * requireViewById, not through this binding, so adding fields here does not change that dialog.
 */
class PnActivitySetGasBindingImpl(component: DataBindingComponent?, root: View) : PnActivitySetGasBinding(component, root)

// pn_activity_wallet_choice_tokens
abstract class PnActivityWalletChoiceTokensBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * A pass-through: the constructor forwards both arguments unchanged and the class has no body.
 */
class PnActivityWalletChoiceTokensBindingImpl(component: DataBindingComponent?, root: View) : PnActivityWalletChoiceTokensBinding(component, root)

// pn_activity_wallet_main
abstract class PnActivityWalletMainBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Forwards component and root only; the wallet main layout gets no typed fields or bound variables
 * here.
 */
class PnActivityWalletMainBindingImpl(component: DataBindingComponent?, root: View) : PnActivityWalletMainBinding(component, root)

// pn_activity_wallet_send
abstract class PnActivityWalletSendBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Forwards component and root unchanged; the send screen's views get no typed fields in this
 * class.
 */
class PnActivityWalletSendBindingImpl(component: DataBindingComponent?, root: View) : PnActivityWalletSendBinding(component, root)

// pn_dialog_fragment_token_opt
abstract class PnDialogFragmentTokenOptBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Nothing is overridden, so a setVariable call on this binding gets LayoutBinding's own answer for
 * any id.
 */
class PnDialogFragmentTokenOptBindingImpl(component: DataBindingComponent?, root: View) : PnDialogFragmentTokenOptBinding(component, root)

// pn_dialog_normal
abstract class PnDialogNormalBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Same pass-through shape; construction does no work beyond what LayoutBinding's constructor does.
 */
class PnDialogNormalBindingImpl(component: DataBindingComponent?, root: View) : PnDialogNormalBinding(component, root)

// pn_fragment_add_wallet
abstract class PnFragmentAddWalletBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Runs no id lookup of its own at construction, unlike the bindings that pass root.bound results.
 */
class PnFragmentAddWalletBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentAddWalletBinding(component, root)

// pn_fragment_connect_second_adapter
abstract class PnFragmentConnectSecondAdapterBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Forwards both arguments; callers hold it through its abstract type and read nothing from it
 * beyond what LayoutBinding offers.
 */
class PnFragmentConnectSecondAdapterBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentConnectSecondAdapterBinding(component, root)

// pn_fragment_deep_browser
abstract class PnFragmentDeepBrowserBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Unlike the deep browser activity's binding, this one exposes no WebView, so code using this
 * fragment layout reads no typed view from it.
 */
class PnFragmentDeepBrowserBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentDeepBrowserBinding(component, root)

// pn_fragment_deep_browser_error
abstract class PnFragmentDeepBrowserErrorBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * The error screen's binding keeps no view fields and overrides nothing.
 */
class PnFragmentDeepBrowserErrorBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentDeepBrowserErrorBinding(component, root)

// pn_fragment_login_opt
abstract class PnFragmentLoginOptBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Pass-through constructor; a variable or view needed later goes into the abstract class first,
 * then gets its lookup here.
 */
class PnFragmentLoginOptBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentLoginOptBinding(component, root)

// pn_fragment_swap
abstract class PnFragmentSwapBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Forwards component and root; no view of the swap layout is bound by id.
 */
class PnFragmentSwapBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentSwapBinding(component, root)


// pn_fragment_trans_status
abstract class PnFragmentTransStatusBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Empty body: no fields and no bind override of its own.
 */
class PnFragmentTransStatusBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentTransStatusBinding(component, root)

// pn_fragment_wallet_buy
abstract class PnFragmentWalletBuyBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Forwards both arguments and binds nothing of pn_fragment_wallet_buy.
 */
class PnFragmentWalletBuyBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletBuyBinding(component, root)

// pn_fragment_wallet_connect_qr
abstract class PnFragmentWalletConnectQrBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Holds no view of the QR layout, so nothing on that screen is reachable through this binding's
 * members.
 */
class PnFragmentWalletConnectQrBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletConnectQrBinding(component, root)

// pn_fragment_wallet_connect_wc_wallet
abstract class PnFragmentWalletConnectWcWalletBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Pass-through for pn_fragment_wallet_connect_wc_wallet; it performs no lookups.
 */
class PnFragmentWalletConnectWcWalletBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletConnectWcWalletBinding(component, root)

// pn_fragment_wallet_main_skeleton
abstract class PnFragmentWalletMainSkeletonBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Forwards its arguments only; there is no field or override.
 */
class PnFragmentWalletMainSkeletonBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletMainSkeletonBinding(component, root)

// pn_fragment_wallet_nft_detail_evm
abstract class PnFragmentWalletNftDetailEvmBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * The EVM NFT detail binding is empty; the Solana one below has the same shape but no shared base
 * beyond LayoutBinding, so a field added to one is not in the other.
 */
class PnFragmentWalletNftDetailEvmBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletNftDetailEvmBinding(component, root)

// pn_fragment_wallet_nft_detail_sol
abstract class PnFragmentWalletNftDetailSolBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Mirrors the EVM NFT detail binding: the same empty pass-through.
 */
class PnFragmentWalletNftDetailSolBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletNftDetailSolBinding(component, root)

// pn_fragment_wallet_token_detail_evm
abstract class PnFragmentWalletTokenDetailEvmBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * The EVM token detail binding forwards its arguments and holds no views.
 */
class PnFragmentWalletTokenDetailEvmBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletTokenDetailEvmBinding(component, root)

// pn_fragment_wallet_token_detail_sol
abstract class PnFragmentWalletTokenDetailSolBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Same empty shape as the EVM token detail binding; the two share no base beyond LayoutBinding.
 */
class PnFragmentWalletTokenDetailSolBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletTokenDetailSolBinding(component, root)

// pn_fragment_wallet_token_trans_filter
abstract class PnFragmentWalletTokenTransFilterBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Forwards component and root; the filter layout's views get no fields.
 */
class PnFragmentWalletTokenTransFilterBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletTokenTransFilterBinding(component, root)

// pn_item_appearence_follow_system
abstract class PnItemAppearenceFollowSystemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Empty binding for pn_item_appearence_follow_system; it handles no variable of its own.
 */
class PnItemAppearenceFollowSystemBindingImpl(component: DataBindingComponent?, root: View) : PnItemAppearenceFollowSystemBinding(component, root)

// pn_item_appearence_user_setting
abstract class PnItemAppearenceUserSettingBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Empty binding for pn_item_appearence_user_setting, with the same shape as the row above.
 */
class PnItemAppearenceUserSettingBindingImpl(component: DataBindingComponent?, root: View) : PnItemAppearenceUserSettingBinding(component, root)

// pn_item_chain_change
abstract class PnItemChainChangeBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Forwards both arguments; the chain-change row's content is not bound through this class.
 */
class PnItemChainChangeBindingImpl(component: DataBindingComponent?, root: View) : PnItemChainChangeBinding(component, root)

// pn_item_connected_site
abstract class PnItemConnectedSiteBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Pass-through; the connected-site row has no typed views or variables here.
 */
class PnItemConnectedSiteBindingImpl(component: DataBindingComponent?, root: View) : PnItemConnectedSiteBinding(component, root)

// pn_item_currency
abstract class PnItemCurrencyBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Holds and overrides nothing, so the currency row's text is not set through this class.
 */
class PnItemCurrencyBindingImpl(component: DataBindingComponent?, root: View) : PnItemCurrencyBinding(component, root)

// pn_item_language
abstract class PnItemLanguageBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Empty pass-through for pn_item_language.
 */
class PnItemLanguageBindingImpl(component: DataBindingComponent?, root: View) : PnItemLanguageBinding(component, root)

// pn_item_secondory_wallet_adapter
abstract class ItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Unlike the others, its name does not follow its layout's, so a search for a class named after
 * pn_item_secondory_wallet_adapter will not find it.
 */
class ItemBindingImpl(component: DataBindingComponent?, root: View) : ItemBinding(component, root)

// pn_item_trans_evm_skeleton
abstract class PnItemTransEvmSkeletonBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * The skeleton transaction row's binding forwards its arguments and nothing more.
 */
class PnItemTransEvmSkeletonBindingImpl(component: DataBindingComponent?, root: View) : PnItemTransEvmSkeletonBinding(component, root)

// pn_item_wallet_address_my_wallets
abstract class PnItemWalletAddressMyWalletsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Empty pass-through for the my-wallets address row.
 */
class PnItemWalletAddressMyWalletsBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletAddressMyWalletsBinding(component, root)

// pn_item_wallet_particle_login
abstract class PnItemWalletParticleLoginBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Empty pass-through for pn_item_wallet_particle_login.
 */
class PnItemWalletParticleLoginBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletParticleLoginBinding(component, root)

// pn_item_wallet_pn_login
abstract class PnItemWalletPnLoginBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * Empty pass-through for pn_item_wallet_pn_login, with the same shape as the row above.
 */
class PnItemWalletPnLoginBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletPnLoginBinding(component, root)

// pn_item_wallet_title
abstract class PnItemWalletTitleBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * The title row binding has no text field, so the title is not set through this class.
 */
class PnItemWalletTitleBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletTitleBinding(component, root)

// pn_view_no_record_center
abstract class PnViewNoRecordCenterBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
/**
 * The no-record view's binding, the last of the empty ones, forwards component and root only.
 */
class PnViewNoRecordCenterBindingImpl(component: DataBindingComponent?, root: View) : PnViewNoRecordCenterBinding(component, root)
