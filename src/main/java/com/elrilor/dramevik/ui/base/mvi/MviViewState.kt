package com.elrilor.dramevik.ui.base.mvi

/**
 * Marker for the states a controller hands back to its screen.
 */
interface MviViewState
