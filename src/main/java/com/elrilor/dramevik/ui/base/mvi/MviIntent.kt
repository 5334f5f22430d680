package com.elrilor.dramevik.ui.base.mvi

/**
 * Marker for the requests a screen sends to its controller.
 */
interface MviIntent
