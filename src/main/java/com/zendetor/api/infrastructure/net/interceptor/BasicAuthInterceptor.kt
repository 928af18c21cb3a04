/*
 * The SDK's Basic-auth interceptor (project id : client key), under the name NetService imports.
 */
package com.zendetor.api.infrastructure.net.interceptor

typealias BasicAuthInterceptor = com.zendetor.base.interceptor.BasicAuthInterceptor
