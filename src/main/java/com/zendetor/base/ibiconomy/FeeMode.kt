/*
 * How a smart-account transaction pays its fee: FeeModeAuto, FeeModeGasless or FeeModeCustom.
 */
package com.zendetor.base.ibiconomy

interface FeeMode
