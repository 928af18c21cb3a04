/*
 * The security-account settings sent to the auth page as JSON (the security_account query
 * parameter); setSecurityAccountConfig replaces it as a whole.
 */
package com.zendetor.network.service.model

class SecurityAccountConfig
