/*
 * A single shared callback that does nothing, for places that require a Function0 action.
 */
package com.walletconnect

class UnitCallback private constructor() : Function0<Unit> {

    override fun invoke() {

    }

    companion object {
        @JvmField
        val instance = UnitCallback()
    }
}
