/*
 * The gas fee level picked for an EVM transaction; none means no pick was made yet.
 */
package com.zendetor.gui.ui.send.viewmodel

enum class GasFeeMode {
    slow, standard, fastest, customize, none
}
