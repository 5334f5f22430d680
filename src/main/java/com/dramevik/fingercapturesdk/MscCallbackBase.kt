/*
 * Base for MSC callbacks, carrying the event type they are registered under.
 */
package com.dramevik.fingercapturesdk

import morpho.urt.msc.models.MSCCallback

internal abstract class MscCallbackBase(val type: MscEventType): MSCCallback
