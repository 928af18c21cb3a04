/*
 * A FeeMode whose fee is sponsored, so the user pays no gas.
 */
package com.zendetor.base.ibiconomy

class FeeModeGasless : FeeMode
