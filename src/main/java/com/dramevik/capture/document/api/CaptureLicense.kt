package com.dramevik.capture.document.api

import android.content.Context
import com.dramevik.capture.document.api.model.LicenseConfiguration
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsUnsatisfiedLinkException

/**
 * Interface that should be used to handle license and extract information about the license.
 */
public interface CaptureLicense {
    /**
     * It activates license when application context is given together with license configuration.
     * @return [License] object which provide information about activated license.
     */
    @Throws(LkmsException::class)
    public suspend fun activate(context: Context, configuration: LicenseConfiguration): License?

    /**
     * @return activated [License] or null if there is none.
     */
    public fun getLicense(): License?

    /**
     * Resets the license.
     */
    @Throws(LkmsUnsatisfiedLinkException::class)
    public fun reset(context: Context)
}
