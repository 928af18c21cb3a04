/*
 * Maps Android layout resource ids and root-view tags to data-binding objects for the layouts
 * listed here, and maps binding variable ids back to their names. Two static tables are filled
 * when the class loads. INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a dense local number
 * from 1 to 104. InnerLayoutIdLookup turns a root view's tag string back into a resource id.
 * getDataBinder converts the resource id to its local number, requires a tag on the root view,
 * then switches on the number and checks the tag before constructing the matching binding.
 * collectDependencies lists the other mappers that answer for layouts not held here, and
 * convertBrIdToString answers from the InnerBrLookup name table.
 */
package com.zendetor.gui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.walletconnect.PnActivityHiddenTokenBindingImpl;
import com.walletconnect.PnActivityWalletSearchTokensBindingImpl;
import com.walletconnect.PnFragmentAddressBookBindingImpl;
import com.walletconnect.PnFragmentSwapBindingImpl;
import com.walletconnect.PnFragmentWalletMainBindingImpl;
import com.walletconnect.PnItemAppearenceFollowSystemBindingImpl;
import com.walletconnect.RowWalletBindingImpl;
import com.walletconnect.PnItemWalletTokenTransEvmBindingImpl;
import com.walletconnect.PnActivityLanguageBindingImpl;
import com.walletconnect.PnActivityWalletSendBindingImpl;
import com.walletconnect.PnFragmentAddressWalletBindingImpl;
import com.walletconnect.SwapChoiceBindingImpl;
import com.walletconnect.PnFragmentWalletMainSkeletonBindingImpl;
import com.walletconnect.PnItemAppearenceUserSettingBindingImpl;
import com.walletconnect.PnItemWalletChoiceSwapTokenBindingImpl;
import com.walletconnect.PnViewCenterNoRecordBindingImpl;
import com.walletconnect.PnActivityManageWalletBindingImpl;
import com.walletconnect.PnActivityWalletTokenDetailBindingImpl;
import com.walletconnect.ChainChangeBindingImpl;
import com.walletconnect.PnFragmentSwapConfirmDialogBindingImpl;
import com.walletconnect.PnFragmentSwapConfirmDialogBindingLandImpl;
import com.walletconnect.PnFragmentWalletNftDetailEvmBindingImpl;
import com.walletconnect.PnItemChainChangeBindingImpl;
import com.walletconnect.TokenJoinItemBinding;
import com.walletconnect.PnViewNoRecordBindingImpl;
import com.walletconnect.PnActivityNewAddressBindingImpl;
import com.walletconnect.PnActivityWalletTokenTransDetailBindingImpl;
import com.walletconnect.WalletDetailBindingImpl;
import com.walletconnect.PnFragmentSwapTipsDialogBindingImpl;
import com.walletconnect.FragmentNftDetailSendBindingImpl;
import com.walletconnect.PnItemConnectedSiteBindingImpl;
import com.walletconnect.PnItemWalletHiddenTokenBindingImpl;
import com.walletconnect.PnViewNoRecordCenterBindingImpl;
import com.walletconnect.PnActivityAddCustomTokenBindingImpl;
import com.walletconnect.PnActivityPrivateKeyLoginBindingImpl;
import com.walletconnect.PnActivityWalletTokenTransDetailEvmBindingImpl;
import com.walletconnect.PnFragmentChangeWalletNameEditBindingImpl;
import com.walletconnect.PnFragmentTransConfirmBindingImpl;
import com.walletconnect.PnFragmentWalletNftDetailSendSolBindingImpl;
import com.walletconnect.PnItemCurrencyBindingImpl;
import com.walletconnect.ItemNftBindingImpl;
import com.walletconnect.PnActivityAddressBookBindingImpl;
import com.walletconnect.PnActivityPrivateKeyLoginSelectChainBindingImpl;
import com.walletconnect.PnDialogDisconnectBindingImpl;
import com.walletconnect.ConnectApproveBindingImpl;
import com.walletconnect.PnFragmentTransStatusBindingImpl;
import com.walletconnect.PnFragmentWalletNftDetailSolBindingImpl;
import com.walletconnect.PnItemLanguageBindingImpl;
import com.walletconnect.PnItemWalletParticleLoginBindingImpl;
import com.walletconnect.PnActivityAppearenceBindingImpl;
import com.walletconnect.PnActivityScanQrBindingImpl;
import com.walletconnect.PnDialogFragmentTokenOptBindingImpl;
import com.walletconnect.PnFragmentConnectSecondAdapterBindingImpl;
import com.walletconnect.PnFragmentTransactionSubmittedDialogBindingImpl;
import com.walletconnect.PnFragmentWalletNftsBindingImpl;
import com.walletconnect.ItemBindingImpl;
import com.walletconnect.PnItemWalletPnLoginBindingImpl;
import com.walletconnect.PnActivityBrowserSearchBindingImpl;
import com.walletconnect.PnActivitySetGasBindingImpl;
import com.walletconnect.PnDialogNewAddressBindingImpl;
import com.walletconnect.SwitchChainBindingImpl;
import com.walletconnect.PnFragmentWalletActivityBindingImpl;
import com.walletconnect.ReceiveWalletBindingImpl;
import com.walletconnect.PnItemTransEvmSkeletonBindingImpl;
import com.walletconnect.PnItemWalletSearchAddedTokenBindingImpl;
import com.walletconnect.PnActivityConnectedSiteBindingImpl;
import com.walletconnect.PnActivitySettingBindingImpl;
import com.walletconnect.PnDialogNormalBindingImpl;
import com.walletconnect.PnFragmentDeepBrowserBindingImpl;
import com.walletconnect.PnFragmentWalletBuyBindingImpl;
import com.walletconnect.PnFragmentWalletSolSendBindingImpl;
import com.walletconnect.PnItemWalletActivityEvmBindingImpl;
import com.walletconnect.SplTokenItemBinding;
import com.walletconnect.PnActivityCurrencyBindingImpl;
import com.walletconnect.ActivitySwapBindingImpl;
import com.walletconnect.AaDeployBindingImpl;
import com.walletconnect.PnFragmentDeepBrowserErrorBindingImpl;
import com.walletconnect.PnFragmentWalletConnectQrBindingImpl;
import com.walletconnect.PnFragmentWalletTokenDetailEvmBindingImpl;
import com.walletconnect.PnItemWalletActivitySolBindingImpl;
import com.walletconnect.PnItemWalletSearchTokenTitleBindingImpl;
import com.walletconnect.PnActivityDeepBrowserBindingImpl;
import com.walletconnect.PnActivityWalletChoiceTokensBindingImpl;
import com.walletconnect.AafeeChoiceBindingImpl;
import com.walletconnect.PnFragmentDeletePrivateKeyConfirmBindingImpl;
import com.walletconnect.PnFragmentWalletConnectTabBindingImpl;
import com.walletconnect.PnFragmentWalletTokenDetailSolBindingImpl;
import com.walletconnect.PnItemWalletActivityTitleBindingImpl;
import com.walletconnect.PnItemWalletTitleBindingImpl;
import com.walletconnect.PnActivityDeveloperBindingImpl;
import com.walletconnect.PnActivityWalletMainBindingImpl;
import com.walletconnect.PnFragmentAddWalletBindingImpl;
import com.walletconnect.PnFragmentExportPrivateKeyBindingImpl;
import com.walletconnect.PnFragmentWalletConnectWcWalletBindingImpl;
import com.walletconnect.PnFragmentWalletTokenTransFilterBindingImpl;
import com.walletconnect.PnItemWalletAddressBindingImpl;
import com.walletconnect.TokenItemBindingImpl;
import com.walletconnect.PnActivityExperimentalBindingImpl;
import com.walletconnect.PnActivityWalletNftDetailBindingImpl;
import com.walletconnect.AddWalletChooseBindingImpl;
import com.walletconnect.PnFragmentLoginOptBindingImpl;
import com.walletconnect.PnFragmentWalletEvmSendBindingImpl;
import com.walletconnect.PnFragmentWalletTokensBindingImpl;
import com.walletconnect.PnItemWalletAddressMyWalletsBindingImpl;
import com.walletconnect.TransInfoItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four parallel tables must stay in step: the LAYOUT_ constants, the resource-id lookup, the case
 * labels in getDataBinder, and the tag lookup. A layout that appears in only some of them causes
 * one of two results: getDataBinder returns null for it, or its tag check throws
 * IllegalArgumentException. All state is static and filled once in static initializers. Instances
 * hold no fields of their own, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder treats 0 as not handled. The numbers run without gaps in the alphabetical
   * order of the layout names. That order decides which switch and which bucket of 50 each case
   * lands in.
   */
  private static final int LAYOUT_PNACTIVITYADDCUSTOMTOKEN = 1;

  private static final int LAYOUT_PNACTIVITYADDRESSBOOK = 2;

  private static final int LAYOUT_PNACTIVITYAPPEARENCE = 3;

  private static final int LAYOUT_PNACTIVITYBROWSERSEARCH = 4;

  private static final int LAYOUT_PNACTIVITYCONNECTEDSITE = 5;

  private static final int LAYOUT_PNACTIVITYCURRENCY = 6;

  private static final int LAYOUT_PNACTIVITYDEEPBROWSER = 7;

  private static final int LAYOUT_PNACTIVITYDEVELOPER = 8;

  private static final int LAYOUT_PNACTIVITYEXPERIMENTAL = 9;

  private static final int LAYOUT_PNACTIVITYHIDDENTOKEN = 10;

  private static final int LAYOUT_PNACTIVITYLANGUAGE = 11;

  private static final int LAYOUT_PNACTIVITYMANAGEWALLET = 12;

  private static final int LAYOUT_PNACTIVITYNEWADDRESS = 13;

  private static final int LAYOUT_PNACTIVITYPRIVATEKEYLOGIN = 14;

  private static final int LAYOUT_PNACTIVITYPRIVATEKEYLOGINSELECTCHAIN = 15;

  private static final int LAYOUT_PNACTIVITYSCANQR = 16;

  private static final int LAYOUT_PNACTIVITYSETGAS = 17;

  private static final int LAYOUT_PNACTIVITYSETTING = 18;

  private static final int LAYOUT_PNACTIVITYSWAP = 19;

  private static final int LAYOUT_PNACTIVITYWALLETCHOICETOKENS = 20;

  private static final int LAYOUT_PNACTIVITYWALLETMAIN = 21;

  private static final int LAYOUT_PNACTIVITYWALLETNFTDETAIL = 22;

  private static final int LAYOUT_PNACTIVITYWALLETSEARCHTOKENS = 23;

  private static final int LAYOUT_PNACTIVITYWALLETSEND = 24;

  private static final int LAYOUT_PNACTIVITYWALLETTOKENDETAIL = 25;

  private static final int LAYOUT_PNACTIVITYWALLETTOKENTRANSDETAIL = 26;

  private static final int LAYOUT_PNACTIVITYWALLETTOKENTRANSDETAILEVM = 27;

  /**
   * Dialog layouts occupy 28 to 31. Like every constant here, the value is only a switch label and
   * has no meaning outside this class.
   */
  private static final int LAYOUT_PNDIALOGDISCONNECT = 28;

  private static final int LAYOUT_PNDIALOGFRAGMENTTOKENOPT = 29;

  private static final int LAYOUT_PNDIALOGNEWADDRESS = 30;

  private static final int LAYOUT_PNDIALOGNORMAL = 31;

  /**
   * Fragment layouts begin at 32 and run to 74, so they straddle the boundary at 50 where
   * getDataBinder moves from its first switch to the bucketed one.
   */
  private static final int LAYOUT_PNFRAGMENTAADEPLOY = 32;

  private static final int LAYOUT_PNFRAGMENTAAFEECHOICE = 33;

  private static final int LAYOUT_PNFRAGMENTADDWALLET = 34;

  private static final int LAYOUT_PNFRAGMENTADDWALLETCHOOSE = 35;

  private static final int LAYOUT_PNFRAGMENTADDRESSBOOK = 36;

  private static final int LAYOUT_PNFRAGMENTADDRESSWALLET = 37;

  private static final int LAYOUT_PNFRAGMENTCHAINCHANGE = 38;

  private static final int LAYOUT_PNFRAGMENTCHANGEWALLETNAME = 39;

  private static final int LAYOUT_PNFRAGMENTCHANGEWALLETNAMEEDIT = 40;

  private static final int LAYOUT_PNFRAGMENTCONNECTAPPROVE = 41;

  private static final int LAYOUT_PNFRAGMENTCONNECTSECONDADAPTER = 42;

  private static final int LAYOUT_PNFRAGMENTCONNECTSWITCHCHAIN = 43;

  private static final int LAYOUT_PNFRAGMENTDEEPBROWSER = 44;

  private static final int LAYOUT_PNFRAGMENTDEEPBROWSERERROR = 45;

  private static final int LAYOUT_PNFRAGMENTDELETEPRIVATEKEYCONFIRM = 46;

  private static final int LAYOUT_PNFRAGMENTEXPORTPRIVATEKEY = 47;

  private static final int LAYOUT_PNFRAGMENTLOGINOPT = 48;

  private static final int LAYOUT_PNFRAGMENTSWAP = 49;

  /**
   * 50 is the last number handled by the first switch in getDataBinder. Everything from 51 up is
   * reached only through the bucket test (localizedLayoutId - 1) / 50.
   */
  private static final int LAYOUT_PNFRAGMENTSWAPCHOICEDIALOG = 50;

  /**
   * 51 is the first number in bucket 1, because (51 - 1) / 50 = 1. It is also the only layout here
   * with two tag variants, a default one and a layout-land one.
   */
  private static final int LAYOUT_PNFRAGMENTSWAPCONFIRMDIALOG = 51;

  private static final int LAYOUT_PNFRAGMENTSWAPTIPSDIALOG = 52;

  private static final int LAYOUT_PNFRAGMENTTRANSCONFIRM = 53;

  private static final int LAYOUT_PNFRAGMENTTRANSSTATUS = 54;

  private static final int LAYOUT_PNFRAGMENTTRANSACTIONSUBMITTEDDIALOG = 55;

  private static final int LAYOUT_PNFRAGMENTWALLETACTIVITY = 56;

  private static final int LAYOUT_PNFRAGMENTWALLETBUY = 57;

  private static final int LAYOUT_PNFRAGMENTWALLETCONNECTQR = 58;

  private static final int LAYOUT_PNFRAGMENTWALLETCONNECTTAB = 59;

  private static final int LAYOUT_PNFRAGMENTWALLETCONNECTWCWALLET = 60;

  private static final int LAYOUT_PNFRAGMENTWALLETEVMSEND = 61;

  private static final int LAYOUT_PNFRAGMENTWALLETMAIN = 62;

  private static final int LAYOUT_PNFRAGMENTWALLETMAINSKELETON = 63;

  private static final int LAYOUT_PNFRAGMENTWALLETNFTDETAILEVM = 64;

  private static final int LAYOUT_PNFRAGMENTWALLETNFTDETAILSENDEVM = 65;

  private static final int LAYOUT_PNFRAGMENTWALLETNFTDETAILSENDSOL = 66;

  private static final int LAYOUT_PNFRAGMENTWALLETNFTDETAILSOL = 67;

  private static final int LAYOUT_PNFRAGMENTWALLETNFTS = 68;

  private static final int LAYOUT_PNFRAGMENTWALLETRECEIVE = 69;

  private static final int LAYOUT_PNFRAGMENTWALLETSOLSEND = 70;

  private static final int LAYOUT_PNFRAGMENTWALLETTOKENDETAILEVM = 71;

  private static final int LAYOUT_PNFRAGMENTWALLETTOKENDETAILSOL = 72;

  private static final int LAYOUT_PNFRAGMENTWALLETTOKENTRANSFILTER = 73;

  private static final int LAYOUT_PNFRAGMENTWALLETTOKENS = 74;

  /**
   * Item layouts run from 75 to 101. The last of them, 101, crosses into bucket 2 because (101 -
   * 1) / 50 = 2.
   */
  private static final int LAYOUT_PNITEMAPPEARENCEFOLLOWSYSTEM = 75;

  private static final int LAYOUT_PNITEMAPPEARENCEUSERSETTING = 76;

  private static final int LAYOUT_PNITEMCHAINCHANGE = 77;

  private static final int LAYOUT_PNITEMCONNECTEDSITE = 78;

  private static final int LAYOUT_PNITEMCURRENCY = 79;

  private static final int LAYOUT_PNITEMLANGUAGE = 80;

  private static final int LAYOUT_PNITEMSECONDORYWALLETADAPTER = 81;

  private static final int LAYOUT_PNITEMTRANSEVMSKELETON = 82;

  private static final int LAYOUT_PNITEMWALLET = 83;

  private static final int LAYOUT_PNITEMWALLETACTIVITYEVM = 84;

  private static final int LAYOUT_PNITEMWALLETACTIVITYSOL = 85;

  private static final int LAYOUT_PNITEMWALLETACTIVITYTITLE = 86;

  private static final int LAYOUT_PNITEMWALLETADDRESS = 87;

  private static final int LAYOUT_PNITEMWALLETADDRESSMYWALLETS = 88;

  private static final int LAYOUT_PNITEMWALLETCHOICESWAPTOKEN = 89;

  private static final int LAYOUT_PNITEMWALLETCHOICETOKEN = 90;

  private static final int LAYOUT_PNITEMWALLETHIDDENTOKEN = 91;

  private static final int LAYOUT_PNITEMWALLETNFT = 92;

  private static final int LAYOUT_PNITEMWALLETPARTICLELOGIN = 93;

  private static final int LAYOUT_PNITEMWALLETPNLOGIN = 94;

  private static final int LAYOUT_PNITEMWALLETSEARCHADDEDTOKEN = 95;

  private static final int LAYOUT_PNITEMWALLETSEARCHTOKEN = 96;

  private static final int LAYOUT_PNITEMWALLETSEARCHTOKENTITLE = 97;

  private static final int LAYOUT_PNITEMWALLETTITLE = 98;

  private static final int LAYOUT_PNITEMWALLETTOKEN = 99;

  /**
   * 100 is the highest number in bucket 1, since integer division gives (100 - 1) / 50 = 1. Its
   * case must therefore sit in the inner switch under case 1.
   */
  private static final int LAYOUT_PNITEMWALLETTOKENTRANS = 100;

  /**
   * 101 is the first number in bucket 2, since (101 - 1) / 50 = 2. Its case sits under case 2 even
   * though it is an item layout like 100.
   */
  private static final int LAYOUT_PNITEMWALLETTOKENTRANSEVM = 101;

  /**
   * The three empty-state view layouts close the numbering at 102 to 104, all in bucket 2.
   */
  private static final int LAYOUT_PNVIEWCENTERNORECORD = 102;

  private static final int LAYOUT_PNVIEWNORECORD = 103;

  /**
   * 104 is the highest local number and equals the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP. A new layout would take 105 and still fall in bucket 2, since (105
   * - 1) / 50 = 2.
   */
  private static final int LAYOUT_PNVIEWNORECORDCENTER = 104;

  /**
   * Maps each R.layout resource id to its local number. The capacity of 104 matches the number of
   * put calls, so the backing arrays need not grow while the static block runs. getDataBinder
   * reads this table on every call, in both of its variants.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(104);

  static {
    // Each put pairs a resource id with its constant. A resource id listed twice would keep only
    // the last constant. A layout missing here makes getDataBinder return null for it, even if its
    // case label exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_add_custom_token, LAYOUT_PNACTIVITYADDCUSTOMTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_address_book, LAYOUT_PNACTIVITYADDRESSBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_appearence, LAYOUT_PNACTIVITYAPPEARENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_browser_search, LAYOUT_PNACTIVITYBROWSERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_connected_site, LAYOUT_PNACTIVITYCONNECTEDSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_currency, LAYOUT_PNACTIVITYCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_deep_browser, LAYOUT_PNACTIVITYDEEPBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_developer, LAYOUT_PNACTIVITYDEVELOPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_experimental, LAYOUT_PNACTIVITYEXPERIMENTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_hidden_token, LAYOUT_PNACTIVITYHIDDENTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_language, LAYOUT_PNACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_manage_wallet, LAYOUT_PNACTIVITYMANAGEWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_new_address, LAYOUT_PNACTIVITYNEWADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_private_key_login, LAYOUT_PNACTIVITYPRIVATEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_private_key_login_select_chain, LAYOUT_PNACTIVITYPRIVATEKEYLOGINSELECTCHAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_scan_qr, LAYOUT_PNACTIVITYSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_set_gas, LAYOUT_PNACTIVITYSETGAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_setting, LAYOUT_PNACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_swap, LAYOUT_PNACTIVITYSWAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_wallet_choice_tokens, LAYOUT_PNACTIVITYWALLETCHOICETOKENS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_wallet_main, LAYOUT_PNACTIVITYWALLETMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_wallet_nft_detail, LAYOUT_PNACTIVITYWALLETNFTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_wallet_search_tokens, LAYOUT_PNACTIVITYWALLETSEARCHTOKENS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_wallet_send, LAYOUT_PNACTIVITYWALLETSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_wallet_token_detail, LAYOUT_PNACTIVITYWALLETTOKENDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_wallet_token_trans_detail, LAYOUT_PNACTIVITYWALLETTOKENTRANSDETAIL);
    // The _evm layout sits right after its plain counterpart because numbering follows name order.
    // Each still has its own constant and its own binding case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_activity_wallet_token_trans_detail_evm, LAYOUT_PNACTIVITYWALLETTOKENTRANSDETAILEVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_dialog_disconnect, LAYOUT_PNDIALOGDISCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_dialog_fragment_token_opt, LAYOUT_PNDIALOGFRAGMENTTOKENOPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_dialog_new_address, LAYOUT_PNDIALOGNEWADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_dialog_normal, LAYOUT_PNDIALOGNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_aadeploy, LAYOUT_PNFRAGMENTAADEPLOY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_aafee_choice, LAYOUT_PNFRAGMENTAAFEECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_add_wallet, LAYOUT_PNFRAGMENTADDWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_add_wallet_choose, LAYOUT_PNFRAGMENTADDWALLETCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_address_book, LAYOUT_PNFRAGMENTADDRESSBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_address_wallet, LAYOUT_PNFRAGMENTADDRESSWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_chain_change, LAYOUT_PNFRAGMENTCHAINCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_change_wallet_name, LAYOUT_PNFRAGMENTCHANGEWALLETNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_change_wallet_name_edit, LAYOUT_PNFRAGMENTCHANGEWALLETNAMEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_connect_approve, LAYOUT_PNFRAGMENTCONNECTAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_connect_second_adapter, LAYOUT_PNFRAGMENTCONNECTSECONDADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_connect_switch_chain, LAYOUT_PNFRAGMENTCONNECTSWITCHCHAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_deep_browser, LAYOUT_PNFRAGMENTDEEPBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_deep_browser_error, LAYOUT_PNFRAGMENTDEEPBROWSERERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_delete_private_key_confirm, LAYOUT_PNFRAGMENTDELETEPRIVATEKEYCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_export_private_key, LAYOUT_PNFRAGMENTEXPORTPRIVATEKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_login_opt, LAYOUT_PNFRAGMENTLOGINOPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_swap, LAYOUT_PNFRAGMENTSWAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_swap_choice_dialog, LAYOUT_PNFRAGMENTSWAPCHOICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_swap_confirm_dialog, LAYOUT_PNFRAGMENTSWAPCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_swap_tips_dialog, LAYOUT_PNFRAGMENTSWAPTIPSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_trans_confirm, LAYOUT_PNFRAGMENTTRANSCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_trans_status, LAYOUT_PNFRAGMENTTRANSSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_transaction_submitted_dialog, LAYOUT_PNFRAGMENTTRANSACTIONSUBMITTEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_activity, LAYOUT_PNFRAGMENTWALLETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_buy, LAYOUT_PNFRAGMENTWALLETBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_connect_qr, LAYOUT_PNFRAGMENTWALLETCONNECTQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_connect_tab, LAYOUT_PNFRAGMENTWALLETCONNECTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_connect_wc_wallet, LAYOUT_PNFRAGMENTWALLETCONNECTWCWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_evm_send, LAYOUT_PNFRAGMENTWALLETEVMSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_main, LAYOUT_PNFRAGMENTWALLETMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_main_skeleton, LAYOUT_PNFRAGMENTWALLETMAINSKELETON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_nft_detail_evm, LAYOUT_PNFRAGMENTWALLETNFTDETAILEVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_nft_detail_send_evm, LAYOUT_PNFRAGMENTWALLETNFTDETAILSENDEVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_nft_detail_send_sol, LAYOUT_PNFRAGMENTWALLETNFTDETAILSENDSOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_nft_detail_sol, LAYOUT_PNFRAGMENTWALLETNFTDETAILSOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_nfts, LAYOUT_PNFRAGMENTWALLETNFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_receive, LAYOUT_PNFRAGMENTWALLETRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_sol_send, LAYOUT_PNFRAGMENTWALLETSOLSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_token_detail_evm, LAYOUT_PNFRAGMENTWALLETTOKENDETAILEVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_token_detail_sol, LAYOUT_PNFRAGMENTWALLETTOKENDETAILSOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_token_trans_filter, LAYOUT_PNFRAGMENTWALLETTOKENTRANSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_fragment_wallet_tokens, LAYOUT_PNFRAGMENTWALLETTOKENS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_appearence_follow_system, LAYOUT_PNITEMAPPEARENCEFOLLOWSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_appearence_user_setting, LAYOUT_PNITEMAPPEARENCEUSERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_chain_change, LAYOUT_PNITEMCHAINCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_connected_site, LAYOUT_PNITEMCONNECTEDSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_currency, LAYOUT_PNITEMCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_language, LAYOUT_PNITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_secondory_wallet_adapter, LAYOUT_PNITEMSECONDORYWALLETADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_trans_evm_skeleton, LAYOUT_PNITEMTRANSEVMSKELETON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet, LAYOUT_PNITEMWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_activity_evm, LAYOUT_PNITEMWALLETACTIVITYEVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_activity_sol, LAYOUT_PNITEMWALLETACTIVITYSOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_activity_title, LAYOUT_PNITEMWALLETACTIVITYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_address, LAYOUT_PNITEMWALLETADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_address_my_wallets, LAYOUT_PNITEMWALLETADDRESSMYWALLETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_choice_swap_token, LAYOUT_PNITEMWALLETCHOICESWAPTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_choice_token, LAYOUT_PNITEMWALLETCHOICETOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_hidden_token, LAYOUT_PNITEMWALLETHIDDENTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_nft, LAYOUT_PNITEMWALLETNFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_particle_login, LAYOUT_PNITEMWALLETPARTICLELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_pn_login, LAYOUT_PNITEMWALLETPNLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_search_added_token, LAYOUT_PNITEMWALLETSEARCHADDEDTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_search_token, LAYOUT_PNITEMWALLETSEARCHTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_search_token_title, LAYOUT_PNITEMWALLETSEARCHTOKENTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_title, LAYOUT_PNITEMWALLETTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_token, LAYOUT_PNITEMWALLETTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_token_trans, LAYOUT_PNITEMWALLETTOKENTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_item_wallet_token_trans_evm, LAYOUT_PNITEMWALLETTOKENTRANSEVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_view_center_no_record, LAYOUT_PNVIEWCENTERNORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_view_no_record, LAYOUT_PNVIEWNORECORD);
    // This is the last entry. There are 104 puts in all, matching both the capacity and the
    // highest constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn_view_no_record_center, LAYOUT_PNVIEWNORECORDCENTER);
  }

  /**
   * Lists the mappers of the libraries this one depends on, so a caller that merges mappers can
   * resolve layouts that are not in INTERNAL_LAYOUT_ID_LOOKUP. A fresh list and fresh mapper
   * instances are built on every call; nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The AndroidX base-adapters mapper is added first. It is followed by three mappers of the
    // same class name from other packages, each constructed with no arguments.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zendetor.api.DataBinderMapperImpl());
    result.add(new com.zendetor.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. It returns null when the resource id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP and throws RuntimeException when the view has no tag. It throws
   * IllegalArgumentException when the tag matches no variant of the layout. For example,
   * R.layout.pn_fragment_swap looks up to 49, is handled by the first switch, and needs the tag
   * layout/pn_fragment_swap_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id this table does not hold, which is why no
    // local number is 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A missing id skips all work, including the tag check, and falls through to the null at the
    // end. An untagged view whose layout is not listed here therefore does not throw.
    if(localizedLayoutId > 0) {
      // The tag on the root view names the layout file variant that was inflated, so it selects
      // between binding classes when one resource id has several variants.
      final Object tag = view.getTag();
      // A tagged root view is a precondition for every local layout. A null tag is reported before
      // any case is tried, so the tag-specific messages below never see null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The first switch covers local numbers 1 to 50. Every case either returns or throws, so
      // control only leaves this switch for numbers above 50.
      switch(localizedLayoutId) {
        // Each case puts the string literal on the left of equals. A tag of any non-String type
        // simply fails to match and reaches the throw, rather than causing a ClassCastException.
        case  LAYOUT_PNACTIVITYADDCUSTOMTOKEN: {
          if ("layout/pn_activity_add_custom_token_0".equals(tag)) {
            return new PnActivityAddCustomTokenBindingImpl(component, view);
          }
          // A tag that is present but wrong, such as the tag of another layout, is reported
          // together with the received value.
          throw new IllegalArgumentException("The tag for pn_activity_add_custom_token is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYADDRESSBOOK: {
          if ("layout/pn_activity_address_book_0".equals(tag)) {
            return new PnActivityAddressBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_address_book is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYAPPEARENCE: {
          if ("layout/pn_activity_appearence_0".equals(tag)) {
            return new PnActivityAppearenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_appearence is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYBROWSERSEARCH: {
          if ("layout/pn_activity_browser_search_0".equals(tag)) {
            return new PnActivityBrowserSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_browser_search is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYCONNECTEDSITE: {
          if ("layout/pn_activity_connected_site_0".equals(tag)) {
            return new PnActivityConnectedSiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_connected_site is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYCURRENCY: {
          if ("layout/pn_activity_currency_0".equals(tag)) {
            return new PnActivityCurrencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_currency is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYDEEPBROWSER: {
          if ("layout/pn_activity_deep_browser_0".equals(tag)) {
            return new PnActivityDeepBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_deep_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYDEVELOPER: {
          if ("layout/pn_activity_developer_0".equals(tag)) {
            return new PnActivityDeveloperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_developer is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYEXPERIMENTAL: {
          if ("layout/pn_activity_experimental_0".equals(tag)) {
            return new PnActivityExperimentalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_experimental is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYHIDDENTOKEN: {
          if ("layout/pn_activity_hidden_token_0".equals(tag)) {
            return new PnActivityHiddenTokenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_hidden_token is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYLANGUAGE: {
          if ("layout/pn_activity_language_0".equals(tag)) {
            return new PnActivityLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYMANAGEWALLET: {
          if ("layout/pn_activity_manage_wallet_0".equals(tag)) {
            return new PnActivityManageWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_manage_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYNEWADDRESS: {
          if ("layout/pn_activity_new_address_0".equals(tag)) {
            return new PnActivityNewAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_new_address is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYPRIVATEKEYLOGIN: {
          if ("layout/pn_activity_private_key_login_0".equals(tag)) {
            return new PnActivityPrivateKeyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_private_key_login is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYPRIVATEKEYLOGINSELECTCHAIN: {
          if ("layout/pn_activity_private_key_login_select_chain_0".equals(tag)) {
            // Tags follow the pattern layout/ plus the layout name plus _0. The same strings
            // appear as keys in InnerLayoutIdLookup, and the two must stay identical or
            // getLayoutId and this check will disagree.
            return new PnActivityPrivateKeyLoginSelectChainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_private_key_login_select_chain is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYSCANQR: {
          if ("layout/pn_activity_scan_qr_0".equals(tag)) {
            return new PnActivityScanQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_scan_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYSETGAS: {
          if ("layout/pn_activity_set_gas_0".equals(tag)) {
            return new PnActivitySetGasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_set_gas is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYSETTING: {
          if ("layout/pn_activity_setting_0".equals(tag)) {
            return new PnActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYSWAP: {
          if ("layout/pn_activity_swap_0".equals(tag)) {
            return new ActivitySwapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_swap is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYWALLETCHOICETOKENS: {
          if ("layout/pn_activity_wallet_choice_tokens_0".equals(tag)) {
            return new PnActivityWalletChoiceTokensBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_wallet_choice_tokens is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYWALLETMAIN: {
          if ("layout/pn_activity_wallet_main_0".equals(tag)) {
            return new PnActivityWalletMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_wallet_main is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYWALLETNFTDETAIL: {
          if ("layout/pn_activity_wallet_nft_detail_0".equals(tag)) {
            return new PnActivityWalletNftDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_wallet_nft_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYWALLETSEARCHTOKENS: {
          if ("layout/pn_activity_wallet_search_tokens_0".equals(tag)) {
            return new PnActivityWalletSearchTokensBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_wallet_search_tokens is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYWALLETSEND: {
          if ("layout/pn_activity_wallet_send_0".equals(tag)) {
            return new PnActivityWalletSendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_wallet_send is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYWALLETTOKENDETAIL: {
          if ("layout/pn_activity_wallet_token_detail_0".equals(tag)) {
            return new PnActivityWalletTokenDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_wallet_token_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYWALLETTOKENTRANSDETAIL: {
          if ("layout/pn_activity_wallet_token_trans_detail_0".equals(tag)) {
            return new PnActivityWalletTokenTransDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_wallet_token_trans_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PNACTIVITYWALLETTOKENTRANSDETAILEVM: {
          if ("layout/pn_activity_wallet_token_trans_detail_evm_0".equals(tag)) {
            return new PnActivityWalletTokenTransDetailEvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_activity_wallet_token_trans_detail_evm is invalid. Received: " + tag);
        }
        // Dialog layouts 28 to 31 follow the activity cases. Each still needs its own tag check,
        // because the numbering says nothing about which tag string is valid.
        case  LAYOUT_PNDIALOGDISCONNECT: {
          if ("layout/pn_dialog_disconnect_0".equals(tag)) {
            return new PnDialogDisconnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_dialog_disconnect is invalid. Received: " + tag);
        }
        case  LAYOUT_PNDIALOGFRAGMENTTOKENOPT: {
          if ("layout/pn_dialog_fragment_token_opt_0".equals(tag)) {
            return new PnDialogFragmentTokenOptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_dialog_fragment_token_opt is invalid. Received: " + tag);
        }
        case  LAYOUT_PNDIALOGNEWADDRESS: {
          if ("layout/pn_dialog_new_address_0".equals(tag)) {
            return new PnDialogNewAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_dialog_new_address is invalid. Received: " + tag);
        }
        case  LAYOUT_PNDIALOGNORMAL: {
          if ("layout/pn_dialog_normal_0".equals(tag)) {
            return new PnDialogNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_dialog_normal is invalid. Received: " + tag);
        }
        // The fragment cases begin here. Their constants start at 32, and the first switch handles
        // them only up to 50, pn_fragment_swap_choice_dialog.
        case  LAYOUT_PNFRAGMENTAADEPLOY: {
          if ("layout/pn_fragment_aadeploy_0".equals(tag)) {
            return new AaDeployBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_aadeploy is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTAAFEECHOICE: {
          if ("layout/pn_fragment_aafee_choice_0".equals(tag)) {
            return new AafeeChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_aafee_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTADDWALLET: {
          if ("layout/pn_fragment_add_wallet_0".equals(tag)) {
            return new PnFragmentAddWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_add_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTADDWALLETCHOOSE: {
          if ("layout/pn_fragment_add_wallet_choose_0".equals(tag)) {
            return new AddWalletChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_add_wallet_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTADDRESSBOOK: {
          if ("layout/pn_fragment_address_book_0".equals(tag)) {
            return new PnFragmentAddressBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_address_book is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTADDRESSWALLET: {
          if ("layout/pn_fragment_address_wallet_0".equals(tag)) {
            return new PnFragmentAddressWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_address_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTCHAINCHANGE: {
          if ("layout/pn_fragment_chain_change_0".equals(tag)) {
            return new ChainChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_chain_change is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTCHANGEWALLETNAME: {
          if ("layout/pn_fragment_change_wallet_name_0".equals(tag)) {
            return new WalletDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_change_wallet_name is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTCHANGEWALLETNAMEEDIT: {
          if ("layout/pn_fragment_change_wallet_name_edit_0".equals(tag)) {
            return new PnFragmentChangeWalletNameEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_change_wallet_name_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTCONNECTAPPROVE: {
          if ("layout/pn_fragment_connect_approve_0".equals(tag)) {
            return new ConnectApproveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_connect_approve is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTCONNECTSECONDADAPTER: {
          if ("layout/pn_fragment_connect_second_adapter_0".equals(tag)) {
            return new PnFragmentConnectSecondAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_connect_second_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTCONNECTSWITCHCHAIN: {
          if ("layout/pn_fragment_connect_switch_chain_0".equals(tag)) {
            return new SwitchChainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_connect_switch_chain is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTDEEPBROWSER: {
          if ("layout/pn_fragment_deep_browser_0".equals(tag)) {
            return new PnFragmentDeepBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_deep_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTDEEPBROWSERERROR: {
          if ("layout/pn_fragment_deep_browser_error_0".equals(tag)) {
            return new PnFragmentDeepBrowserErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_deep_browser_error is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTDELETEPRIVATEKEYCONFIRM: {
          if ("layout/pn_fragment_delete_private_key_confirm_0".equals(tag)) {
            return new PnFragmentDeletePrivateKeyConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_delete_private_key_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTEXPORTPRIVATEKEY: {
          if ("layout/pn_fragment_export_private_key_0".equals(tag)) {
            return new PnFragmentExportPrivateKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_export_private_key is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTLOGINOPT: {
          if ("layout/pn_fragment_login_opt_0".equals(tag)) {
            return new PnFragmentLoginOptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_login_opt is invalid. Received: " + tag);
        }
        // The two swap fragments, 49 and 50, sit in the first switch, while their neighbour 51,
        // the swap confirm dialog, sits in bucket 1. The split follows the number, not the
        // feature.
        case  LAYOUT_PNFRAGMENTSWAP: {
          if ("layout/pn_fragment_swap_0".equals(tag)) {
            return new PnFragmentSwapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pn_fragment_swap is invalid. Received: " + tag);
        }
        case  LAYOUT_PNFRAGMENTSWAPCHOICEDIALOG: {
          if ("layout/pn_fragment_swap_choice_dialog_0".equals(tag)) {
            return new SwapChoiceBindingImpl(component, view);
          }
          // This is the last case of the first switch, number 50. The next local number, 51, is
          // handled only in the bucketed section below.
          throw new IllegalArgumentException("The tag for pn_fragment_swap_choice_dialog is invalid. Received: " + tag);
        }
      }
      // Only numbers above 50 reach this line, since every number from 1 to 50 has a case that
      // returns or throws. The test keeps the bucket arithmetic from ever seeing smaller values.
      if(localizedLayoutId > 50) {
        // Splits the numbers into buckets of 50 using integer division on a base of 1: numbers 51
        // to 100 give 1, and 101 to 150 give 2. For example, 74 gives 73 / 50 = 1, and 103 gives
        // 102 / 50 = 2.
        final int index = (localizedLayoutId - 1) / 50;
        // Only buckets 1 and 2 exist. A number of 151 or more would match neither case and end in
        // null.
        switch(index) {
          // Bucket 1 holds numbers 51 to 100, from pn_fragment_swap_confirm_dialog through
          // pn_item_wallet_token_trans.
          case  1: {
            // The inner switch repeats the full local number. A case placed under the wrong bucket
            // is never reached, and its layout falls through to null.
            switch(localizedLayoutId) {
              // Two tag variants share one resource id here, because InnerLayoutIdLookup maps both
              // the default tag and the layout-land tag to
              // R.layout.pn_fragment_swap_confirm_dialog.
              case  LAYOUT_PNFRAGMENTSWAPCONFIRMDIALOG: {
                if ("layout/pn_fragment_swap_confirm_dialog_0".equals(tag)) {
                  return new PnFragmentSwapConfirmDialogBindingImpl(component, view);
                }
                // A view inflated from the layout-land file carries this tag and gets PnFragmentSwapConfirmDialogBindingLandImpl instead
                // of PnFragmentSwapConfirmDialogBindingImpl. The two strings differ, so at most one check can match and their order is
                // free.
                if ("layout-land/pn_fragment_swap_confirm_dialog_0".equals(tag)) {
                  return new PnFragmentSwapConfirmDialogBindingLandImpl(component, view);
                }
                // Only a tag that is neither of the two variants reaches this throw. The message
                // names the layout but not which variants were accepted.
                throw new IllegalArgumentException("The tag for pn_fragment_swap_confirm_dialog is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTSWAPTIPSDIALOG: {
                if ("layout/pn_fragment_swap_tips_dialog_0".equals(tag)) {
                  return new PnFragmentSwapTipsDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_swap_tips_dialog is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTTRANSCONFIRM: {
                if ("layout/pn_fragment_trans_confirm_0".equals(tag)) {
                  return new PnFragmentTransConfirmBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_trans_confirm is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTTRANSSTATUS: {
                if ("layout/pn_fragment_trans_status_0".equals(tag)) {
                  return new PnFragmentTransStatusBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_trans_status is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTTRANSACTIONSUBMITTEDDIALOG: {
                if ("layout/pn_fragment_transaction_submitted_dialog_0".equals(tag)) {
                  return new PnFragmentTransactionSubmittedDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_transaction_submitted_dialog is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETACTIVITY: {
                if ("layout/pn_fragment_wallet_activity_0".equals(tag)) {
                  return new PnFragmentWalletActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_activity is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETBUY: {
                if ("layout/pn_fragment_wallet_buy_0".equals(tag)) {
                  return new PnFragmentWalletBuyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_buy is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETCONNECTQR: {
                if ("layout/pn_fragment_wallet_connect_qr_0".equals(tag)) {
                  return new PnFragmentWalletConnectQrBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_connect_qr is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETCONNECTTAB: {
                if ("layout/pn_fragment_wallet_connect_tab_0".equals(tag)) {
                  return new PnFragmentWalletConnectTabBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_connect_tab is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETCONNECTWCWALLET: {
                if ("layout/pn_fragment_wallet_connect_wc_wallet_0".equals(tag)) {
                  return new PnFragmentWalletConnectWcWalletBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_connect_wc_wallet is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETEVMSEND: {
                if ("layout/pn_fragment_wallet_evm_send_0".equals(tag)) {
                  return new PnFragmentWalletEvmSendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_evm_send is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETMAIN: {
                if ("layout/pn_fragment_wallet_main_0".equals(tag)) {
                  return new PnFragmentWalletMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_main is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETMAINSKELETON: {
                if ("layout/pn_fragment_wallet_main_skeleton_0".equals(tag)) {
                  return new PnFragmentWalletMainSkeletonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_main_skeleton is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETNFTDETAILEVM: {
                if ("layout/pn_fragment_wallet_nft_detail_evm_0".equals(tag)) {
                  return new PnFragmentWalletNftDetailEvmBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_nft_detail_evm is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETNFTDETAILSENDEVM: {
                if ("layout/pn_fragment_wallet_nft_detail_send_evm_0".equals(tag)) {
                  return new FragmentNftDetailSendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_nft_detail_send_evm is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETNFTDETAILSENDSOL: {
                if ("layout/pn_fragment_wallet_nft_detail_send_sol_0".equals(tag)) {
                  return new PnFragmentWalletNftDetailSendSolBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_nft_detail_send_sol is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETNFTDETAILSOL: {
                if ("layout/pn_fragment_wallet_nft_detail_sol_0".equals(tag)) {
                  return new PnFragmentWalletNftDetailSolBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_nft_detail_sol is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETNFTS: {
                if ("layout/pn_fragment_wallet_nfts_0".equals(tag)) {
                  return new PnFragmentWalletNftsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_nfts is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETRECEIVE: {
                if ("layout/pn_fragment_wallet_receive_0".equals(tag)) {
                  return new ReceiveWalletBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_receive is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETSOLSEND: {
                if ("layout/pn_fragment_wallet_sol_send_0".equals(tag)) {
                  return new PnFragmentWalletSolSendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_sol_send is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETTOKENDETAILEVM: {
                if ("layout/pn_fragment_wallet_token_detail_evm_0".equals(tag)) {
                  return new PnFragmentWalletTokenDetailEvmBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_token_detail_evm is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETTOKENDETAILSOL: {
                if ("layout/pn_fragment_wallet_token_detail_sol_0".equals(tag)) {
                  return new PnFragmentWalletTokenDetailSolBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_token_detail_sol is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETTOKENTRANSFILTER: {
                if ("layout/pn_fragment_wallet_token_trans_filter_0".equals(tag)) {
                  return new PnFragmentWalletTokenTransFilterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_token_trans_filter is invalid. Received: " + tag);
              }
              case  LAYOUT_PNFRAGMENTWALLETTOKENS: {
                if ("layout/pn_fragment_wallet_tokens_0".equals(tag)) {
                  return new PnFragmentWalletTokensBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_fragment_wallet_tokens is invalid. Received: " + tag);
              }
              // Item cases start at 75 inside bucket 1 and continue without a gap to 100. Only the
              // last item, 101, moves to bucket 2.
              case  LAYOUT_PNITEMAPPEARENCEFOLLOWSYSTEM: {
                if ("layout/pn_item_appearence_follow_system_0".equals(tag)) {
                  return new PnItemAppearenceFollowSystemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_appearence_follow_system is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMAPPEARENCEUSERSETTING: {
                if ("layout/pn_item_appearence_user_setting_0".equals(tag)) {
                  return new PnItemAppearenceUserSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_appearence_user_setting is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMCHAINCHANGE: {
                if ("layout/pn_item_chain_change_0".equals(tag)) {
                  return new PnItemChainChangeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_chain_change is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMCONNECTEDSITE: {
                if ("layout/pn_item_connected_site_0".equals(tag)) {
                  return new PnItemConnectedSiteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_connected_site is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMCURRENCY: {
                if ("layout/pn_item_currency_0".equals(tag)) {
                  return new PnItemCurrencyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_currency is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMLANGUAGE: {
                if ("layout/pn_item_language_0".equals(tag)) {
                  return new PnItemLanguageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_language is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMSECONDORYWALLETADAPTER: {
                if ("layout/pn_item_secondory_wallet_adapter_0".equals(tag)) {
                  return new ItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_secondory_wallet_adapter is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMTRANSEVMSKELETON: {
                if ("layout/pn_item_trans_evm_skeleton_0".equals(tag)) {
                  return new PnItemTransEvmSkeletonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_trans_evm_skeleton is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLET: {
                if ("layout/pn_item_wallet_0".equals(tag)) {
                  return new RowWalletBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETACTIVITYEVM: {
                if ("layout/pn_item_wallet_activity_evm_0".equals(tag)) {
                  return new PnItemWalletActivityEvmBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_activity_evm is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETACTIVITYSOL: {
                if ("layout/pn_item_wallet_activity_sol_0".equals(tag)) {
                  return new PnItemWalletActivitySolBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_activity_sol is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETACTIVITYTITLE: {
                if ("layout/pn_item_wallet_activity_title_0".equals(tag)) {
                  return new PnItemWalletActivityTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_activity_title is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETADDRESS: {
                if ("layout/pn_item_wallet_address_0".equals(tag)) {
                  return new PnItemWalletAddressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_address is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETADDRESSMYWALLETS: {
                if ("layout/pn_item_wallet_address_my_wallets_0".equals(tag)) {
                  return new PnItemWalletAddressMyWalletsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_address_my_wallets is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETCHOICESWAPTOKEN: {
                if ("layout/pn_item_wallet_choice_swap_token_0".equals(tag)) {
                  return new PnItemWalletChoiceSwapTokenBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_choice_swap_token is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETCHOICETOKEN: {
                if ("layout/pn_item_wallet_choice_token_0".equals(tag)) {
                  return new TokenJoinItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_choice_token is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETHIDDENTOKEN: {
                if ("layout/pn_item_wallet_hidden_token_0".equals(tag)) {
                  return new PnItemWalletHiddenTokenBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_hidden_token is invalid. Received: " + tag);
              }
              // Each item case, like every other, accepts exactly one tag and throws for any other
              // non-null tag.
              case  LAYOUT_PNITEMWALLETNFT: {
                if ("layout/pn_item_wallet_nft_0".equals(tag)) {
                  return new ItemNftBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_nft is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETPARTICLELOGIN: {
                if ("layout/pn_item_wallet_particle_login_0".equals(tag)) {
                  return new PnItemWalletParticleLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_particle_login is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETPNLOGIN: {
                if ("layout/pn_item_wallet_pn_login_0".equals(tag)) {
                  return new PnItemWalletPnLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_pn_login is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETSEARCHADDEDTOKEN: {
                if ("layout/pn_item_wallet_search_added_token_0".equals(tag)) {
                  return new PnItemWalletSearchAddedTokenBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_search_added_token is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETSEARCHTOKEN: {
                if ("layout/pn_item_wallet_search_token_0".equals(tag)) {
                  return new SplTokenItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_search_token is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETSEARCHTOKENTITLE: {
                if ("layout/pn_item_wallet_search_token_title_0".equals(tag)) {
                  return new PnItemWalletSearchTokenTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_search_token_title is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETTITLE: {
                if ("layout/pn_item_wallet_title_0".equals(tag)) {
                  return new PnItemWalletTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_title is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETTOKEN: {
                if ("layout/pn_item_wallet_token_0".equals(tag)) {
                  return new TokenItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_token is invalid. Received: " + tag);
              }
              case  LAYOUT_PNITEMWALLETTOKENTRANS: {
                if ("layout/pn_item_wallet_token_trans_0".equals(tag)) {
                  return new TransInfoItemBinding(component, view);
                }
                // This throw ends the last case of bucket 1, number 100.
                throw new IllegalArgumentException("The tag for pn_item_wallet_token_trans is invalid. Received: " + tag);
              }
            }
            // Reached only for a bucket-1 number with no inner case. No such number exists, since
            // 51 to 100 are all listed, and the break would lead to the null at the end.
            break;
          }
          // Bucket 2 holds numbers 101 to 104: one item layout and the three empty-state views.
          case  2: {
            switch(localizedLayoutId) {
              // 101 is an item layout but lands in bucket 2 because (101 - 1) / 50 = 2. Moving
              // this case under bucket 1 would make it unreachable.
              case  LAYOUT_PNITEMWALLETTOKENTRANSEVM: {
                if ("layout/pn_item_wallet_token_trans_evm_0".equals(tag)) {
                  return new PnItemWalletTokenTransEvmBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_item_wallet_token_trans_evm is invalid. Received: " + tag);
              }
              // The empty-state views 102 to 104 each accept only the default tag. None has a
              // layout-land key in InnerLayoutIdLookup.
              case  LAYOUT_PNVIEWCENTERNORECORD: {
                if ("layout/pn_view_center_no_record_0".equals(tag)) {
                  return new PnViewCenterNoRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_view_center_no_record is invalid. Received: " + tag);
              }
              case  LAYOUT_PNVIEWNORECORD: {
                if ("layout/pn_view_no_record_0".equals(tag)) {
                  return new PnViewNoRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_view_no_record is invalid. Received: " + tag);
              }
              // 104 is the final case. A new layout numbered 105 would belong in this bucket-2
              // switch.
              case  LAYOUT_PNVIEWNORECORDCENTER: {
                if ("layout/pn_view_no_record_center_0".equals(tag)) {
                  return new PnViewNoRecordCenterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pn_view_no_record_center is invalid. Received: " + tag);
              }
            }
            // This is the same fallthrough as in bucket 1: a number from 105 to 150 without a case
            // leaves the switch and returns null.
            break;
          }
        }
      }
    }
    // Null means this mapper has no binding for the layout id. It is returned for unknown ids and
    // for local numbers that no case handles.
    return null;
  }

  /**
   * This variant takes several root views at once. After the empty-array guard and the tag check,
   * every path returns null, so no layout here is resolved through this variant.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Performs the same lookup as the single-view variant; 0 means the layout is not in this
    // mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not examined.
      final Object tag = views[0].getTag();
      // An untagged first view for a known layout throws the same RuntimeException as the
      // single-view path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached alike for unknown ids and for known ids whose first view is tagged.
    return null;
  }

  /**
   * Resolves a root view's tag string to its R.layout resource id, the reverse direction of the
   * tag checks in getDataBinder. It returns 0 for a null tag or a tag not in the table. For
   * example, layout-land/pn_fragment_swap_confirm_dialog_0 and
   * layout/pn_fragment_swap_confirm_dialog_0 both give R.layout.pn_fragment_swap_confirm_dialog.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts null keys, so the early return is what makes a null tag answer 0 without
    // touching the table.
    if (tag == null) {
      return 0;
    }
    // The lookup uses the exact string. A tag that differs in prefix, letter case or the _0 suffix
    // finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, so a missing key gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name using InnerBrLookup. An id outside 0 to 23 yields
   * null, since SparseArray.get returns null for a missing key and no default is supplied.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // localId is used directly as the key, and the table is dense from 0. For example, id 13 gives
    // pn and id 22 gives viewModel.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the name table for binding variable ids, filled once when the nested class is first
   * used. The ids follow character-code order of the names, starting with _all at 0.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 24 equals the number of entries, ids 0 to 23.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      // Id 0 maps to _all. It sorts first because the underscore precedes lowercase letters in
      // character-code order.
      sKeys.put(0, "_all");
      sKeys.put(1, "addressInfo");
      sKeys.put(2, "bf");
      sKeys.put(3, "blockChain");
      sKeys.put(4, "gasViewModel");
      // imageURI and imageUrl are separate ids, 5 and 6. The names differ only in the case of the
      // last two letters, and URI sorts first because uppercase codes are lower.
      sKeys.put(5, "imageURI");
      sKeys.put(6, "imageUrl");
      sKeys.put(7, "isChoiceMode");
      sKeys.put(8, "itemNFT");
      sKeys.put(9, "logoURI");
      sKeys.put(10, "nftInfo");
      sKeys.put(11, "noRecordsTips");
      sKeys.put(12, "noRecordsTitle");
      sKeys.put(13, "pn");
      sKeys.put(14, "position");
      sKeys.put(15, "title");
      sKeys.put(16, "token");
      sKeys.put(17, "tokenJoin");
      sKeys.put(18, "tokenName");
      sKeys.put(19, "tokenTrans");
      sKeys.put(20, "totalCount");
      sKeys.put(21, "transInfo");
      sKeys.put(22, "viewModel");
      // 23 is the highest id, so convertBrIdToString returns null for 24 and above.
      sKeys.put(23, "walletNFT");
    }
  }

  /**
   * Provides the tag-to-resource table used by getLayoutId. It holds one key per tag variant, so
   * it has 105 keys for 104 layouts; the extra key is the layout-land swap confirm dialog.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 105 matches the number of keys put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(105);

    static {
      // Each key is the exact tag string that getDataBinder compares against. The value is the
      // R.layout id, not the local number, so this table does not use the LAYOUT_ constants.
      sKeys.put("layout/pn_activity_add_custom_token_0", R.layout.pn_activity_add_custom_token);
      sKeys.put("layout/pn_activity_address_book_0", R.layout.pn_activity_address_book);
      sKeys.put("layout/pn_activity_appearence_0", R.layout.pn_activity_appearence);
      sKeys.put("layout/pn_activity_browser_search_0", R.layout.pn_activity_browser_search);
      sKeys.put("layout/pn_activity_connected_site_0", R.layout.pn_activity_connected_site);
      sKeys.put("layout/pn_activity_currency_0", R.layout.pn_activity_currency);
      sKeys.put("layout/pn_activity_deep_browser_0", R.layout.pn_activity_deep_browser);
      sKeys.put("layout/pn_activity_developer_0", R.layout.pn_activity_developer);
      sKeys.put("layout/pn_activity_experimental_0", R.layout.pn_activity_experimental);
      sKeys.put("layout/pn_activity_hidden_token_0", R.layout.pn_activity_hidden_token);
      sKeys.put("layout/pn_activity_language_0", R.layout.pn_activity_language);
      sKeys.put("layout/pn_activity_manage_wallet_0", R.layout.pn_activity_manage_wallet);
      sKeys.put("layout/pn_activity_new_address_0", R.layout.pn_activity_new_address);
      sKeys.put("layout/pn_activity_private_key_login_0", R.layout.pn_activity_private_key_login);
      sKeys.put("layout/pn_activity_private_key_login_select_chain_0", R.layout.pn_activity_private_key_login_select_chain);
      sKeys.put("layout/pn_activity_scan_qr_0", R.layout.pn_activity_scan_qr);
      sKeys.put("layout/pn_activity_set_gas_0", R.layout.pn_activity_set_gas);
      sKeys.put("layout/pn_activity_setting_0", R.layout.pn_activity_setting);
      sKeys.put("layout/pn_activity_swap_0", R.layout.pn_activity_swap);
      sKeys.put("layout/pn_activity_wallet_choice_tokens_0", R.layout.pn_activity_wallet_choice_tokens);
      sKeys.put("layout/pn_activity_wallet_main_0", R.layout.pn_activity_wallet_main);
      sKeys.put("layout/pn_activity_wallet_nft_detail_0", R.layout.pn_activity_wallet_nft_detail);
      sKeys.put("layout/pn_activity_wallet_search_tokens_0", R.layout.pn_activity_wallet_search_tokens);
      sKeys.put("layout/pn_activity_wallet_send_0", R.layout.pn_activity_wallet_send);
      sKeys.put("layout/pn_activity_wallet_token_detail_0", R.layout.pn_activity_wallet_token_detail);
      sKeys.put("layout/pn_activity_wallet_token_trans_detail_0", R.layout.pn_activity_wallet_token_trans_detail);
      sKeys.put("layout/pn_activity_wallet_token_trans_detail_evm_0", R.layout.pn_activity_wallet_token_trans_detail_evm);
      sKeys.put("layout/pn_dialog_disconnect_0", R.layout.pn_dialog_disconnect);
      sKeys.put("layout/pn_dialog_fragment_token_opt_0", R.layout.pn_dialog_fragment_token_opt);
      sKeys.put("layout/pn_dialog_new_address_0", R.layout.pn_dialog_new_address);
      sKeys.put("layout/pn_dialog_normal_0", R.layout.pn_dialog_normal);
      sKeys.put("layout/pn_fragment_aadeploy_0", R.layout.pn_fragment_aadeploy);
      sKeys.put("layout/pn_fragment_aafee_choice_0", R.layout.pn_fragment_aafee_choice);
      sKeys.put("layout/pn_fragment_add_wallet_0", R.layout.pn_fragment_add_wallet);
      sKeys.put("layout/pn_fragment_add_wallet_choose_0", R.layout.pn_fragment_add_wallet_choose);
      sKeys.put("layout/pn_fragment_address_book_0", R.layout.pn_fragment_address_book);
      sKeys.put("layout/pn_fragment_address_wallet_0", R.layout.pn_fragment_address_wallet);
      sKeys.put("layout/pn_fragment_chain_change_0", R.layout.pn_fragment_chain_change);
      sKeys.put("layout/pn_fragment_change_wallet_name_0", R.layout.pn_fragment_change_wallet_name);
      sKeys.put("layout/pn_fragment_change_wallet_name_edit_0", R.layout.pn_fragment_change_wallet_name_edit);
      sKeys.put("layout/pn_fragment_connect_approve_0", R.layout.pn_fragment_connect_approve);
      sKeys.put("layout/pn_fragment_connect_second_adapter_0", R.layout.pn_fragment_connect_second_adapter);
      sKeys.put("layout/pn_fragment_connect_switch_chain_0", R.layout.pn_fragment_connect_switch_chain);
      sKeys.put("layout/pn_fragment_deep_browser_0", R.layout.pn_fragment_deep_browser);
      sKeys.put("layout/pn_fragment_deep_browser_error_0", R.layout.pn_fragment_deep_browser_error);
      sKeys.put("layout/pn_fragment_delete_private_key_confirm_0", R.layout.pn_fragment_delete_private_key_confirm);
      sKeys.put("layout/pn_fragment_export_private_key_0", R.layout.pn_fragment_export_private_key);
      sKeys.put("layout/pn_fragment_login_opt_0", R.layout.pn_fragment_login_opt);
      sKeys.put("layout/pn_fragment_swap_0", R.layout.pn_fragment_swap);
      sKeys.put("layout/pn_fragment_swap_choice_dialog_0", R.layout.pn_fragment_swap_choice_dialog);
      sKeys.put("layout/pn_fragment_swap_confirm_dialog_0", R.layout.pn_fragment_swap_confirm_dialog);
      // This is a second key for the same resource id. A view inflated from the layout-land file
      // resolves to the same layout id, and getDataBinder then tells the two variants apart by
      // tag.
      sKeys.put("layout-land/pn_fragment_swap_confirm_dialog_0", R.layout.pn_fragment_swap_confirm_dialog);
      sKeys.put("layout/pn_fragment_swap_tips_dialog_0", R.layout.pn_fragment_swap_tips_dialog);
      sKeys.put("layout/pn_fragment_trans_confirm_0", R.layout.pn_fragment_trans_confirm);
      sKeys.put("layout/pn_fragment_trans_status_0", R.layout.pn_fragment_trans_status);
      sKeys.put("layout/pn_fragment_transaction_submitted_dialog_0", R.layout.pn_fragment_transaction_submitted_dialog);
      sKeys.put("layout/pn_fragment_wallet_activity_0", R.layout.pn_fragment_wallet_activity);
      sKeys.put("layout/pn_fragment_wallet_buy_0", R.layout.pn_fragment_wallet_buy);
      sKeys.put("layout/pn_fragment_wallet_connect_qr_0", R.layout.pn_fragment_wallet_connect_qr);
      sKeys.put("layout/pn_fragment_wallet_connect_tab_0", R.layout.pn_fragment_wallet_connect_tab);
      sKeys.put("layout/pn_fragment_wallet_connect_wc_wallet_0", R.layout.pn_fragment_wallet_connect_wc_wallet);
      sKeys.put("layout/pn_fragment_wallet_evm_send_0", R.layout.pn_fragment_wallet_evm_send);
      sKeys.put("layout/pn_fragment_wallet_main_0", R.layout.pn_fragment_wallet_main);
      sKeys.put("layout/pn_fragment_wallet_main_skeleton_0", R.layout.pn_fragment_wallet_main_skeleton);
      sKeys.put("layout/pn_fragment_wallet_nft_detail_evm_0", R.layout.pn_fragment_wallet_nft_detail_evm);
      sKeys.put("layout/pn_fragment_wallet_nft_detail_send_evm_0", R.layout.pn_fragment_wallet_nft_detail_send_evm);
      sKeys.put("layout/pn_fragment_wallet_nft_detail_send_sol_0", R.layout.pn_fragment_wallet_nft_detail_send_sol);
      sKeys.put("layout/pn_fragment_wallet_nft_detail_sol_0", R.layout.pn_fragment_wallet_nft_detail_sol);
      sKeys.put("layout/pn_fragment_wallet_nfts_0", R.layout.pn_fragment_wallet_nfts);
      sKeys.put("layout/pn_fragment_wallet_receive_0", R.layout.pn_fragment_wallet_receive);
      sKeys.put("layout/pn_fragment_wallet_sol_send_0", R.layout.pn_fragment_wallet_sol_send);
      sKeys.put("layout/pn_fragment_wallet_token_detail_evm_0", R.layout.pn_fragment_wallet_token_detail_evm);
      sKeys.put("layout/pn_fragment_wallet_token_detail_sol_0", R.layout.pn_fragment_wallet_token_detail_sol);
      sKeys.put("layout/pn_fragment_wallet_token_trans_filter_0", R.layout.pn_fragment_wallet_token_trans_filter);
      sKeys.put("layout/pn_fragment_wallet_tokens_0", R.layout.pn_fragment_wallet_tokens);
      sKeys.put("layout/pn_item_appearence_follow_system_0", R.layout.pn_item_appearence_follow_system);
      sKeys.put("layout/pn_item_appearence_user_setting_0", R.layout.pn_item_appearence_user_setting);
      sKeys.put("layout/pn_item_chain_change_0", R.layout.pn_item_chain_change);
      sKeys.put("layout/pn_item_connected_site_0", R.layout.pn_item_connected_site);
      sKeys.put("layout/pn_item_currency_0", R.layout.pn_item_currency);
      sKeys.put("layout/pn_item_language_0", R.layout.pn_item_language);
      sKeys.put("layout/pn_item_secondory_wallet_adapter_0", R.layout.pn_item_secondory_wallet_adapter);
      sKeys.put("layout/pn_item_trans_evm_skeleton_0", R.layout.pn_item_trans_evm_skeleton);
      sKeys.put("layout/pn_item_wallet_0", R.layout.pn_item_wallet);
      sKeys.put("layout/pn_item_wallet_activity_evm_0", R.layout.pn_item_wallet_activity_evm);
      sKeys.put("layout/pn_item_wallet_activity_sol_0", R.layout.pn_item_wallet_activity_sol);
      sKeys.put("layout/pn_item_wallet_activity_title_0", R.layout.pn_item_wallet_activity_title);
      sKeys.put("layout/pn_item_wallet_address_0", R.layout.pn_item_wallet_address);
      sKeys.put("layout/pn_item_wallet_address_my_wallets_0", R.layout.pn_item_wallet_address_my_wallets);
      sKeys.put("layout/pn_item_wallet_choice_swap_token_0", R.layout.pn_item_wallet_choice_swap_token);
      sKeys.put("layout/pn_item_wallet_choice_token_0", R.layout.pn_item_wallet_choice_token);
      sKeys.put("layout/pn_item_wallet_hidden_token_0", R.layout.pn_item_wallet_hidden_token);
      sKeys.put("layout/pn_item_wallet_nft_0", R.layout.pn_item_wallet_nft);
      sKeys.put("layout/pn_item_wallet_particle_login_0", R.layout.pn_item_wallet_particle_login);
      sKeys.put("layout/pn_item_wallet_pn_login_0", R.layout.pn_item_wallet_pn_login);
      sKeys.put("layout/pn_item_wallet_search_added_token_0", R.layout.pn_item_wallet_search_added_token);
      sKeys.put("layout/pn_item_wallet_search_token_0", R.layout.pn_item_wallet_search_token);
      sKeys.put("layout/pn_item_wallet_search_token_title_0", R.layout.pn_item_wallet_search_token_title);
      sKeys.put("layout/pn_item_wallet_title_0", R.layout.pn_item_wallet_title);
      sKeys.put("layout/pn_item_wallet_token_0", R.layout.pn_item_wallet_token);
      sKeys.put("layout/pn_item_wallet_token_trans_0", R.layout.pn_item_wallet_token_trans);
      sKeys.put("layout/pn_item_wallet_token_trans_evm_0", R.layout.pn_item_wallet_token_trans_evm);
      sKeys.put("layout/pn_view_center_no_record_0", R.layout.pn_view_center_no_record);
      sKeys.put("layout/pn_view_no_record_0", R.layout.pn_view_no_record);
      // This is the last key. The keys here and the tag strings in getDataBinder must change
      // together.
      sKeys.put("layout/pn_view_no_record_center_0", R.layout.pn_view_no_record_center);
    }
  }
}
