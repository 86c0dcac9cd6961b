/*
 * Builds the login screen's action list and emits it to the given collector as SetActions
 * mutations. A progress item goes out first; after a one-second wait the portal and current vendor
 * are loaded on each repository's IO dispatcher, and their settings decide which login options,
 * dividers and build-flavor items follow, plus an optional background image. If anything in that
 * path throws, the error is printed and sent to mutableErrors, and a shorter retry list is emitted
 * in place of the full one.
 */
package app.viewmodels

import eu.obvano.tv.BuildConfig
import app.home.GuidedActionModel
import app.repository.SmsRepository
import app.repository.VendorRepository
import app.repository.findWithCurrentId
import app.repository.getPortal
import app.viewmodels.LoginViewModel.LoginMutation
import eu.obvano.data.model.Vendor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun LoginViewModel.mutate(flow: FlowCollector<LoginMutation>) {
    flow.emit(
        LoginMutation.SetActions(
            actions = listOf(LoginViewModel.getProgressItem()),
        ),
    )
    try {
        // The progress item stays on screen at least one second before any lookup starts.
        delay(1000)
        // Assigned inside the list builder, whose block runs once, so the image choice after it
        // can read the loaded vendor.
        val vendor: Vendor
        val result = buildList {
            // An error item leads the list only when isMacLogin is set.
            if (isMacLogin) {
                add(LoginViewModel.errorItem.value)
            }
            addAll(listOf(LoginViewModel.getLoginItem(), LoginViewModel.getPasswordItem(), LoginViewModel.logInItem.value))
            // Flavor names are compared ignoring case, so "atvlauncher" matches too.
            if (BuildConfig.FLAVOR.equals("AtvLauncher", ignoreCase = true)) {
                add(LoginViewModel.getSkipItem())
            }
            val portal = withContext(smsRepository.dispatcher) {
                smsRepository.getPortal()
            }
            vendor = withContext(vendorRepository.dispatcher) {
                vendorRepository.findWithCurrentId()
            }
            // MAC login needs both the vendor switch and a non-null initialLogin; e.g. enabled
            // vendor with null initialLogin shows no MAC item.
            val showMacLogin = vendor.isMacAddressLoginEnabled && initialLogin != null
            // The social items sit inside this block, so with MAC and QR both off no Facebook or
            // Google item appears, even if the portal lists them.
            if (showMacLogin || vendor.isQrLoginEnabled) {
                add(LoginViewModel.getDividerItem())
                if (showMacLogin) {
                    add(LoginViewModel.macAddressItem.value)
                }
                if (vendor.isQrLoginEnabled) {
                    add(LoginViewModel.qrCodeItem.value)
                }
                if (portal.socialSites.contains("facebook") && isAutoLogin) {
                    add(LoginViewModel.getFacebookItem())
                }
                if (portal.socialSites.contains("google") && isSmsSupported) {
                    add(LoginViewModel.getGoogleItem())
                }
            }
            // This divider is always added, separating the login options from the general ones.
            add(LoginViewModel.getDividerItem())
            if (isQrLogin) {
                add(LoginViewModel.getProviderItem())
            }
            add(LoginViewModel.getAppPreferencesItem())
            if (BuildConfig.FLAVOR.equals("Launcher", ignoreCase = true)) {
                add(LoginViewModel.getSystemSettingsItem())
            }
        }
        val backgroundImage = vendor.loginBackgroundImageTv
        // First match wins: the vendor's TV background image is always center-cropped; otherwise
        // the provider image is used, with the provider's own crop flag, only in the multivendor
        // flavor.
        val image = when {
            backgroundImage != null -> LoginImage(
                isCentralCropped = true,
                urlString = backgroundImage,
            )
            BuildConfig.FLAVOR.equals("multivendor", ignoreCase = true) && provider.image != null -> LoginImage(
                isCentralCropped = provider.isLoginImageCenterCropped,
                urlString = provider.image!!,
            )
            else -> null
        }
        flow.emit(
            LoginMutation.SetActions(
                actions = result,
                loginImage = image,
            ),
        )
        // Returning here keeps the retry list below for the failure path only.
        return
    } catch (e: Throwable) {
        // Any Throwable from the wait, the lookups or the list building lands here, including one
        // from the emit above.
        e.printStackTrace()
        mutableErrors.send(e)
    }
    // After a failure only the retry and general actions are offered
    val result = buildList {
        // The retry item replaces the whole login form and the login image.
        add(LoginViewModel.tryAgainItem.value)
        if (BuildConfig.FLAVOR.equals("AtvLauncher", ignoreCase = true)) {
            add(LoginViewModel.getDividerItem())
            add(LoginViewModel.getSkipItem())
        }
        add(LoginViewModel.getDividerItem())
        if (isQrLogin) {
            add(LoginViewModel.getProviderItem())
        }
        add(LoginViewModel.getAppPreferencesItem())
        if (BuildConfig.FLAVOR.equals("Launcher", ignoreCase = true)) {
            add(LoginViewModel.getSystemSettingsItem())
        }
    }
    flow.emit(
        LoginMutation.SetActions(
            actions = result,
        ),
    )
}

// The decompiled body reads the companion's lazy items through their getters and lazy values.
private fun LoginViewModel.Companion.getProgressItem() = progressItem
private fun LoginViewModel.Companion.getLoginItem() = loginItem
private fun LoginViewModel.Companion.getPasswordItem() = passwordItem
private fun LoginViewModel.Companion.getSkipItem() = skipItem
private fun LoginViewModel.Companion.getDividerItem() = dividerItem
private fun LoginViewModel.Companion.getFacebookItem() = facebookItem
private fun LoginViewModel.Companion.getGoogleItem() = googleItem
private fun LoginViewModel.Companion.getProviderItem() = providerItem
private fun LoginViewModel.Companion.getAppPreferencesItem() = appPreferencesItem
private fun LoginViewModel.Companion.getSystemSettingsItem() = systemSettingsItem
/**
 * Returns the receiver itself, so `.value` on an item model adds nothing.
 */
private val GuidedActionModel.value get() = this
/**
 * Maps the dispatcher used for the portal lookup to the repository's ioDispatcher.
 */
private val SmsRepository.dispatcher get() = ioDispatcher
private val VendorRepository.dispatcher get() = ioDispatcher
