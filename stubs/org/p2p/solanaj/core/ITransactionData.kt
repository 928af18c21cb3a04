/*
 * Stand-in for solanaj's transaction-data type (org.p2p.solanaj is on no registry served here):
 * the marker that the SDK's EVM transaction data implements, so adapters take either kind.
 */
package org.p2p.solanaj.core

interface ITransactionData
