/*
 * One popular dApp: its title and the URL of its logo, as DAppsAdapter shows them.
 */
package com.zendetor.gui.api.data

data class DAppsItem(val title: String, val logo: String)
