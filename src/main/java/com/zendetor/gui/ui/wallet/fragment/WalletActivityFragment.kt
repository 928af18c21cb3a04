/*
 * Shows the user's transaction history for the current chain as a sectioned list, choosing an EVM
 * or Solana adapter once in initView and making the same chain check again on every load. Loads
 * start from two places: the refresh listener on activityRefreshLayout, which fetches from the network, and onResume,
 * which reads the local database for EVM. onFirstLoad and onResume share firstLoadDone, so the
 * resume right after the first auto refresh does not load a second time. Results are grouped under
 * header rows and handed to the adapter. Tapping a row opens the matching detail screen.
 */
package com.zendetor.gui.ui.wallet.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendetor.api.getEvm
import com.zendetor.api.getSolana
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.api.infrastructure.net.data.TransOptBody
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.token_detail.evm.WalletTokenTransDetailEvmActivity
import com.zendetor.gui.ui.token_detail.sol.WalletTokenTransDetailActivity
import com.walletconnect.EvmActivityAdapter
import com.walletconnect.SolActivityAdapter
import com.walletconnect.PnFragmentWalletActivityBinding
import com.walletconnect.WalletActivityViewModel
import com.walletconnect.BaseFragment
import kotlinx.coroutines.launch

class WalletActivityFragment : BaseFragment<PnFragmentWalletActivityBinding>(R.layout.pn_fragment_wallet_activity) {

    companion object {
        private const val defaultIndex = 0
    }

    private val viewModel: WalletActivityViewModel by viewModels()

    /**
     * Only one of the two adapters is ever created, chosen by chain type in initView, and the
     * other stays null. The ?. calls in setListeners and loadTransactions then skip the null one.
     */
    private var evmAdapter: EvmActivityAdapter? = null
    private var solanaAdapter: SolActivityAdapter? = null
    /**
     * True only between onFirstLoad and the next onResume.
     */
    private var firstLoadDone = false

    override fun initView() {
        // setListeners attaches click callbacks only to whichever adapter exists at that point, so
        // it depends on this having run first.
        if (ParticleNetwork.chainInfo is EvmChain) {
            evmAdapter = EvmActivityAdapter(requireContext())
            binding.rvActivities.adapter = evmAdapter
        } else {
            solanaAdapter = SolActivityAdapter(requireContext())
            binding.rvActivities.adapter = solanaAdapter
        }
    }

    override fun onFirstLoad() {
        binding.activityRefreshLayout.autoRefresh()
        firstLoadDone = true
    }

    override fun onResume() {
        super.onResume()

        // the first load already refreshes through autoRefresh
        if (!firstLoadDone) {
            loadTransactions(false)
        }
        // Example: after onFirstLoad the flag is true, so the first resume skips the load and
        // clears the flag. Every later resume finds it false and reads from the database.
        if (firstLoadDone) {
            firstLoadDone = false
        }
    }

    override fun setListeners() {
        // The refresh path always passes true, so EVM data comes from getTransactionsByAddress
        // rather than the database.
        binding.activityRefreshLayout.setOnRefreshListener {
            loadTransactions(true)
        }
        // Both assignments run, but the one on the null adapter is skipped by ?., so only the
        // active chain's rows get a click handler.
        evmAdapter?.listener = object : EvmActivityAdapter.Listener {
            override fun onItemClick(transInfoEvm: TransInfoEvm) {
                requireContext().startActivity(
                    WalletTokenTransDetailEvmActivity.intentFactory.createIntent(requireContext(), transInfoEvm)
                )
            }
        }
        solanaAdapter?.listener = object : SolActivityAdapter.Listener {
            override fun onItemClick(transInfo: TransInfo) {
                requireContext().startActivity(
                    WalletTokenTransDetailActivity.intentFactory.createIntent(
                        requireContext(),
                        transInfo
                    )
                )
            }

        }
    }

    /**
     * fromChain selects the EVM source: false reads stored rows through
     * getTransactionsByAddressFromDB, and true calls getTransactionsByAddress. The Solana branch
     * ignores it. Both branches run in lifecycleScope; any exception is printed and the refresh is
     * still finished.
     */
    private fun loadTransactions(fromChain: Boolean) {
        if (ParticleNetwork.chainInfo is EvmChain) {
            lifecycleScope.launch {
                try {
                    val data = ArrayList<TransInfoEvm>()
                    val transactions = ArrayList<TransInfoEvm>()

                    if (!fromChain) {
                        val list = ParticleNetwork.getEvm().getTransactionsByAddressFromDB(ParticleNetwork.getUserPublicKey())
                        transactions.addAll(list)
                    } else {
                        val list = ParticleNetwork.getEvm().getTransactionsByAddress(ParticleNetwork.getUserPublicKey())
                        transactions.addAll(list)
                    }

                    // Status 0 and 1 go under the pn_activity_pending header. The second loop puts
                    // every other status under pn_complete, so each item lands in exactly one
                    // section and keeps its original order.
                    val pending = ArrayList<TransInfoEvm>()
                    for (item in transactions) {
                        if (item.status == 1 || item.status == 0) {
                            pending.add(item)
                        }
                    }
                    if (pending.isNotEmpty()) {
                        // The header is a TransInfoEvm with the section title in its second field
                        // and empty or zero values elsewhere, so headers and transactions share
                        // one list. Example: two pending and three finished items give seven rows:
                        // header, 2 pending, header, 3 finished.
                        data.add(
                            TransInfoEvm(
                                "",
                                getString(R.string.pn_activity_pending),
                                0,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                0,
                                "",
                                "",
                                "",
                                0,
                                100
                            )
                        )
                        data.addAll(pending)
                    }

                    val complete = ArrayList<TransInfoEvm>()
                    for (item in transactions) {
                        if (item.status != 1 && item.status != 0) {
                            complete.add(item)
                        }
                    }
                    if (complete.isNotEmpty()) {
                        data.add(
                            TransInfoEvm(
                                "",
                                getString(R.string.pn_complete),
                                0,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                0,
                                "",
                                "",
                                "",
                                0,
                                100
                            )
                        )
                        data.addAll(complete)
                    }

                    // data is empty only when both sections were empty, because each non-empty
                    // section adds a header as well as its items.
                    if (data.isEmpty()) {
                        binding.noRecord.notice.visibility = View.VISIBLE
                        binding.noRecord.setNoRecordsTitle(requireActivity().getString(R.string.pn_no_record_found))
                    } else {
                        binding.noRecord.notice.visibility = View.INVISIBLE
                    }

                    // The whole list is replaced, and notifyDataSetChanged redraws every row.
                    evmAdapter?.apply {
                        this.items = data
                        this.notifyDataSetChanged()
                    }
                    binding.activityRefreshLayout.finishRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.activityRefreshLayout.finishRefresh(false)
                }
            }
        } else {
            lifecycleScope.launch {
                try {
                    // Solana loads always query the network with TransOptBody(1000). All results
                    // go into a single pn_complete section with no pending split.
                    val transactions =
                        ParticleNetwork.getSolana().getTransactionsByAddress(ParticleNetwork.getUserPublicKey(), TransOptBody(1000))
                    val data = ArrayList<TransInfo>()
                    if (transactions.isNotEmpty()) {
                        // Same header approach as the EVM branch, with the title in the second
                        // field of TransInfo.
                        data.add(
                            TransInfo(
                                "",
                                getString(R.string.pn_complete),
                                0,
                                "",
                                0,
                                0,
                                "",
                                0,
                                "100",
                                null,
                                "",
                                "",
                                null,
                                null,
                                null
                            )
                        )
                        data.addAll(transactions)
                    }
                    solanaAdapter?.apply {
                        this.items = data
                        this.notifyDataSetChanged()
                    }
                    // Here the adapter is updated before the empty check.
                    if (data.isEmpty()) {
                        binding.noRecord.notice.visibility = View.VISIBLE
                        binding.noRecord.setNoRecordsTitle(requireActivity().getString(R.string.pn_no_record_found))
                    } else {
                        binding.noRecord.notice.visibility = View.INVISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Being in finally, finishRefresh on activityRefreshLayout runs even when the load threw. Any
                    // exception from it is discarded so it cannot escape the coroutine.
                    try {
                        binding.activityRefreshLayout.finishRefresh()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


}
