/*
 * Navigation callbacks for SplashPresenter: navigateTo runs once the licence is prepared, and
 * exitApp runs on denied permissions or a positive dialog click.
 */
package com.dramevik.smartsdk.sample.commons.splash

interface Navigator {
    fun navigateTo()
    fun exitApp()
}
