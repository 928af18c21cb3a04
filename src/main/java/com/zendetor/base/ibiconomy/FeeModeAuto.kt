/*
 * A FeeMode that pays with the first native-token quote the service offers.
 */
package com.zendetor.base.ibiconomy

class FeeModeAuto : FeeMode
