/*
 * Checks the wallet's data layer after an email login. Token balances and prices fetched from the
 * server land in the token database and update when a balance changes. The selected token list
 * pages by fifty with the native token first. A sent transaction is stored as pending until a
 * block is mined, then as successful, with the balance and nonce updated.
 */
package com.zendetor.api

import androidx.paging.PagingSource
import com.zendetor.api.infrastructure.db.table.TokenInfo
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.network.AuthProvider
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.login
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.model.LoginOutput
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp
import testing.TestApp.Answer
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
class WalletDataTest {
    private fun start(): String {
        TestApp.start()
        // Logs in by email and waits for the answer, so getAddress has an account to return.
        Answer<LoginOutput>().also { ParticleNetwork.login(LoginType.EMAIL, "gamer@calvolia.example", loginCallback = it); it.await() }
        return ParticleNetwork.getAddress()
    }

    private fun tokens(address: String) = runBlocking {
        // Fetching the tokens writes them into the database. The map is then read back from there,
        // keyed by symbol, with each amount paired with its rate.
        ParticleNetwork.getEvm().getTokensAndNFTsWithTokenAddress(address, emptyList())
        DBService.tokenInfoDao.getAllTokenInfo(address, ParticleNetwork.chainName, ParticleNetwork.chainId)
            .associate { it.tokenInfo.symbol to (it.tokenInfo.amount to it.rate) }
    }

    @Test
    fun tokensBalancesAndPricesComeIntoTheDatabase() {
        val address = start()
        // Amounts are raw integers as the server holds them; for example, LINK's 25 × 10^18 / 2 is
        // 12.5 × 10^18.
        val e18 = BigInteger.TEN.pow(18)
        assertEquals(
            mapOf("MATIC" to (e18 to 0.8), "USDC" to (BigInteger.valueOf(1_000_000_000) to 1.0),
                "USDT" to (BigInteger.valueOf(250_000_000) to 1.0), "LINK" to (e18 * BigInteger.valueOf(25) / BigInteger.TWO to 14.2)),
            tokens(address)
        )
        // After the server's USDC balance changes, a new fetch must overwrite the stored amount
        // rather than keep the old one.
        TestApp.server.setBalance(ParticleNetwork.chainId, address, "USDC", BigInteger.valueOf(5_000_000))
        assertEquals(BigInteger.valueOf(5_000_000) to 1.0, tokens(address)["USDC"])
    }

    @Test
    fun theTokenListPagesByFiftyNativeFirst() {
        val address = start()
        TestApp.server.setBalance(ParticleNetwork.chainId, address, "USDC", BigInteger.valueOf(1_000_000_000))
        tokens(address)
        runBlocking {
            // 56 inserted tokens plus the four fetched ones make 60 rows. With pages of 50, the
            // second page therefore holds 10 and has no further key.
            repeat(56) {
                DBService.tokenInfoDao.insert(TokenInfo(address, ParticleNetwork.chainName, ParticleNetwork.chainId, "0x%040x".format(it + 1),
                    "T$it", BigInteger.ONE, 0, 1, 0, BigInteger.ONE))
            }
            val source = DBService.tokenInfoDao.getAllSelectedList(address, ParticleNetwork.chainName, ParticleNetwork.chainId)
            // Refresh with a null key loads the first page from the start; Append then continues
            // from that page's nextKey.
            val first = source.load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page
            val rest = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 50, false)) as PagingSource.LoadResult.Page
            assertEquals(listOf(50, 10, null), listOf(first.data.size, rest.data.size, rest.nextKey))
            // The ordering puts the native MATIC first, ahead of every inserted token.
            assertEquals(listOf("MATIC", "USDC", "USDT", "LINK"), first.data.take(4).map { it.tokenInfo.symbol })
        }
    }

    @Test
    fun aSentTransactionIsPendingUntilTheNextBlock() {
        val address = start()
        val to = "0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1"
        // Holding blocks keeps the send unmined so it can be seen as pending. The finally block
        // releases them even if an assertion fails, so later tests do not start with blocks held.
        TestApp.server.holdBlocks(true)
        try {
            val hash = (Answer<WebOutput>().also {
                // 0x2386f26fc10000 is 10^16 in wei.
                AuthProvider.request("eth_sendTransaction", """[{"from":"$address","to":"$to","value":"0x2386f26fc10000"}]""", it)
            }.await() as SignOutput).signature
            val evm = ParticleNetwork.getEvm()
            val pending = runBlocking { evm.getTransactionsByAddress(address) }.single()
            assertEquals(listOf(hash, TransInfoEvm.Status.Pending.num), listOf(pending.hash, pending.status))
            TestApp.server.nextBlock()
            runBlocking {
                val done = evm.getTransactionsByAddress(address).single()
                assertEquals(TransInfoEvm.Status.Success.num, done.status)
                assertEquals(listOf(done), evm.getTransactionsByAddressFromDB(address))
                // fees is 0x-prefixed hex; stripping the prefix and parsing in base 16 gives the
                // fee as a number.
                val fee = BigInteger(done.fees!!.removePrefix("0x"), 16)
                // The expected balance is 10^18 less the 10^16 sent and the fee, and the nonce is
                // 1 after the single send.
                assertEquals(BigInteger.TEN.pow(18) - BigInteger("2386f26fc10000", 16) - fee, evm.getBalance(address))
                assertEquals(BigInteger.ONE, evm.getNonce(address))
            }
        } finally {
            TestApp.server.holdBlocks(false)
        }
    }
}
